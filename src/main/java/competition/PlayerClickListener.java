/*
 * Tracks up to two ticked players on each side. A newly checked row fills the first free slot, and
 * a third check on the same side is undone. An unchecked row frees its slot, and when slot 0 is
 * freed, slot 1 moves into it.
 */
package competition;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.cpFragment;

/**
 * Keeps the players ticked in a competition side list in that side's two slots (arrPlayers1 for
 * lst_players1, arrPlayers2 for lst_players2), where "-1" marks an empty slot.
 */
public final class PlayerClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final cpFragment screen;

    public PlayerClickListener(int kind, cpFragment screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list = (ListView) parent;
        // Any list other than lst_players1 writes into arrPlayers2.
        String[] slots = parent.getId() == R.id.lst_players1 ? screen.arrPlayers1 : screen.arrPlayers2;
        String name = String.valueOf(parent.getItemAtPosition(position));
        if (list.isItemChecked(position)) {
            if (slots[0] == null || slots[0].equals("-1")) {
                slots[0] = name;
            } else if (slots[1] == null || slots[1].equals("-1")) {
                slots[1] = name;
            } else {
                // A side holds two players at most
                list.setItemChecked(position, false);
            }
        } else if (name.equals(slots[0])) {
            // For example, with slots ["A","B"], unticking A gives ["B","-1"], so the remaining
            // player stays in slot 0.
            slots[0] = slots[1] == null ? "-1" : slots[1];
            slots[1] = "-1";
        } else if (name.equals(slots[1])) {
            slots[1] = "-1";
        }
    }
}
