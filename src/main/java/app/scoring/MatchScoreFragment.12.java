package app.scoring;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import base.BaseFragment;
import ui.ScoringActivity;
import util.ErrorLogger;
import java.util.ArrayList;

/**
 * Tennis-aware score screen; tags "score_team1/2" and "game_team1/2" must exist in rootView.
 */
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public String gameType;
    public int gameType2;

    public ScoringActivity activity;
    public View rootView;
    public MatchDatabase database;
    public TextView    scoreView;

    public Integer     gameMode;
    public Integer     playerReceiving;
    public final String [] stats;
    public ArrayList    history;

    public boolean  changed;
    public int     ballCount;


    /**
     * Errors while building the dialog are swallowed, so a failed help popup never interrupts
     * scoring.
     */
    public final void showHelp(String msg) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Help Notes :");
            View infoView = activity.getLayoutInflater().inflate(com.telmerex.www.picklefree.R.layout.view_txt_info, null);

            TextView desc = infoView.findViewById(com.telmerex.www.picklefree.R.id.txt_inst_details1);
            desc.setText(msg);

            builder.setView(infoView)
                    .setPositiveButton("ok", new ButtonClickListener(8));
            builder.create();
            builder.show();
        }
        catch (Exception exception) {
        }
    }


    public final void resetScores(boolean clearChanges) {

        try {
            scoreView = rootView.findViewWithTag("score_team1");
            scoreView.setText("0");
            scoreView = rootView.findViewWithTag("score_team2");
            scoreView.setText("0");

            switch (gameType) {

                // only tennis goes on to reset games and swap sides
                case "tennispro":
                case "tennisfree":
                    // Games are zeroed only when clearChanges is true; points are always zeroed
                    // first, for every game type.
                    if (clearChanges) {
                        scoreView = rootView.findViewWithTag("game_team1");
                        scoreView.setText("0");
                        scoreView = rootView.findViewWithTag("game_team2");
                        scoreView.setText("0");
                    }

                    // A gameType2 outside 0-5 swaps nothing but still refreshes the server
                    // display.
                    switch (gameType2) {

                        case 1:
                        case 2:
                        case 3:

                            // Unboxing gameMode throws if it is null; the catch below logs it,
                            // leaving the points already zeroed but sides unswapped.
                            switch (gameMode) {
                                case 1:
                                case 2:

                                    // In doubles (gameType2 1-3) the serving side flips to the
                                    // other team, alternating between the two players of that team
                                    // via stats[126]; gameMode and playerReceiving are kept
                                    // mirrored into stats slots 124-127.
                                    if (stats[126].equals("3")) {
                                        gameMode = 4;
                                        playerReceiving = 1;
                                        stats[126] = "4";
                                        stats[125] = "1";
                                    }
                                    else {
                                        gameMode = 3;
                                        playerReceiving = 2;
                                        stats[126] = "3";
                                        stats[125] = "2";
                                    }
                                    break;

                                case 3:
                                case 4:

                                    if (stats[124].equals("1")) {
                                        gameMode = 2;
                                        playerReceiving = 3;
                                        stats[124] = "2";
                                        stats[127] = "3";
                                    }
                                    else {
                                        gameMode = 1;
                                        playerReceiving = 4;
                                        stats[124] = "1";
                                        stats[127] = "4";
                                    }
                                    break;

                            }
                            break;

                        case 0:
                        case 4:
                        case 5:

                            // Singles and other variants (gameType2 0, 4, 5) just toggle the
                            // server between modes 1 and 3; any gameMode other than 1, including 2
                            // or 4, becomes 1.
                            if (gameMode == 1) {
                                gameMode = 3;
                                playerReceiving = 1;
                            }
                            else {
                                gameMode = 1;
                                playerReceiving = 3;
                            }
                            stats[122] = String.valueOf(gameMode);
                            stats[123] = String.valueOf(playerReceiving);
                            break;
                    }
                    // Runs after the swap so the display reflects the new gameMode and
                    // playerReceiving.
                    showServer();
                    break;

                default:
                    break;
            }
        }
        catch (Exception exception) {

            // All failures, including a missing tagged view or a null gameType in the switch, are
            // logged rather than rethrown.
            ErrorLogger.log(exception, database,"zero_scores", activity);
        }
    }

}
