/*
 * Shows the radio player's progress once a second and reposts itself on the fragment's handler
 * after every run. It reposts whether or not the service is bound or an update failed, so once
 * started it keeps repeating. Each bound run adds 1000 to f.elapsedTime, which the connect timeout
 * compares with max_connect_time. It calls restoreState only when the player's state or status
 * text has changed since the last run, as tracked in lastState and lastStatus.
 */
package m;

import android.view.View;

import com.telmerex.www.tennis.MusicService;

import java.util.Locale;

import q2.RadioFragment;

/**
 * Runs once a second while the radio screen posts it: shows the position, the length and the seek
 * bar, refreshes the controls when the player's state changes, and gives up a station that takes
 * longer than the connect time.
 */
public final class ProgressUpdater implements Runnable {
    public final int kind;
    public final RadioFragment fragment;
    /**
     * These start values make the first bound run refresh the controls unless the player reports
     * state -1 with an empty status.
     */
    private int lastState = -1;
    private String lastStatus = "";

    public ProgressUpdater(int kind, RadioFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RadioFragment f = fragment;
        try {
            if (f.musicBound && f.musicService != null) {
                MusicService service = f.musicService;
                f.elapsedTime += 1000;
                // In state 4, once elapsedTime passes max_connect_time, playback stops. For
                // example, a limit of 15000 counted from 0 is passed on the 16th run; the new
                // status text is then shown by the check below.
                if (service.playerState == 4 && f.elapsedTime > f.max_connect_time) {
                    service.stopPlayback();
                    service.statusMessage = "Unable to connect. Try another station";
                }
                // a station that follows another within a second changes only the status
                if (service.playerState != lastState || !service.statusMessage.equals(lastStatus)) {
                    lastState = service.playerState;
                    lastStatus = service.statusMessage;
                    f.restoreState();
                }
                // a video shows on the surface; a surface created later gets it in surfaceCreated
                if (service.isVideo && service.playerState == 1 && f.surfaceView.getVisibility() != View.VISIBLE) {
                    f.surfaceView.setVisibility(View.VISIBLE);
                    if (f.isCreated) {
                        service.mediaPlayer.setDisplay(f.surfaceHolder);
                    }
                    f.resizeVideo();
                }
                int position = service.getCurrentPosition();
                f.txt_elasped.setText(clock(position));
                f.txt_total.setText(clock(service.durationMs));
                if (service.durationMs > 0) {
                    // Multiplying as long keeps position times 100 within range; 90000 ms of
                    // 360000 gives 25. A length of 0 leaves the bar where it was.
                    f.seekBar.setProgress((int) (position * 100L / service.durationMs));
                }
            }
        } catch (Exception ex) {
            // the screen's views are gone
        }
        f.handler.postDelayed(this, 1000);
    }

    private static String clock(int ms) {
        int seconds = ms / 1000;
        // 125000 ms gives "2:05"; minutes are never wrapped into hours.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
