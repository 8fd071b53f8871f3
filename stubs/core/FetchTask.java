// Stands in for the ad SDK's fetch task; nothing is fetched here, so the waiting callbacks are released.
package core;

import android.os.AsyncTask;

import app.util.TypedHolder;

import java.util.Map;

public class FetchTask extends AsyncTask<Void, Void, Void> {
    final TypedHolder holder;
    final String key;

    public FetchTask(TypedHolder holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        Map<?, ?> pending = (Map<?, ?>) holder.value;
        synchronized (pending) {
            pending.remove(key);
        }
    }
}
