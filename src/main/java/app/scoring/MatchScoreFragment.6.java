package app.scoring;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import host.HostActivity;
import java.util.ArrayList;
import logging.ErrorLogger;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public Spinner gameSpinner;
    public CheckBox sideCheckBox;
    public TextView statusText;
    public EditText commentInput;
    public Resources resources;
    public RecyclerView recyclerView;
    public HostActivity activity;
    public MatchDatabase database;
    public Spinner spinner;
    public Integer modeNumber;
    public Integer playerReceiving;
    public final String[] stats;
    public int gameType2;
    public String gameType;
    public int currentIndex;
    public boolean enabled;
    public String imageMode;

    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Settings:");
            View view = this.activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_img_mode);
            // Any imageMode other than "0" ticks the box. A null imageMode throws here, and the
            // exception is swallowed by the catch at the end, so no dialog appears.
            if (this.imageMode.equals("0")) {
                this.sideCheckBox.setChecked(false);
            } else {
                this.sideCheckBox.setChecked(true);
            }
            this.spinner = (Spinner) view.findViewById(R.id.spingtype);
            ArrayAdapter<CharSequence> adapter;
            ArrayAdapter<CharSequence> pointsAdapter;
            // The edition decides which game-type list the spinner shows. Each free/pro pair
            // shares one list, and every edition not listed uses the general match list.
            switch (MatchDatabase.getEdition()) {
                case "badminfree":
                case "badminpro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "squashfree":
                case "squashpro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "tennisfree":
                case "tennispro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "picklefree":
                case "picklepro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                default:
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_match, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    // gameSpinner and statusText are only looked up in the default edition branch.
                    // In the other editions they keep whatever values they had before, and the
                    // saved-settings loop below looks up its own views instead.
                    this.gameSpinner = (Spinner) view.findViewById(R.id.spinpoints);
                    this.statusText = (TextView) view.findViewById(R.id.textView1);
                    // "nothing" stands for no game type chosen yet. It is replaced with
                    // "tennisfree" so that the hash switch below resolves to the tennis layout.
                    if (this.gameType.equals("nothing")) {
                        this.gameType = "tennisfree";
                    }
                    String type = this.gameType;
                    // 65535 is the "no match" marker. Any type not listed keeps it and falls
                    // through to the default branch of the next switch, which lays out the tennis
                    // controls.
                    char gameIndex = 65535;
                    // The case labels are the String.hashCode values of the literals checked
                    // inside them, so a new game type needs both its hash label and the equals
                    // check. A hash match alone is not enough, because equals is tested again.
                    switch (type.hashCode()) {
                        case -2056050663:
                            if (type.equals("badminfree")) {
                                gameIndex = 3;
                                break;
                            }
                            break;
                        case -1425214701:
                            if (type.equals("picklepro")) {
                                gameIndex = 4;
                                break;
                            }
                            break;
                        case -1232280890:
                            if (type.equals("picklefree")) {
                                gameIndex = 2;
                                break;
                            }
                            break;
                        case 495121413:
                            if (type.equals("tbltennisfree")) {
                                gameIndex = 1;
                                break;
                            }
                            break;
                        case 1202145735:
                            if (type.equals("tennisfree")) {
                                gameIndex = 0;
                                break;
                            }
                            break;
                        case 2122299435:
                            if (type.equals("squashfree")) {
                                gameIndex = 5;
                                break;
                            }
                            break;
                    }
                    // Each branch picks the game-type spinner position and toggles views with raw
                    // visibility values: 0 is VISIBLE and 8 is GONE. statusText and sideCheckBox
                    // are reassigned to several views in turn, so after this block they point at
                    // the last view each branch touched.
                    switch (gameIndex) {
                        // tennis layout, also used for any other game type
                        case 0:
                        default:
                            this.spinner.setSelection(0, true);
                            this.statusText.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(0);
                            this.statusText.setText(this.resources.getString(R.string.lb_tie_break_per_set));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(0);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(0);
                            this.gameSpinner.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(0);
                            break;
                        case 1:
                            this.spinner.setSelection(2, true);
                            this.gameSpinner.setVisibility(0);
                            this.statusText.setVisibility(0);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(8);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(8);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(8);
                            break;
                        case 2:
                        case 4:
                            this.spinner.setSelection(4, true);
                            this.gameSpinner.setVisibility(0);
                            this.statusText.setVisibility(0);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(0);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(0);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(8);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            break;
                        case 3:
                            this.spinner.setSelection(3, true);
                            this.gameSpinner.setVisibility(0);
                            this.statusText.setVisibility(0);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(8);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(8);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(8);
                            break;
                        case 5:
                            this.spinner.setSelection(1, true);
                            this.gameSpinner.setVisibility(0);
                            this.statusText.setVisibility(0);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(0);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(0);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(8);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(8);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            break;
                    }
            }
            // saved settings come as "key^value" rows
            ArrayList<String> rows = this.database.getRecords(13, "", "", 0);
            if (!rows.isEmpty()) {
                for (int i = 0; i < rows.size(); i++) {
                    String[] parts = rows.get(i).split("\\^");
                    String key = parts[0];
                    // Keys are matched by hash and then by equals, the same pattern used for the
                    // game type. Unknown keys are skipped.
                    switch (key.hashCode()) {
                        case -1911992450:
                            if (key.equals("gamesadvfinalset")) {
                                this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                                // Only the exact string "0" clears the box. Every other stored
                                // value, including an empty one, ticks it.
                                if (parts[1].equals("0")) {
                                    this.sideCheckBox.setChecked(false);
                                } else {
                                    this.sideCheckBox.setChecked(true);
                                }
                            }
                            break;
                        case -353164109:
                            if (key.equals("squashnonpar")) {
                                String current = this.gameType;
                                // The non-par flag only applies to the two pickleball types and
                                // squashfree. For other types the stored value is ignored, so it
                                // cannot overwrite the tie-break box used by tennis.
                                if (current.equals("picklepro") || current.equals("picklefree") || current.equals("squashfree")) {
                                    this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.sideCheckBox.setChecked(false);
                                    } else {
                                        this.sideCheckBox.setChecked(true);
                                    }
                                }
                            }
                            break;
                        case -43089115:
                            if (key.equals("emaildefault")) {
                                this.commentInput = (EditText) view.findViewById(R.id.txt_emails);
                                // A stored literal "null" in any letter case means no default
                                // address. The field is then left as the layout provides it.
                                if (!parts[1].toLowerCase().equals("null")) {
                                    this.commentInput.setText(parts[1]);
                                }
                            }
                            break;
                        case 614940566:
                            if (key.equals("matchsets")) {
                                Spinner setsSpinner = (Spinner) view.findViewById(R.id.spindecs);
                                String sets = parts[1];
                                // Stored set counts "1", "3" and "5" map to spinner positions 0, 1
                                // and 2. Any other value leaves the selection unchanged. The sets
                                // spinner only receives its adapter after this loop.
                                char setsIndex = 65535;
                                switch (sets.hashCode()) {
                                    case 49:
                                        if (sets.equals("1")) {
                                            setsIndex = 0;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (sets.equals("3")) {
                                            setsIndex = 1;
                                            break;
                                        }
                                        break;
                                    case 53:
                                        if (sets.equals("5")) {
                                            setsIndex = 2;
                                            break;
                                        }
                                        break;
                                }
                                switch (setsIndex) {
                                    case 0:
                                        setsSpinner.setSelection(0);
                                        break;
                                    case 1:
                                        setsSpinner.setSelection(1);
                                        break;
                                    case 2:
                                        setsSpinner.setSelection(2);
                                        break;
                                }
                            }
                            break;
                        case 1414776773:
                            if (key.equals("setpoints")) {
                                String current = this.gameType;
                                // Saved points are applied only for the game types that show the
                                // points spinner. For any other type, typeIndex stays 65535, the
                                // default branch skips to the next saved row, and the break below
                                // is never reached.
                                char typeIndex = 65535;
                                switch (current.hashCode()) {
                                    case -2056050663:
                                        if (current.equals("badminfree")) {
                                            typeIndex = 5;
                                            break;
                                        }
                                        break;
                                    case -1425214701:
                                        if (current.equals("picklepro")) {
                                            typeIndex = 0;
                                            break;
                                        }
                                        break;
                                    case -1232280890:
                                        if (current.equals("picklefree")) {
                                            typeIndex = 1;
                                            break;
                                        }
                                        break;
                                    case 495121413:
                                        if (current.equals("tbltennisfree")) {
                                            typeIndex = 4;
                                            break;
                                        }
                                        break;
                                    case 2122299435:
                                        if (current.equals("squashfree")) {
                                            typeIndex = 3;
                                            break;
                                        }
                                        break;
                                }
                                switch (typeIndex) {
                                    case 0:
                                    case 1:
                                    case 3:
                                    case 4:
                                    case 5:
                                        Spinner pointsSpinner = (Spinner) view.findViewById(R.id.spinpoints);
                                        String points = parts[1];
                                        // Points "7", "9", "11", "15" and "21" map to positions 0
                                        // through 4 of the points list, so that list must keep
                                        // this order. Other values leave the selection unchanged.
                                        char pointsIndex = 65535;
                                        switch (points.hashCode()) {
                                            case 55:
                                                if (points.equals("7")) {
                                                    pointsIndex = 0;
                                                    break;
                                                }
                                                break;
                                            case 57:
                                                if (points.equals("9")) {
                                                    pointsIndex = 1;
                                                    break;
                                                }
                                                break;
                                            case 1568:
                                                if (points.equals("11")) {
                                                    pointsIndex = 2;
                                                    break;
                                                }
                                                break;
                                            case 1572:
                                                if (points.equals("15")) {
                                                    pointsIndex = 3;
                                                    break;
                                                }
                                                break;
                                            case 1599:
                                                if (points.equals("21")) {
                                                    pointsIndex = 4;
                                                    break;
                                                }
                                                break;
                                        }
                                        switch (pointsIndex) {
                                            case 0:
                                                pointsSpinner.setSelection(0);
                                                break;
                                            case 1:
                                                pointsSpinner.setSelection(1);
                                                break;
                                            case 2:
                                                pointsSpinner.setSelection(2);
                                                break;
                                            case 3:
                                                pointsSpinner.setSelection(3);
                                                break;
                                            case 4:
                                                pointsSpinner.setSelection(4);
                                                break;
                                        }
                                        break;
                                    default:
                                        continue;
                                }
                            }
                            break;
                        case 1415582862:
                            if (key.equals("picklenonpar")) {
                                String current = this.gameType;
                                if (current.equals("picklepro") || current.equals("picklefree")) {
                                    this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                    // Same rule as the other flags, written as a negation:
                                    // anything but "0" ticks the box.
                                    if (!parts[1].equals("0")) {
                                        this.sideCheckBox.setChecked(true);
                                    } else {
                                        this.sideCheckBox.setChecked(false);
                                    }
                                }
                            }
                            break;
                        case 1986687599:
                            // The tie-break flag only applies to "tennisfree". The constant is on
                            // the left of equals, so a null gameType does not throw here.
                            if (key.equals("tiebreak") && "tennisfree".equals(this.gameType)) {
                                this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                if (parts[1].equals("0")) {
                                    this.sideCheckBox.setChecked(false);
                                } else {
                                    this.sideCheckBox.setChecked(true);
                                }
                            }
                            break;
                    }
                }
            }
            // The listener is attached after the saved settings are applied and after the initial
            // setSelection calls. Attaching it earlier could let those programmatic selections
            // reach the listener.
            this.spinner.setOnItemSelectedListener(new GameSpinnerListener(this, view, 1));
            // From here the spinner field is reused for the players spinner and then the sets
            // spinner. After the dialog is built, the field refers to the sets spinner, not the
            // game-type spinner.
            this.spinner = (Spinner) view.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> playersAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sets_players, R.layout.spinner_txt_1);
            playersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(playersAdapter);
            // gameType2 of 0 selects the first players entry, and any other value selects the
            // second.
            if (this.gameType2 == 0) {
                this.spinner.setSelection(0, true);
            } else {
                this.spinner.setSelection(1, true);
            }
            this.spinner = (Spinner) view.findViewById(R.id.spindecs);
            ArrayAdapter<CharSequence> setsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sets_array, R.layout.spinner_txt_1);
            setsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(setsAdapter);
            // The OK handler receives the inflated view so it can read the controls set up above.
            builder.setView(view).setPositiveButton("ok", new MatchDialogClickListener(this, view, 4)).setNegativeButton("Cancel", new ButtonClickListener(12));
            builder.create();
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Rotates the serving and receiving player numbers (1 to 4) at a tie-break point, records them
     * in the shared stats array, and then refreshes the server display. typecheck selects the
     * rotation that also changes the server. When it is false, only the receiver changes, where
     * applicable.
     */
    public final void adjustTieBreakPoints(boolean typecheck) {
        Integer one = 1;
        Integer two = 2;
        Integer three = 3;
        Integer four = 4;
        int mode = this.gameType2;
        String[] stats = this.stats;
        try {
            // Modes 1 to 3 use the four-player rotation, which tracks one side in stats slots
            // 124/127 and the other in 125/126. Modes 0, 4 and 5 use the two-slot form in 122/123.
            // Any other mode changes nothing.
            switch (mode) {
                case 1:
                case 2:
                case 3:
                    if (typecheck) {
                        // Unboxing throws if modeNumber is null. The catch then logs the error and
                        // returns without calling showServer.
                        int i = this.modeNumber;
                        if (i == 1 || i == 2) {
                            // Servers 1 and 2 hand the serve to the other side. The previous
                            // server there (slot 126) decides between 3 and 4. For example, if
                            // slot 126 held "3", the new server is 4 and player 1 receives.
                            if (stats[126].equals("3")) {
                                this.modeNumber = four;
                                this.playerReceiving = one;
                            } else {
                                this.modeNumber = three;
                                this.playerReceiving = two;
                            }
                            stats[126] = String.valueOf(this.modeNumber);
                            stats[125] = String.valueOf(this.playerReceiving);
                        } else if (i == 3 || i == 4) {
                            // The mirror case: slot 124 records the last server of players 1 and
                            // 2. If it held "1", player 2 serves next and player 3 receives.
                            if (stats[124].equals("1")) {
                                this.modeNumber = two;
                                this.playerReceiving = three;
                            } else {
                                this.modeNumber = one;
                                this.playerReceiving = four;
                            }
                            stats[124] = String.valueOf(this.modeNumber);
                            stats[127] = String.valueOf(this.playerReceiving);
                        }
                    } else {
                        int i = this.modeNumber;
                        if (i == 1 || i == 2) {
                            // Without a change of server, the receiver flips within the other
                            // side: 3 to 4 and 4 to 3, or 1 to 2 and 2 to 1. The result is written
                            // to that side's receiver slot.
                            if (this.playerReceiving.intValue() == 3) {
                                this.playerReceiving = four;
                            } else {
                                this.playerReceiving = three;
                            }
                            stats[127] = String.valueOf(this.playerReceiving);
                        } else if (i == 3 || i == 4) {
                            if (this.playerReceiving.intValue() == 1) {
                                this.playerReceiving = two;
                            } else {
                                this.playerReceiving = one;
                            }
                            stats[125] = String.valueOf(this.playerReceiving);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    if (typecheck) {
                        // In the two-slot form, players 1 and 3 alternate as server.
                        if (this.modeNumber.intValue() == 1) {
                            this.modeNumber = three;
                            this.playerReceiving = one;
                        } else {
                            this.modeNumber = one;
                            this.playerReceiving = three;
                        }
                    } else if (this.modeNumber.intValue() == 1) {
                        this.modeNumber = one;
                        this.playerReceiving = three;
                    } else {
                        this.modeNumber = two;
                        this.playerReceiving = one;
                    }
                    // Both modes write their result back to slots 122/123. This happens only on
                    // these paths, so the four-player slots stay untouched.
                    stats[122] = String.valueOf(this.modeNumber);
                    stats[123] = String.valueOf(this.playerReceiving);
                    break;
            }
        } catch (Exception e) {
            // The method returns here so that showServer never runs on a half-updated state.
            ErrorLogger.logError(e, this.database, "adjust_pt_tiebr", this.activity);
            return;
        }
        // The display refresh has its own guard and uses the same log tag, so a failure here does
        // not undo the stats already written.
        try {
            showServer();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "adjust_pt_tiebr", this.activity);
        }
    }

}
