package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import app.scoring.BallListener;
import app.scoring.ButtonClickListener;
import app.scoring.GameSpinnerListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import dialogs.DialogOkListener;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;

/**
 * The type Home fragment.
 */
public class HomeFragment extends BaseFragment  implements OnRowClickListener, ScoreCallbacks {
    public ScrollView scrollView ;
    public TextView statusText;
    public HostActivity activity;
    public EditText commentsField;
    public CheckBox chkOption;
    public Spinner gamesSpinner,matchSpinner;
    public String buttonStyle,lastStatus,
            nonReturnServeCode, sportType;
    public int currentSet;
    public Resources resources;
    public final StringBuilder logBuilder=new StringBuilder();
    public Button serveButton;
    public MatchDatabase database ;

    public BallListener adapterTeam1 ;

    /**
     * Builds and shows the settings dialog from the dialog layout, the stored app variant, the
     * current sport and the option rows in the database. Any exception in here is swallowed, so a
     * failure at any step means no dialog appears and nothing is reported.
     */
    public final void showSettingsDialog(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Settings:");
            View customLayout = activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            chkOption = customLayout.findViewById(R.id.chk_img_mode); // get the option for the dialog

            // A button style of "0" clears the box; any other value, including an unexpected one,
            // ticks it.
            if (buttonStyle.equals("0")){
                chkOption.setChecked(false);
            }else{
                chkOption.setChecked(true);
            }


            gamesSpinner = customLayout.findViewById(R.id.spingtype);// game type spinner
            ArrayAdapter<CharSequence> adapter;

            // The app variant decides which game list fills the type spinner. Only a variant
            // outside the listed pairs reaches the default branch, which is also the only place
            // where the sport type picks the spinner selection and which extra rows are shown.
            String selected = database.getAppVariant();
            switch (selected){
                case  "squashfree":
                case "squashpro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set squash
                break;
                case "tennisfree":
                case "tennispro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set tennis
                break;
                case "tbltennisfree":
                case "tbltennispro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set table tennis
                break;
                case "picklefree":
                case "picklepro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set pickle
                break;
                case "badminfree":
                case "badminpro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set badminton
                break;
                // In this old-style switch every case ends in break, so the inner sport-type
                // switch runs for the default branch alone.
                default:
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_match, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set match as free match
                    // spinners on
                    matchSpinner = customLayout.findViewById(R.id.spinpoints);// number of points
                    statusText = customLayout.findViewById(R.id.textView1); // points label
                    // This writes the field itself, so a sport type of "nothing" stays
                    // "tennisfree" after the dialog closes and affects later calls such as
                    // updateServeButtons.
                    if (sportType.equals("nothing")) {
                        sportType = "tennisfree"; // set default display to tennis
                    }
                    // Arrow cases do not fall through, so exactly one block runs. The selection
                    // index in each block must match the item order in select_match: 0 for the
                    // default, 1 squash, 2 table tennis, 3 badminton, 4 pickle.
                    switch (sportType) {

                        // Pickle and squash reuse the tie-break row with the squash label and hide
                        // the final-set row. statusText and chkOption are reassigned step by step,
                        // so each visibility call applies to the view found just before it.
                        case "picklefree", "picklepro" -> {
                            gamesSpinner.setSelection(4,true); //pickle
                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_squash)); // label changed
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                        }
                        case "squashfree" -> {
                            gamesSpinner.setSelection(1,true); // squash

                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_squash)); // label changed
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                        }

                        // Table tennis and badminton show only the points spinner; both tie-break
                        // and final-set rows are hidden.
                        case "tbltennisfree" -> {
                            gamesSpinner.setSelection(2,true); // table tennis
                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);

                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.GONE);

                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);

                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.GONE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                        }
                        case "badminfree" -> {
                            gamesSpinner.setSelection(3,true); // badminton

                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);

                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.GONE);

                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.GONE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                        }
                        // Tennis, the "nothing" fallback and any unknown sport land here. The
                        // points spinner is hidden, and both tie-break rows are shown with the
                        // tie-break label restored.
                        default -> {
                            gamesSpinner.setSelection(0,true); // when free match is selected no need for points etc
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_tie_break_per_set));
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.VISIBLE);
                            matchSpinner.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.VISIBLE);
                        }
                    }
            }

            // Each row is expected to be "key^value". A row with no "^" gives a one-element array,
            // and reading settings[1] then throws, which ends the whole dialog through the catch
            // below.
            ArrayList<String> myOptions = database.queryList(13,"","",0); // options such as set score
            if (!myOptions.isEmpty()){ // there are some options from the db
                String s1;

                // Rows are applied in list order, so if a key appears twice the later row wins.
                for (int i=0;i<myOptions.size(); i++){
                    String[] settings =  myOptions.get(i).split("\\^");
                    s1 = settings[0];

                    switch(s1){
                        case "emaildefault":
                            commentsField = customLayout.findViewById(R.id.txt_emails);
                            // The stored default email is shown unless it is the text "null" in
                            // any letter case.
                            if (!settings[1].toLowerCase().equals("null")){
                                commentsField.setText(settings[1]);
                            }
                        break;
                        // The tie-break value only applies when the sport is tennisfree. "0"
                        // clears the box and any other value ticks it.
                        case "tiebreak":
                            if ("tennisfree".equals(sportType)){
                                chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                if (settings[1].equals("0")) { // tie break option
                                    chkOption.setChecked(false);
                                }else{
                                    chkOption.setChecked(true);
                                }
                            }
                            break;
                        // Squash and pickle share the tie-break checkbox for their non-parallel
                        // option. If both squashnonpar and picklenonpar rows exist, pickle ends up
                        // with whichever comes later.
                        case "squashnonpar": // squash non parallel switch for display on match
                            switch(sportType){
                                case "squashfree" , "picklefree" , "picklepro": // squash or pickle selected
                                    chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                    if (settings[1].equals("0")) { // non parallel option
                                        chkOption.setChecked(false);
                                    }else{
                                        chkOption.setChecked(true);
                                    }
                                break;
                            }
                            break;
                        case "picklenonpar": // pickle non parallel switch for display on match
                            switch(sportType){
                                case "picklefree" , "picklepro": // pickle selected
                                    chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                    if (settings[1].equals("0")) { // non parallel option
                                        chkOption.setChecked(false);
                                    }else{
                                        chkOption.setChecked(true);
                                    }
                                break;
                            }
                            break;
                        // This runs for every sport, including those whose final-set row was
                        // hidden above.
                        case "gamesadvfinalset":
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            if (settings[1].equals("0")) { // games advantage in final set option
                                chkOption.setChecked(false);
                            }else{
                                chkOption.setChecked(true);
                            }
                            break;
                        // Stored points map to spinner positions: 7→0, 9→1, 11→2, 15→3, 21→4,
                        // which assumes sq_sets_points lists them in that order. Any other value,
                        // or a sport not listed here, leaves the selection unchanged.
                        case "setpoints":
                            Spinner pointsSpinner;
                            switch(sportType){
                                case "tbltennisfree":// enters here if tt is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "badminfree": //enters here if badmin is selected 
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "picklefree", "picklepro": //enters here if pickle is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "squashfree": // enters here if squash is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                            }
                            break;
                        // Best of 1, 3 or 5 maps to positions 0, 1 and 2. Any other stored value
                        // leaves the spinner as it is.
                        case "matchsets": // restore the stored best of 1, 3 or 5 sets
                            Spinner setsSpinner = customLayout.findViewById(R.id.spindecs);
                            switch(settings[1]){

                                case "5":
                                    setsSpinner.setSelection(2);
                                    break;
                                case "3":
                                    setsSpinner.setSelection(1);
                                    break;
                                case "1":
                                    setsSpinner.setSelection(0);
                                    break;
                            }
                            break;

                    }
                }
            }

            // The type spinner's listener is attached only after its selection and the options
            // above are set, and gamesSpinner still points at that spinner here.
            gamesSpinner.setOnItemSelectedListener(new GameSpinnerListener( this,customLayout,2));

            // for doubles players set spinner

            gamesSpinner = customLayout.findViewById(R.id.spindbls); //sets spinner for doubles teams and the spinner
            adapter= ArrayAdapter.createFromResource(activity,
                    R.array.sets_players, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gamesSpinner.setAdapter(adapter);
            // A currentSet of 0 picks the first entry; every other value, negative included, picks
            // the second.
            if (currentSet==0){
                gamesSpinner.setSelection(0,true);
            }else{
                gamesSpinner.setSelection(1,true);
            }


            // After this, the gamesSpinner field is left pointing at the number-of-sets spinner.
            gamesSpinner = customLayout.findViewById(R.id.spindecs);// number of sets spinner

            adapter= ArrayAdapter.createFromResource(activity,
                    R.array.sets_array, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gamesSpinner.setAdapter(adapter);

            // The OK listener gets the inflated layout so it can read the chosen values when the
            // dialog is confirmed. Cancel goes through the shared button listener.
            builder.setView(customLayout)

                    .setPositiveButton("ok", new DialogOkListener(this,customLayout,0))
                    .setNegativeButton("Cancel", new ButtonClickListener( 29));

            builder.create();
            builder.show();
        }catch(Exception ignored){
        }
    }


    /**
     * Resets the four serve buttons to the no-return image for the current sport and refreshes the
     * ace and fault buttons for players 1 to 4, plus the bve buttons when pickle is selected.
     */
    public final void updateServeButtons() {


        // For a sport type outside these pairs, such as "nothing", the code keeps whatever value
        // it already had, which may be null on the first call.
        switch(sportType){
            case "tbltennisfree", "tbltennispro"-> { // if tt is selected
                nonReturnServeCode = "nonreturnservetb";
            }
            case "squashfree", "squashpro"-> { // if squash is selected
                nonReturnServeCode = "nonreturnservesq";
            }
            case "badminfree", "badminpro"-> { // if badmin is selected
                nonReturnServeCode = "nonreturnserveba";
            }
            case "tennisfree", "tennispro"-> { // if tennis is selected
                nonReturnServeCode = "nonreturnserve";
            }
            case "picklefree", "picklepro"-> { // if pickle is selected
                nonReturnServeCode = "nonreturnservepi";
            }
        }


        // sets the serve buttons image
        serveButton = scrollView.findViewWithTag("btn_set_serve_1");
        // The drawable is looked up by name at run time, so the resource names built above must
        // exist as drawables. When no match is found getIdentifier returns 0.
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        // The text is cleared so only the background image shows.
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_4");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        database.updateButtonByTag("btn_ace_1",scrollView,true);
        database.updateButtonByTag("btn_ace_2",scrollView,true);
        database.updateButtonByTag("btn_ace_3",scrollView,true);
        database.updateButtonByTag("btn_ace_4",scrollView,true);

        database.updateButtonByTag("btn_fault_1",scrollView,true);
        database.updateButtonByTag("btn_fault_2",scrollView,true);
        database.updateButtonByTag("btn_fault_3",scrollView,true);
        database.updateButtonByTag("btn_fault_4",scrollView,true);

        // Only pickle has the bve buttons; other sports leave them untouched.
        switch (sportType) {
            case  "picklepro","picklefree" ->  {
                database.updateButtonByTag("btn_bve_1",scrollView,true);
                database.updateButtonByTag("btn_bve_2",scrollView,true);
                database.updateButtonByTag("btn_bve_3",scrollView,true);
                database.updateButtonByTag("btn_bve_4",scrollView,true);
            }
        }
    }

}
