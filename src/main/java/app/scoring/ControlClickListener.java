/*
 * Routes clicks from the radio player screen to a RadioFragment, with the constructor's kind fixed
 * per listener. Kind 0 calls skipStation(false). Kind 2 searches and kind 3 clears the search box
 * and reloads every station. Any other kind calls skipStation(true). Kind 1 dispatches on the
 * clicked view's tag to play, pause, seek, favourite, dialog and permission actions. Branches read
 * and write the fragment's fields directly (musicService, db, values, table_name, btn_play), and
 * most swallow exceptions, so a failure leaves the screen as it was with no message.
 * PlayerGestureListener builds kinds 4 and 0 for the media controller's next and previous buttons.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.MusicService;

import java.util.ArrayList;
import java.util.Locale;

import q2.RadioFragment;

public final class ControlClickListener
    implements View.OnClickListener {

  /**
   * Fixed at construction; selects the outer branch of onClick.
   */
  public final int kind;

  /**
   * Fragment whose fields and methods every branch works on.
   */
  public final RadioFragment target;

  public ControlClickListener(final RadioFragment radioFragment, final int n) {
    kind = n;
    target = radioFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(final View view) {
    switch (kind) {
      case 0:
        target.skipStation(false);
        return;


      case 1:
        // Every view wired with kind 1 must carry a tag, because getTag() is used without a null
        // check and outside any try. Lowercasing with Locale.US keeps the match independent of the
        // device locale, so a tag of "BTN_PLAY" still reaches the btn_play case.
        final String lowerCase = view.getTag().toString().toLowerCase(Locale.US);
        lowerCase.getClass();
        switch (lowerCase) {
            // Tags not listed below do nothing.
            default:
                return;
            // Below API 33, the legacy storage read permission is requested. From 33 on,
            // MatchDatabase.permissions is requested when its entry at index 1 is not granted. If
            // the permission is already held, the media is scanned.
            case "btn_get_files":
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(target.host, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            target.requestPermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
                            return;
                        }
                    } else if (ContextCompat.checkSelfPermission(target.host, MatchDatabase.permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                        target.requestAppPermissionLauncher.launch(MatchDatabase.permissions);
                        return;
                    }
                    target.scanMediaFiles();
                    return;
                } catch (Exception e) {
                    return;
                }
            // Uses the same load arguments as the search reset in kind 3.
            case "btn_get_allfiles":
                target.loadStations("All", "All", "");
                return;
            case "btn_go":
                try {
                    // Only stores the direct-entry field in txt_try; nothing is read from it here.
                    target.txt_try = target.view.findViewById(R.id.txt_direct);
                    return;
                } catch (Exception e2) {
                    return;
                }
            // Toggles playback only while the music service is bound; when unbound the click does
            // nothing.
            case "btn_play":
                try {
                    if (target.musicBound) {
                        MusicService musicService = target.musicService;
                        // isPlaying starts true and is cleared when there is no player or
                        // playerState is anything but 1. An exception while reading these fields
                        // also counts as not playing.
                        Boolean isPlaying = Boolean.TRUE;
                        musicService.getClass();
                        try {
                            if (musicService.mediaPlayer == null || musicService.playerState != 1) {
                                isPlaying = false;
                            }
                        } catch (Exception e3) {
                            isPlaying = Boolean.FALSE;
                        }
                        if (isPlaying) {
                            // The icon changes to start_play only when pausePlayback reports
                            // success; otherwise the button keeps its pause look.
                            if (target.musicService.pausePlayback()) {
                                // the resume below seeks to this position
                                RadioFragment.savePosition(target);
                                Button button = target.view.findViewById(R.id.btn_play);
                                target.btn_play = button;
                                button.setBackgroundResource(target.getResources().getIdentifier("start_play", "drawable", target.host.getPackageName()));
                                return;
                            }
                            return;
                        }
                        // The icon switches to pause1 before playback is attempted, and
                        // loadCurrentStation runs first so strStatName reflects the current
                        // station.
                        Button button2 = target.view.findViewById(R.id.btn_play);
                        target.btn_play = button2;
                        button2.setBackgroundResource(target.getResources().getIdentifier("pause1", "drawable", target.host.getPackageName()));
                        target.loadCurrentStation();
                        // A loaded station name restarts the service and resumes. An empty name
                        // falls back to playing the adapter's first item. An empty list plays
                        // nothing, although the icon has already changed.
                        if (!target.strStatName.equals("")) {
                            if (target.musicService.startPlayback()) {
                                // resume from the saved playback position, 0 when none is stored
                                Integer savedPosition = 0;
                                try {
                                    int position = 0;
                                    if (target.musicBound) {
                                        // The setting comes back as a string. A stored "42000"
                                        // seeks to 42000. An empty result, a negative number or an
                                        // unbound service leaves 0. Text that fails to parse
                                        // throws, and the catch keeps savedPosition at its initial
                                        // 0.
                                        ArrayList list = target.db.query(26, "",
                                                "Select valuetxt from tbl_settings where settingname = 'currposition'",
                                                savedPosition);
                                        if (!list.isEmpty()) {
                                            int parsedPosition = Integer.parseInt((String) list.get(0));
                                            if (parsedPosition >= 0) {
                                                position = parsedPosition;
                                            }
                                        }
                                    }
                                    savedPosition = position;
                                } catch (Exception e4) {
                                }
                                target.musicService.seekToPosition(savedPosition);
                                // Progress updates are scheduled only after the seek, and
                                // elapsedTime restarts from 0.
                                target.scheduleProgress();
                                target.elapsedTime = 0L;
                                return;
                            }
                            return;
                        }
                        if (target.stationAdapter.items.size() > 0) {
                            target.playTitle(0, target.stationAdapter.getItem(0));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    return;
                }
            case "btn_stop":
                target.refreshPlayerView();
                return;
            case "btn_exit":
                target.showEditDialog(4, "Exit Radio?");
                return;
            case "btn_save1":
                // Marks the current station (stat_id) as favourite in tbl_radio, then reloads the
                // list filtered to favourites. values is cleared first so columns from an earlier
                // update are not written again. The shared table_name and strCurrFil fields keep
                // these settings afterwards for any other code that reads them.
                ContentValues contentValues = target.values;
                try {
                    target.table_name = "";
                    contentValues.clear();
                    contentValues.put("favorite", 1);
                    target.table_name = "tbl_radio";
                    target.strCurrFil = "iautoid = ? ";
                    String[] strArr = {String.valueOf(target.stat_id)};
                    target.db.update(target.table_name, contentValues, target.strCurrFil, strArr);
                    target.loadStations("All", "Favorites", "");
                    return;
                } catch (Exception e6) {
                    return;
                }
            case "btn_add_c":
                // Each of these tags opens showEditDialog with its own numeric id; the id decides
                // what that method shows.
                target.showEditDialog(1, "Add Categories");
                return;
            case "btn_add":
                target.showEditDialog(2, "Station Name:");
                return;
            case "btn_edit":
                target.showEditDialog(0, "Edit Station");
                return;
            case "btn_settings":
                target.showEditDialog(3, "Playing....");
                return;
            case "btn_nextf":
                // Jumps 5000 ms forward, clamped to durationMs. At 58000 of 60000 the target 63000
                // is too far, so the seek goes to 60000. With no player the current position
                // counts as 0. With a duration of 0 or less nothing happens.
                try {
                    MediaPlayer mediaPlayer = target.musicService.mediaPlayer;
                    int currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
                    MusicService musicService2 = target.musicService;
                    int i = musicService2.durationMs;
                    int i2 = currentPosition + 5000;
                    if (i2 <= i) {
                        musicService2.seekToPosition(i2);
                        return;
                    } else if (i > 0) {
                        musicService2.seekToPosition(i);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e7) {
                    return;
                }
            case "btn_prevf":
                // Jumps 5000 ms back, clamped at 0, and only when durationMs is positive. At 3000
                // the target -2000 is below 0, so the seek goes to 0; at 12000 it goes to 7000.
                try {
                    MediaPlayer mediaPlayer2 = target.musicService.mediaPlayer;
                    int currentPosition2 = mediaPlayer2 != null ? mediaPlayer2.getCurrentPosition() : 0;
                    MusicService musicService3 = target.musicService;
                    int i3 = musicService3.durationMs;
                    int i4 = currentPosition2 - 5000;
                    if (i4 >= 0) {
                        if (i3 > 0) {
                            musicService3.seekToPosition(i4);
                            return;
                        }
                        return;
                    } else if (i3 > 0) {
                        musicService3.seekToPosition(0);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e8) {
                    return;
                }
            // These two tags do the same as kind 0 and the default kind.
            case "btn_previous":
                target.skipStation(false);
                return;
            case "btn_next":
                target.skipStation(true);
                return;
        }
	  // Empties the search box and reloads the full list with the same arguments btn_get_allfiles
	  // uses.
	  case 3:
	    target.getClass();
	    try {
	      target.txt_try = target.view.findViewById(R.id.txt_search);
	      target.txt_try.setText("");
	      target.loadStations("All", "All", "");
	      return;
	    }
	    catch (Exception localException)
	    {
	      return;
	    }
	  // Same search that EnterKeyListener runs when Enter is released.
	  case 2:
	    target.searchStations();
	    return;
    // Kind 4, the media controller's next button, lands here along with any other unlisted kind.
    default:
      target.skipStation(Boolean.TRUE);
      return;
	}
  }
}
