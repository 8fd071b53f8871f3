/*
 * Runs a competition screen. It lists the competitions of tbl_comps in a spinner, fills the form
 * with the chosen one's location, dates and comments, and fills two multi-choice lists with active
 * players, one list per side. From these it adds a match as tblmatches rows that wait to be
 * played. onCreateView wires the buttons, spinners and autocomplete fields and loads the first
 * competition. loadCompetition and loadCompetitions both end in saveSettings, which flags the
 * shown competition as current. exportResults reads that current competition back, with its
 * matches, to compose a plain-text email. Player choices sit in arrPlayers1 and arrPlayers2 with
 * "-1" in an empty slot, and most errors are shown in the txtres text view.
 */
package com.telmerex.www.tennis.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.scoring.ButtonClickListener;
import app.scoring.DateTimeDialogClickListener;
import app.scoring.DropdownTouchListener;
import app.scoring.MatchDatabase;
import app.scoring.MultiActionClickListener;
import app.scoring.SportSelectionListener;
import app.scoring.TouchDispatcher;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.picklefree.databinding.FragmentCpBinding;
import com.google.android.material.datepicker.ScreenButtonClickListener;

import competition.CompetitionViewModel;
import competition.PlayerClickListener;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import logging.ErrorLogger;

public class cpFragment extends BaseFragment {
	/**
	 * Root view of the inflated layout. Every findViewById in this class goes through it, so each
	 * method that touches the form needs onCreateView to have run first.
	 */
	public ScrollView scrollView;
	public TextView txt_label;
	public MultiAutoCompleteTextView mtxt_comp_address;
	public EditText edt_field;
	public Spinner spn_comp;
	public HostActivity activity;
	public ListView lst_players;
	/**
	 * Created in onCreateView before the first query. Every read and write of competitions,
	 * players, matches and settings goes through it.
	 */
	public MatchDatabase dbHelper;
	public ArrayAdapter comp_array;
	/**
	 * Competition names from column 1 of tbl_comps, ordered by name. loadCompetitions replaces the
	 * list object, so only the adapter built there wraps the new list.
	 */
	public ArrayList<String> competitions = new ArrayList<>();

