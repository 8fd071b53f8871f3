/*
 * Dispatches button clicks for three screens through one listener type. kind is fixed at
 * construction and chooses the screen type that owner is cast to, then the clicked view's id
 * chooses the screen method. One instance can serve every button of a screen, as long as its kind
 * matches the owner passed in.
 */
package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.scoring.StatsFragment;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.cpFragment;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The buttons of the stats screens (3 StatsFragment, 6 SlideshowFragment) and of the
 * competitions screen (5 cpFragment). The kind decides which type the owner is cast to; the
 * clicked view's id decides the action.
 */
public final class ScreenButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment owner;

    /**
     * kind and owner must agree, because a mismatch makes the cast in onClick throw
     * ClassCastException on the first click.
     */
    public ScreenButtonClickListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed under a kind are ignored, and any kind other than 3, 5 or 6 does nothing.
        int id = view.getId();
        switch (kind) {
            case 3: {
                StatsFragment stats = (StatsFragment) owner;
                if (id == R.id.btn_filebtm) {
                    // the review comments are kept, then sent with the stats
                    stats.saveComments();
                    stats.exportStats();
                } else if (id == R.id.btn_deletebtm) {
                    stats.showConfirmDialog("Delete the selected match?");
                }
                return;
            }
            case 6: {
                SlideshowFragment slides = (SlideshowFragment) owner;
                if (id == R.id.btn_filebtm) {
                    slides.saveComments();
                    slides.exportMatches();
                } else if (id == R.id.btn_deletebtm) {
                    slides.showConfirmDialog("Delete the selected match?");
                }
                return;
            }
            case 5: {
                cpFragment comp = (cpFragment) owner;
                if (id == R.id.btn_comp_new) {
                    // The first argument is the dialog mode: 1 here for a new competition, and 0
                    // for viewing its comments and matches.
                    comp.openDialog(1, "New Competition Name :");
                } else if (id == R.id.btn_comp_view) {
                    comp.openDialog(0, "Competition Comments and Matches :");
                } else if (id == R.id.btn_start_dates) {
                    // The values 0, 1 and 2 follow the start, end and match date buttons.
                    comp.showDatePicker(0);
                } else if (id == R.id.btn_end_dates) {
                    comp.showDatePicker(1);
                } else if (id == R.id.btn_match_date) {
                    comp.showDatePicker(2);
                } else if (id == R.id.btn_add) {
                    comp.addMatch();
                } else if (id == R.id.btn_clear) {
                    comp.resetPlayerSelections(2);
                    comp.clearPlayerSelections();
                }
                return;
            }
            default:
        }
    }
}
