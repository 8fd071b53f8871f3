/*
 * Runs a MediaPlayer and reports its progress through playerState and statusMessage. playStream is
 * the entry point: it releases any current player, then either passes an http m3u address to
 * DataSyncTask or goes straight to openStream. openStream prepares asynchronously, and onPrepared
 * starts playback and builds the status from the station's tbl_radio row. playNext and
 * playPrevious move through playlist by playIndex, and onCompletion continues with playNext when
 * continuousPlay is set. The MediaPlayerControl methods delegate to these, so a MediaController
 * can drive the service.
 */
package com.telmerex.www.tennis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.MediaController;

import androidx.core.app.NotificationCompat;

import app.scoring.DataSyncTask;
import app.scoring.MatchDatabase;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Plays the radio screen's stations: a stream address or a media file path, from the playlist that
 * the screen hands over. Bound by the radio screen, and started in the foreground while it plays.
 */
public class MusicService extends Service implements MediaController.MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final String CHANNEL_ID = "radio_player";
    public static final int NOTIFICATION_ID = 7;

    /**
     * This is null whenever nothing is loaded. Each method that touches it checks for null first,
     * and releasePlayer always sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    /** 0 idle, 1 playing, 2 paused, 3 stopped, 4 connecting, 5 ended or failed. */
    public int playerState = 0;
    /**
     * Set in onPrepared; a value of zero makes canSeekBackward and canSeekForward report false.
     */
    public int durationMs = 0;
    public String statusMessage = "";
    /** The station addresses of the list shown, and the one playing. */
    public ArrayList<String> playlist = new ArrayList<>();
    public int playIndex = 0;
    /**
     * These are boxed Booleans, so a null in either would throw when onCompletion or playNext
     * unboxes it.
     */
    public Boolean randomPlay = false, continuousPlay = false;
    public boolean isVideo = false;
    /** The station being played, as stored in tbl_radio. */
    public String streamUrl = "";
    public MatchDatabase db;
    /**
     * onBind returns this binder, and its getService hands the bound client this same instance so
     * the client can call the public methods directly.
     */
    private final IBinder binder = new MusicBinder();
    private final Random random = new Random();

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened in onCreate so that currentStation can query tbl_radio from any
        // later callback.
        db = new MatchDatabase(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Radio", NotificationManager.IMPORTANCE_LOW);
                getSystemService(NotificationManager.class).createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_media_play)
                    .setContentTitle("Radio")
                    .setContentText("Radio player")
                    .build();
            // From Android Q the media playback type is passed along with the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception ex) {
            // the service still plays while bound
        }
        // After the system kills the service it is not restarted, so the playlist and state are
        // lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /** Plays a station; an m3u playlist address is read first for the stream it names. */
    public boolean playStream(String url) {
        // Releasing first means at most one MediaPlayer exists at a time, including while an m3u
        // address is being read.
        releasePlayer();
        streamUrl = url;
        if (url.toLowerCase(Locale.US).startsWith("http") && url.toLowerCase(Locale.US).endsWith("m3u")) {
            playerState = 4;
            statusMessage = "Connecting ....";
            new DataSyncTask(this, 1).execute(new String[]{url});
            // Returns true as soon as the task starts. No MediaPlayer exists yet, so pausing and
            // seeking are ignored until one is opened.
            return true;
        }
        return openStream(url);
    }

    /** Prepares and starts the player on a stream address or file path. */
    public boolean openStream(String source) {
        try {
            releasePlayer();
            isVideo = false;
            durationMs = 0;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // setDataSource throws on a bad path or address; the catch then sets state 5 and
            // returns false.
            mediaPlayer.setDataSource(source);
            playerState = 4;
            statusMessage = "Connecting ....";
            // prepareAsync returns at once, and onPrepared or onError later moves the state out of
            // 4.
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception ex) {
            playerState = 5;
            statusMessage = "Unable to play " + source;
            return false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // A stream with no known length reports -1 here, so durationMs stays 0.
        durationMs = Math.max(mp.getDuration(), 0);
        playerState = 1;
        // When tbl_radio has no row for streamUrl, the split gives fewer than two fields and the
        // message falls back to streamUrl itself. Otherwise field 1, the location column, is
        // shown.
        String[] station = currentStation().split("\\|");
        statusMessage = "Playing : " + (station.length > 1 ? station[1] : streamUrl);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // playNext returns false on an empty playlist, and the state then ends at 5, the same as a
        // finished station.
        if (continuousPlay && playNext()) {
            return;
        }
        playerState = 5;
        statusMessage = "Finished";
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerState = 5;
        statusMessage = "Unable to play this station (" + what + ")";
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        isVideo = width > 0 && height > 0;
    }

    /** The tbl_radio row of the station playing: id|name|country|category|device|year|duration|album|station. */
    public String currentStation() {
        StringBuilder row = new StringBuilder();
        // try-with-resources closes the cursor, and only the first matching row is used when
        // several rows share the address.
        try (Cursor cursor = db.getReadableDatabase().rawQuery(
                "select iautoid, location, country, category, device, year, duration, album, station from tbl_radio where station = ?",
                new String[]{streamUrl})) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i > 0 ? "|" : "").append(cursor.getString(i));
                }
            }
        } catch (Exception ex) {
            return "";
        }
        return row.toString();
    }

    public boolean pausePlayback() {
        // Only a playing station pauses; in state 4 this returns false and connecting carries on.
        if (mediaPlayer != null && playerState == 1) {
            mediaPlayer.pause();
            playerState = 2;
            statusMessage = "Paused";
            return true;
        }
        return false;
    }

    /** Resumes a paused station, or plays the current one again. */
    public boolean startPlayback() {
        if (mediaPlayer != null && playerState == 2) {
            mediaPlayer.start();
            playerState = 1;
            String[] station = currentStation().split("\\|");
            statusMessage = "Playing : " + (station.length > 1 ? station[1] : streamUrl);
            return true;
        }
        // Nothing restarts while a station is playing or connecting, or when no station has been
        // recorded yet.
        if (playerState == 1 || playerState == 4 || streamUrl.isEmpty()) {
            return false;
        }
        // From stopped (3) or ended (5), the station starts over from the beginning through
        // playStream.
        return playStream(streamUrl);
    }

    public boolean stopPlayback() {
        if (mediaPlayer == null) {
            return false;
        }
        releasePlayer();
        playerState = 3;
        statusMessage = "Stopped";
        return true;
    }

    public void seekToPosition(int position) {
        if (mediaPlayer != null && (playerState == 1 || playerState == 2)) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean playNext() {
        if (playlist == null || playlist.isEmpty()) {
            return false;
        }
        // Random mode may pick the same index again, and sequential mode wraps with the modulo.
        playIndex = randomPlay ? random.nextInt(playlist.size()) : (playIndex + 1) % playlist.size();
        return playStream(playlist.get(playIndex));
    }

    public boolean playPrevious() {
        if (playlist == null || playlist.isEmpty()) {
            return false;
        }
        // Adding the size before the modulo keeps the index non-negative: with 4 entries, index 0
        // becomes (0 - 1 + 4) % 4 = 3.
        playIndex = randomPlay ? random.nextInt(playlist.size()) : (playIndex - 1 + playlist.size()) % playlist.size();
        return playStream(playlist.get(playIndex));
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ex) {
                // not started yet
            }
            // release runs whether or not stop threw, and the field is cleared so later calls see
            // no player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void start() {
        // A MediaController play button lands here, so it can also restart a stopped station.
        startPlayback();
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    @Override
    public int getDuration() {
        return durationMs;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && (playerState == 1 || playerState == 2)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int position) {
        seekToPosition(position);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && playerState == 1;
    }

    @Override
    public int getBufferPercentage() {
        // Buffering is not tracked, so controllers always see 0 percent.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return durationMs > 0;
    }

    @Override
    public boolean canSeekForward() {
        return durationMs > 0;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
