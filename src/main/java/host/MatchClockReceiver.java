/*
 * Advances a scoring screen's match clock by one minute on each ACTION_TIME_TICK broadcast. It
 * adds 60 to the owner's elapsedSeconds, drops its own registration, and then calls the owner's
 * timer method to show the new time.
 */
package host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.scoring.MatchScoreFragment;
import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * The match clock of the scoring screens: registered for ACTION_TIME_TICK, it adds the minute to
 * the owner's match time and lets the owner's timer method show it. Kind 2 is MatchScoreFragment,
 * kind 3 HomeFragment.
 */
public class MatchClockReceiver extends BroadcastReceiver {

    /**
     * Only 2 and 3 are handled; any other kind ignores the tick and the receiver stays registered.
     */
    public final int kind;
    public final Fragment owner;

    public MatchClockReceiver(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The timer method registers a fresh receiver each time, so this one steps down first.
        switch (kind) {
            case 2: {
                MatchScoreFragment screen = (MatchScoreFragment) owner;
                // elapsedSeconds counts seconds, so each tick adds 60; 120 becomes 180.
                screen.elapsedSeconds += 60;
                owner.requireActivity().unregisterReceiver(this);
                screen.updateMatchTimer();
                break;
            }
            case 3: {
                HomeFragment screen = (HomeFragment) owner;
                screen.elapsedSeconds += 60;
                owner.requireActivity().unregisterReceiver(this);
                screen.updateMatchTime();
                break;
            }
        }
    }
}
