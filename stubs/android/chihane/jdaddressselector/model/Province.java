// Stand-in for the JD address selector library's model Province, written from this app's callers.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
