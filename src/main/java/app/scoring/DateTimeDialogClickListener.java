/*
 * Reacts to a click on a date-and-time dialog, reading date_pick and time_pick from the view
 * passed in and ignoring which button was pressed. Kinds 0 and 2 behave the same. They write the
 * chosen moment as day-month-year hour:minute into the start, end or match-date label of a
 * cpFragment, selected by value 0, 1 or 2. Kind 1 and every other kind also share one behaviour.
 * They fill the appointment date and time fields of an AppointmentFragment and compute begin and
 * end times. They then start a calendar insert intent carrying the comments, an optional e-mail
 * and the record id.
 */
package app.scoring;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.appointments.AppointmentFragment;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.cpFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateTimeDialogClickListener
    implements DialogInterface.OnClickListener {


  /**
   * Decides both the behaviour and the expected target type. It must be a cpFragment for kinds 0
   * and 2 and an AppointmentFragment for any other kind, or the cast in onClick throws
   * ClassCastException.
   */
  public final int kind;

  /**
   * Fragment whose views and fields receive the picked date and time.
   */
  public final BaseFragment target;


  /**
   * Compared with == after unboxing, so a null value throws. For kinds 0 and 2, values outside 0
   * to 2 write nothing. For the other kinds it only decides whether the date field is written an
   * extra time.
   */
  public final Integer value;


  /**
   * The dialog's content view holding the two pickers; it is read when the click arrives, not at
   * construction.
   */
  public final View view;

  public DateTimeDialogClickListener(
      final BaseFragment fragment,
      final View view,
      final Integer value,
      final int n) {
    kind = n;
    target = fragment;
    this.view = view;
    this.value = value;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(final DialogInterface dialogInterface, final int n) {
    switch (kind) {
      case 0:
        final cpFragment sportsScreen = (cpFragment) target;
        final View view = this.view;
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.date_pick);
        // DatePicker months are zero-based, which is why every label adds 1 before padding: March
        // is returned as 2 and shown as month 3.
        final int month = datePicker.getMonth();
        final int year = datePicker.getYear();
        final int dayOfMonth = datePicker.getDayOfMonth();
        final TimePicker timePicker = (TimePicker)view.findViewById(R.id.time_pick);
        // getCurrentHour gives the 24-hour value 0 to 23 whatever the picker's display mode, so
        // the labels carry 24-hour times.
        final int hour = timePicker.getCurrentHour();
        final int minute = timePicker.getCurrentMinute();
        final Integer value = this.value;
        // Hour and minute are padded once and reused by all three labels; day and month are padded
        // per label.
        final String hourText = MatchDatabase.padTwoDigits(hour);
        final String minuteText = MatchDatabase.padTwoDigits(minute);
        // Value 0 writes the start label, 1 the end label and 2 the match-date label.
        if (value == 0) {
          // txt_label is reassigned to the written label, so after the click it refers to the last
          // label filled.
          sportsScreen.txt_label = sportsScreen.scrollView.findViewById(R.id.txt_start_dates);
          final TextView startView = sportsScreen.txt_label;
          final StringBuilder sb = new StringBuilder();
          sb.append(MatchDatabase.padTwoDigits(dayOfMonth));
          sb.append("-");
          sb.append(MatchDatabase.padTwoDigits(month + 1));
          sb.append("-");
          sb.append(year);
          sb.append(" ");
          sb.append(hourText);
          sb.append(":");
          sb.append(minuteText);
          startView.setText((CharSequence)sb);
        }
        else if (value == 1) {
          sportsScreen.txt_label = sportsScreen.scrollView.findViewById(R.id.txt_end_dates);
          final TextView endView = sportsScreen.txt_label;
          final StringBuilder sb2 = new StringBuilder();
          sb2.append(MatchDatabase.padTwoDigits(dayOfMonth));
          sb2.append("-");
          sb2.append(MatchDatabase.padTwoDigits(month + 1));
          sb2.append("-");
          sb2.append(year);
          sb2.append(" ");
          sb2.append(hourText);
          sb2.append(":");
          sb2.append(minuteText);
          endView.setText((CharSequence)sb2);
        }
        else if (value == 2) {
          sportsScreen.txt_label = sportsScreen.scrollView.findViewById(R.id.txt_match_Date);
          final TextView matchView = sportsScreen.txt_label;
          final StringBuilder sb3 = new StringBuilder();
          sb3.append(MatchDatabase.padTwoDigits(dayOfMonth));
          sb3.append("-");
          sb3.append(MatchDatabase.padTwoDigits(month + 1));
          sb3.append("-");
          sb3.append(year);
          sb3.append(" ");
          sb3.append(hourText);
          sb3.append(":");
          sb3.append(minuteText);
          matchView.setText((CharSequence)sb3);
        }
        return;


      case 2:
        final cpFragment cpFragment = (cpFragment) target;
        final View view2 = this.view;
        final DatePicker datePicker2 = (DatePicker) view2.findViewById(R.id.date_pick);
        final int month2 = datePicker2.getMonth();
        final int year2 = datePicker2.getYear();
        final int dayOfMonth2 = datePicker2.getDayOfMonth();
        final TimePicker timePicker2 = (TimePicker) view2.findViewById(R.id.time_pick);
        final int hour2 = timePicker2.getCurrentHour();
        final int minute2 = timePicker2.getCurrentMinute();
        final Integer value2 = this.value;
        final String hourText2 = MatchDatabase.padTwoDigits(hour2);
        final String minuteText2 = MatchDatabase.padTwoDigits(minute2);
        if (value2 == 0) {
          // Same as case 0.
          cpFragment.txt_label = cpFragment.scrollView.findViewById(R.id.txt_start_dates);
          final TextView dateText = cpFragment.txt_label;
          final StringBuilder sb4 = new StringBuilder();
          sb4.append(MatchDatabase.padTwoDigits(dayOfMonth2));
          sb4.append("-");
          sb4.append(MatchDatabase.padTwoDigits(month2 + 1));
          sb4.append("-");
          sb4.append(year2);
          sb4.append(" ");
          sb4.append(hourText2);
          sb4.append(":");
          sb4.append(minuteText2);
          dateText.setText((CharSequence)sb4);
        }
        else if (value2 == 1) {
          cpFragment.txt_label = cpFragment.scrollView.findViewById(R.id.txt_end_dates);
          final TextView dateText2 = cpFragment.txt_label;
          final StringBuilder sb5 = new StringBuilder();
          sb5.append(MatchDatabase.padTwoDigits(dayOfMonth2));
          sb5.append("-");
          sb5.append(MatchDatabase.padTwoDigits(month2 + 1));
          sb5.append("-");
          sb5.append(year2);
          sb5.append(" ");
          sb5.append(hourText2);
          sb5.append(":");
          sb5.append(minuteText2);
          dateText2.setText((CharSequence)sb5);
        }
        else if (value2 == 2) {
          cpFragment.txt_label = cpFragment.scrollView.findViewById(R.id.txt_match_Date);
          final TextView dateText3 = cpFragment.txt_label;
          final StringBuilder sb6 = new StringBuilder();
          sb6.append(MatchDatabase.padTwoDigits(dayOfMonth2));
          sb6.append("-");
          sb6.append(MatchDatabase.padTwoDigits(month2 + 1));
          sb6.append("-");
          sb6.append(year2);
          sb6.append(" ");
          sb6.append(hourText2);
          sb6.append(":");
          sb6.append(minuteText2);
          dateText3.setText((CharSequence)sb6);
        }
        return;


      case 1:
        // The target must be an AppointmentFragment whose rootView holds the appointment date,
        // time, comments and e-mail fields.
        final AppointmentFragment addplayerFragment = (AppointmentFragment) target;
        final View view3 = this.view;
        final DatePicker datePicker3 = (DatePicker)view3.findViewById(R.id.date_pick);
        final int month3 = datePicker3.getMonth();
        final int year3 = datePicker3.getYear();
        final int dayOfMonth3 = datePicker3.getDayOfMonth();
        final Integer value3 = this.value;
        // Dates here go month-day-year, unlike the day-first labels of kinds 0 and 2. The lines
        // below write the same text again for any value.
        if (value3 == 0 || value3 == 1) {
          final View dateView = addplayerFragment.rootView.findViewById(R.id.txt_date_appoint);
        ((TextView)dateView).setText((CharSequence)new StringBuilder().append(MatchDatabase.padTwoDigits(month3 + 1)).append("-").append(MatchDatabase.padTwoDigits(dayOfMonth3)).append("-").append(year3).append(" "));
        }
        final TimePicker timePicker3 =(TimePicker)view3.findViewById(R.id.time_pick);
        final int currentHour = timePicker3.getCurrentHour();
        final int currentMinute = timePicker3.getCurrentMinute();
        final View dateView2 = addplayerFragment.rootView.findViewById(R.id.txt_date_appoint);
        final StringBuilder sb7 = new StringBuilder();
        sb7.append(MatchDatabase.padTwoDigits(month3 + 1));
        sb7.append("-");
        sb7.append(MatchDatabase.padTwoDigits(dayOfMonth3));
        sb7.append("-");
        sb7.append(year3);
        sb7.append(" ");
        ((TextView)dateView2).setText((CharSequence)sb7);
        // The time field shows hour:minute in 24-hour form from the padded parts.
        final String hourText3 = MatchDatabase.padTwoDigits(currentHour);
        final String minuteText3 = MatchDatabase.padTwoDigits(currentMinute);
        final View timeView = addplayerFragment.rootView.findViewById(R.id.txt_time_appoint);
        final StringBuilder sb8 = new StringBuilder();
        sb8.append(hourText3);
        sb8.append(":");
        sb8.append(minuteText3);
        ((TextView)timeView).setText((CharSequence)sb8);
        // The padded strings are parsed back with spaces removed, so the calendar receives the
        // picker's own hour and minute as numbers.
        final int hourValue = Integer.parseInt(hourText3.replace(" ", ""));
        final int minuteValue = Integer.parseInt(minuteText3.replace(" ", ""));
        // GregorianCalendar months are zero-based like DatePicker's, so month3 passes through
        // unchanged; the calendar uses the device's default time zone.
        final GregorianCalendar time = new GregorianCalendar(year3, month3, dayOfMonth3);
        // The calendar starts at midnight (AM), so the lenient HOUR of 0-23 gives that hour of the
        // day; 14 is 14:00.
        time.set(Calendar.HOUR, hourValue);
        time.set(Calendar.MINUTE, minuteValue);
        // inputField is reused to read two fields in turn and is left pointing at the e-mail
        // field.
        addplayerFragment.inputField = (android.widget.EditText)addplayerFragment.rootView.findViewById(R.id.textcomments);
        final String comments = addplayerFragment.inputField.getText().toString();
        addplayerFragment.inputField = (android.widget.EditText)addplayerFragment.rootView.findViewById(R.id.txt_email);
        final String email = addplayerFragment.inputField.getText().toString();
        Uri eventsUri;
        final Intent intent = new Intent("android.intent.action.INSERT", eventsUri = CalendarContract.Events.CONTENT_URI);
        intent.setData(eventsUri);
        // The extra keys are the CalendarContract event column names, given as literals.
        intent.putExtra("title", "Tennis Appointment");
        intent.putExtra("description", comments);
        intent.putExtra("hasAlarm", true);
        intent.putExtra("beginTime", time.getTime().getTime());
        // "All Day" ends 21600000 ms (six hours) after the begin time. Otherwise durationText must
        // read like "2 hour": " hour" is stripped and the rest parsed, so "2 hour" ends 7200000 ms
        // after the begin. Text such as "2 hours" leaves "2s", and the parse throws
        // NumberFormatException.
        if (addplayerFragment.durationText.equals((Object)"All Day")) {
          intent.putExtra("allDay", true);
          intent.putExtra("endTime", time.getTime().getTime() + 21600000L);
        }
        else {
          intent.putExtra("allDay", false);
          intent.putExtra("endTime", time.getTime().getTime() + Integer.parseInt(addplayerFragment.durationText.replace(" hour", "")) * 3600000);
        }
        // The record id travels as a string extra.
        intent.putExtra("_id", String.valueOf(addplayerFragment.recordId));
        // The e-mail is attached only when it contains "@", and as a single String.
        if (email.contains("@")) {
          intent.putExtra("android.intent.extra.EMAIL", email);
        }
        // With no app to handle the calendar insert, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        addplayerFragment.startActivity(intent);
        return;


      default:
        // Repeats kind 1 step for step; every kind other than 0, 1 and 2 arrives here, so the
        // target must be an AppointmentFragment.
        final AppointmentFragment appointmentFragment = (AppointmentFragment) target;
        final View view4 = this.view;
        final DatePicker datePicker4 = (DatePicker) view4.findViewById(R.id.date_pick);
        final int month4 = datePicker4.getMonth();
        final int year4 = datePicker4.getYear();
        final int dayOfMonth4 = datePicker4.getDayOfMonth();
        final Integer value4 = this.value;
        if (value4 == 0 || value4 == 1) {
          final View dateView3 = appointmentFragment.rootView.findViewById(R.id.txt_date_appoint);
        ((TextView)dateView3).setText((CharSequence)new StringBuilder().append(MatchDatabase.padTwoDigits(month4 + 1)).append("-").append(MatchDatabase.padTwoDigits(dayOfMonth4)).append("-").append(year4).append(" "));
        }
        final TimePicker timePicker4 =(TimePicker)view4.findViewById(R.id.time_pick);
        final int currentHour2 = timePicker4.getCurrentHour();
        final int currentMinute2 = timePicker4.getCurrentMinute();
        final View dateView4 = appointmentFragment.rootView.findViewById(R.id.txt_date_appoint);
        final StringBuilder sb9 = new StringBuilder();
        sb9.append(MatchDatabase.padTwoDigits(month4 + 1));
        sb9.append("-");
        sb9.append(MatchDatabase.padTwoDigits(dayOfMonth4));
        sb9.append("-");
        sb9.append(year4);
        sb9.append(" ");
        ((TextView)dateView4).setText((CharSequence)sb9);
        final String hourText4 = MatchDatabase.padTwoDigits(currentHour2);
        final String minuteText4 = MatchDatabase.padTwoDigits(currentMinute2);
        final View timeView2 = appointmentFragment.rootView.findViewById(R.id.txt_time_appoint);
        final StringBuilder sb10 = new StringBuilder();
        sb10.append(hourText4);
        sb10.append(":");
        sb10.append(minuteText4);
        ((TextView)timeView2).setText((CharSequence)sb10);
        final int hourValue2 = Integer.parseInt(hourText4.replace(" ", ""));
        final int minuteValue2 = Integer.parseInt(minuteText4.replace(" ", ""));
        final GregorianCalendar time2 = new GregorianCalendar(year4, month4, dayOfMonth4);
        // Same HOUR handling as in kind 1: on a calendar set to midnight, hours 0 to 23 land on
        // that hour of the picked day.
        time2.set(Calendar.HOUR, hourValue2);
        time2.set(Calendar.MINUTE, minuteValue2);
        appointmentFragment.inputField = (android.widget.EditText)appointmentFragment.rootView.findViewById(R.id.textcomments);
        final String comments2 = appointmentFragment.inputField.getText().toString();
        appointmentFragment.inputField = (android.widget.EditText)appointmentFragment.rootView.findViewById(R.id.txt_email);
        final String email2 = appointmentFragment.inputField.getText().toString();
        Uri eventsUri2;
        final Intent intent2 = new Intent("android.intent.action.INSERT", eventsUri2 = CalendarContract.Events.CONTENT_URI);
        intent2.setData(eventsUri2);
        intent2.putExtra("title", "Tennis Appointment");
        intent2.putExtra("description", comments2);
        intent2.putExtra("hasAlarm", true);
        intent2.putExtra("beginTime", time2.getTime().getTime());
        if (appointmentFragment.durationText.equals((Object)"All Day")) {
          intent2.putExtra("allDay", true);
          intent2.putExtra("endTime", time2.getTime().getTime() + 21600000L);
        }
        else {
          intent2.putExtra("allDay", false);
          // Same duration rule as kind 1: "3 hour" adds 10800000 ms, and any text other than a
          // number before " hour" throws.
          intent2.putExtra("endTime", time2.getTime().getTime() + Integer.parseInt(appointmentFragment.durationText.replace(" hour", "")) * 3600000);
        }
        intent2.putExtra("_id", String.valueOf(appointmentFragment.recordId));
        if (email2.contains("@")) {
          intent2.putExtra("android.intent.extra.EMAIL", email2);
        }
        appointmentFragment.startActivity(intent2);
    }
  }
}
