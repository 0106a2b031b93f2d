// Stand-in for the JD address selector library's AddressReceiver, written from this app's callers.
package chihane.jdaddressselector;

import java.util.List;

public interface AddressReceiver<T> {

    void send(List<T> data);
}
