/*
 * Sets up the appointment form. It reads the number of the next match and the players' e-mail
 * addresses from MatchDatabase, and loads the addresses as suggestions in the e-mail field. It
 * then wires a duration spinner and the date and clear buttons. The date dialog and the clear
 * confirmation get the fragment itself as their listener argument, so they can reach its public
 * fields: rootView, autoCompleteField, durationText and recordId.
 */
package app.appointments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.scoring.ButtonClickListener;
import app.scoring.DateTimeDialogClickListener;
import app.scoring.MatchDatabase;
import app.scoring.MultiActionClickListener;
import app.scoring.TouchDispatcher;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;

import host.HostActivity;

import java.util.ArrayList;

import logging.ErrorLogger;

/**
 * Appointment screen: picks a date and time for a match and adds it to the calendar by intent,
 * with the comments, the duration and the invited player's e-mail address.
 */
public class AppointmentFragment extends BaseFragment {
    public View rootView;
    public EditText inputField;
    // E-mail address field, with the players' known addresses as suggestions
    public AutoCompleteTextView autoCompleteField;
    // "All Day" or "<n> hour"
    public String durationText = "1 hour";
    // Number of the match the appointment is for
    public int recordId = 0;
    public MatchDatabase dbHelper;
    public HostActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
        activity = getHostActivity();
        // The helper is created before the try so the catch block can hand it to ErrorLogger along
        // with the exception.
        dbHelper = new MatchDatabase(activity);
        try {
            // Only the first returned value is used, as the match number. On an empty result
            // recordId stays 0. A value that isn't an integer throws NumberFormatException, which
            // jumps to the catch and skips the whole e-mail setup below.
            ArrayList<String> next = dbHelper.query(17, "", " vwnextmatchgame ", 0);
            if (!next.isEmpty()) {
                recordId = Integer.parseInt(next.get(0));
            }
            // Column 13 of tbluserdetails holds the e-mail address
            ArrayList<String> emails = new ArrayList<>();
            for (String email : dbHelper.query(17, "", " tbluserdetails ", 13)) {
                // Null values, values without an '@', and exact duplicates are dropped. Duplicates
                // are compared case-sensitively, so "A@x" and "a@x" both stay.
                if (email != null && email.contains("@") && !emails.contains(email)) {
                    emails.add(email);
                }
            }
            autoCompleteField = rootView.findViewById(R.id.txt_email);
            // Suggestions appear after a single typed character rather than the platform default
            // of two.
            autoCompleteField.setThreshold(1);
            autoCompleteField.setAdapter(new ArrayAdapter<>(activity,
                    android.R.layout.simple_dropdown_item_1line, emails));
            autoCompleteField.setOnTouchListener(new TouchDispatcher(2, this));
        } catch (Exception e) {
            ErrorLogger.log(e, dbHelper, "appointment", activity);
        }
        Spinner spn_duration = rootView.findViewById(R.id.spn_duration_appoint);
        ArrayAdapter<CharSequence> durations = ArrayAdapter.createFromResource(activity,
                R.array.appoint_durations, R.layout.spinner_txt_2);
        durations.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_duration.setAdapter(durations);
        spn_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the spinner's initial selection once it is laid out. So
                // after that first callback this holds the first item of appoint_durations, not
                // the "1 hour" default.
                durationText = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button btn_date = rootView.findViewById(R.id.btn_appoint_date);
        // Both buttons only open dialogs. The real work happens in the listeners given to those
        // dialogs.
        btn_date.setOnClickListener(v -> showDatePicker());
        Button btn_clear = rootView.findViewById(R.id.btn_clear_inplay);
        btn_clear.setOnClickListener(v -> confirmClearInPlay());
        return rootView;
    }

    /** Date and time dialog; its OK writes the labels and opens the calendar's insert screen. */
    public final void showDatePicker() {
        View view = activity.getLayoutInflater().inflate(R.layout.datepicker, null);
        new AlertDialog.Builder(activity).setTitle("Select Date :").setView(view)
                .setPositiveButton("ok", new DateTimeDialogClickListener(this, view, 0, 1))
                .setNegativeButton("Cancel", new ButtonClickListener(26))
                .show();
    }

    /** Asks before the rows of the match in play are deleted. */
    public final void confirmClearInPlay() {
        new AlertDialog.Builder(activity).setTitle("Clear the match in play?")
                .setPositiveButton("ok", new MultiActionClickListener(this, 0, 4))
                .setNegativeButton("Cancel", new ButtonClickListener(26))
                .show();
    }
}
