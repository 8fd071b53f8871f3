// Stands in for the ad SDK's install-referrer request; no referrer service is bound here.
package events;

import java.util.concurrent.CountDownLatch;

import referrer.ReferrerClient;

public class ReferrerTask {
    public final CountDownLatch latch = new CountDownLatch(1);
    public Object response;

    /** Keeps the service's answer for the thread that waits on the latch. */
    public static void handleResponse(ReferrerTask task, ReferrerClient client) {
        task.response = client.service;
    }
}
