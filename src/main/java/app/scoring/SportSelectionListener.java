package app.scoring;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.tennis.ui.cpFragment;

import java.util.Locale;

public final class SportSelectionListener implements AdapterView.OnItemSelectedListener {
    // 0: the spinner picks a sport and sets the matching event type; otherwise it picks a competition by position
    public final int kind;
    public final cpFragment screen;

    private final void setupPicker(AdapterView<?> adapterView) {
    }

    private final void teardownPicker(AdapterView<?> adapterView) {
    }

    public SportSelectionListener(cpFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    /**
     * Behaviour depends on kind: kind 0 maps the selected sport name to an event type and returns,
     * and any other value loads competition_arr[position], so position must be a valid index there.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // Lowercasing with Locale.US makes "Table Tennis" or "TENNIS" match the cases
                // below whatever the device locale is.
                String pickedSport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                switch (pickedSport) {
                    case "badminton":
                        this.screen.sel_match_type = "badminfree";
                        return;
                    case "pickleball":
                        this.screen.sel_match_type = "picklefree";
                        return;
                    case "squash":
                        this.screen.sel_match_type = "squashfree";
                        return;
                    case "tennis":
                        this.screen.sel_match_type = "tennisfree";
                        return;
                    case "table tennis":
                        this.screen.sel_match_type = "tbltennisfree";
                        return;
                    // An unlisted sport leaves sel_match_type as it was.
                    default:
                        return;
                }
            default:
                this.screen.loadCompetition(this.screen.competition_arr[position]);
                return;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        // Neither mode reacts to an empty selection, so the previous choice stays in place.
        switch (this.kind) {
        }
    }
}
