/*
 * Serves the confirm button of dialogs on several screens. action picks both the branch and the
 * fragment type that owner is cast to, so the two must match or the cast throws
 * ClassCastException. payload carries the branch's input: the dialog view, an integer code, or a
 * game number string. Actions 0 and 5 create or open a competition, 1 runs sudoku board commands,
 * 2 shares a game number by email, 3 saves radio settings and stations, and 4 and the default
 * clear in-play match records. Each branch writes through its fragment's own database helper.
 */
package app.scoring;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.cpFragment;
import app.appointments.AppointmentFragment;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Locale;

import q2.RadioFragment;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * The runtime type depends on action: a View for 0, 3 and 5, an Integer unboxed with (int) for
     * 1, 4 and the default, and a String for 2.
     */
    public final Object payload;
    public final int action;

    /**
     * Cast in each branch to cpFragment, GameFragment, RadioFragment or AppointmentFragment.
     */
    public final BaseFragment owner;


    public MultiActionClickListener(BaseFragment owner, Object payload, int action) { this.action = action; this.owner=owner;this.payload = payload; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0: {
                // competition name entered in the dialog
                cpFragment sportsScreen = (cpFragment) owner;
                String temp = ((EditText) ((View) payload).findViewById(R.id.file_name)).getText().toString();
                // An empty name shows an error and skips the dismiss, so the dialog stays open for
                // another try.
                if (temp.equals("")) {
                    // no name entered
                    sportsScreen.showError("Select name or cancel to Exit");
                } else {
                    // look up comps table
                    try {
                        sportsScreen.select_comp = temp;
                        final ContentValues cv = new ContentValues();
                        // Single quotes are doubled to keep the name inside the SQL literal, so
                        // O'Brien becomes 'O''Brien'. An empty result means no competition has
                        // that name yet.
                        if (sportsScreen.dbHelper.query(17, " where comp_name = '" + sportsScreen.select_comp.replace("'", "''") + "'", " tbl_comps ", 0).isEmpty()) {
                            // save new competition
                            sportsScreen.setDefaultHints();
                            // A new competition starts with a placeholder address and current set
                            // to 1.
                            cv.put("comp_name", sportsScreen.select_comp);
                            cv.put("address", "Enter Address .... ");
                            cv.put("current",1);
                            // The competition list is reloaded only when insert reports success.
                            if (sportsScreen.dbHelper.insert(" tbl_comps ", cv)) {
                                sportsScreen.loadCompetitions(sportsScreen.select_comp);
                            }
                        } else {
                            // An existing name is opened instead of inserted again.
                            sportsScreen.loadCompetition(sportsScreen.select_comp);
                        }
                    } catch (Exception E) {
                        ErrorLogger.log(E, sportsScreen.dbHelper, "save_comments", sportsScreen.activity);
                    }
                    // Reached even after an exception has been logged, so the dialog closes.
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                // payload carries one of these four codes.
                final int CLEAR_BOARD = 0, CHECK_SQUARE = 1, SOLVE_SUDOKU = 2, USE_KEY = 3;
                GameFragment gameFragment = (GameFragment) owner;
                // Both lists are indexed by board position; a guess entry equal to "y" marks a
                // cell this code treats as not yet filled.
                ArrayList key_list = gameFragment.keyList;
                ArrayList guess_list = gameFragment.guessList;
                switch ((int) payload) {
                    case USE_KEY: {
                        // Only the first "y" cell is revealed: the break after rendering it leaves
                        // the for loop, so each press reveals one cell.
                        for (int i = 0; i < guess_list.size(); i++) {
                            String temp = (String) guess_list.get(i);
                            if (temp.equals("y")) {
                                // square to be updated
                                gameFragment.cellView = gameFragment.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
                                // the revealed key value is stored as the guess
                                guess_list.set(i, (String) key_list.get(i));
                                // The board is saved right after the guess takes the key value.
                                gameFragment.saveBoard();


                                // Image themes draw a picture for the value; other themes show
                                // blue text on box_rect4.
                                switch ( gameFragment.theme) {
                                    case "fruits":
                                    case "animals":
                                    case "flags": {
                                        gameFragment.showImage(gameFragment.cellView, (String) key_list.get(i));
                                        break;
                                    }
                                    default: {
                                        gameFragment.cellView.setTextColor(Color.BLUE);
                                        gameFragment.cellView.setBackground(ContextCompat.getDrawable(gameFragment.context, R.drawable.box_rect4));
                                        gameFragment.cellView.setText((String) key_list.get(i));
                                    }
                                }

                                break;
                            }
                        }
                        break;
                    }
                    case CHECK_SQUARE: {
                        boolean erroris = false;
                        // Cells still marked "y" are skipped, so only filled cells can be flagged.
                        for (int i = 0; i < guess_list.size(); i++) {
                            String temp = (String) guess_list.get(i);
                            if (!(temp.equals("y"))) {
                                // A filled guess is wrong when its text differs from the key at
                                // the same position; such a cell is drawn red on box_rect3.
                                if (!temp.equals(key_list.get(i))) {
                                    // square to be updated
                                    gameFragment.cellView = gameFragment.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
                                    gameFragment.cellView.setTextColor(Color.RED);
                                    gameFragment.cellView.setBackground(ContextCompat.getDrawable(gameFragment.context, R.drawable.box_rect3));
                                    erroris=true;
                                }
                            }
                        }
                        // The message depends only on whether at least one mismatch was found.
                        if (erroris==true) gameFragment.showMessage("Incorrect values Yellow squares!");
                        else gameFragment.showMessage("All values are correct!");

                        break;
                    }


                    case SOLVE_SUDOKU: {
                        // Every position gets its key value as the guess, with the board saved
                        // after each cell; markSolved runs once after the loop.
                        for (int i = 0; i < key_list.size(); i++) {
                            gameFragment.cellView = gameFragment.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
                            guess_list.set(i, (String) key_list.get(i));

                            gameFragment.saveBoard();


                            switch (gameFragment.theme) {
                                case "fruits":
                                case "animals":
                                case "flags": {
                                    gameFragment.showImage(gameFragment.cellView, (String) key_list.get(i));
                                    break;
                                }
                                default: {
                                    if (gameFragment.cellView!=null) {
                                        gameFragment.cellView = gameFragment.cellView;
                                        if ((gameFragment.theme.equals("animals")) || (gameFragment.theme.equals("fruits"))||(gameFragment.theme.equals("flags")))
                                            gameFragment.cellView.setTextColor(Color.TRANSPARENT);
                                        else
                                            gameFragment.cellView.setTextColor(Color.BLACK);
                                    }
                                    gameFragment.cellView.setTextColor(Color.BLUE);
                                    gameFragment.cellView.setBackground(ContextCompat.getDrawable(gameFragment.context, R.drawable.box_rect4));
                                    gameFragment.cellView.setText((String) key_list.get(i));
                                }
                            }

                        }
                        gameFragment.markSolved();
                        break;
                    }


                    case CLEAR_BOARD: {
                        // The saved solution rows are deleted before the board is reset.
                        gameFragment.database.deleteRecords("tbl_suokudosln", "", null);
                        gameFragment.resetBoard();
                        break;
                    }

                }
                break;
            }
            case 2: {
                // share the game number
                GameFragment gameFragment = (GameFragment) owner;
                // payload is the game number text; for "42" the body reads "Please try Sudoku Game
                // No. 42".
                String infoStr = "Please try Sudoku Game No. " + (String) payload;
                String subjStr = "Sudoku Game No. " + (String) payload + " . " + gameFragment.getResources().getString(R.string.app_name);

                // Send Email
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.setType("text/plain");
                mailer.putExtra(Intent.EXTRA_SUBJECT, subjStr);
                mailer.putExtra(Intent.EXTRA_TEXT, infoStr);
                try {
                    gameFragment.startActivity(Intent.createChooser(mailer, "Please wait, Sending mail.."));
                } catch (ActivityNotFoundException ex) {
                    gameFragment.showMessage("There are no email clients installed.");
                }

                break;
            }

            case 3: {
                RadioFragment radioFragment = (RadioFragment) owner;
                View dialogView = (View)payload;

                // RANDOM_PLAY is passed as the query's first argument, and COUNTRY and CATEGORY,
                // both 0, as its last.
                final Integer RANDOM_PLAY = 17, COUNTRY = 0, CATEGORY = 0;
                String location, category, str;
                // flag and play_next keep the checkbox states as 0 or 1 for storage, while the
                // matching booleans are set on the fragment.
                int flag = 0, play_next = 0;

                // args and radioFragment.values are the same object, so a value put through either
                // name is what every update below sends.
                final ContentValues args = radioFragment.values;

                // read the chosen options
                radioFragment.chk_add = dialogView.findViewById(R.id.chk_unq1);
                if (radioFragment.chk_add.isChecked()) {
                    flag = 1;
                    radioFragment.randomPlay = true;
                } else {
                    flag = 0;
                    radioFragment.randomPlay = false;
                }
                radioFragment.chk_add = dialogView.findViewById(R.id.chk_popup1);
                if (radioFragment.chk_add.isChecked()) {
                    play_next = 1;
                    radioFragment.continuousPlay = true;
                } else {
                    play_next = 0;
                    radioFragment.continuousPlay = false;
                }

                radioFragment.chk_add = dialogView.findViewById(R.id.chk_auto);
                if (radioFragment.chk_add.isChecked()) {
                    radioFragment.isAutoStart = 1;
                } else {
                    radioFragment.isAutoStart = 0;
                }

                str = ((Spinner) dialogView.findViewById(R.id.spn_duration)).getSelectedItem().toString();

                radioFragment.strCurrFilCountry = ((Spinner) dialogView.findViewById(R.id.spn_country)).getSelectedItem().toString();

                radioFragment.strCurrFilCat = ((Spinner) dialogView.findViewById(R.id.spn_category)).getSelectedItem().toString();

                // set listen time to new value if changed
                radioFragment.max_connect_time = Long.parseLong(str + "000");
                args.clear();
                final String[] selectionArgs = {"randomplay"};

                radioFragment.values.put("valuetxt", flag);

                // All the other settings are written only if the randomplay update returns true.
                if (radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs)) {
                    // saved correctly randomplay
                    radioFragment.values.clear();
                    radioFragment.values.put("valuetxt", play_next);    // continous play
                    // The one-element selectionArgs array is reused; only the setting name changes
                    // between updates.
                    selectionArgs[0] = "contplay";
                    radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs);
                    radioFragment.values.clear();
                    radioFragment.values.put("valuetxt", str);    // connect duration
                    selectionArgs[0] = "conect_duration";
                    radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs);


                    // query country selected
                    radioFragment.values.clear();
                    // The chosen country label is stored as the first value returned by the
                    // tbl_country query, not as the label itself; the category below is handled
                    // the same way.
                    final ArrayList<String> countryList = radioFragment.db.query(RANDOM_PLAY, "where country = '" + radioFragment.strCurrFilCountry.replace("'", "''") + "'", " tbl_country ", COUNTRY);
                    radioFragment.values.put("valuetxt", countryList.get(0));    // country

                    selectionArgs[0] = "usr_fil_country";
                    radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs);


                    radioFragment.values.clear();
                    countryList.clear();
                    final ArrayList<String> categoryList = radioFragment.db.query(RANDOM_PLAY, "where category = '" + radioFragment.strCurrFilCat.replace("'", "''") + "'", " tbl_categories ", CATEGORY);
                    radioFragment.values.put("valuetxt", categoryList.get(0));    // category

                    selectionArgs[0] = "usr_fil_cat";
                    radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs);



                    // save autosetting
                    radioFragment.values.clear();
                    // isAutoStart was set from the chk_auto checkbox above.
                    radioFragment.values.put("valuetxt", radioFragment.isAutoStart);    // auto start

                    selectionArgs[0] = "sautostartrad";
                    radioFragment.db.update("tbl_settings", args, "settingname = ? ", selectionArgs);

                }


                // Update the selected station's url
                radioFragment.txt_station = dialogView.findViewById(R.id.txt_station);
                String location1 = radioFragment.txt_station.getText().toString();

                // The current station's URL is replaced only when it passes isValidSource and
                // stat_id is above -99; any failure in the update is ignored.
                if (radioFragment.isValidSource(location1) && (radioFragment.stat_id > -99)) {
                    try {
                        radioFragment.table_name = "";
                        args.clear();
                        args.put("station", location1);

                        radioFragment.table_name = "tbl_radio";
                        radioFragment.strCurrFil = "iautoid = ? ";

                        // The row is picked by its iautoid, matched against stat_id.
                        final String[] stationArgs = {String.valueOf(radioFragment.stat_id)};

                        radioFragment.db.update(radioFragment.table_name, args, radioFragment.strCurrFil, stationArgs);
                    } catch (Exception ignored) {
                    }
                }


                radioFragment.txt_station = dialogView.findViewById(R.id.txt_new_cat);
                category = radioFragment.txt_station.getText().toString();
                radioFragment.txt_station = dialogView.findViewById(R.id.txt_new_sub);
                location = radioFragment.txt_station.getText().toString();

                // store category
                if (category.length() > 0) {
                    // Category and subcategory are each added on their own when their text is
                    // non-empty, using addItem with 0 and 1.
                    radioFragment.addItem(0, category);
                }
                // store subcategory
                if (location.length() > 0) {
                    radioFragment.addItem(1, location);
                }

                radioFragment.txt_station = dialogView.findViewById(R.id.txt_new_stat_name);
                category = radioFragment.txt_station.getText().toString();      // location name
                radioFragment.txt_station = dialogView.findViewById(R.id.txt_direct);

                location = radioFragment.txt_station.getText().toString();
                // A new station needs both a name and a URL; if either is empty, this part is
                // skipped without a message.
                if ((category.length() > 0) && (location.length() > 0)) {
                    String station = location;
                    Boolean validUrl = radioFragment.isValidSource(station);
                    boolean saved = false;
                    try {
                        // Specified Url
                        if (validUrl) {
                            // Inserting also needs non-empty country and category filters, which
                            // are turned into stored values the same way as the settings above.
                            if ((radioFragment.strCurrFilCountry.length() > 0) && (radioFragment.strCurrFilCat.length() > 0)) {
                                args.clear();
                                final ArrayList<String> countryList = radioFragment.db.query(RANDOM_PLAY, "where country = '" + radioFragment.strCurrFilCountry.replace("'", "''") + "'", " tbl_country ", COUNTRY);

                                args.put("country", countryList.get(0));
                                countryList.clear();
                                final ArrayList<String> categoryList = radioFragment.db.query(RANDOM_PLAY, "where category = '" + radioFragment.strCurrFilCat.replace("'", "''") + "'", " tbl_categories ", CATEGORY);

                                args.put("category", categoryList.get(0));

                                args.put("station", station);

                                args.put("location", category);

                                if (radioFragment.db.insert("tbl_radio", args)) {
                                    radioFragment.showIssue("Successfully Saved!!");
                                } else {
                                    radioFragment.showIssue("Error! Check data,try again!");
                                }
                                radioFragment.loadStations(radioFragment.strCurrFilCat, radioFragment.strCurrFilCountry, "");
                                // saved is set even when the insert fails, because the insert
                                // result only chooses which message is shown.
                                saved = true;
                            } else {
                                radioFragment.showIssue("Incorrect Url!");
                            }
                        } else radioFragment.showIssue("Incorrect Url!!");
                    } catch (Exception ignored) {
                    }
                    if (saved) {
                        dialog.dismiss();
                    }
                }

                // Whatever happened above, the station list is reloaded for the current filters
                // and the dialog is closed.
                radioFragment.loadStations(radioFragment.strCurrFilCat, radioFragment.strCurrFilCountry, "");
                dialog.dismiss();


                return;
            }

            case 4: {
                AppointmentFragment addplayerFragment = (AppointmentFragment) owner;
                // Only payload 0 deletes; any other value does nothing.
                if ((int) payload == 0) {
                    String [] st = new String[1];
                    // Deletes from tblinplaymatches with an empty where clause and a one-element
                    // argument array.
                    addplayerFragment.dbHelper.deleteRecords("tblinplaymatches", "", st);
                }
                break;
            }
            case 5: {
                // competition name entered in the dialog
                cpFragment cpFragment = (cpFragment) owner;
                String temp = ((EditText) ((View) payload).findViewById(R.id.file_name)).getText().toString();
                if (temp.equals("")) {
                    // no name entered
                    cpFragment.showError("Select name or cancel to Exit");
                } else {
                    // look up comps table
                    try {
                        cpFragment.select_comp = temp;
                        final ContentValues cv = new ContentValues();
                        if (cpFragment.dbHelper.query(17, " where comp_name = '" + cpFragment.select_comp.replace("'", "''") + "'", " tbl_comps ", 0).isEmpty()) {
                            // save new competition
                            cpFragment.setDefaultHints();
                            cv.put("comp_name", cpFragment.select_comp);
                            cv.put("address",  "Enter Address .... ");
                            cv.put("current", 1);
                            if (cpFragment.dbHelper.insert(" tbl_comps ", cv)) {
                                cpFragment.loadCompetitions(cpFragment.select_comp);
                            }
                        } else {
                            cpFragment.loadCompetition(cpFragment.select_comp);
                        }
                    } catch (Exception E) {
                        ErrorLogger.log(E, cpFragment.dbHelper, "save_comments",cpFragment.activity);
                    }
                    dialog.dismiss();
                }
                return;
            }
            default: {
                AppointmentFragment appointmentFragment = (AppointmentFragment) owner;
                // Same deletion as action 4, reached for any action value not handled above.
                if ((int) payload == 0) {
                    String [] whereclause = new String[1];
                    appointmentFragment.dbHelper.deleteRecords("tblinplaymatches", "", whereclause);
                }
            }

        }

    }
}
