/*
 * Reacts to a spinner selection in the match settings dialog. In mode 1 it reads the chosen sport
 * and loads the stored match settings. It then shows or hides the dialog's set, tie-break and
 * points controls for that sport. Next it restores checkbox, spinner and email values according to
 * the screen's current game type, and finally refreshes the screen's buttons; other modes only
 * refresh. It works through the owning MatchScoreFragment's database, resources and view fields,
 * overwriting gameSpinner, statusText, sideCheckBox and commentInput with views found inside the
 * dialog root.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Item-selection listener for the scoring screen's settings-dialog spinners. Mode 1 handles the sport-type
 * spinner; every other mode only refreshes the screen.
 */
public final class SportSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * 1 selects the sport-type handling; any other value makes onItemSelected only refresh the
     * buttons.
     */
    public final int mode;
    public final MatchScoreFragment screen;
    public final View root;

    /** root is the settings dialog's view (display_sets). */
    public SportSpinnerListener(MatchScoreFragment screen, View root, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.root = root;
    }

    private void ignoreFirst(AdapterView<?> parent) {
    }

    private void ignoreSecond(AdapterView<?> parent) {
    }

    private void ignoreThird(AdapterView<?> parent) {
    }

    private void ignoreFourth(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        if (mode != 1) {
            screen.refreshButtons();
            return;
        }
        final MatchScoreFragment s = screen;
        // Lower-cased with a fixed locale so the string cases below match whatever the device
        // language, e.g. "Table Tennis" becomes "table tennis"; a sport outside the listed cases
        // changes no visibility.
        final String sportType = adapterView.getSelectedItem().toString().toLowerCase(Locale.US);
        // The stored settings, at the positions read below
        final String[] st = new String[18];
        final String[] names = {"matchsets", "tiebreak", "gamesadvfinalset", "squashnonpar", "setpoints"};
        // Fills st[8] matchsets, st[9] tiebreak, st[10] gamesadvfinalset, st[11] squashnonpar and
        // st[12] setpoints, each falling back to "0" when nothing is stored.
        for (int k = 0; k < names.length; k++) {
            st[8 + k] = storedSetting(s, names[k], "0");
        }
        st[16] = storedSetting(s, "picklenonpar", "0");
        // "null" is the missing marker for the email default, tested before the email box is
        // filled.
        st[17] = storedSetting(s, "emaildefault", "null");
        // The screen's shared gameSpinner, statusText and sideCheckBox fields are reassigned as cursors
        // throughout this method, so after it runs they point at whichever view was looked up
        // last, not at a fixed control.
        s.gameSpinner = (Spinner) root.findViewById(R.id.spinpoints);
        s.statusText = (TextView) root.findViewById(R.id.textView1);
        s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_basic_mode);
        switch (sportType) {
            // Squash and pickleball show the points spinner, reuse the tie-break label and
            // checkbox under the squash caption, hide the final-set pair, and load the points list
            // into the spinner.
            case "squash":
            case "pickleball":
                s.gameSpinner.setVisibility(View.VISIBLE);
                s.statusText.setVisibility(View.VISIBLE);
                s.statusText = (TextView) root.findViewById(R.id.lb_tie_break_per_set);
                s.statusText.setVisibility(View.VISIBLE);
                s.statusText.setText(s.resources.getString(R.string.lb_squash));
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
                s.sideCheckBox.setVisibility(View.VISIBLE);
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_games_break_final_set);
                s.sideCheckBox.setVisibility(View.GONE);
                s.statusText = (TextView) root.findViewById(R.id.lb_games_break_final_set);
                s.statusText.setVisibility(View.GONE);
                // Replacing the adapter resets the spinner's choices to sq_sets_points; the
                // set-points selection further down runs after this, so it picks from the new
                // list.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(s.activity,
                        R.array.sq_sets_points, R.layout.spinner_txt_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                s.gameSpinner.setAdapter(adapter);
                break;
            // Table tennis and badminton load the same points list but hide both the tie-break row
            // and the final-set row.
            case "table tennis":
            case "badminton":
                s.gameSpinner.setVisibility(View.VISIBLE);
                s.statusText.setVisibility(View.VISIBLE);
                s.statusText = (TextView) root.findViewById(R.id.lb_games_break_final_set);
                s.statusText.setVisibility(View.GONE);
                s.statusText = (TextView) root.findViewById(R.id.lb_tie_break_per_set);
                s.statusText.setVisibility(View.GONE);
                adapter = ArrayAdapter.createFromResource(s.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                s.gameSpinner.setAdapter(adapter);
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
                s.sideCheckBox.setVisibility(View.GONE);
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_games_break_final_set);
                s.sideCheckBox.setVisibility(View.GONE);
                break;
            case "tennis":
                //below will only run for tennis
                s.statusText.setVisibility(View.GONE);
                s.statusText = (TextView) root.findViewById(R.id.lb_tie_break_per_set);
                s.statusText.setVisibility(View.VISIBLE);
                s.statusText.setText(s.resources.getString(R.string.lb_tie_break_per_set));
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
                s.sideCheckBox.setVisibility(View.VISIBLE);
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_games_break_final_set);
                s.sideCheckBox.setVisibility(View.VISIBLE);
                // Tennis hides the points spinner and its caption, and shows the tie-break and
                // final-set controls instead.
                s.gameSpinner.setVisibility(View.GONE);
                s.statusText = (TextView) root.findViewById(R.id.lb_games_break_final_set);
                s.statusText.setVisibility(View.VISIBLE);
                break;
        }
        // Looked up again because the switch may have left sideCheckBox on another view; the
        // final-set checkbox is ticked whenever gamesadvfinalset is anything but "0".
        s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_games_break_final_set);
        if (st[10].equals("0")) {
            s.sideCheckBox.setChecked(false);
        } else {
            s.sideCheckBox.setChecked(true);
        }
        Spinner spinner = (Spinner) root.findViewById(R.id.spindecs);
        // Matchsets 1, 3 and 5 map to spindecs positions 0, 1 and 2; any other value leaves the
        // current selection.
        switch (st[8]) {
            case "1":
                spinner.setSelection(0);
                break;
            case "3":
                spinner.setSelection(1);
                break;
            case "5":
                spinner.setSelection(2);
                break;
        }
        // The restores from here on key on the screen's stored gameType, not the sport just
        // chosen, so picking "tennis" while gameType is "picklefree" still restores the pickleball
        // values.
        if ("tennisfree".equals(s.gameType)) {
            s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
            if (st[9].equals("0")) {
                s.sideCheckBox.setChecked(false);
            } else {
                s.sideCheckBox.setChecked(true);
            }
        }
        // For the squash and pickleball game types, the tie-break checkbox takes squashnonpar.
        switch (s.gameType) {
            case "squashfree":
            case "picklepro":
            case "picklefree":
                s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
                if (st[11].equals("0")) {
                    s.sideCheckBox.setChecked(false);
                } else {
                    s.sideCheckBox.setChecked(true);
                }
                break;
        }

        // Runs after the squashnonpar restore, so for the two pickleball game types picklenonpar
        // decides the checkbox's final state.
        if (s.gameType.equals("picklepro") || s.gameType.equals("picklefree")) {
            s.sideCheckBox = (CheckBox) root.findViewById(R.id.chk_tie_break_per_set);
            if (st[16].equals("0")) {
                s.sideCheckBox.setChecked(false);
            } else {
                s.sideCheckBox.setChecked(true);
            }
        }
        switch (s.gameType) {
            case "tbltennisfree":
            case "badminfree":
            case "picklepro":
            case "picklefree":
            case "squashfree":
                spinner = (Spinner) root.findViewById(R.id.spinpoints);
                // Set points 7, 9, 11, 15 and 21 map to spinpoints positions 0 to 4, e.g. "11"
                // selects position 2; other values leave the selection unchanged.
                switch (st[12]) {
                    case "7":
                        spinner.setSelection(0);
                        break;
                    case "9":
                        spinner.setSelection(1);
                        break;
                    case "11":
                        spinner.setSelection(2);
                        break;
                    case "15":
                        spinner.setSelection(3);
                        break;
                    case "21":
                        spinner.setSelection(4);
                        break;
                }
                break;
        }
        s.commentInput = (EditText) root.findViewById(R.id.txt_emails);
        // The email box is filled only when a value is stored; the "null" marker, in any letter
        // case, leaves its text as it was.
        if (!st[17].toLowerCase().equals("null")) {
            s.commentInput.setText(st[17]);
        }
        // Buttons are refreshed only after the dialog reflects the stored settings.
        s.refreshButtons();
    }

    /**
     * Returns the first stored value for the setting, or the given fallback when there is no value
     * or the first one is null.
     */
    private static String storedSetting(MatchScoreFragment s, String name, String missing) {
        ArrayList<String> values = s.database.getSettingValues(name);
        return values.isEmpty() || values.get(0) == null ? missing : values.get(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
