/*
 * Serves two kinds of click source from one class. As a dialog listener it closes the dialog:
 * cancel for the negative button, dismiss for any other. As a view listener it forwards to
 * HomeFragment by mode. In mode 2 it also runs the start panel itself, switching on the button's
 * tag and changing the fragment's public match state (enabled, isPaused, gameMode, currentSet)
 * directly.
 */
package app.scoring;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * Two uses. Built with a code alone, it is the button of an information or Yes/No dialog that only
 * closes the dialog (the code names the dialog). Built with a HomeFragment and a mode, it routes the
 * screen's buttons: 0 the serve buttons of the team rows, 1 the scoring buttons, 2 the buttons of
 * the start panel (play, mode, undo, end match, settings, reset, stats, change score).
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Holds either the dialog code or the view mode, depending on which constructor built the
     * object. The dialog path never reads it.
     */
    public final int code;
    /**
     * Null when the code-only constructor is used, so only objects built with a HomeFragment may
     * be attached to views.
     */
    public final HomeFragment fragment;

    public ButtonClickListener(int code) {
        this.code = code;
        this.fragment = null;
    }

    public ButtonClickListener(HomeFragment fragment, int mode) {
        this.code = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires the dialog's cancel listener, while dismiss() only closes it. That
        // is why the negative button is treated apart from the others.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 or 1 reaches the start panel, not just mode 2.
        switch (code) {
            case 0:
                fragment.onServeButtonClicked(view);
                break;
            case 1:
                fragment.onButtonClick(view);
                break;
            default:
                onPanelClick(view);
                break;
        }
    }

    /** The start panel; the button's tag says which one it is. */
    private void onPanelClick(View view) {
        final HomeFragment home = fragment;
        // The tag is read before the try, so every panel button must carry one. A view without a
        // tag fails here, outside the error handling below.
        String pressed = view.getTag().toString();
        try {
            switch (pressed) {
                case "btn_start_1":
                    Button btn = (Button) home.scrollView.findViewById(R.id.btn_start);
                    // While a match runs, the button pauses and resumes the scoring.
                    if (home.enabled) {
                        if (home.isPaused) {
                            home.isPaused = false;
                            btn.setBackgroundResource(R.drawable.pause2);
                        } else {
                            home.isPaused = true;
                            btn.setBackgroundResource(R.drawable.restart);
                        }
                        btn.setText("");
                    } else {
                        // Game type, settings and players are loaded before startMatch, which
                        // depends on them. If the match doesn't start, the button returns to its
                        // text "Play" and both flags are cleared.
                        home.loadGameType();
                        home.loadSettings();
                        home.loadPlayers();
                        // labels[8] holds 0 singles or 1 doubles
                        home.currentSet = Integer.parseInt(home.labels[8]);
                        if (home.startMatch(false, 0)) {
                            home.enabled = true;
                            home.isPaused = false;
                            btn.setBackgroundResource(R.drawable.pause2);
                            btn.setText("");
                        } else {
                            home.enabled = false;
                            home.isPaused = false;
                            btn.setBackgroundResource(R.drawable.box_rect2);
                            btn.setText("Play");
                        }
                    }
                    break;
                case "btn_mode_1":
                    // basic, advanced and "me" mode in turn
                    home.gameMode = home.gameMode >= 2 ? 0 : home.gameMode + 1;
                    home.saveBasicMode();
                    home.updateButtons();
                    break;
                case "btn_undo_1":
                    // These cases return early when no match is enabled, so the action is not
                    // attempted.
                    if (!home.enabled) {
                        home.showLastOp("No current Match,can't undo");
                        return;
                    }
                    if (!home.applyPendingState()) {
                        home.showLastOp("Nothing to undo.");
                    }
                    break;
                case "btn_endmatch_1":
                    if (!home.enabled) {
                        home.showLastOp("No current Match,can't change score!");
                        return;
                    }
                    home.openDialog(1, "End the Match ?");
                    break;
                case "btn_settings_1":
                    home.showSettingsDialog();
                    break;
                case "btn_reset_1":
                    home.showMessage("Delete inplay match ?");
                    break;
                case "btn_openstats_1":
                    home.openDialog(2, "Current Stats : ");
                    break;
                case "btn_changescore_1":
                    if (home.enabled) {
                        home.openDialog(0, "Change Game Score");
                    } else {
                        home.showLastOp("No current Match,can't change score!");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from any panel action ends up here. State already changed before the
            // failure is not rolled back.
            home.showHelp("Error! restart app. btnstarts func down!");
        }
    }
}
