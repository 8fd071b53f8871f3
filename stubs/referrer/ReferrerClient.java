// Stands in for the install-referrer client (not on the class path); it never binds a service here.
package referrer;

import android.content.Context;

public class ReferrerClient {
    public final Context context;
    public int state;
    public ReferrerConnection connection;
    public Object service;

    public ReferrerClient(Context context) {
        this.context = context;
    }
}
