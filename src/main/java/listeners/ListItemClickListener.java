/*
 * Stores the text of the tapped item of a competition list in a field of the screen that opened
 * the list, chosen by mode. Nothing else happens on the tap.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.scoring.MatchScoreFragment;
import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * Keeps the line chosen in a list of competition matches on the screen that opened the list;
 * the dialog's ok button then reads it. Mode 2 is MatchScoreFragment, mode 4 HomeFragment.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final Fragment owner;

    public ListItemClickListener(int mode, Fragment owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is kept as the whole line, including the leading id and "-" that
        // DialogActionListener cuts off. Any mode other than 2 or 4 discards it.
        String line = parent.getItemAtPosition(position).toString();
        switch (mode) {
            case 2:
                ((MatchScoreFragment) owner).lastError = line;
                break;
            case 4:
                ((HomeFragment) owner).editRec2 = line;
                break;
        }
    }
}
