package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;
import host.HostActivity;
import java.util.ArrayList;
import java.util.Locale;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public final String[] labels;
    public final String[] matchData;
    public final String[] pendingState;
    public MatchDatabase database;
    public HostActivity activity;
    public Resources resources;
    public ScrollView scrollView;
    public String statusMessage, sportType, courtSide, tableName, lastSide, lastPointType, nonReturnServeCode;
    public Integer setsToWin, receiverState;
    public Boolean pendingFlag, isSaved;
    public TextView currentTextView;
    public Button serveButton;
    public int currentSet;

    /**
     * Picks the sport variant from the stored "gametyp" row. Its value then drives every sport
     * switch in loadSettings and updateServeButtons2, so this must run first.
     */
    public final void loadGameType() {
        ArrayList<String> items1 = new ArrayList<>();
        items1 = this.database.query("gametyp");
        // A stored value is used as is, so a stored "…pro" variant survives here even though the
        // fallback below never yields one.
        if (!items1.isEmpty()) {
            this.sportType = items1.get(0);
        } else {
            // The switch operand is a string literal, so with no stored row the result is always
            // "picklefree". The other cases only show how each "…pro" variant folds onto its
            // "…free" counterpart, and how an unknown name falls back to "tennisfree".
            switch (("picklefree".toLowerCase(Locale.US))) {
                case "picklefree":
                    this.sportType = "picklefree";
                    break;
                case "picklepro":
                    this.sportType = "picklefree";
                    break;
                case "tennisfree":
                    this.sportType = "tennisfree";
                    break;
                case "tennispro":
                    this.sportType = "tennisfree";
                    break;
                case "badminfree":
                    this.sportType = "badminfree";
                    break;
                case "badminpro":
                    this.sportType = "badminfree";
                    break;
                case "squashfree":
                    this.sportType = "squashfree";
                    break;
                case "squashpro":
                    this.sportType = "squashfree";
                    break;
                case "tbltennisfree":
                    this.sportType = "tbltennisfree";
                    break;
                case "tbltennispro":
                    this.sportType = "tbltennisfree";
                    break;
                default:
                    this.sportType = "tennisfree";
                    break;
            }
        }
        // This empties the list the query returned. It has no effect on sportType, which already
        // holds its own String reference.
        items1.clear();
    }

    /**
     * Reads the per-sport match settings into fields. Fields whose row is missing or holds an
     * unlisted value keep whatever they held before, so defaults must be set elsewhere. A null
     * sportType throws inside the try and ends with the help message.
     */
    public final void loadSettings() {
        try {
            ArrayList<String> items1 = new ArrayList<>();

            // sets in the match map to the sets needed to win it
            items1 = this.database.query("matchsets");
            // A stored "1", "3" or "5" gives the sets needed to win, (n + 1) / 2; for example,
            // best of 5 needs 3. Any other value leaves setsToWin unchanged, while statusMessage
            // still keeps the raw string.
            if (items1.size() > 0) {
                this.statusMessage = items1.get(0);
                switch (statusMessage) {
                    case "1":
                        setsToWin = 1;
                        break;
                    case "3":
                        setsToWin = 2;
                        break;
                    case "5":
                        setsToWin = 3;
                        break;
                }
            }
            items1.clear();

            // The "…pro" cases below are reached only if a "…pro" name was stored, because
            // loadGameType's fallback never produces one.
            switch (this.sportType) {
                case "tennisfree":
                case "tennispro":
                    // A non-numeric value makes parseInt throw, which skips every later setting
                    // and shows the help message.
                    items1 = this.database.query("gamesadvfinalset");
                    if (items1.size() > 0) {
                        int advFinal = Integer.parseInt(items1.get(0));
                        // Only an exact 1 clears pendingFlag. A missing row or any other number
                        // sets it.
                        if (advFinal == 1) {
                            pendingFlag = false;
                        } else {
                            pendingFlag = true;
                        }
                    } else {
                        pendingFlag = true;
                    }
                    items1.clear();
                    items1 = this.database.query("tiebreak");
                    if (items1.size() > 0) {
                        int tieBreak = Integer.parseInt(items1.get(0));
                        // Only an exact 0 clears isSaved. A missing row or any other number sets
                        // it, so tiebreaks are on by default.
                        if (tieBreak == 0) {
                            isSaved = false;
                        } else {
                            isSaved = true;
                        }
                    } else {
                        isSaved = true;
                    }
                    break;
                case "picklefree":
                    // points to win a set
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                courtSide = "7";
                                break;
                            case "9":
                                courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                        }
                    }

                    items1.clear();

                    items1 = this.database.query("picklenonpar");
                    // Only the exact string "1" turns this on. Everything else, including a
                    // missing row, stores "0".
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;

                case "picklepro":
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.courtSide = "7";
                                break;
                            case "9":
                                this.courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                        }
                    }

                    items1.clear();

                    items1 = this.database.query("picklenonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;

                case "tbltennisfree":
                    // Unlike pickleball and squash, table tennis maps an unlisted stored value to
                    // 11. A missing row still leaves courtSide unchanged, because the default
                    // applies only when a row exists.
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.courtSide = "7";
                                break;
                            case "9":
                                this.courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                            default:
                                courtSide = "11";
                        }
                    }
                    // Table tennis never reads a non-par setting, so lastPointType is always
                    // forced to "0".
                    this.lastPointType = "0";
                    break;
                case "tbltennispro":
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                courtSide = "7";
                                break;
                            case "9":
                                courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                            default:
                                courtSide = "11";
                        }
                    }
                    lastPointType = "0";
                    break;
                case "squashfree":
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.courtSide = "7";
                                break;
                            case "9":
                                courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                        }
                    }
                    items1.clear();

                    // Squash reads its own "squashnonpar" row with the same "1"/"0" rule as
                    // pickleball.
                    items1 = this.database.query("squashnonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;
                case "squashpro":
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                courtSide = "7";
                                break;
                            case "9":
                                courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                        }
                    }
                    items1.clear();

                    items1 = this.database.query("squashnonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;
                case "badminfree":
                    // Badminton maps an unlisted stored value to 21, but again only when a row
                    // exists.
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.courtSide = "7";
                                break;
                            case "9":
                                this.courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                            default:
                                courtSide = "21";
                        }
                    }

                    // Badminton has no non-par option, so this is always "0".
                    lastPointType = "0";

                    break;
                case "badminpro":
                    items1 = this.database.query("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                courtSide = "7";
                                break;
                            case "9":
                                courtSide = "9";
                                break;
                            case "11":
                                courtSide = "11";
                                break;
                            case "15":
                                courtSide = "15";
                                break;
                            case "21":
                                courtSide = "21";
                                break;
                            default:
                                courtSide = "21";
                        }
                    }

                    lastPointType = "0";

                    break;
            }
        } catch (Exception e) {
            // The text inside the parentheses identifies which loader failed, so it should stay
            // distinct from other error messages.
            this.showHelp("Error in input data, recheck and try again. (gen_settings)");
        }
    }

    /**
     * Resets all four serve buttons to the sport's "no return serve" image, then disables the ace
     * and fault buttons, plus the bve buttons for pickleball.
     */
    public final void updateServeButtons2() {
        // first we reset the image
        switch (this.sportType) {
            case "tennisfree":
            case "tennispro":
                this.nonReturnServeCode = "nonreturnserve";
                break;
            case "picklepro":
            case "picklefree":
                this.nonReturnServeCode = "nonreturnservepi";
                break;
            case "badminpro":
            case "badminfree":
                this.nonReturnServeCode = "nonreturnserveba";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                this.nonReturnServeCode = "nonreturnservetb";
                break;
            case "squashfree":
            case "squashpro":
                this.nonReturnServeCode = "nonreturnservesq";
                break;
        }
        // The tags must exist in the scroll view's layout. findViewWithTag returns null otherwise,
        // and the following call would throw outside any try.
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_1");
        this.serveButton.setText("");
        // getIdentifier returns 0 when no drawable has this name. The drawable names must match
        // the strings chosen above exactly.
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_2");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_3");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_4");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        // disable the ace buttons
        MatchDatabase matchDatabase = this.database;

        ScrollView scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_ace_1", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_ace_2", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_ace_3", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_ace_4", scrollView, false);

        // disable the fault buttons
        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_fault_1", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_fault_2", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_fault_3", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonState("btn_fault_4", scrollView, false);

        // pickleball games also have bve buttons to disable
        switch (this.sportType) {
            case "picklefree":
            case "picklepro":
                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonState("btn_bve_1", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonState("btn_bve_2", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonState("btn_bve_3", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonState("btn_bve_4", scrollView, false);
                break;
        }


    }

    /**
     * Loads player rows and fills labels, matchData and the on-screen names. Each row must have
     * the form key^value^name.
     */
    public final void loadPlayers() {
        try {
            ArrayList<String> items1 = new ArrayList<>();
            String[] playerArray;

            // The empty table name is passed through to the query as is. What it returns depends
            // on MatchDatabase.
            items1 = this.database.query("");
            // check we have items to load
            if (items1.size() > 0) {
                for (int pl = 0; pl < items1.size(); ++pl) {
                    // The caret is escaped because split takes a regular expression, and an
                    // unescaped '^' would be treated as an anchor instead of a separator.
                    playerArray = items1.get(pl).split("\\^");
                    // A row with fewer than three fields throws when its missing element is read.
                    // The catch below then abandons every later row, so earlier players stay
                    // loaded and later ones do not.
                    switch (playerArray[0]) {
                        case "player1":
                            labels[0] = playerArray[1];
                            // Each player's name goes both into labels and into a fixed matchData
                            // slot: 16, 46, 75 and 104 for players 1 to 4. Those indices must stay
                            // in step with whatever else reads matchData.
                            matchData[16] = labels[1] = playerArray[2];
                            // display the singles / doubles players name
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_1);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player2":
                            labels[2] = playerArray[1];
                            matchData[46] = labels[3] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_2);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player3":
                            labels[4] = playerArray[1];
                            matchData[75] = labels[5] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_3);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player4":
                            labels[6] = playerArray[1];
                            matchData[104] = labels[7] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_4);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "singles":
                            // The second field of the "singles" row must be an integer. A
                            // non-numeric value throws here and stops loading any rows after it.
                            labels[8] = playerArray[1];
                            // currentSet comes from the stored "singles" value, not from a count
                            // of the player rows.
                            this.currentSet = Integer.parseInt(labels[8]);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // a malformed row stops loading the remaining rows
        }
    }

}
