package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public final String[] labels;
    public final String[] matchData;
    public boolean advantageMode;
    public int gameMode;
    public Button serveButton;
    public int currentSet;
    public HostActivity activity;
    public MatchDatabase database;
    public Integer serverState;
    public Integer receiverState;
    public ScrollView scrollView;
    public boolean isFirstLoad;
    public Resources resources;
    public String statusText;
    public int counter;
    public String lastSnapshot;
    public int gameCount;
    public int gameIndex;
    public String sportType;
    public String tableName;

    /*
     * Stores a finished set's score: slots 128-132 hold the score of sets 1 to 5,
     * slot 121 the "~"-separated list of all set scores.
     */
    public final void recordPoint(String score) {
        // Slot 120 holds how many set scores have been recorded so far. It must parse as an
        // integer; if it does not, the exception is caught below, and nothing else in the method
        // runs.
        String[] data = this.matchData;
        try {
            int i = Integer.parseInt(data[120]);
            // The stored count is raised before the score is placed. After a clearMatchData reset
            // ("0"), the first call writes count 1 and fills slot 128.
            int j = i + 1;
            data[120] = String.valueOf(j);
            // Only counts 1 to 5 have their own slot. A sixth or later score updates the count and
            // is appended to slot 121, but no per-set slot is written.
            switch (j) {
                case 1:
                    data[128] = score;
                    break;
                case 2:
                    data[129] = score;
                    break;
                case 3:
                    data[130] = score;
                    break;
                case 4:
                    data[131] = score;
                    break;
                case 5:
                    data[132] = score;
                    break;
            }
            // "0" in slot 121 means no score has been recorded yet. Clearing it stops the reset
            // marker from becoming part of the list. For example, "0" and "6-4" give "6-4~", not
            // "06-4~".
            if (data[121].equals("0"))
                data[121] = "";
            // Each score is followed by "~", so the list always ends with a separator. For
            // example, "6-4~" followed by "3-6" gives "6-4~3-6~".
            String scores = data[121] + score + "~";
            data[121] = scores;
            // The full list is copied into more slots depending on currentSet. Value 0 fills slots
            // 18 and 77. Value 1 also fills slots 48 and 106. Any other value copies nothing.
            i = this.currentSet;
            switch (i) {
                case 0:
                    data[18] = scores;
                    data[77] = scores;
                    break;
                case 1:
                    data[48] = scores;
                    data[18] = scores;
                    data[77] = scores;
                    data[106] = scores;
                    break;
            }
            ScrollView scrollView = this.scrollView;
            MatchDatabase.setScoresText(scrollView, scores);
            // Any pending advantage state and the running counter are cleared, so the next set
            // starts fresh before resetScores(true) runs.
            if (advantageMode)
                advantageMode = false;
            counter = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.log(e, database, "set_set_scores", activity);
        }
    }

    // Marks the server's and the receiver's buttons with the sport's serve icons.
    public final void refreshSquashServe() {
        try {
            // In game mode 2 the serve markers are left completely untouched, and even
            // resetServeButtons is skipped.
            if (gameMode != 2) {
                // Old markers are cleared first so that only the current server and receiver show
                // icons after this call.
                resetServeButtons();
                String str;
                String string;
                // The icon name depends on the sport. Every sport type not listed here falls back
                // to the plain "server" icon. The name is resolved at run time with getIdentifier,
                // so a matching drawable must exist in this package.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        str = "server";
                        break;
                    case "badminfree":
                    case "badminpro":
                        str = "serverba";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        str = "servertb";
                        break;
                    case "squashfree":
                    case "squashpro":
                        str = "serversq";
                        break;
                    case "picklepro":
                    case "picklefree":
                        str = "serverpi";
                        break;
                    default:
                        str = "server";
                        break;
                }
                // serverState is an Integer, and unboxing it throws if it is null. That exception
                // is caught and logged. Values other than 2, 3 or 4 select button 1.
                int i = this.serverState;
                switch (i) {
                    case 1:
                    default:
                        string = "1";
                        // The tag suffix is the player position, so the layout must contain
                        // buttons tagged btn_set_serve_1 to btn_set_serve_4. A missing tag makes
                        // findViewWithTag return null, and the next call then throws.
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        // Only the server's button is made visible and enabled. The ace and fault
                        // buttons are enabled for the same position.
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        // str is reused here. From this point it names the receiver's return icon
                        // instead of the server icon.
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        // The receiver's button only gets its background changed. Its visibility
                        // and enabled state are whatever resetServeButtons or earlier code left.
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            // For a receiver value outside 1 to 4, string still holds the server's
                            // position. The return icon then replaces the server icon on the
                            // server's own button.
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 2:
                        string = "2";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 3:
                        string = "3";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 4:
                        string = "4";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Failures are logged under "squash_set_ser_rtns" and swallowed. Icons set before the
            // failure stay in place.
            ErrorLogger.log(e, database, "squash_set_ser_rtns", activity);
        }
    }

    // Marks the server's and the receiver's buttons with the sport's serve icons.
    public final void refreshTableTennisServe() {
        try {
            // This method runs the same steps as refreshSquashServe. The only difference is the
            // tag used when an error is logged. Game mode 2 again skips all changes.
            if (gameMode != 2) {
                // Existing markers are cleared before any new icon is applied.
                resetServeButtons();
                String str;
                String string;
                // The icon is chosen from sportType, not from the method name. Calling this for a
                // squash match still shows squash icons.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        str = "server";
                        break;
                    case "badminfree":
                    case "badminpro":
                        str = "serverba";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        str = "servertb";
                        break;
                    case "squashfree":
                    case "squashpro":
                        str = "serversq";
                        break;
                    case "picklepro":
                    case "picklefree":
                        str = "serverpi";
                        break;
                    default:
                        str = "server";
                        break;
                }
                // serveState is unboxed, so a null value throws, and the exception is caught
                // below. Any value outside 2 to 4 selects position 1.
                int i = this.serverState;
                switch (i) {
                    case 1:
                    default:
                        string = "1";
                        // The server's button must exist under tag btn_set_serve_<n>. If it does
                        // not, the chained calls throw and the method stops.
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        // From this point str names the receiver's return icon.
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        // When the receiver and the server share a position, the return icon is
                        // applied last and overwrites the server icon.
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            // An unknown receiver value reuses the server's position string. The
                            // return icon therefore lands on the server's button.
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 2:
                        string = "2";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 3:
                        string = "3";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 4:
                        string = "4";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setTagEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setTagEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are logged under "tbltennis_set_ser_rtns" and are not rethrown to the caller.
            ErrorLogger.log(e, database, "tbltennis_set_ser_rtns", activity);
        }
    }

    // Sets every match data slot to "0".
    public final void clearMatchData() {
        try {
            // Every slot is overwritten, including the set counter in slot 120 and the score list
            // in slot 121. "0" is the marker that recordPoint treats as empty.
            for (int i = 0; i < matchData.length; i++)
                matchData[i] = "0";
            // lastSnapshot takes the counter slot after the reset, so it always ends up as "0"
            // here.
            lastSnapshot = matchData[120];
        } catch (Exception e) {
            // If matchData or an element operation fails, the error is logged under
            // "set_up_game_stats". Any slots already reset stay reset.
            ErrorLogger.log(e, database, "set_up_game_stats", activity);
        }
    }

}
