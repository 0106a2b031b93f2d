// Stand-in for the JD address selector library's model City, written from this app's callers.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
}
