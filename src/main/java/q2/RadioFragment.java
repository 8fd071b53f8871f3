/*
 * Shows a list of radio stations and imported device media read from a local database, and drives
 * a bound MusicService from that list while keeping the play button, status text, seek bar and
 * video surface in step with it. onCreateView wires the views and loads the list. onStart binds
 * and starts the service. onResume reloads settings and the filtered list, then, when bound,
 * mirrors the service's player state into the views. onPause writes player state to tbl_settings
 * and stops the progress ticks. The fields musicService and musicBound are shared by almost every
 * playback method, and the one ContentValues instance is cleared and refilled by every database
 * write.
 */
package q2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scoring.ButtonClickListener;
import app.scoring.ControlClickListener;
import app.scoring.EnterKeyListener;
import app.scoring.StationListAdapter;
import app.scoring.MatchDatabase;
import app.scoring.MultiActionClickListener;
import app.scoring.PlayerGestureListener;
import app.scoring.TouchDispatcher;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.MusicService;

import e2.MusicServiceConnection;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Locale;

import m.ProgressUpdater;

/**
 * Acts as the surface callback so the media player gets a display once the video surface exists,
 * and as the seek bar listener so dragging pauses the one-second progress ticks and seeks the
 * service.
 */
public class RadioFragment extends BaseFragment implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    /**
     * Used as a scratch reference: each findViewById below overwrites it, and later methods point
     * it back at the play button before changing its icon.
     */
    public Button btn_play;
    public SeekBar seekBar;
    /**
     * txt_try is likewise reused for the search box, the status line and the dialog's station-name
     * label, depending on which method last assigned it.
     */
    public TextView txt_elasped, txt_total, txt_issue, txt_try;
    public CheckBox chk_add;
    public Spinner spn_filter;
    public EditText txt_station;
    public MediaController controller;
    public ViewGroup.MarginLayoutParams rvParams;
    public RecyclerView rvMusic;
    public StationListAdapter stationAdapter;
    /**
     * Holds the raw "|"-separated rows from the last station query; showEditDialog reuses it for
     * the country spinner list, which replaces those rows.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Field 4 of each station row, in list order, so a list position passed to playTitle indexes
     * the same entry once this list is handed to the service as its playlist.
     */
    public final ArrayList<String> spnItems = new ArrayList<>();
    public HostActivity host;
    public AnimationDrawable animationDrawable;
    public View view;
    public MatchDatabase db;
    /**
     * stat_id keeps -99 until loadCurrentStation parses a station; isAutoStart is 1 when the
     * auto-start box should show checked.
     */
    public int stat_id = -99, isAutoStart = 0;
    public MusicService musicService;
    public Intent playIntent;
    /**
     * Guards saveState, restoreState, skipStation, resizeVideo and the unbind in onDestroy, so
     * those do nothing until the connection marks the service as bound.
     */
    public boolean musicBound = false;
    public Boolean randomPlay = false, continuousPlay = false;
    public long elapsedTime = 0;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public String currTitle = "-99";
    public final Handler handler = new Handler();
    /**
     * Starts at 1000 and is replaced by the durationtime setting in onCreateView; scanMediaFiles
     * overwrites it per file and inserts only rows whose value exceeds 999.
     */
    public long duration = 1000;
    /**
     * True only between surfaceCreated and surfaceDestroyed.
     */
    public Boolean isCreated = false;
    /**
     * One instance shared by savePosition, saveState, scanMediaFiles and addItem; each clears it
     * before putting its own columns.
     */
    public final ContentValues values = new ContentValues();
    public String table_name = "";
    /*connection to the music service*/
    public final MusicServiceConnection musicConnection = new MusicServiceConnection(1, this);
    /**
     * On API 33 and above onCreateView uses this launcher for POST_NOTIFICATIONS, and the version
     * check keeps that grant from starting a media scan.
     */
    public final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // below API 33 this launcher asks only for the storage permission
                if (granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) scanMediaFiles();
            });
    public final ActivityResultLauncher<String[]> requestAppPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                // containsValue(false) is false for an empty result map too, so an empty grant
                // result also starts the scan.
                if (!granted.containsValue(false)) scanMediaFiles();
            });
    /**
     * "All" means no filter on that field and "Favorites" as the country switches queries to the
     * favourites view; loadStations and loadSettings keep the first two current.
     */
    public String strCurrFilCountry = "All", strCurrFilCat = "All", strCurrFil = "";
    /**
     * In milliseconds; loadConnectSettings builds it by appending "000" to the stored seconds, so
     * a stored "20" becomes 20000.
     */
    public long max_connect_time = 15000;
    public String strStatName = "", strStatURL = "";
    public ImageView image_view;
    /**
     * Posted to handler with a one-second delay by scheduleProgress and onStopTrackingTouch, and
     * removed on pause and while the seek bar is dragged.
     */
    public final ProgressUpdater progressUpdater = new ProgressUpdater(3, this);

    public RadioFragment() {
        // Required empty public constructor
    }

    /**
     * Static so a caller holding only the fragment can persist the playback position; it writes
     * nothing unless the service is both bound and non-null.
     */
    public static void savePosition(RadioFragment fragment) {
        ContentValues initialValues = fragment.values;
        if (fragment.musicBound && fragment.musicService != null) {
            initialValues.clear();
            String[] whereArgs11 = new String[]{"currposition"};
            initialValues.put("valuetxt", fragment.musicService.getCurrentPosition());
            fragment.db.update("tbl_settings", initialValues, "settingname = ? ", whereArgs11);
        }
    }

    // any non-empty source is accepted, m3u playlists included
    public static Boolean isValidSource(String source) {
        try {
            // An empty source returns false, and a null source throws inside the try and also
            // returns false.
            if (!source.toLowerCase(Locale.US).equals("")) {
                // A source of one or two characters makes substring throw, so the catch returns
                // false for it.
                if (source.substring(source.length() - 3, source.length()).equals("m3u")) {
                    return true;
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

        // All setup runs in one try, so an exception stops wiring at that point and the method
        // still returns whatever view was inflated.
        try {
            view = inflater.inflate(R.layout.fragment_radio, container, false);

            // requireActivity throws when the fragment is not attached; the database helper is
            // rebuilt on every view creation.
            host = (HostActivity) requireActivity();
            db = new MatchDatabase(host);
            setHasOptionsMenu(true);
            try {
                //Android 13 notifications permission check
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Check if the permission has been granted
                    if (ContextCompat.checkSelfPermission(host, Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            } catch (Exception Ex) {
            }
            rvMusic = view.findViewById(R.id.rvMusic);
            // stationAdapter is still null on the first creation; loadStations at the end installs
            // the real adapter.
            rvMusic.setAdapter(stationAdapter);

            txt_elasped = view.findViewById(R.id.txt_elasped);
            txt_total = view.findViewById(R.id.txt_total);

            txt_issue = view.findViewById(R.id.txt_issue);

            btn_play = (Button) view.findViewById(R.id.btn_prevf);
            // The second argument groups the handlers: 2 for search, 3 for clear and 1 for the
            // other transport and file buttons.
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_nextf);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_search);
            btn_play.setOnClickListener(new ControlClickListener(this, 2));
            // Lets the Enter key on the search field trigger the same search as the search button.
            view.findViewById(R.id.txt_search).setOnKeyListener(new EnterKeyListener(this));
            btn_play = (Button) view.findViewById(R.id.btn_clear);
            btn_play.setOnClickListener(new ControlClickListener(this, 3));
            btn_play = (Button) view.findViewById(R.id.btn_save1);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_previous);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));

            btn_play = (Button) view.findViewById(R.id.btn_stop);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_play);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_next);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_sounddwn);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_soundup);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_get_files);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_settings);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));
            btn_play = (Button) view.findViewById(R.id.btn_get_allfiles);
            btn_play.setOnClickListener(new ControlClickListener(this, 1));

            seekBar = (SeekBar) view.findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(this);
            // An empty result means there is no durationtime row, so a schema step is applied and
            // duration keeps 1000; a non-numeric value also falls back to 1000.
            ArrayList durationItems = db.query(26, "", "Select valuetxt from tbl_settings where settingname = 'durationtime'", 0);
            if (durationItems.isEmpty()) {
                db.applySchemaStep("addcompsidscol");
            } else {
                try {
                    duration = Long.parseLong((String) durationItems.get(0));
                } catch (Exception ex) {
                    duration = 1000;
                }
            }
            showStatus("Waiting .... ");

            GestureDetectorCompat mGestureHost = new GestureDetectorCompat(host, new PlayerGestureListener(this));
            // Kept so resizeVideo can set the list's bottom margin to the video height.
            rvParams = (ViewGroup.MarginLayoutParams) rvMusic.getLayoutParams();

            surfaceView = view.findViewById(R.id.surfView);
            surfaceHolder = surfaceView.getHolder();
            // Registering this fragment makes surfaceCreated and surfaceDestroyed keep isCreated
            // and the player display current.
            surfaceHolder.addCallback(this);
            surfaceView.setOnTouchListener(new TouchDispatcher(1, mGestureHost));

            // With both filters at "All" and no search text the query is just " order by location
            // asc ", so every station is listed.
            loadStations(strCurrFilCat, strCurrFilCountry, "");

        } catch (Exception ex) {
        }

        return view;
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the help item is handled here: it shows the radio help text in a dialog and
        // consumes the event; any other item returns false.
        if (id == R.id.action_help) {
            try {
                AlertDialog.Builder helpbuilder = new AlertDialog.Builder(host);
                helpbuilder.setTitle("Help Notes :");

                LayoutInflater layoutInflater = host.getLayoutInflater();
                View helpView = layoutInflater.inflate(R.layout.view_txt_info, null);
                TextView txtinfo = (TextView) helpView.findViewById(R.id.txt_inst_details1);
                txtinfo.setText(R.string.lb_radio);

                helpbuilder.setView(helpView)
                        .setPositiveButton("ok", new ButtonClickListener(13));
                helpbuilder.create();
                helpbuilder.show();
            } catch (Exception ex) {
                showIssue("App error. Re-start App");
            }
            return true;
        }

        return false;
    }




    @Override
    public final void onStart() {
        try {
            super.onStart();
            // playIntent doubles as a once-only flag, so the bind and start happen on the first
            // onStart of this instance; before Android O the plain startService is used and the
            // return skips the foreground start.
            if (playIntent == null) {
                playIntent = new Intent(host, MusicService.class);
                host.bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    host.startService(playIntent);
                    return;
                }
                ContextCompat.startForegroundService(host, playIntent);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // State is written before the progress callback is removed, so the saved position and
            // status reflect the moment of pausing.
            saveState();

            handler.removeCallbacks(progressUpdater);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // loadSettings also reloads the station list; restoreState needs the bound service, so
            // it runs only when bound.
            loadSettings();
            if (musicBound) {
                restoreState();
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Both orientations resize the same way; an undefined or square orientation leaves the
            // surface size unchanged.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resizeVideo();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                resizeVideo();
            }

        } catch (Exception ex) {
        }

    }

    public final void searchStations() {
        String strVal = "";
        try {
            txt_try = (TextView) view.findViewById(R.id.txt_search);
            // The text is lower-cased and single quotes are doubled for the SQL literal, so o'hare
            // becomes where Location like '%o''hare%' and replaces the category and country
            // clauses in loadStations.
            strVal = txt_try.getText().toString().toLowerCase(Locale.US).replace("'", "''");
            String strSql = "where Location like '%" + strVal + "%'";
            loadStations("All", "All", strSql);
        } catch (Exception ex) {
        }
    }

    public final void loadCurrentStation() {
        String[] tokens;
        try {
            // The service's current station is a "|"-separated row; field 0 is the id, 1 the name
            // and 8 the URL, so a row with 3 to 8 fields updates id and name and the catch leaves
            // strStatURL as it was.
            tokens = musicService.currentStation().split("\\|");
            if (tokens.length > 2) {
                stat_id = Integer.parseInt(tokens[0]);
                strStatName = tokens[1];
                strStatURL = tokens[8];
            }

        } catch (Exception Ex) {
        }
    }

    public final void showIssue(String m) {
        // Looked up lazily because this can be called before onCreateView has assigned the field.
        if (txt_issue == null) {
            txt_issue = view.findViewById(R.id.txt_issue);
        }
        txt_issue.setText(m);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (musicService != null && musicService.mediaPlayer != null) {
            // Passes the fragment's own holder field rather than the callback argument; without a
            // display set here video frames have no surface to draw on.
            musicService.mediaPlayer.setDisplay(this.surfaceHolder);
        }
        isCreated = true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        isCreated = false;
    }

    /**
     * Builds the where clause from the category and country names, then lets a search filter and
     * then the Favorites country override it. Example: ("Jazz", "All", "") gives " where category
     * = (…'Jazz') order by location asc " on vw_station, and ("All", "Favorites", "") gives just
     * the ordering on vw_station_fav.
     */
    public final void loadStations(String strCat, String strCtry, String strFil) {
        Integer idx = 0;
        String strSql = "", caption = "";
        StationListAdapter musicAdapter;
        Integer irec = 16;
        ArrayList<String> lstMusic = new ArrayList<String>();
        try {
            strCurrFilCountry = strCtry;
            strCurrFilCat = strCat;

            strSql = " where country = (Select iautoid from tbl_country where country = '" + strCurrFilCountry + "') and category = (Select iautoid from tbl_categories where category = '" + strCat + "') order by location asc ";
            // gotoCtry ends up true when a specific category is chosen; the later branches read it
            // to decide whether the category clause is kept.
            boolean gotoCtry = true;
            if (strCat.toLowerCase(Locale.US).equals("all")) {
                strSql = " where country = (Select iautoid from tbl_country where country = '" + strCurrFilCountry + "') order by location asc ";
                gotoCtry = false;
            }
            if (strCurrFilCountry.toLowerCase(Locale.US).equals("all") && !gotoCtry) {
                strSql = " order by location asc ";
            }
            if (strCurrFilCountry.toLowerCase(Locale.US).equals("all") && gotoCtry) {
                strSql = " where category = (Select iautoid from tbl_categories where category = '" + strCat + "') order by location asc ";
            }
            if (strFil.length() > 0) {
                strSql = strFil;
            }
            // Favorites is checked last, so it also overrides a search filter passed in strFil.
            if (strCurrFilCountry.toLowerCase(Locale.US).equals("favorites")) {
                if (!gotoCtry) {
                    strSql = " order by location asc ";
                } else {
                    strSql = " where category = (Select iautoid from tbl_categories where category = '" + strCat + "') order by location asc ";
                }
                items = db.query(irec, strSql, " vw_station_fav ", idx);
            } else {
                items = db.query(irec, strSql, " vw_station ", idx);
            }

            // With no rows the old adapter and spnItems stay as they were; only the placeholder
            // row and the issue text change.
            if (items.size() == 0) {
                items.add("<No Data>");
                showIssue("<No Data>");
                return;
            }
            spnItems.clear();
            for (int i = 0; i < items.size(); i++) {
                String[] tokens = items.get(i).split("\\|");
                // Each caption joins fields 0, 4, 2 and 3 with "^", so a row "7|a|b|c|d" becomes
                // "7^d^b^c"; a row with fewer than five fields throws and the catch leaves the old
                // adapter in place.
                caption = tokens[0].trim() + "^" + tokens[4].trim() + "^" + tokens[2].trim() + "^" + tokens[3].trim();
                lstMusic.add(caption);
                spnItems.add(tokens[4].trim());
            }
            if (stationAdapter != null) {
                // The old adapter is detached before the new one is set, so the old item views are
                // dropped instead of being recycled into the new list.
                rvMusic.removeAllViewsInLayout();
                rvMusic.setAdapter(null);
                stationAdapter.notifyDataSetChanged();
            }
            rvMusic.setLayoutManager(new GridLayoutManager(host, 1));
            musicAdapter = new StationListAdapter(host, lstMusic);
            stationAdapter = musicAdapter;
            // Gives the adapter a reference to this fragment so row events can reach it.
            stationAdapter.listener = this;
            rvMusic.setAdapter(musicAdapter);
        } catch (Exception ex) {

        }
    }


    /**
     * Imports device audio on the first pass and video on the second into tbl_radio; it returns
     * true when both passes finish, and false on a null cursor or any exception.
     */
    public final Boolean scanMediaFiles() {
        long totFiles = 0;
        Uri mediaUri;
        Cursor cursor = null;
        try {
            ContentResolver resolver = host.getContentResolver();

            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }

                cursor = resolver.query(mediaUri, null, null, null, null);
                // A null cursor on either pass returns false. An empty cursor skips to the next pass.
                if (cursor == null) {
                    return false;
                } else if (!cursor.moveToFirst()) {
                    cursor.close();
                    continue;
                }

                int id = 0, year = 0, title = 0, duration = 0, album = 0, artist = 0, data = 0;
                String strYear = "", strAlbum, strValue = "", strDur = "", strLoc = "", strName = "";
                boolean isInserted = false;

                if (i == 0) {
                    title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    year = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
                    duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    album = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                    // Rows from the previous scan are removed only on the audio pass and only when
                    // the audio query returned rows, so an empty audio library leaves earlier
                    // imports in place.
                    db.deleteRecords("tbl_radio", "device = ? and country = ?", new String[]{"phone", "5"});

                } else {
                    // The title and id columns are taken through the audio constants, which name
                    // the same shared media columns; the video's date taken fills the year field.
                    title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    year = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                    duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    album = cursor.getColumnIndex(MediaStore.Video.Media.ALBUM);
                    artist = cursor.getColumnIndex(MediaStore.Video.Media.ARTIST);
                    data = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                }
                do {
                    String currentID = String.valueOf(cursor.getLong(id));
                    strYear = cursor.getString(year);
                    if (strYear != null) {
                        strYear = strYear.replace("<unknown>", "1900");
                    } else {
                        strYear = "1900";
                    }
                    currentID = cursor.getString(title);
                    if (currentID != null) {
                        currentID = currentID.replace("<unknown>", "Unknown Title");
                    } else {
                        currentID = "Unknown Title";
                    }
                    strLoc = currentID;

                    // Only a non-null duration updates this.duration, the value tested before
                    // insert; a value that fails to parse, such as "Unknown Duration", sets it to
                    // 1000.
                    strDur = cursor.getString(duration);
                    if (strDur != null) {
                        strDur = strDur.replace("<unknown>", "Unknown Duration");
                        try {
                            this.duration = Long.parseLong(strDur);
                        } catch (Exception ex) {
                            this.duration = 1000;
                        }
                    } else {
                        strDur = "Unknown Duration";
                    }

                    strAlbum = cursor.getString(album);
                    if (strAlbum != null) {
                        strAlbum = strAlbum.replace("<unknown>", "Unknown Album");
                    } else {
                        strAlbum = "Unknown Album";
                    }
                    strValue = cursor.getString(artist);
                    if (strValue != null) {
                        strValue = strValue.replace("<unknown>", "Unknown Artist");
                    } else {
                        strValue = "Unknown Artist";
                    }
                    strName = cursor.getString(data);
                    if (strName != null) {
                        strName = strName.replace("<unknown>", "Unknown Location");
                    } else {
                        strName = "Unknown Location";
                    }

                    values.clear();
                    // Every imported row carries device "phone" and country "5", the same pair the
                    // delete above matches, so the next scan replaces them.
                    values.put("device", "phone");
                    values.put("country", "5");
                    values.put("category", "8");
                    values.put("location", strLoc);
                    values.put("station", strName); //file path
                    values.put("year", strYear);
                    values.put("duration", strDur);
                    values.put("album", strAlbum);
                    values.put("artist", strValue);
                    // A file with duration "850" is skipped, while one with an unparsable duration
                    // counts as 1000 and is inserted; totFiles counts only inserts the database
                    // reported as successful.
                    if (this.duration > 999) {
                        isInserted = db.insert("tbl_radio", values);
                        if (isInserted) {
                            totFiles++;
                        }
                    }

                } while (cursor.moveToNext());
                cursor.close();
            }
            // After a successful import the filter switches to MusicVideos so the list shows the
            // imported entries.
            if (totFiles > 0) {
                strCurrFilCountry = "MusicVideos";
                strCurrFilCat = "MusicVideos";
                loadStations("MusicVideos", "MusicVideos", "");
            }

            values.clear();
            return true;
        } catch (Exception ex) {
            // Closes the cursor of whichever pass was running when the exception occurred.
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    /*
     * load the filter and connection settings
     * */
    public final ArrayList loadConnectSettings() {
        // Reads the filter and connection settings; when none exist four default ids are returned
        // and max_connect_time keeps its current value.
        ArrayList races;
        races = db.query(26, " where settingname in ('def_fil_country','def_fil_cat','usr_fil_country','usr_fil_cat','conect_duration')", "select valuetxt from tbl_settings ", 0);
        if (races.isEmpty()) {
            races.add("3");
            races.add("2");
            races.add("3");
            races.add("2");

        } else if (races.size() > 3) {
            // The fifth value is in seconds and three zeros are appended, so "15" gives 15000 ms;
            // this throws if that value is not numeric.
            max_connect_time = Long.parseLong(races.get(4) + "000");
        } else {
            max_connect_time = 15000;
        }

        return races;
    }

    public final void loadSettings() {
        ArrayList races;
        ArrayList names;
        Integer irec = 26, idx = 0;
        // Ordering by setting name fixes the indexes when all seven rows exist: 0 contplay, 1
        // current_display, 2 player_status, 3 randomplay, 4 rcur_title, 5 rdcur_track, 6
        // sautostartrad.
        String strSql = "select valuetxt,settingname from tbl_settings where settingname in ('randomplay','contplay','player_status','current_display','rcur_title','rdcur_track','sautostartrad') order by settingname ", whereClause = "";
        try {
            races = db.query(irec, whereClause, strSql, idx);
            if (!races.isEmpty()) {
                // With fewer than five rows two "-99" values are appended; reading index 6 can
                // still throw, which the catch absorbs before the filters are loaded.
                if (races.size() < 5) {
                    races.add("-99");
                    races.add("-99");
                }
                races.get(5);
                currTitle = (String) races.get(4);
                // randomplay drives randomPlay and contplay drives continuousPlay.
                if (((String) races.get(3)).equals("1")) {
                    randomPlay = true;
                } else {
                    randomPlay = false;
                }
                if (((String) races.get(0)).equals("1")) {
                    continuousPlay = true;
                } else {
                    continuousPlay = false;
                }
                // Non-numeric text here throws and skips the remaining filter and station reload
                // for this call.
                isAutoStart = Integer.parseInt((String) races.get(6));

                String playerStatus = (String) races.get(2);
                switch (playerStatus) {
                    case "1":
                    case "4":
                        break;
                }
                if (musicService != null) {
                    showStatus(musicService.statusMessage);

                }
            }
            //load country and category
            races = loadConnectSettings();
            // Index 2 is read as the country id; "-99" or "0" means no country filter, and an id
            // with no matching row also falls back to "All".
            if (!((String) races.get(2)).equals("-99") && !((String) races.get(2)).equals("0")) {
                whereClause = "";
                strSql = "select country from tbl_country where iautoid = " + (String) races.get(2);
                names = db.query(irec, whereClause, strSql, idx);
                if (!names.isEmpty()) {
                    strCurrFilCountry = (String) names.get(0);
                } else {
                    strCurrFilCountry = "All";
                }
            } else {
                strCurrFilCountry = "All";
            }
            //get category
            if (!((String) races.get(3)).equals("-99") && !((String) races.get(3)).equals("0")) {
                whereClause = "";
                strSql = "select category from tbl_categories where iautoid = " + (String) races.get(3);
                names = db.query(irec, whereClause, strSql, idx);
                if (!names.isEmpty()) {
                    strCurrFilCat = (String) names.get(0);
                } else {
                    strCurrFilCat = "All";
                }

            } else {
                strCurrFilCat = "All";
            }
            // Reloads the list so it matches the filters just read from settings.
            loadStations(strCurrFilCat, strCurrFilCountry, "");


        } catch (Exception ex) {

        }

    }

    /**
     * Only spnType 3 builds a dialog, the station and playback settings editor; any other value
     * shows nothing.
     */
    public final void showEditDialog(int spnType, String spnVal) {
        ArrayAdapter spnAdapter;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setTitle(spnVal);
            LayoutInflater inflater = host.getLayoutInflater();
            switch (spnType) {
                case 3: {
                    View dialoglayout = inflater.inflate(R.layout.edit_station, null);
                    chk_add = (CheckBox) dialoglayout.findViewById(R.id.chk_unq1);
                    if (randomPlay) {
                        chk_add.setChecked(true);
                    } else {
                        chk_add.setChecked(false);
                    }
                    chk_add = (CheckBox) dialoglayout.findViewById(R.id.chk_popup1);
                    if (continuousPlay) {
                        chk_add.setChecked(true);
                    } else {
                        chk_add.setChecked(false);
                    }
                    chk_add = (CheckBox) dialoglayout.findViewById(R.id.chk_auto);
                    if (isAutoStart == 1) {
                        chk_add.setChecked(true);

                    } else {
                        chk_add.setChecked(false);
                    }
                    Spinner spn_duration = (Spinner) dialoglayout.findViewById(R.id.spn_duration);
                    ArrayAdapter<CharSequence> durAdapter = ArrayAdapter.createFromResource(host, R.array.conect_values, android.R.layout.simple_spinner_item);
                    durAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_duration.setAdapter(durAdapter);
                    // Index 2 is the default, so a connect time not in the listed values shows as
                    // the third entry; 20000 ms, for example, selects index 3.
                    int intPosition = 2;
                    switch (String.valueOf(max_connect_time)) {
                        case "5000":
                            intPosition = 0;
                            break;
                        case "10000":
                            intPosition = 1;
                            break;
                        case "15000":
                            intPosition = 2;
                            break;
                        case "20000":
                            intPosition = 3;
                            break;
                        case "25000":
                            intPosition = 4;
                            break;
                        case "30000":
                            intPosition = 5;
                            break;
                    }
                    spn_duration.setSelection(intPosition, true);
                    //add country
                    try {
                        Integer spinValue;
                        spn_filter = (Spinner) dialoglayout.findViewById(R.id.spn_country);
                        // Ids 1, 2 and 5 are excluded from the query and "All", "Favorites" and
                        // "MusicVideos" are put first instead; with no rows only the placeholder
                        // is shown.
                        items = db.query(26, "where iautoid not in (1,2,5) order by country asc", "select country,iautoid from tbl_country ", 0);
                        spinValue = items.size();
                        if (spinValue == 0) {
                            items.add("<No Data>");
                        } else {
                            items.add(0, "All");
                            items.add(1, "Favorites");
                            items.add(2, "MusicVideos");
                        }
                        spnAdapter = new ArrayAdapter(host, R.layout.spinner_txt_1, items);
                        spnAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spn_filter.setAdapter(spnAdapter);

                        // Selects the entry matching the current country filter, ignoring case;
                        // with no match the spinner stays on its first entry.
                        if (spn_filter.getAdapter().getCount() > 0) {
                            for (int i = 0; i < spn_filter.getAdapter().getCount(); i++) {
                                if (spn_filter.getAdapter().getItem(i).toString().toLowerCase(Locale.US).equals(strCurrFilCountry.toLowerCase(Locale.US))) {
                                    spn_filter.setSelection(i, true);
                                    break;
                                }
                            }
                        }
                        spn_filter = (Spinner) dialoglayout.findViewById(R.id.spn_category);
                        // Uses query code 17 on the categories view; the current category is then
                        // selected the same way as the country.
                        ArrayList races = db.query(17, "", " vw_categories ", 0);
                        spinValue = races.size();
                        if (spinValue == 0) {
                            races.add("<No Data>");
                        }
                        spnAdapter = new ArrayAdapter(host, R.layout.spinner_txt_2, races);
                        spnAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spn_filter.setAdapter(spnAdapter);
                        if (spn_filter.getAdapter().getCount() > 0) {
                            for (int i = 0; i < spn_filter.getAdapter().getCount(); i++) {
                                if (spn_filter.getAdapter().getItem(i).toString().toLowerCase(Locale.US).equals(strCurrFilCat.toLowerCase(Locale.US))) {
                                    spn_filter.setSelection(i, true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    txt_station = (EditText) dialoglayout.findViewById(R.id.txt_station);
                    // Refreshes strStatURL from the service so the URL field starts with the
                    // current station's address.
                    loadCurrentStation();
                    txt_station.setText(strStatURL);
                    txt_try = (TextView) dialoglayout.findViewById(R.id.txt_stat_name);
                    txt_try.setText("Edit Url : " + strStatURL);
                    // OK hands the dialog layout to MultiActionClickListener with code 3, which
                    // can read the edited fields from it; Cancel uses ButtonClickListener(14).
                    builder.setView(dialoglayout)
                            .setPositiveButton("ok", new MultiActionClickListener(this, dialoglayout, 3))
                            .setNegativeButton("Cancel", new ButtonClickListener(14));
                    builder.create();
                    builder.show();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        try {
            // Stops the periodic updates while dragging so they do not move the thumb under the
            // finger.
            handler.removeCallbacks(progressUpdater);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        try {
            handler.removeCallbacks(progressUpdater);
            int totTime = musicService.durationMs;
            int progress = seekbar.getProgress();
            // The progress is a percent of whole seconds and the result is rounded down to a whole
            // second: for 245000 ms and progress 50, 0.5 × 245 = 122.5 gives 122 and a seek to
            // 122000 ms.
            int currentProgressPercent = (int) (progress / 100.0 * (totTime / 1000)) * 1000;
            if (totTime > 0) {
                musicService.seekToPosition(currentProgressPercent);
            }
            // Updates restart after one second even when the duration is unknown and no seek
            // happened.
            handler.postDelayed(progressUpdater, 1000);
        } catch (Exception ex) {
        }
    }

    public final void playTitle(int pos, String name) {
        Boolean isLoaded = false;
        try {
            isLoaded = true;
            // On a failed start the service's status message is shown; elapsedTime is reset only
            // on success.
            if (!musicService.playStream(name)) {
                showStatus(musicService.statusMessage);
            } else {
                isLoaded = true;
                elapsedTime = 0;
            }
        } catch (Exception ex) {
            isLoaded = false;
        }

        // isLoaded is already true before playStream is called, so these fields are set unless a
        // call throws.
        if (isLoaded) {
            //pass the playlist to the service
            musicService.playlist = spnItems;
            musicService.playIndex = pos;
            musicService.randomPlay = randomPlay;
            musicService.continuousPlay = continuousPlay;
            seekBar.setProgress(0);
            // A maximum of 100 matches the percent arithmetic in onStopTrackingTouch.
            seekBar.setMax(100);
        }
        // Runs even when playback failed, restarting the progress updates from zero.
        scheduleProgress();
    }


    @Override
    public final void onDestroy() {
        try {
            super.onDestroy();
            // Stopping the service has its own try, so an exception there, for example with no
            // service reference, still lets the unbind below run.
            try {
                if (playIntent != null) {
                    host.stopService(playIntent);
                }

                musicService.stopSelf();
            } catch (Exception ex) {
            }
            if (musicBound) {
                host.unbindService(musicConnection);
                musicBound = false;
            }

        } catch (Exception ex) {

        }
    }

    public final void refreshPlayerView() {
        try {
            // The icon and surface are reset only when stopPlayback reports true; the surface is
            // hidden only for video.
            if (musicService.stopPlayback()) {
                btn_play = (Button) view.findViewById(R.id.btn_play);
                btn_play.setBackgroundResource(getResources().getIdentifier("start_play", "drawable", host.getPackageName()));
                if (musicService.isVideo) {
                    surfaceView.setVisibility(View.GONE);
                }
            }
        } catch (Exception Ex) {
        }
    }

    public final void skipStation(Boolean forward) {
        try {
            if (musicBound) {
                // Runs only while bound; elapsedTime is reset only when the service reports the
                // skip succeeded, but progress updates are rescheduled either way.
                if (forward) {
                    if (musicService.playNext()) {
                        elapsedTime = 0;
                    }
                } else {
                    if (musicService.playPrevious()) {
                        elapsedTime = 0;
                    }

                }

                scheduleProgress();
            }
        } catch (Exception ex) {
        }

    }

    public final void showStatus(String txt) {
        txt_try = (TextView) view.findViewById(R.id.txt_try);
        txt_try.setText(txt);
        // A TextView's marquee scrolling runs only while it is selected, so long status text
        // scrolls instead of being cut off.
        txt_try.setSelected(true);

    }

    public final void scheduleProgress() {
        ProgressUpdater progressUpdater = this.progressUpdater;
        Handler handler = this.handler;
        try {
            elapsedTime = 0;
            // Removing before posting keeps at most one pending update, whichever method started
            // it.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 1000);
        } catch (Exception ex) {
        }
    }

    public final void restoreState() {
        try {
            image_view = view.findViewById(R.id.img_view_vw);
            showStatus(musicService.statusMessage);
            // Mirrors the service's player state into the views: 1 shows the pause icon and stops
            // the buffer animation, 4 starts it, 5 runs refreshPlayerView, and any other value
            // changes only the status text.
            switch (musicService.playerState) {
                case 1: {
                    btn_play = (Button) view.findViewById(R.id.btn_play);
                    btn_play.setBackgroundResource(getResources().getIdentifier("pause1", "drawable", host.getPackageName()));
                    image_view.setBackgroundResource(getResources().getIdentifier("connect", "drawable", host.getPackageName()));
                    if (animationDrawable != null) {
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                    }
                    loadCurrentStation();

                    break;
                }
                case 2: {
                    btn_play = (Button) view.findViewById(R.id.btn_play);
                    btn_play.setBackgroundResource(getResources().getIdentifier("start_play", "drawable", host.getPackageName()));
                    image_view.setBackgroundResource(getResources().getIdentifier("connect", "drawable", host.getPackageName()));
                    break;
                }
                case 3: {
                    btn_play = (Button) view.findViewById(R.id.btn_play);
                    btn_play.setBackgroundResource(getResources().getIdentifier("start_play", "drawable", host.getPackageName()));
                    break;
                }
                case 4: {
                    btn_play = (Button) view.findViewById(R.id.btn_play);
                    btn_play.setBackgroundResource(getResources().getIdentifier("start_play", "drawable", host.getPackageName()));
                    loadCurrentStation();
                    showBufferAnimation();
                    break;
                }
                case 5: {
                    btn_play = (Button) view.findViewById(R.id.btn_play);
                    btn_play.setBackgroundResource(getResources().getIdentifier("start_play", "drawable", host.getPackageName()));
                    refreshPlayerView();
                    break;
                }
            }


        } catch (Exception Ex) {
        }
    }

    public final void resizeVideo() {
        try {
            if (musicService == null || !musicBound) {
                return;
            }

            if (!musicService.isVideo) {
                return;
            }

            // Fits the video inside the screen with its aspect ratio kept: on a 1080×1920 screen a
            // 1280×720 video is wider (1.78 versus 0.56), so it gets width 1080 and height 607.
            Point screenDims = new Point();
            host.getWindowManager().getDefaultDisplay().getSize(screenDims);

            int screenWidth = screenDims.x;
            int screenHeight = screenDims.y;

            float videoWidth = musicService.mediaPlayer.getVideoWidth();
            float videoHeight = musicService.mediaPlayer.getVideoHeight();
            // This divides floats, so a video height of 0 gives Infinity or NaN instead of
            // throwing.
            float videoProportion = videoWidth / videoHeight;
            float screenProportion = (float) screenWidth / (float) screenHeight;

            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / videoProportion);
            } else {
                lp.width = (int) (videoProportion * (float) screenHeight);
                lp.height = screenHeight;
            }
            surfaceView.setLayoutParams(lp);

            // The list's bottom margin equals the video height so the list is not drawn under the
            // video.
            rvParams.setMargins(0, 0, 0, lp.height);
        } catch (Exception ex) {
        }
    }

    public final void saveState() {
        ContentValues initialValues = values;
        // Writes nothing unless bound; the status text is saved as current_display alongside
        // player_status and currposition, and loadSettings reads back the first two.
        if (musicBound) {
            int playerStatus = musicService.playerState;
            txt_try = (TextView) view.findViewById(R.id.txt_try);
            String strVal = txt_try.getText().toString();

            initialValues.clear();
            String[] whereArgs11 = new String[]{"player_status"};
            initialValues.put("valuetxt", playerStatus);
            db.update("tbl_settings", initialValues, "settingname = ? ", whereArgs11);

            initialValues.clear();
            String[] whereArgs13 = new String[]{"current_display"};
            initialValues.put("valuetxt", strVal);
            db.update("tbl_settings", initialValues, "settingname = ? ", whereArgs13);

            initialValues.clear();
            String[] whereArgs12 = new String[]{"currposition"};
            initialValues.put("valuetxt", musicService.getCurrentPosition());
            db.update("tbl_settings", initialValues, "settingname = ? ", whereArgs12);
        }
    }

    public final void showBufferAnimation() {
        image_view = view.findViewById(R.id.img_view_vw);
        image_view.setBackgroundResource(getResources().getIdentifier("buffer1", "drawable", host.getPackageName()));
        // Kept in a field so restoreState can stop the animation when the player state moves on.
        animationDrawable = (AnimationDrawable) image_view.getBackground();
        animationDrawable.start();
    }

    public final void addItem(int source, String txt) {

        try {
            table_name = "";
            values.clear();
            // Source 0 inserts a country and source 1 a category; any other value inserts nothing.
            switch (source) {
                case 0: //country
                    values.put("country", txt);
                    table_name = "tbl_country";
                    txt = String.valueOf(stat_id);
                    db.insert(table_name, values);
                    break;
                case 1: //category
                    values.put("category", txt);
                    table_name = "tbl_categories";
                    db.insert(table_name, values);
                    break;
            }
        } catch (Exception ex) {

        }
    }
}
