/*
 * Reconfigures a settings form each time a spinner selection changes, with mode choosing which
 * fragment and which branch run. In mode 0 the selected position picks a game type on a
 * GameFragment: it shows or hides the level, size and style controls, reloads the level spinner's
 * choices from a string-array resource and sets the level label. In every other mode the selected
 * item is read as a sport name: the branch shows the controls that sport uses on a
 * MatchScoreFragment (mode 1) or a HomeFragment (any other mode). It then reads stored settings
 * from that fragment's database and applies them to the same controls. Each view is looked up
 * afresh under root on every call and stored into the fragment's public fields, so after a call
 * those fields hold whichever view was assigned last.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Built once per spinner, and the casts in onItemSelected bind the pairing: mode 0 needs a
 * GameFragment, mode 1 a MatchScoreFragment and any other mode a HomeFragment, or the first
 * selection throws ClassCastException.
 */
public final class GameSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Branch selector: 0 reads the position as a game type, 1 targets the match-score form, and
     * every other value falls to the home-form branch.
     */
    public final int mode;
    /**
     * Fragment whose public view fields are overwritten on each selection; its context or
     * activity, resources and database are also read here.
     */
    public final BaseFragment target;
    /**
     * Layout searched for every control id. findViewById returns null for an id it lacks, and the
     * setVisibility call that follows would then throw NullPointerException, so root must hold all
     * ids the chosen branch uses.
     */
    public final View root;

    /**
     * Arguments arrive as fragment, root view and mode, in that order, unlike the order the fields
     * are declared in.
     */
    public GameSpinnerListener(BaseFragment baseFragment, View view, int i) {
        this.mode = i;
        this.target = baseFragment;
        this.root = view;
    }

    /**
     * i is the selected position and is used only in mode 0; the other modes read parent's
     * selected item instead, and the row id j is never read.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int i, long j) {
        // One adapter variable serves every branch that swaps a spinner's list; each is built from
        // a string-array resource, with spinner_txt_1 for the closed spinner and the platform
        // dropdown layout for the open list.
        ArrayAdapter<CharSequence> adapter;
        TextView sizeLabel;
        TextView levelLabel;
        TextView styleLabel;
        // Mode 0 returns from inside its branch, so only the other modes reach the stored-settings
        // restore.
        switch (this.mode) {
            case 0:
                // The cast happens here rather than at construction, so a wrong target type only
                // shows up on the first selection.
                GameFragment gameFragment = (GameFragment) this.target;

                // Position to layout: 0 shows level, size and style; 1, 3 and 4 show only the
                // level spinner; 2 hides all six controls. In every handled case levelSpinner is
                // reassigned three times and ends up holding the spinstyle view, not spindecs.
                switch (i) {
                    case 0:
                        // Setting a new adapter restarts the level spinner at the first entry of
                        // the new list, so switching game type drops the previous level choice.
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spindecs);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        adapter = ArrayAdapter.createFromResource(gameFragment.context, R.array.game_levels, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gameFragment.levelSpinner.setAdapter(adapter);
                        // The field is reused as a scratch variable for the size spinner, which
                        // gets no new adapter.
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinsize);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinstyle);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        sizeLabel = this.root.findViewById(R.id.txt_size);
                        sizeLabel.setVisibility(View.VISIBLE);
                        levelLabel = this.root.findViewById(R.id.txt_level);
                        levelLabel.setVisibility(View.VISIBLE);
                        // Cases 3 and 4 rename this label, so the default text is written back
                        // here; without it, moving from position 3 to 0 would keep "Word Length:".
                        levelLabel.setText("Level:");
                        styleLabel = this.root.findViewById(R.id.txt_style);
                        styleLabel.setVisibility(View.VISIBLE);
                        break;
                    // Same level spinner, filled from game_ti_tac_levels; size, style and their
                    // labels are hidden.
                    case 1:
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spindecs);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        adapter = ArrayAdapter.createFromResource(gameFragment.context, R.array.game_ti_tac_levels, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gameFragment.levelSpinner.setAdapter(adapter);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinsize);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinstyle);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        sizeLabel = this.root.findViewById(R.id.txt_size);
                        sizeLabel.setVisibility(View.GONE);
                        levelLabel = this.root.findViewById(R.id.txt_level);
                        levelLabel.setVisibility(View.VISIBLE);
                        levelLabel.setText("Level:");
                        styleLabel = this.root.findViewById(R.id.txt_style);
                        styleLabel.setVisibility(View.GONE);
                        break;
                    // No adapter is set here, so the hidden level spinner keeps its last list.
                    case 2:
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spindecs);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinsize);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinstyle);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        sizeLabel = this.root.findViewById(R.id.txt_size);
                        sizeLabel.setVisibility(View.GONE);
                        levelLabel = this.root.findViewById(R.id.txt_level);
                        levelLabel.setVisibility(View.GONE);
                        styleLabel = this.root.findViewById(R.id.txt_style);
                        styleLabel.setVisibility(View.GONE);
                        break;
                    // Uses the same list as position 4; only the label text tells the two apart.
                    case 3:
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spindecs);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        adapter = ArrayAdapter.createFromResource(gameFragment.context, R.array.game_word_levels, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gameFragment.levelSpinner.setAdapter(adapter);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinsize);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinstyle);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        sizeLabel = this.root.findViewById(R.id.txt_size);
                        sizeLabel.setVisibility(View.GONE);
                        levelLabel = this.root.findViewById(R.id.txt_level);
                        levelLabel.setVisibility(View.VISIBLE);
                        levelLabel.setText("Word Length:");
                        styleLabel = this.root.findViewById(R.id.txt_style);
                        styleLabel.setVisibility(View.GONE);
                        break;
                    // Ends in return rather than break, and since nothing but return follows the
                    // inner switch, the effect is the same.
                    case 4:
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spindecs);
                        gameFragment.levelSpinner.setVisibility(View.VISIBLE);
                        adapter = ArrayAdapter.createFromResource(gameFragment.context, R.array.game_word_levels, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gameFragment.levelSpinner.setAdapter(adapter);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinsize);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        gameFragment.levelSpinner = this.root.findViewById(R.id.spinstyle);
                        gameFragment.levelSpinner.setVisibility(View.GONE);
                        sizeLabel = this.root.findViewById(R.id.txt_size);
                        sizeLabel.setVisibility(View.GONE);
                        levelLabel = this.root.findViewById(R.id.txt_level);
                        levelLabel.setVisibility(View.VISIBLE);
                        levelLabel.setText("Number Length:");
                        styleLabel = this.root.findViewById(R.id.txt_style);
                        styleLabel.setVisibility(View.GONE);
                        return;
                    // Positions above 4, or a negative position, change nothing.
                    default:
                        return;
                }
                // Positions 0 to 3 break to here, so mode 0 never touches stored settings.
                return;
            // Match-score form: first make the sport's controls visible, then overlay stored
            // settings.
            case 1: {
                // Locale.US keeps the lowercase mapping fixed, so a name like "TABLE TENNIS" still
                // matches "table tennis" on devices whose default locale lowercases letters
                // differently.
                String sport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                MatchScoreFragment matchScoreFragment = (MatchScoreFragment) this.target;

                // These three fields are reset to their default views before the sport switch,
                // because the branches start from them and then reassign them. A sport not listed
                // leaves every visibility as it was but still runs the restore.
                matchScoreFragment.gameSpinner = this.root.findViewById(R.id.spinpoints);
                matchScoreFragment.statusText = this.root.findViewById(R.id.textView1);
                matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_basic_mode);

                switch (sport) {
                    // Pickleball and squash share the tie-break row: its label gets the lb_squash
                    // text and its checkbox is shown, while the final-set checkbox and label are
                    // hidden. The points spinner is shown and given the sq_sets_points list.
                    case "pickleball":
                    case "squash":
                        matchScoreFragment.gameSpinner.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        matchScoreFragment.statusText.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText.setText(matchScoreFragment.resources.getString(R.string.lb_squash));
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.VISIBLE);
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_games_break_final_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.GONE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        matchScoreFragment.statusText.setVisibility(View.GONE);
                        // Setting the adapter restarts the points spinner at its first entry; a
                        // stored setpoints value below can then move it.
                        adapter = ArrayAdapter.createFromResource(matchScoreFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        matchScoreFragment.gameSpinner.setAdapter(adapter);
                        break;
                    // Badminton and table tennis show only the points spinner and textView1, and
                    // hide both option rows.
                    case "badminton":
                    case "table tennis":
                        matchScoreFragment.gameSpinner.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        matchScoreFragment.statusText.setVisibility(View.GONE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        matchScoreFragment.statusText.setVisibility(View.GONE);
                        adapter = ArrayAdapter.createFromResource(matchScoreFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        matchScoreFragment.gameSpinner.setAdapter(adapter);
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.GONE);
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_games_break_final_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.GONE);
                        break;
                    // Tennis hides the points spinner and textView1 and shows both option rows.
                    // The tie-break label text is written back because pickleball and squash
                    // replace it with lb_squash.
                    case "tennis":
                        matchScoreFragment.statusText.setVisibility(View.GONE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        matchScoreFragment.statusText.setVisibility(View.VISIBLE);
                        matchScoreFragment.statusText.setText(matchScoreFragment.resources.getString(R.string.lb_tie_break_per_set));
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.VISIBLE);
                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_games_break_final_set);
                        matchScoreFragment.sideCheckBox.setVisibility(View.VISIBLE);
                        // No adapter is set for tennis, so the hidden points spinner keeps
                        // whatever list it last had.
                        matchScoreFragment.gameSpinner.setVisibility(View.GONE);
                        matchScoreFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        matchScoreFragment.statusText.setVisibility(View.VISIBLE);
                        break;
                }
                // Stored settings come back as "key^value" entries
                ArrayList rows = matchScoreFragment.database.query(13, "", "", 0);

                // With no stored rows the controls keep the state just configured. Each row must
                // be a String, or the cast below throws ClassCastException.
                if (!rows.isEmpty()) {
                    String entry;
                    String key;
                    String[] parts;

                    // Rows are applied in order, so when a key appears twice the later row's value
                    // wins.
                    for (int index = 0; index < rows.size(); index++) {
                        entry = (String) rows.get(index);
                        // The caret is escaped because split takes a regex. Every key handled
                        // below reads parts[1], so an empty value ("key^") stays an entry.
                        parts = entry.split("\\^", -1);
                        // The key is the text before the first caret and the value is parts[1], so
                        // "matchsets^5" gives key "matchsets" and value "5". A row with no caret
                        // splits into one part, and a handled key that reads the value would then
                        // throw ArrayIndexOutOfBoundsException. A row with extra carets uses only
                        // the text between the first two.
                        key = parts[0];

                        // Keys not listed fall to default and are ignored.
                        switch (key) {
                            // Stored set counts 1, 3 and 5 select positions 0, 1 and 2 of
                            // spindecs; any other value leaves its selection as it was.
                            case "matchsets":

                                // The spinner field first holds spindecs here and may be
                                // reassigned to spinpoints by a setpoints row, so after the loop
                                // it refers to whichever key was handled last.
                                matchScoreFragment.spinner = this.root.findViewById(R.id.spindecs);
                                String setsValue = parts[1];

                                switch (setsValue) {
                                    case "3":
                                        matchScoreFragment.spinner.setSelection(1);
                                        break;
                                    case "5":
                                        matchScoreFragment.spinner.setSelection(2);
                                        break;
                                    case "1":
                                        matchScoreFragment.spinner.setSelection(0);
                                        break;
                                }
                                break;
                            // A value of "null" in any letter case leaves the email field's
                            // current text in place; any other value, even an empty one, replaces
                            // it.
                            case "emaildefault":
                                matchScoreFragment.commentInput = this.root.findViewById(R.id.txt_emails);
                                if (!parts[1].toLowerCase().equals("null")) {
                                    matchScoreFragment.commentInput.setText(parts[1]);
                                }
                                break;
                            // Only the four rally sports restore points: 7, 9, 11, 15 and 21
                            // select positions 0 to 4, so "setpoints^15" with squash selected
                            // lands on position 3. For tennis, or for an unlisted value, nothing
                            // changes.
                            case "setpoints":

                                switch (sport) {
                                    case "badminton":
                                    case "pickleball":
                                    case "squash":
                                    case "table tennis":
                                        matchScoreFragment.spinner = this.root.findViewById(R.id.spinpoints);
                                        String pointsValue = parts[1];

                                        switch (pointsValue) {
                                            case "15":
                                                matchScoreFragment.spinner.setSelection(3);
                                                break;
                                            case "21":
                                                matchScoreFragment.spinner.setSelection(4);
                                                break;
                                            case "7":
                                                matchScoreFragment.spinner.setSelection(0);
                                                break;
                                            case "9":
                                                matchScoreFragment.spinner.setSelection(1);
                                                break;
                                            case "11":
                                                matchScoreFragment.spinner.setSelection(2);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Tennis only: "0" unchecks the tie-break box, and any other value,
                            // including an empty one, checks it.
                            case "tiebreak":

                                switch (sport) {
                                    case "tennis":
                                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                matchScoreFragment.sideCheckBox.setChecked(false);
                                                break;
                                            default:
                                                matchScoreFragment.sideCheckBox.setChecked(true);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Not filtered by sport, so this checkbox's state is restored even
                            // while it is hidden for pickleball, squash, badminton or table
                            // tennis.
                            case "gamesadvfinalset":
                                matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_games_break_final_set);
                                switch (parts[1]) {
                                    case "0":
                                        matchScoreFragment.sideCheckBox.setChecked(false);
                                        break;
                                    default:
                                        matchScoreFragment.sideCheckBox.setChecked(true);
                                        break;
                                }
                                break;
                            // Squash and pickleball each keep their own stored flag, but both
                            // write to chk_tie_break_per_set, the box the tennis tiebreak key also
                            // uses. The sport filter lets only the current sport's key take
                            // effect.
                            case "squashnonpar":

                                switch (sport) {
                                    case "squash":
                                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                matchScoreFragment.sideCheckBox.setChecked(false);
                                                break;
                                            default:
                                                matchScoreFragment.sideCheckBox.setChecked(true);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Pickleball counterpart of squashnonpar, with the same rule that "0"
                            // means unchecked.
                            case "picklenonpar":

                                switch (sport) {
                                    case "pickleball":
                                        matchScoreFragment.sideCheckBox = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                matchScoreFragment.sideCheckBox.setChecked(false);
                                                break;
                                            default:
                                                matchScoreFragment.sideCheckBox.setChecked(true);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            // Home form: the same steps as mode 1, reached for every mode other than 0 and 1. It
            // writes to HomeFragment's fields matchSpinner, statusText, chkOption, gamesSpinner
            // and commentsField instead.
            default: {
                // Lowercased with Locale.US for the same locale-independent matching as in mode 1.
                String sport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                HomeFragment homeFragment = (HomeFragment) this.target;

                // Reset to their default views before the sport switch reassigns statusText and
                // chkOption.
                homeFragment.matchSpinner = this.root.findViewById(R.id.spinpoints);
                homeFragment.statusText = this.root.findViewById(R.id.textView1);
                homeFragment.chkOption = this.root.findViewById(R.id.chk_basic_mode);
                // Visibility per sport matches mode 1 exactly, and a sport not listed changes no
                // visibility.
                switch (sport) {
                    case "pickleball":
                    case "squash":
                        homeFragment.matchSpinner.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setText(homeFragment.resources.getString(R.string.lb_squash));
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.chkOption.setVisibility(View.VISIBLE);
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.chkOption.setVisibility(View.GONE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        homeFragment.statusText.setVisibility(View.GONE);
                        // Resetting the adapter restarts the points spinner at its first entry
                        // before any stored setpoints value is applied.
                        adapter = ArrayAdapter.createFromResource(homeFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        homeFragment.matchSpinner.setAdapter(adapter);
                        break;
                    case "badminton":
                    case "table tennis":
                        homeFragment.matchSpinner.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        homeFragment.statusText.setVisibility(View.GONE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        homeFragment.statusText.setVisibility(View.GONE);
                        adapter = ArrayAdapter.createFromResource(homeFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        homeFragment.matchSpinner.setAdapter(adapter);
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.chkOption.setVisibility(View.GONE);
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.chkOption.setVisibility(View.GONE);
                        break;
                    // Tennis sets no adapter, so the hidden points spinner keeps its previous
                    // list; its label text is restored from lb_tie_break_per_set.
                    case "tennis":
                        homeFragment.statusText.setVisibility(View.GONE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_tie_break_per_set);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setText(homeFragment.resources.getString(R.string.lb_tie_break_per_set));
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.chkOption.setVisibility(View.VISIBLE);
                        homeFragment.chkOption = this.root.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.chkOption.setVisibility(View.VISIBLE);
                        homeFragment.matchSpinner.setVisibility(View.GONE);
                        homeFragment.statusText = this.root.findViewById(R.id.lb_games_break_final_set);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        break;
                }
                // Stored settings come back as "key^value" entries
                ArrayList rows = homeFragment.database.query(13, "", "", 0);
                // An empty result keeps the configuration above; otherwise each row must be a
                // String.
                if (!rows.isEmpty()) {
                    // setsValue is used only by the matchsets case; the other cases read parts[1]
                    // directly.
                    String entry, key, setsValue;
                    String[] parts;

                    // Later rows overwrite earlier ones when a key repeats.
                    for (int index = 0; index < rows.size(); index++) {
                        entry = (String) rows.get(index);
                        // Escaped because split takes a regex; an empty value stays an entry.
                        parts = entry.split("\\^", -1);
                        // Same key/value layout as mode 1: "setpoints^21" yields key "setpoints"
                        // and value "21", and a handled key that reads a value needs at least one
                        // caret.
                        key = parts[0];

                        switch (key) {
                            case "matchsets":

                                // gamesSpinner first holds spindecs here and may later be
                                // reassigned to spinpoints by setpoints, so after the loop it
                                // refers to whichever was handled last.
                                homeFragment.gamesSpinner = this.root.findViewById(R.id.spindecs);
                                setsValue = parts[1];

                                // 1, 3 and 5 select positions 0, 1 and 2; other stored counts are
                                // ignored.
                                switch (setsValue) {
                                    case "3":
                                        homeFragment.gamesSpinner.setSelection(1);
                                        break;
                                    case "5":
                                        homeFragment.gamesSpinner.setSelection(2);
                                        break;
                                    case "1":
                                        homeFragment.gamesSpinner.setSelection(0);
                                        break;
                                }
                                break;
                            // "null" in any case keeps the existing text; other values, including
                            // an empty one, replace it.
                            case "emaildefault":
                                homeFragment.commentsField = this.root.findViewById(R.id.txt_emails);
                                if (!parts[1].toLowerCase().equals("null")) {
                                    homeFragment.commentsField.setText(parts[1]);
                                }
                                break;
                            // Rally sports only: for example, "setpoints^9" with badminton
                            // selected chooses position 1.
                            case "setpoints":

                                switch (sport) {
                                    case "badminton":
                                    case "pickleball":
                                    case "squash":
                                    case "table tennis":
                                        homeFragment.gamesSpinner = this.root.findViewById(R.id.spinpoints);
                                        String pointsValue = parts[1];

                                        switch (pointsValue) {
                                            case "15":
                                                homeFragment.gamesSpinner.setSelection(3);
                                                break;
                                            case "21":
                                                homeFragment.gamesSpinner.setSelection(4);
                                                break;
                                            case "7":
                                                homeFragment.gamesSpinner.setSelection(0);
                                                break;
                                            case "9":
                                                homeFragment.gamesSpinner.setSelection(1);
                                                break;
                                            case "11":
                                                homeFragment.gamesSpinner.setSelection(2);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Applies only while tennis is selected: "0" unchecks, anything else
                            // checks.
                            case "tiebreak":

                                switch (sport) {
                                    case "tennis":
                                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                homeFragment.chkOption.setChecked(false);
                                                break;
                                            default:
                                                homeFragment.chkOption.setChecked(true);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Restored for every sport, including those where this box is hidden.
                            case "gamesadvfinalset":
                                homeFragment.chkOption = this.root.findViewById(R.id.chk_games_break_final_set);
                                switch (parts[1]) {
                                    case "0":
                                        homeFragment.chkOption.setChecked(false);
                                        break;
                                    default:
                                        homeFragment.chkOption.setChecked(true);
                                        break;
                                }
                                break;
                            // Squash only, writing the shared tie-break checkbox.
                            case "squashnonpar":

                                switch (sport) {
                                    case "squash":
                                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                homeFragment.chkOption.setChecked(false);
                                                break;
                                            default:
                                                homeFragment.chkOption.setChecked(true);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Pickleball only, with the same checkbox and the same "0" rule.
                            case "picklenonpar":

                                switch (sport) {
                                    case "pickleball":
                                        homeFragment.chkOption = this.root.findViewById(R.id.chk_tie_break_per_set);
                                        switch (parts[1]) {
                                            case "0":
                                                homeFragment.chkOption.setChecked(false);
                                                break;
                                            default:
                                                homeFragment.chkOption.setChecked(true);
                                                break;
                                        }

                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
        }

    }

    /**
     * Clearing the selection changes nothing, so the controls keep their last configuration.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
