package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import base.BaseFragment;

import host.HostActivity;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import util.ErrorLogger;

public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public MatchDatabase database;// pointer to the match database
    public ScrollView scrollView; // pointer to the scroll window view containing all the GUI elements for a scoring panel
    public TextView currentTextView; // pointer to a TextView element of the GUI
    public Button serveButton; // pointer to the button element of the GUI
    public boolean isFirstLoad;
    public int currentSet;
    public boolean gameJustWon;
    public String otheTagName;
    public int gameMode;
    public String sportType;
    public String myPlayerLocation;
    public String myGameNo;
    public Integer serverState;
    public Integer receiverState;
    public Resources resources;
    public HostActivity activity;
    public String statusText;


/**
 * Does nothing when gameMode is 2. Any exception, including a null view or a null state, is caught
 * and logged under "set_ser_rtns", and the remaining steps are then skipped.
 */
public final void setServeButtons() {
    /* Marks the serve button of the current server and the returnserve button of the current receiver,
       using the icons of the selected sport
     */
    try {
        // Only this guard decides whether anything is marked. updateServeButtons2 always runs
        // before any button gets its icon.
        if (gameMode != 2) {

            updateServeButtons2();

            // If sportType matches none of the pairs, the "server" icon is kept. Both the free and
            // the pro variant of a sport map to the same icon.
            String buttonResource = "server";
            if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                buttonResource = "server";
            else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                buttonResource = "servertb";
            else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                buttonResource = "serverba";
            else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                buttonResource = "serverpi";
            else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                buttonResource = "serversq";

            // Starts at 1. A serverState outside 1..4 therefore marks serve button 1.
            int eBtnNumb = 1;

            // serverState is an Integer, so switching on it unboxes it. A null value throws here
            // and lands in the catch.
            switch (serverState) {
                case 1:
                    eBtnNumb = 1;
                    break;
                case 2:
                    eBtnNumb = 2;
                    break;
                case 3:
                    eBtnNumb = 3;
                    break;
                case 4:
                    eBtnNumb = 4;
                    break;
            }
            String serveButtonStr = "btn_set_serve_" + eBtnNumb;
            // The lookup is by view tag, so the layout must tag the buttons "btn_set_serve_1" to
            // "btn_set_serve_4". A missing tag gives null, and the next line then throws.
            serveButton = scrollView.findViewWithTag(serveButtonStr);
            // getIdentifier looks up the drawable by name at run time. For example, sportType
            // "picklepro" gives "serverpi". If no drawable has that name, the id is 0 and the
            // background is cleared.
            serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            serveButton.setVisibility(View.VISIBLE);
            serveButton.setEnabled(true);

            // The ace and fault buttons bound here carry the same number as the server's serve
            // button.
            database.bindButton("btn_ace_" + eBtnNumb, this.scrollView, true);
            database.bindButton("btn_fault_" + eBtnNumb, this.scrollView, true);

        // set returnserve label on the receiver's serve button
            if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                buttonResource = "returnserve";
            else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                buttonResource = "returnservetb";
            else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                buttonResource = "returnserveba";
            else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                buttonResource = "returnservepi";
            else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                buttonResource = "returnservesq";

            // eBtnNumb still holds the server's number at this point. A receiverState outside 1..4
            // therefore puts the returnserve icon on the server's button.
            switch (receiverState) {
                case 1:
                    eBtnNumb = 1;
                    break;
                case 2:
                    eBtnNumb = 2;
                    break;
                case 3:
                    eBtnNumb = 3;
                    break;
                case 4:
                    eBtnNumb = 4;
                    break;
            }

            serveButtonStr = "btn_set_serve_" + eBtnNumb;
            // The receiver's button only gets its icon. Its visibility and enabled state are left
            // as they were.
            serveButton = scrollView.findViewWithTag(serveButtonStr);
            serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
        }
    }
    catch (Exception e){ErrorLogger.logError(e,database,"set_ser_rtns",activity);}

}
    /**
     * Does nothing when gameMode is 2. Errors are logged under "badmin_set_ser_rtns".
     */
    public final void setBadminServeButtons(String btnName) {
        /* Marks the serve and returnserve buttons like setServeButtons and also sets the court side
           labels (L/R) of the players; btnName "rights" puts the server on the right side
         */
        try {

            if (gameMode != 2) {

                updateServeButtons2();

                String buttonResource = "server";
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "server";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "servertb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "serverba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "serverpi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "serversq";

                int eBtnNumb = 1;
                String otherTeam;
                // btnName "rights" gives otherTeam "R" and myTeam "L". Any other value, including
                // an empty string, gives "L" and "R". A null btnName throws and is logged.
                otherTeam = (btnName.equals("rights")) ? "R" : "L";
                String myTeam = (otherTeam.equals("R")) ? "L" : "R";

                // Each case writes the side labels of the btn_fve buttons next to the serving
                // side. The labels depend on both serverState and currentSet.
                switch (serverState) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(otherTeam);
                        // In set 1 the partner button 2 gets myTeam. In later sets button 3 gets
                        // the same letter as otherTeam.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(myTeam);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 1;
                        break;
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(myTeam);
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText(otherTeam);
                        eBtnNumb = 2;
                        break;
                    case 3:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        if (btnName.equals("rights"))
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");
                        // This mirrors case 1 for the other side: button 4 in set 1, button 1 in
                        // later sets.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText(myTeam);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 3;
                        break;
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText(myTeam);
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText(otherTeam);
                        eBtnNumb = 4;
                        break;
                }
                // A serverState outside 1..4 writes no labels and marks serve button 1.
                String serveButtonStr = "btn_set_serve_" + eBtnNumb;
                // This is the same tagged serve button as in setServeButtons, held in
                // currentTextView instead of serveButton.
                currentTextView = scrollView.findViewWithTag(serveButtonStr);
                currentTextView.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
                currentTextView.setVisibility(View.VISIBLE);
                currentTextView.setEnabled(true);

                database.bindButton("btn_ace_" + eBtnNumb, this.scrollView, true);
                database.bindButton("btn_fault_" + eBtnNumb, this.scrollView, true);

                // set returnserve label on the receiver's serve button
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "returnserve";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "returnservetb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "returnserveba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "returnservepi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "returnservesq";

                // As in setServeButtons, an unmatched receiverState reuses the server's number.
                switch (receiverState) {
                    case 1:
                        eBtnNumb = 1;
                        break;
                    case 2:
                        eBtnNumb = 2;
                        break;
                    case 3:
                        eBtnNumb = 3;
                        break;
                    case 4:
                        eBtnNumb = 4;
                        break;
                }

                serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            }
        }
        catch (Exception e){ErrorLogger.logError(e,database,"badmin_set_ser_rtns",activity);}

    }
    /**
     * Does nothing when gameMode is 2. Errors are logged under "pickle_set_ser_rtns".
     */
    public final void setPickleServeButtons(String btnName) {
        /* Marks the serve and returnserve buttons like setServeButtons and also sets the court side
           labels (L/R) of the players; the server's side follows whether its team score is even or odd
         */
        try {
            if (gameMode != 2) {

                updateServeButtons2();

                // Both score texts are read before any label is written. The first switch parses
                // one of them.
                currentTextView = scrollView.findViewById(R.id.score_team1); // pointer to the score TextView of player/team 1
                String sBtxt = currentTextView.getText().toString();

                currentTextView = scrollView.findViewById(R.id.score_team2); // pointer to the score TextView of player/team 2
                String sCtxt = currentTextView.getText().toString();

                String otherTeam;

                // Serving side by score parity: an even score gives "R" and an odd one gives "L".
                // For example, 4 gives R and 7 gives L. Score text that is not an integer, such as
                // an empty string, throws NumberFormatException and is logged.
                switch (serverState) {
                    case 1:
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // States 1 and 2 take team 1's score on button 1. States 3 and 4 take team
                        // 2's score on button 4.
                        int srTen = Integer.parseInt(sBtxt);
                        if ((srTen % 2) == 0)
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        break;
                    case 3:
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        srTen = Integer.parseInt(sCtxt);
                        if ((srTen % 2) == 0)
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        break;
                }
                // The mapping is the reverse of setBadminServeButtons: "rights" gives otherTeam
                // "L" here.
                if (btnName.equals("rights"))
                    otherTeam = "L";
                else
                    otherTeam = "R";

                String buttonResource = "server";
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "server";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "servertb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "serverba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "serverpi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "serversq";

                int eBtnNumb = 1;

                // This switch runs after the parity labels and overwrites some of them. Button 1
                // is rewritten in states 1 to 4. Button 4 is rewritten in states 2 and 4, and in
                // state 3 during set 1. So the parity label on button 4 survives only for state 3
                // after set 1.
                switch (serverState) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (btnName.equals("rights"))
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        // In set 1 every label is fixed, with btn_fve_3 set to "L" and btn_fve_4
                        // set to "R". In later sets only button 3 follows btnName.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(otherTeam);
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 1;
                        break;
                    case 2:
                        // While isFirstLoad is true, fixed labels are used ("R" on button 1, "L"
                        // on button 2) and btnName is ignored.
                        if (!isFirstLoad) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText(otherTeam);
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                        }

                        // The opposing pair is always reset to "L" on button 3 and "R" on button 4
                        // in this state.
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        eBtnNumb = 2;
                        break;
                    case 3:
                        // Outside set 1, only buttons 3 and 1 are set, and button 4 keeps its
                        // parity label.
                        if (currentSet == 1) {
                            // isFirstLoad swaps the btnName-driven labels for fixed "L" on button
                            // 3 and "R" on button 4.
                            if (!isFirstLoad) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                if (btnName.equals("rights"))
                                    serveButton.setText("R");
                                else
                                    serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText(otherTeam);
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setText("L");
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText("R");
                            }

                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        }
                        eBtnNumb = 3;
                        break;
                    case 4:
                        // All four labels are fixed for this state, regardless of btnName,
                        // currentSet or isFirstLoad.
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText("R");
                        eBtnNumb = 4;
                        break;
                }
                String serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.bindButton("btn_ace_" + eBtnNumb, this.scrollView, true);
                database.bindButton("btn_fault_" + eBtnNumb, this.scrollView, true);
                // Unlike the other two methods, this one also binds the btn_bve button with the
                // server's number.
                database.bindButton("btn_bve_" + eBtnNumb, this.scrollView, true);

// set returnserve label on the receiver's serve button
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "returnserve";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "returnservetb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "returnserveba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "returnservepi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "returnservesq";

                // An unmatched receiverState keeps the server's number, as in the other methods.
                switch (receiverState) {
                    case 1:
                        eBtnNumb = 1;
                        break;
                    case 2:
                        eBtnNumb = 2;
                        break;
                    case 3:
                        eBtnNumb = 3;
                        break;
                    case 4:
                        eBtnNumb = 4;
                        break;
                }

                serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            }
        }
        catch (Exception e){ErrorLogger.logError(e,database,"pickle_set_ser_rtns",activity);}

    }

}
