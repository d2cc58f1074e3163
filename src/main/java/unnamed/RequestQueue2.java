/*
 * Builds a singly linked chain of permission requests through their next field and starts it by
 * calling request on the first.
 */
package unnamed;

public class RequestQueue2 {
    private PermissionRequestBase head;
    private PermissionRequestBase tail;

    public void append(PermissionRequestBase request) {
        if (head == null) {
            head = request;
        }
        PermissionRequestBase current = tail;
        if (current != null) {
            current.next = request;
        }
        tail = request;
    }

    public void requestHead() {
        head.request();
    }
}