	/**
	 * Table that saveRecord inserts match rows into.
	 */
	public String tbl_name = "tblmatches",title = "";
	public Boolean pending = false;
	public String complete = "";
	/**
	 * Name of the competition on screen. loadCompetition sets it, addMatch refuses to run while it
	 * is empty, and saveSettings and openDialog select their rows by it.
	 */
	public String select_comp = "";
	// Text of the last chosen match, "<match number>^...", read when that match is deleted
	public String lastMessage = "";
	public String default_val = "0";
	/**
	 * Display names chosen for side one. Index 1 is the doubles partner and "-1" marks an empty
	 * slot. Both sides hold nulls until resetPlayerSelections runs, which is why addMatch
	 * null-checks the first name.
	 */
	public final String[] arrPlayers1 = new String[2];
	public final String[] arrPlayers2 = new String[2];
	/**
	 * Sport code such as "picklefree", set from the app edition in onCreateView. addMatch stores
	 * it as event_type and match_type, and its prefix picks the scoring rules there.
	 */
	public String sel_match_type = "";
	/**
	 * Array copy of competitions, used to find a spinner index by name.
	 */
	public String[] competition_arr = new String[1];

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Obtain the view model scoped to this fragment
		ViewModelStore store = getViewModelStore();
		ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
		CreationExtras extras = getDefaultViewModelCreationExtras();
		ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
		KClass modelClass = Reflection.getOrCreateKotlinClass(CompetitionViewModel.class);
		String qualifiedName = modelClass.getQualifiedName();
		if (qualifiedName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		CompetitionViewModel viewModel = provider.get(
				"androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), CompetitionViewModel.class);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean retval = true;
		if (id == R.id.action_help) {
			try {
				AlertDialog.Builder alert_dialog = new AlertDialog.Builder(activity);
				alert_dialog.setTitle("Help Notes :");
				LayoutInflater inflat = activity.getLayoutInflater();
				final View view = inflat.inflate(R.layout.view_txt_info, null);
				TextView v = view.findViewById(R.id.txt_inst_details1);
				v.setText(R.string.lb_comps);
				alert_dialog.setView(view).setPositiveButton("ok", new ButtonClickListener(24));
				alert_dialog.create();
				alert_dialog.show();
			} catch (Exception e) {
				showError("Error on select");
				retval = true;
			}
		} else if (id == R.id.action_email) {
			try {
				exportResults();
			} catch (Exception e) {
			}
		} else {
			retval = false;
		}
		return retval;
	}
	/**
	 * Emails a summary of the competition whose current flag is 1. The competition row gives its
	 * name, location, dates, comments and sport. Each of its matches from vwcompmatches, in match
	 * order, adds one line with round, date, players and score, and the players' display names are
	 * looked up for recipient addresses. With no current competition the message goes out with
	 * empty fields and an empty recipient.
	 */
	public final void exportResults(){
		try {
			String d = "",a = "",c = "",t = "";
			String compname = "";
			ArrayList<String> match_details = new ArrayList<>();
			String match_type = "",t1p1 = "", t2p1 = "", match_score = "", dbl_type = "", players = "";
			String[] res;
			StringBuilder match_details_str = new StringBuilder();
			StringBuilder match_names_str = new StringBuilder();
			match_details = dbHelper.query(16,
					" where current = 1 ", " tbl_comps ",0);
			if (!match_details.isEmpty()){
				compname = match_details.get(0);
				// Query kind 16 returns each row as its columns joined by '|'. Index 1 is the
				// competition name used as comp_id below.
				res = compname.split("\\|");
				compname = res[1];
				d = res[2];//Location
				a = res[3];//Date Start
				c = res[4];//Date End
				t = res[5];//Comments
				String eventtype = res[8];//Event Type
				// Turns the stored sport code into a readable name. An unknown code leaves
				// match_type empty.
				switch (eventtype) {
					case "picklefree":
						match_type = "PickleBall";
						break;
					case "tbltennisfree":
						match_type = "Table Tennis";
						break;
					case "badminfree":
						match_type = "Badminton";
						break;
					case "tennisfree":
						match_type = "Tennis";
						break;
					case "squashfree":
						match_type = "Squash";
						break;
					default:
						break;
				}
				match_details = new ArrayList<>();
				// Quote characters are doubled so the values can stand inside SQL literals
				match_details = dbHelper.query(16,
						" where comp_id = '" + compname.replace("'", "''") + "' order by matchno asc",
						" vwcompmatches ",0);
				for (int k= 0;k<match_details.size();k++) {
					String recdetails = match_details.get(k);
					res = recdetails.split("\\|");
					String match_no = res[0];
					String i = res[1];
					String h = res[2];
					// The stored time range uses '^' as its separator. For example, "10:00^11:00"
					// becomes "10:00 to 11:00" and is also the key passed to splitSets for the score.
					String match_time = res[3].replace("^", " to ");
					String b = res[4];
					String f = res[5];
					String f_set1 = res[6];
					String f_set2 = res[7];
					String f_set3 = res[8];
					String sd = res[9];
					String s1p2 = res[10];
					String s2p2 = res[11];
					String s2p1 = res[12];
					String s1p1 = res[13];
					String rnd = res[14];
					String mdate = res[15];

					// Column 9 is the game type: "0" names one player per side and "1" joins the
					// partners with '/'. For example, with s1p1 "Ann", s1p2 "Bo", s2p1 "Cy" and
					// s2p2 "Di", type "1" gives "Ann/Bo Vs Cy/Di". Any other value leaves players
					// as set for the previous match.
					switch (sd) {
						case "0":
							t1p1 = s1p1;
							t2p1 = s2p1;
							dbl_type = " Vs ";
							players = t1p1 + dbl_type + t2p1;
							break;
						case "1":
							t1p1 = s1p1 + "/" + s1p2;
							t2p1 = s2p1 + "/" + s2p2;
							dbl_type = " Vs ";
							players = t1p1 + dbl_type + t2p1;
							break;
					}
					ArrayList<String> emails_recs = new ArrayList<>();
					// Collects the column-13 values of tbluserdetails for every user whose display
					// name is one of the match's four player names.
					String dstr = " where userkey in (select userkey from tblusernames " +
							"where displayname in ('" + s1p1.replace("'", "''") + "','" + s2p1.replace("'", "''")
							+ "','" + s1p2.replace("'", "''") + "','" + s2p2.replace("'", "''") + "'))";
					emails_recs = dbHelper.query(17, dstr, " tbluserdetails ",13);
					if (emails_recs.size() > 0) {
						for (int x = 0; x < emails_recs.size(); x++) {
							String rd = emails_recs.get(x);
							// An address already present in the list is not added again, so a
							// player in several matches appears once.
							if (!match_names_str.toString().contains(rd)) {
								match_names_str.append(rd);
								match_names_str.append(",");
							}
						}
					}
					emails_recs.clear();
					ArrayList<String> results = dbHelper.splitSets(match_time);
					// This assumes splitSets returns at least two entries. Fewer entries throw and abort
					// the whole export.
					match_score = results.get(0) + " " + results.get(1);
					match_details_str.append("Round : " + rnd + ", Match Date : " + mdate + ", Players : "
							+ players + ", Score : " + match_score + "\r\n");
				}
				// Drop the trailing comma before appending the final address from getDefaultEmail. For example,
				// "a@x,b@y," becomes "a@x,b@y,owner".
				if (match_names_str.length() > 0 && match_names_str
						.substring(match_names_str.length() - 1, match_names_str.length()).equals(",")){
					match_names_str = new StringBuilder(match_names_str.substring(0, match_names_str.length() - 1));
				}
				if (match_names_str.length() > 0) {
					match_names_str.append(",");
				}
				// The address from getDefaultEmail is always the last recipient.
				match_names_str.append(dbHelper.getDefaultEmail());
			}
			String msg = "Event : " + compname + "\r\n";
			msg += "Match Type : " + match_type + "\r\n";
			msg += "Date Processed : " + dbHelper.formatDate(0) + "\r\n";
			msg += "Location : " + d + "\r\n";
			msg += "Date Start : " + a + "\r\n";
			msg += "Date End : " + c + "\r\n";
			msg += "Comments : " + t + "\r\n";
			msg += "Schedule/Results :- \r\n";
			// compname still holds the competition name here, so the subject reads "Details for
			// Event <name>".
			String eventtype = compname;
			compname = "Details for Event " + eventtype;
			// t, the competition comments, is passed as comm. sendEmail puts it above the body, so
			// the comments appear twice in the mail.
			sendEmail(msg + match_details_str + "\r\n", t, match_names_str.toString(), compname);
		} catch (Exception e) {
			showError("Error Export Data");
		}
	}
	/**
	 * Looks up the competition by name and sets select_comp even when no row is found. Form fields
	 * are filled from the row, but a column whose text reads "null" in any case is skipped and
	 * that field keeps its previous text. Both player lists get the active display names (column 3
	 * of vwtblusernames, ordered by name) in multiple-choice mode. saveSettings then flags this
	 * competition as current.
	 */
	public final void loadCompetition(String cmp){
		String d ;
		String c ;
		String notes_display ;
		String a = "";
		try {
			ArrayList<String> recs = new ArrayList<>();
			ArrayList<String> records = new ArrayList<>();
			records = dbHelper.query(16, " where comp_name = '" +
					String.valueOf(cmp).replace("'", "''") + "'", " tbl_comps ",0);
			select_comp = cmp;
			if (!records.isEmpty()) {
				// Clears both sides' choices so picks made for the previous competition are not
				// carried over.
				resetPlayerSelections(2);
				String rec = records.get(0);
				String[] res = rec.split("\\|");
				d = res[2];//Location
				a = res[3];//Date Start
				c = res[4];//Date End
				notes_display = res[5];//Comments
				txt_label = scrollView.findViewById(R.id.txt_start_dates);
				if (!a.toLowerCase(Locale.US).equals("null")) {
					txt_label.setText(a);
				}
				txt_label = scrollView.findViewById(R.id.txt_end_dates);
				if (!c.toLowerCase(Locale.US).equals("null")) {
					txt_label.setText(c);
				}
				edt_field = scrollView.findViewById(R.id.mtxt_comp_address);
				if (!d.toLowerCase(Locale.US).equals("null")) {
					edt_field.setText(d);
				}
				edt_field = scrollView.findViewById(R.id.textcomments);
				if (!notes_display.toLowerCase(Locale.US).equals("null")) {
					edt_field.setText(notes_display);
				}
				recs.clear();
				recs = dbHelper.query(17,
						" where active = 1 order by displayname asc",
						" vwtblusernames ",3);
				if (!recs.isEmpty()) {
					lst_players = scrollView.findViewById(R.id.lst_players1);
					lst_players.setOnItemClickListener(new PlayerClickListener(3,this));
					// Both lists share the same recs list but get separate adapters and listeners.
					ArrayAdapter plys_adapter = new ArrayAdapter<String>(activity, R.layout.list_players1, recs);
					lst_players.setAdapter(plys_adapter);
					lst_players.setItemsCanFocus(false);
					lst_players.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					lst_players = scrollView.findViewById(R.id.lst_players2);
					lst_players.setOnItemClickListener(new PlayerClickListener(3,this));
					plys_adapter = new ArrayAdapter<String>(activity, R.layout.list_players2, recs);
					lst_players.setAdapter(plys_adapter);
					lst_players.setItemsCanFocus(false);
					lst_players.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				}
			}
			saveSettings();
			clearPlayerSelections();
		} catch (Exception e) {
			showError("Error! recheck!");
		}
	}
	// Saves the competition's details and adds the match set on screen to it: one tblmatches row
	// per player, laid out as a match in play is stored, waiting to be played (see saveRecord).
	// Side one is lst_players1; a side with two players makes the match doubles.
	public final void addMatch() {
		try {
			String[] names = {arrPlayers1[0], arrPlayers1[1], arrPlayers2[0], arrPlayers2[1]};
			// A competition and the first player of each side are required. The partner slots are
			// optional.
			if (select_comp.equals("") || names[0] == null || names[0].equals("-1") || names[2].equals("-1")) {
				showError("Select the players of both sides");
				return;
			}
			// Doubles only when both partners are chosen. If just one side has a partner, the
			// match is singles and that partner is dropped.
			boolean doubles = !names[1].equals("-1") && !names[3].equals("-1");
			ContentValues comp = new ContentValues();
			// The form's competition details and sport are written back to tbl_comps before the
			// match rows, so edits to them are kept with each added match.
			comp.put("address", ((EditText) scrollView.findViewById(R.id.mtxt_comp_address)).getText().toString());
			comp.put("date_start", ((TextView) scrollView.findViewById(R.id.txt_start_dates)).getText().toString());
			comp.put("date_end", ((TextView) scrollView.findViewById(R.id.txt_end_dates)).getText().toString());
			comp.put("comments", ((EditText) scrollView.findViewById(R.id.textcomments)).getText().toString());
			comp.put("event_type", sel_match_type);
			dbHelper.update("tbl_comps", comp, "comp_name = ? ", new String[] { select_comp });
			// Player keys, in the order of the names the player lists show
			String where = " where active = 1 order by displayname asc";
			ArrayList<String> keys = dbHelper.query(17, where, " vwtblusernames ", 0);
			ArrayList<String> players = dbHelper.query(17, where, " vwtblusernames ", 3);
			String[] ids = new String[4];
			for (int k = 0; k < 4; k++) {
				// A name missing from the list maps to key "-1". With keys [5,6,7] and names
				// [Ann,Bo,Cy], "Bo" gives 6.
				ids[k] = players.contains(names[k]) ? keys.get(players.indexOf(names[k])) : "-1";
			}
			// The first value of vwnextmatchgame is the new match number. An empty result or a
			// non-number throws into the catch below.
			int matchNo = Integer.parseInt(dbHelper.query(17, "", " vwnextmatchgame ", 0).get(0));
			// The rules of the match as the scoring screen stores them for a new match of this sport:
			// non-par scoring (pickleball and squash), points a set and the sets of the match.
			boolean squash = sel_match_type.startsWith("squash");
			// getSettingValues returns a list, so non-par scoring needs an element exactly equal
			// to "1".
			boolean nonPar = (squash || sel_match_type.startsWith("pickle"))
					&& dbHelper.getSettingValues(squash ? "squashnonpar" : "picklenonpar").contains("1");
			ArrayList<String> points = dbHelper.getSettingValues("setpoints");
			// Tennis, or no stored setting, uses 21. A stored 7, 9, 11, 15 or 21 is used as it
			// stands, since matches needs the whole string. Any other value gives 11 for table
			// tennis and 21 for the rest: for example, "13" becomes "11" for table tennis and "21"
			// for badminton.
			String setPoints = points.isEmpty() || sel_match_type.startsWith("tennis") ? "21"
					: points.get(0).matches("7|9|11|15|21") ? points.get(0) : sel_match_type.startsWith("tbltennis") ? "11" : "21";
			ArrayList<String> sets = dbHelper.getSettingValues("matchsets");
			for (int k = 0; k < 4; k++) {
				// Singles writes two rows, for slots 0 and 2. Doubles writes all four.
				if (!doubles && (k == 1 || k == 3)) {
					continue;
				}
				ContentValues row = new ContentValues();
				row.put("matches", matchNo);
				row.put("matchno", matchNo);
				row.put("gametype", doubles ? 1 : 0);
				row.put("teamno", k < 2 ? "1" : "2");
				// Each row holds the opposing side's keys, '^'-joined in doubles. With ids 5, 6, 7
				// and 8, the rows for slots 0 and 1 get "7^8" and the rows for slots 2 and 3 get
				// "5^6".
				row.put("agteamplayers", k < 2 ? (doubles ? ids[2] + "^" + ids[3] : ids[2])
						: (doubles ? ids[0] + "^" + ids[1] : ids[0]));
				row.put("dateofmatch", ((TextView) scrollView.findViewById(R.id.txt_match_Date)).getText().toString());
				row.put("player0", names[0]);
				row.put("teamplayer", doubles ? names[1] : "");
				row.put("opponent3", names[2]);
				row.put("opponent2", doubles ? names[3] : "");
				row.put("playerserving", 1);
				row.put("playerreceiving", doubles ? 4 : 3);
				row.put("match_type", sel_match_type);
				row.put("squashpar", nonPar ? "1" : "0");
				row.put("squashsetpoints", setPoints);
				row.put("bestofsets", sets.isEmpty() ? "" : sets.get(0));
				row.put("comp_id", select_comp);
				row.put("round", ((EditText) scrollView.findViewById(R.id.mtxt_round)).getText().toString());
				row.put("court", ((EditText) scrollView.findViewById(R.id.mtxt_court_no)).getText().toString());
				// The row's own player key becomes its pautoid. It parses to -1 only for a name
				// that was not found.
				saveRecord(row, Integer.parseInt(ids[k]));
			}
			// Clears the choices and the list checks so the next match starts empty.
			resetPlayerSelections(2);
			clearPlayerSelections();
			showError("Match " + matchNo + " added");
		} catch (Exception e) {
			ErrorLogger.log(e, dbHelper, "add_match", activity);
			showError("Error! recheck");
		}
	}
	/**
	 * Adds the player key as pautoid and a result of -99, then inserts into tbl_name. A
	 * RuntimeException from the insert returns false instead of propagating.
	 */
	public final Boolean saveRecord(ContentValues mVal, int ix) {
		try {
			mVal.put("pautoid", ix);
			mVal.put("result", -99);
			Boolean ret = dbHelper.insert(tbl_name, mVal);
			return ret;
		} catch (RuntimeException e) {
			return false;
		}
	}
	/**
	 * 0 resets side one, 1 resets side two and 2 resets both. Any other value changes nothing.
	 */
	public final void resetPlayerSelections(int p_act) {
		try {
			if (p_act == 0) {
				arrPlayers1[0] = "-1";
				arrPlayers1[1] = "-1";
			} else if (p_act == 1) {
				arrPlayers2[0] = "-1";
				arrPlayers2[1] = "-1";
			} else if (p_act == 2) {
				arrPlayers1[0] = "-1";
				arrPlayers1[1] = "-1";
				arrPlayers2[0] = "-1";
				arrPlayers2[1] = "-1";
			}
		} catch (Exception e) {
			ErrorLogger.log(e, dbHelper, "Resetting players values!rest_plys", activity);
		}
	}
	/**
	 * Action 0 shows the comments that vwcompcomments holds for select_comp, with ok and cancel
	 * handled by ButtonClickListener modes 27 and 28. Action 1 shows the savefile layout, and its
	 * ok button gets a MultiActionClickListener of mode 5 with the inflated view. Other action
	 * types show nothing.
	 */
	public final void openDialog(int actiontype, String t) {
		LayoutInflater inflat;
		View view;
		String txt = "";
		try {
			AlertDialog.Builder alert_dialog = new AlertDialog.Builder(activity);
			alert_dialog.setTitle(t);
			switch (actiontype) {
				case 0:
					ArrayList<String> comms =dbHelper.query(17,
							" where comp_name = '" + String.valueOf(select_comp).replace("'", "''") + "'",
							" vwcompcomments ",0);
					if (!comms.isEmpty()){
						String c = comms.get(0);
						txt = c;
					}
					inflat = activity.getLayoutInflater();
					view = inflat.inflate(R.layout.comments_eof_game, null);
					txt_label = view.findViewById(R.id.txt_problem);
					txt_label.setText(txt);
					alert_dialog.setView(view).setPositiveButton("ok", new ButtonClickListener(27))
							.setNegativeButton("Cancel", new ButtonClickListener(28));
					alert_dialog.create();
					alert_dialog.show();
					break;
				case 1:
					inflat = activity.getLayoutInflater();
					view = inflat.inflate(R.layout.savefile, null);
					alert_dialog.setView(view).setPositiveButton("ok", new MultiActionClickListener(this, view, 5))
							.setNegativeButton("Cancel", new ButtonClickListener(25));
					alert_dialog.create();
					alert_dialog.show();
					break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, dbHelper, "open_dialog", activity);
		}
	}
	/**
	 * Clears the current flag through an update with an empty where clause, then sets it to 1 on
	 * the rows named select_comp. The second update runs only when the first reports success.
	 */
	public final void saveSettings(){
		try {
			boolean rc;
			ContentValues cAdd = new ContentValues();
			cAdd.put("current", 0);
			rc = dbHelper.update("tbl_comps", cAdd,"",null);
			if (rc) {
				cAdd.clear();
				String[] opArgs = new String[] { select_comp };
				String ch_string = "comp_name = ? ";
				cAdd.put("current", 1);
				dbHelper.update("tbl_comps", cAdd, ch_string, opArgs);
			}
		} catch (Exception e) {
			ErrorLogger.log(e, dbHelper, "gen_settings", activity);
		}
	}
	/**
	 * Unchecks every checked row of both player lists. Exceptions are ignored, for instance when a
	 * list has no adapter yet because no active players were loaded.
	 */
	public final void clearPlayerSelections() {
		try {
			lst_players = scrollView.findViewById(R.id.lst_players2);
			for (int i = 0; i < lst_players.getAdapter().getCount(); i++) {
				if (lst_players.isItemChecked(i)) lst_players.setItemChecked(i, false);
			}
			lst_players = scrollView.findViewById(R.id.lst_players1);
			for (int i = 0; i < lst_players.getAdapter().getCount(); i++) {
				if (lst_players.isItemChecked(i)) lst_players.setItemChecked(i, false);
			}
		} catch (Exception e) {}
	}

	/**
	 * Rebuilds the competition spinner from tbl_comps and selects select_str when a name equals it
	 * exactly. An empty select_str selects nothing.
	 */
	public final void loadCompetitions(String select_str){
		try {
			if (spn_comp == null){
				spn_comp = scrollView.findViewById(R.id.spn_comp);
			}
			// Empties the list the old adapter still wraps and tells that adapter before the list
			// is replaced.
			if (competitions.size() > 0){
				competitions.clear();
				((BaseAdapter) spn_comp.getAdapter()).notifyDataSetChanged();
			}
			competitions.clear();
			competitions = dbHelper.query(17,
					" order by comp_name asc", " tbl_comps ",1);
			competition_arr = new String[competitions.size()];
			for (int k= 0;k<competitions.size();k++) {
				competition_arr[k] = competitions.get(k);
			}
			comp_array = new ArrayAdapter<String>(activity,
					R.layout.spinner_txt_2, competitions);
			comp_array.setDropDownViewResource(android.R.layout.simple_list_item_1);
			spn_comp.setAdapter(comp_array);
			spn_comp.setOnItemSelectedListener(new SportSelectionListener(this,1));
			if (!select_str.equals("")){
				for (int k= 0;k<competition_arr.length;k++) {
					String r = competition_arr[k];
					if (r.equals(select_str)){
						spn_comp.setSelection(k, true);
						break;
					}
				}
			}
			// Flags select_comp as current, and this method does not change select_comp itself.
			saveSettings();
		} catch (Exception e) {
			showError("Error ! restart");
		}
	}
	/**
	 * Writes placeholder text into the form fields when no competition exists. addMatch will not
	 * run in that state because select_comp stays empty.
	 */
	public final void setDefaultHints(){
		txt_label = scrollView.findViewById(R.id.txt_start_dates);
		txt_label.setText("Start Date ?");
		txt_label = scrollView.findViewById(R.id.txt_end_dates);
		txt_label.setText("End Date ?");
		edt_field = scrollView.findViewById(R.id.mtxt_comp_address);
		edt_field.setText("Address ?");
		txt_label = scrollView.findViewById(R.id.txt_match_Date);
		txt_label.setText("Match Date");
		edt_field = scrollView.findViewById(R.id.mtxt_court_no);
		edt_field.setText("Court ?");
		edt_field = scrollView.findViewById(R.id.mtxt_round);
		edt_field.setText("Round ?");
		edt_field = scrollView.findViewById(R.id.textcomments);
		edt_field.setText("Comments ?");

	}
	/**
	 * Recipients are comma-split into the address array. For example, "a@x,b@y,owner" gives three
	 * addresses. The subject is event_name followed by ". " and the app name, and the body starts
	 * with a comments line.
	 */
	public final void sendEmail(String body, String comm, String usernames, String event_name) {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/plain");
		// Mail apps read the recipients as an array, also when there is a single address.
		if (usernames.contains(",")){
			email.putExtra(Intent.EXTRA_EMAIL, usernames.split("\\,"));
		} else {
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { usernames });
		}
		email.putExtra(Intent.EXTRA_SUBJECT, event_name + ". " + getResources().getString(R.string.app_name));
		email.putExtra(Intent.EXTRA_TEXT, "\r\n Comments : " + comm + "\r\n" + body + "\r\n");
		try {
			// The chooser lets the user pick a mail app. When no app can take the intent, the
			// message goes to txtres instead.
			startActivity(Intent.createChooser(email, "Please wait, Sending mail.."));
		} catch (ActivityNotFoundException ex) {
			showError("No message apps!.");
		}
	}
	/**
	 * Messages go to the txtres text view. Any exception, such as one raised before the view
	 * exists, is ignored and the message is lost.
	 */
	public final void showError(String t){
		try {
			TextView txtres = scrollView.findViewById(R.id.txtres);
			txtres.setText(t);
		} catch (Exception e) {
		}
	}

