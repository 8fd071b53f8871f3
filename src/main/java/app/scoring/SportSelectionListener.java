package app.scoring;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

public final class SportSelectionListener implements AdapterView.OnItemSelectedListener {
    // 0: the spinner picks a sport and sets the matching product id; otherwise it picks a product by position
    public final int kind;
    public final SportsScreen screen;

    private final void setupPicker(AdapterView<?> adapterView) {
    }

    private final void teardownPicker(AdapterView<?> adapterView) {
    }

    public SportSelectionListener(SportsScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    /**
     * Behaviour depends on kind: kind 0 maps the selected sport name to a product id and returns,
     * and any other value picks products[position], so position must be a valid index there.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // Lowercasing with Locale.US makes "Table Tennis" or "TENNIS" match the cases
                // below whatever the device locale is.
                String pickedSport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                switch (pickedSport) {
                    case "badminton":
                        this.screen.productId = "badminfree";
                        return;
                    case "pickleball":
                        this.screen.productId = "picklefree";
                        return;
                    case "squash":
                        this.screen.productId = "squashfree";
                        return;
                    case "tennis":
                        this.screen.productId = "tennisfree";
                        return;
                    case "table tennis":
                        this.screen.productId = "tbltennisfree";
                        return;
                    // An unlisted sport leaves productId as it was.
                    default:
                        return;
                }
            default:
                this.screen.selectProduct(this.screen.products[position]);
                return;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        // Neither mode reacts to an empty selection, so the previous product stays in place.
        switch (this.kind) {
        }
    }
}
