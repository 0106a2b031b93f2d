// Stand-in for the JD address selector library's model County, written from this app's callers.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
}
