// Stand-in for the JD address selector library's model Street, written from this app's callers.
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public String name;
}
