/*
 * Confirms that a fragment_cp layout holds every view the competitions screen uses before wrapping
 * its root. bind is the only way to build an instance, so any instance proves the check passed.
 */
package com.telmerex.www.picklefree.databinding;

import android.view.View;
import android.widget.ScrollView;

import com.telmerex.www.picklefree.R;

/** View binding of fragment_cp: its root is a ScrollView holding the views the screen looks up. */
public final class FragmentCpBinding {
    private final ScrollView rootView;

    private FragmentCpBinding(ScrollView rootView) {
        this.rootView = rootView;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentCpBinding bind(View rootView) {
        // Every view the screen needs; the first missing one is named in the exception.
        int[] ids = {R.id.btn_comp_new, R.id.btn_singleordoubles, R.id.btn_match_date, R.id.btn_start_dates,
                R.id.btn_end_dates, R.id.btn_add, R.id.btn_clear, R.id.btn_comp_view, R.id.spn_mat_typ,
                R.id.spn_comp, R.id.mtxt_round, R.id.mtxt_comp_address, R.id.mtxt_court_no,
                R.id.txt_start_dates, R.id.txt_end_dates, R.id.txt_match_Date, R.id.textcomments,
                R.id.lst_players1, R.id.lst_players2, R.id.txtres};
        for (int id : ids) {
            // findViewById searches the whole tree under root, so a view may sit at any depth.
            if (rootView.findViewById(id) == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast throws ClassCastException when the layout's root is not a ScrollView, even if
        // every id was found.
        return new FragmentCpBinding((ScrollView) rootView);
    }
}
