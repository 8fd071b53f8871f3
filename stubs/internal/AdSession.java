// Stands in for the ad SDK's ad session.
package internal;

public class AdSession {
    public AdFragment fragment;
    public boolean closed;

    public void close() {
        closed = true;
    }

    public static void release(AdSession session) {
        session.fragment = null;
    }
}
