/*
 * Links RadioFragment to MusicService. On connection it hands the service and the bound flag to
 * the fragment, refreshes the fragment's controls, and then either starts the first station or
 * starts the progress updates. On disconnection it only clears the flag and leaves the service
 * reference in place.
 */
package e2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telmerex.www.tennis.MusicService;

import q2.RadioFragment;

/**
 * Connects the radio screen to its MusicService: the screen gets the service, shows its state and
 * follows its progress.
 */
public final class MusicServiceConnection implements ServiceConnection {
    public final int kind;
    public final RadioFragment fragment;

    public MusicServiceConnection(int kind, RadioFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to MusicService.MusicBinder, so this connection fits only a bind to
        // that service.
        fragment.musicService = ((MusicService.MusicBinder) service).getService();
        fragment.musicBound = true;
        fragment.restoreState();
        // with autostart set, an idle player starts the first station of the list
        if (fragment.isAutoStart == 1 && fragment.musicService.playerState == 0
                && fragment.stationAdapter != null && fragment.stationAdapter.getItemCount() > 0) {
            fragment.playTitle(0, fragment.stationAdapter.getItem(0));
        } else {
            // When autostart is off, the player is not idle or the list is empty, only the
            // progress updates begin.
            fragment.scheduleProgress();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.musicBound = false;
    }
}
