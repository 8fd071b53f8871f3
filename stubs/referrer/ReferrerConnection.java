// Stands in for the install-referrer client's service connection.
package referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ReferrerConnection implements ServiceConnection {
    public final ReferrerClient client;

    public ReferrerConnection(ReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The library also marks the client connected and tells its listener; this stub only
        // stores the raw binder.
        client.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
