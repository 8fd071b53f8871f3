/*
 * Routes a click on one of MatchFragment's buttons by the mode given at construction. Upload and
 * download are handed to the fragment's own methods. Any other mode builds a help dialog from the
 * view_txt_info layout with the lb_upload text, whose ok button uses ButtonClickListener(22).
 */
package match;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.scoring.ButtonClickListener;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.MatchFragment;

/**
 * The buttons of MatchFragment, as ActionClickListener2 is for MatchFragment2: mode 0 uploads a new match,
 * 1 downloads the matches of the id code, any other value shows the help text.
 */
public final class MatchClickListener implements View.OnClickListener {

    public final MatchFragment owner;
    public final int mode;

    public MatchClickListener(MatchFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View source) {
        switch (mode) {
            case 0:
                owner.submitNewMatch();
                break;
            case 1:
                owner.downloadMatches();
                break;
            default:
                // The layout is inflated without a parent because the dialog's setView attaches it
                // as the content.
                View messageView = owner.activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                ((TextView) messageView.findViewById(R.id.txt_inst_details1)).setText(owner.resources.getString(R.string.lb_upload));
                new AlertDialog.Builder(owner.activity).setTitle("Help Notes :").setView(messageView)
                        .setPositiveButton("ok", new ButtonClickListener(22)).show();
                break;
        }
    }
}
