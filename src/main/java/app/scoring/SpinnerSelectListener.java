/*
 * Routes a spinner selection to one of two stats screens: the constructor used decides whether
 * stats or slides is set, and kind picks the player or match branch. Each branch stores the
 * position and text first and then calls the screen's loader with the text, so the loader can read
 * the fields that were just updated.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The player (kind 0) and match (kind 1) spinners of the stats screens: a player loads that
 * player's matches and career stats, a match loads its stats.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final StatsFragment stats;
    public final SlideshowFragment slides;

    public SpinnerSelectListener(StatsFragment stats, int kind) {
        this.kind = kind;
        this.stats = stats;
        this.slides = null;
    }

    /**
     * Leaves stats null, and onItemSelected takes the SlideshowFragment branch whenever stats is
     * null.
     */
    public SpinnerSelectListener(SlideshowFragment slides, int kind) {
        this.kind = kind;
        this.stats = null;
        this.slides = slides;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // String.valueOf turns a null item into the text "null" rather than throwing.
        String picked = String.valueOf(parent.getItemAtPosition(position));
        if (stats != null) {
            if (kind == 0) {
                stats.spnplayers = position;
                stats.displayname = picked;
                stats.loadMatchSpinner(picked);
            } else {
                // Any kind other than 0 lands here and is treated as the match spinner.
                stats.spnmatches = position;
                stats.matchname = picked;
                stats.loadStats(picked);
            }
        } else {
            if (kind == 0) {
                slides.playerIndex = position;
                slides.playerName = picked;
                slides.loadCareerStats(picked);
            } else {
                slides.selectedMatch = position;
                slides.playerKey = picked;
                slides.loadStats(picked);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