	/**
	 * caldate 0, 1 or 2 shows the date picker, and its ok button gets a
	 * DateTimeDialogClickListener of mode 2 with that caldate. Any other value breaks out of the
	 * labelled block, so no dialog is shown. A null caldate throws when the switch unboxes it.
	 */
	public final void showDatePicker(Integer caldate) {
		LayoutInflater inflat;
		View view;
		AlertDialog.Builder alert_dialog = new AlertDialog.Builder(activity);
		let:
		{
			alert_dialog.setTitle("Select Date :");
			inflat = activity.getLayoutInflater();
			view = inflat.inflate(R.layout.datepicker, null);
			switch (caldate) {
				case 0:
				case 1:
				case 2:
					alert_dialog.setView(view).setPositiveButton("ok", new DateTimeDialogClickListener(this, view, caldate, 2))
							.setNegativeButton("Cancel", new ButtonClickListener(26));
					break;
				default:
					break let;
			}
			alert_dialog.create();
			alert_dialog.show();
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Supplies the help and email items that onOptionsItemSelected handles.
		menuInflater.inflate(R.menu.menu_info_email, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The steps run in this order: bind the root, get the host activity, enable the menu, then
		// create dbHelper before any query.
		View root =  inflater.inflate(R.layout.fragment_cp, container, false);
		scrollView = FragmentCpBinding.bind(root).getRoot();
		activity = getHostActivity();
		enableOptionsMenu();
		dbHelper = new MatchDatabase(activity);
		getResources();
		// All eight buttons get a ScreenButtonClickListener of the same mode 5, built with this
		// fragment.
		Button btn_comp_new = scrollView.findViewById(R.id.btn_comp_new);
		btn_comp_new.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_singleordoubles = scrollView.findViewById(R.id.btn_singleordoubles);
		btn_singleordoubles.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_match_date = scrollView.findViewById(R.id.btn_match_date);
		btn_match_date.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_start_dates = scrollView.findViewById(R.id.btn_start_dates);
		btn_start_dates.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_end_dates = scrollView.findViewById(R.id.btn_end_dates);
		btn_end_dates.setOnClickListener(new ScreenButtonClickListener(5,this));

		Button btn_add = scrollView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_clear = scrollView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new ScreenButtonClickListener(5,this));
		Button btn_comp_view = scrollView.findViewById(R.id.btn_comp_view);
		btn_comp_view.setOnClickListener(new ScreenButtonClickListener(5,this));

		competitions = dbHelper.query(17, " order by comp_name asc",
						" tbl_comps ",1);
		String match_setting = MatchDatabase.getEdition();
		// Each pro and free edition maps to the free code of its sport. An unknown edition leaves
		// sel_match_type empty.
		switch (match_setting) {
			case "tbltennisfree":
				sel_match_type = "tbltennisfree";
				break;
			case "tbltennispro":
				sel_match_type = "tbltennisfree";
				break;
			case "badminpro":
				sel_match_type = "badminfree";
				break;
			case "badminfree":
				sel_match_type = "badminfree";
				break;
			case "picklefree":
				sel_match_type = "picklefree";
				break;
			case "picklepro":
				sel_match_type = "picklefree";
				break;
			case "tennisfree":
				sel_match_type = "tennisfree";
				break;
			case "tennispro":
				sel_match_type = "tennisfree";
				break;
			case "squashpro":
				sel_match_type = "squashfree";
				break;
			case "squashfree":
				sel_match_type = "squashfree";
				break;
		}
		Spinner spn_mat_typ = scrollView.findViewById(R.id.spn_mat_typ);
		// The sport spinner is shown and wired only when the edition is none of the ten known
		// codes.
		switch (match_setting) {
			case "picklefree":
				break;
			case "tbltennisfree":
				break;
			case "badminfree":
				break;
			case "tennisfree":
				break;
			case "squashfree":
				break;
			case "tbltennispro":
				break;
			case "badminpro":
				break;
			case "tennispro":
				break;
			case "picklepro":
				break;
			case "squashpro":
				break;
			default:
				spn_mat_typ.setVisibility(View.VISIBLE);
				ArrayAdapter<CharSequence> event_list = ArrayAdapter.createFromResource(activity,
						R.array.select_match, R.layout.spinner_txt_1);
				event_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spn_mat_typ.setAdapter(event_list);
				spn_mat_typ.setOnItemSelectedListener(new SportSelectionListener(this,0));
				break;
		}
		spn_comp = scrollView.findViewById(R.id.spn_comp);
		// With competitions present, the first one is loaded, which sets select_comp and flags it
		// current. Otherwise placeholder texts are shown.
		if (!competitions.isEmpty()) {
			try {
				competition_arr = new String[competitions.size()];
				for (int k= 0;k<competitions.size();k++) {
					competition_arr[k] = competitions.get(k);
				}
				comp_array = new ArrayAdapter<String>(activity, R.layout.spinner_txt_1, competition_arr);
				comp_array.setDropDownViewResource(android.R.layout.simple_list_item_1);
				spn_comp.setAdapter(comp_array);
				spn_comp.setOnItemSelectedListener(new SportSelectionListener(this,1));
				loadCompetition( competition_arr[0]);
				ArrayList<String> rds = new ArrayList<>();
				rds = dbHelper.query(17, "",
						" vwrounds ", 0);
				if (!rds.isEmpty()) {
					MultiAutoCompleteTextView mtxt_round = scrollView.findViewById(R.id.mtxt_round);
					mtxt_round.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
					final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
							android.R.layout.simple_list_item_1, rds);
					adapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
					// A threshold of 1 offers suggestions after one typed character. The comma
					// tokenizer lets several values go in one field, and the same setup is used
					// for addresses and courts.
					mtxt_round.setThreshold(1);
					mtxt_round.setAdapter(adapter);
					mtxt_round.setOnTouchListener(new DropdownTouchListener(mtxt_round, 1));
				}
				ArrayList<String> addresses = new ArrayList<>();
				addresses = dbHelper.query(17, "",
						" vwaddresses ", 0);
				if (!addresses.isEmpty()) {
					mtxt_comp_address = scrollView.findViewById(R.id.mtxt_comp_address);
					mtxt_comp_address.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
					final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
							android.R.layout.simple_dropdown_item_1line, addresses);
					adapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
					mtxt_comp_address.setThreshold(1);
					mtxt_comp_address.setAdapter(adapter);
					mtxt_comp_address.setOnTouchListener(new TouchDispatcher(3,this));
				}
				ArrayList<String> courts = new ArrayList<>();
				courts = dbHelper.query(17, "",
						" vwcourt ", 0);
				if (!courts.isEmpty()) {
					MultiAutoCompleteTextView mtxt_court_no = scrollView.findViewById(R.id.mtxt_court_no);
					mtxt_court_no.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
					final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
							android.R.layout.simple_list_item_1, courts);
					adapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
					mtxt_court_no.setThreshold(1);
					mtxt_court_no.setAdapter(adapter);
				}
			} catch (Exception e) {
				showError("Error! recheck");
			}
		} else {
			setDefaultHints();
		}
		return scrollView;
	}
}
