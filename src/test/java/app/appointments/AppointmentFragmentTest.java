/*
 * Drives the appointment screen under Robolectric. Each test opens the screen through AppHost,
 * fills fields and clicks buttons, then drains the main looper so that posted work, dialogs and
 * started intents are in place before anything is asserted. The appoint helper runs the whole
 * date-and-time dialog flow and returns the intent the screen started; the tests check that
 * intent's calendar-insert extras. Other tests seed MatchDatabase rows first, because the screen
 * reads them when it opens or when its clear button is confirmed.
 */
package app.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import app.scoring.MatchDatabase;
import com.telmerex.www.picklefree.R;
import host.AppHost;
import host.HostActivity;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppointmentFragmentTest {

    private HostActivity activity;

    /**
     * Runs every task queued on the paused main looper. Without this, the dialogs, adapters and
     * started intents would not exist yet when the next line looks for them.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form, picks the date and time in the dialog and presses ok; returns the started intent. */
    private Intent appoint(String email, int duration, int year, int month, int day, int hour, int minute) {
        // The activity field is replaced on every call, so text() after appoint reads the screen
        // opened most recently.
        activity = AppHost.open("AppointmentFragment");
        ((EditText) activity.findViewById(R.id.txt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.textcomments)).setText("Bring new balls");
        ((Spinner) activity.findViewById(R.id.spn_duration_appoint)).setSelection(duration);
        idle();
        activity.findViewById(R.id.btn_appoint_date).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(year, month, day);
        TimePicker time = dialog.findViewById(R.id.time_pick);
        time.setHour(hour);
        time.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDateAndTimeGoToTheCalendarInsertScreen() {
        // Spinner position 1 should give a two-hour event, as the end-time check below shows.
        // Month 2 is zero-based March, so the shown date reads 03-05-2027 with a trailing space.
        Intent insert = appoint("ann@example.com", 1, 2027, 2, 5, 14, 30);
        assertEquals("03-05-2027 ", text(R.id.txt_date_appoint));
        assertEquals("14:30", text(R.id.txt_time_appoint));
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // Built from the same fields in the JVM's default time zone, giving the millisecond value
        // expected in the begin extra; 3600000 is one hour in milliseconds.
        long begin = new GregorianCalendar(2027, 2, 5, 14, 30).getTimeInMillis();
        assertEquals(begin, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(begin + 2 * 3600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertFalse(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true));
        assertEquals("Bring new balls", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals("ann@example.com", insert.getStringExtra(Intent.EXTRA_EMAIL));
        // the entry is for the next match number
        assertEquals("1", insert.getStringExtra("_id"));
    }

    @Test
    public void allDayLastsSixHoursAndAnAddressWithoutAtIsLeftOut() {
        // Position 3 expects an all-day event six hours long. The address "ann" has no @, so the
        // email extra must be absent entirely. Month 11 is December, the last zero-based month.
        Intent insert = appoint("ann", 3, 2027, 11, 31, 9, 5);
        long begin = new GregorianCalendar(2027, 11, 31, 9, 5).getTimeInMillis();
        assertTrue(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        assertEquals(begin + 6 * 3600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertFalse(insert.hasExtra(Intent.EXTRA_EMAIL));
        // midday and midnight keep their hour
        assertEquals(new GregorianCalendar(2027, 0, 2, 12, 0).getTimeInMillis(),
                appoint("", 0, 2027, 0, 2, 12, 0).getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Each appoint call reopens the screen, so these two calls start from a fresh form with
        // spinner position 0 and an empty address.
        assertEquals(new GregorianCalendar(2027, 0, 2, 0, 0).getTimeInMillis(),
                appoint("", 0, 2027, 0, 2, 0, 0).getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void clearButtonDeletesTheMatchInPlayAfterOk() {
        // The row is written before the screen opens so that it exists when the clear button runs;
        // query mode 17 on the table name then lists whatever rows remain.
        MatchDatabase db = new MatchDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("matches", 7);
        db.insert("tblinplaymatches", row);
        activity = AppHost.open("AppointmentFragment");
        // The clear click only opens a confirmation dialog; the empty table is asserted after that
        // dialog's positive button is pressed.
        activity.findViewById(R.id.btn_clear_inplay).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(db.query(17, "", " tblinplaymatches ", 0).isEmpty());
    }

    @Test
    public void emailFieldSuggestsThePlayersAddresses() {
        ContentValues email = new ContentValues();
        email.put("email", "bea@example.com");
        // Only userkey 2 is given an address here, and the test expects exactly one suggestion,
        // that address.
        new MatchDatabase(RuntimeEnvironment.getApplication()).update("tbluserdetails", email, "userkey = ?",
                new String[] {"2"});
        activity = AppHost.open("AppointmentFragment");
        AutoCompleteTextView field = activity.findViewById(R.id.txt_email);
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("bea@example.com", field.getAdapter().getItem(0));
        // A touch-down alone, with no typed text, must open the suggestion popup.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(field.isPopupShowing());
    }
}
