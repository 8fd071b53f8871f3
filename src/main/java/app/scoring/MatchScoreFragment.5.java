package app.scoring;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.telmerex.www.picklefree.R;
import fragments.BaseFragment;
import logging.ErrorLogger;
import activities.ScoringActivity;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public Resources res;
    public MatchRules primaryRules;
    public MatchRules secondaryRules;
    public View rootView;
    public ScoringActivity activity;
    public MatchDatabase database;
    public Button button;
    public TextView tv;
    public Spinner spinner;
    public Integer player_serving;
    public Integer player_receiving;
    public boolean tieBreak;
    public final String[] stats;
    public int gameType2;
    public int basicMode;
    public String lastScore;
    public int rallyCount;
    public int ballCount;
    public int finalSetId;
    public boolean doubleServe;
    public final StringBuilder sb;
    public boolean bSwapped;
    public String lastError;

    public final void showMarkers(String sSide) {
        try {
            // With basicMode 2 no serve markers are drawn at all. Each variant below starts from
            // resetServeButtons so that markers from the last rally do not stay on screen.
            if (this.basicMode != 2) {
                resetServeButtons();
                String sOpposite;
                // Any value other than "rights" counts as the left side, so the partner's button
                // gets "R".
                if (sSide.equals("rights")) {
                    sOpposite = "L";
                } else {
                    sOpposite = "R";
                }
                int serving = this.player_serving;
                String serverIdx;
                if (serving == 1) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    // With type 1 the server's partner on the same side (2 for 1, 4 for 3) gets
                    // the opposite letter. Otherwise the opposing player (3 for 1, 1 for 3) shows
                    // the same letter as the server.
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText(sOpposite);
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "1";
                } else if (serving == 2) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    this.button.setText(sOpposite);
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    serverIdx = "2";
                } else if (serving == 3) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                        this.button.setText(sOpposite);
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "3";
                } else if (serving == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText(sOpposite);
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                // The serve, ace and fault controls are looked up by tag "btn_..._N", so each
                // index 1 to 4 needs matching tags in the layout. If a tag is missing,
                // findViewWithTag returns null and the call after it throws into the catch.
                this.tv = (TextView) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.tv.setBackgroundResource(this.res.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.tv.setVisibility(View.VISIBLE);
                this.tv.setEnabled(true);
                MatchDatabase.setEnabledByTag("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setEnabledByTag("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.player_receiving;
                String receiverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                } else {
                    // With no valid receiver, the server's own button gets the receive drawable.
                    // Because it is drawn after the server drawable, it replaces it.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "badmin_set_ser_rtns", this.activity);
        }
    }

    public final void showScoreMarkers(String sSide) {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                this.tv = (TextView) this.rootView.findViewById(R.id.score_team1);
                String sLeft = this.tv.getText().toString();
                this.tv = (TextView) this.rootView.findViewById(R.id.score_team2);
                String sRight = this.tv.getText().toString();
                int serving = this.player_serving;
                if (serving == 1 || serving == 2) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    // The serving side's first button shows its side from the score: an even score
                    // gives "R" and an odd one "L", so at 4 the letter is R and at 7 it is L. A
                    // score label that is not a plain integer throws here and no markers are
                    // drawn.
                    if (Integer.parseInt(sLeft) % 2 == 0) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                } else if (serving == 3 || serving == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    if (Integer.parseInt(sRight) % 2 == 0) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                }
                String sOpposite;
                if (sSide.equals("rights")) {
                    sOpposite = "L";
                } else {
                    sOpposite = "R";
                }
                int serving2 = this.player_serving;
                String serverIdx;
                if (serving2 == 1) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText(sOpposite);
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                        this.button.setText("R");
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "1";
                } else if (serving2 == 2) {
                    // With doubleServe the pair shows a fixed "R" and "L" instead of letters taken
                    // from sSide.
                    if (!this.doubleServe) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText(sOpposite);
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText("L");
                    }
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    this.button.setText("R");
                    serverIdx = "2";
                } else if (serving2 == 3) {
                    if (this.gameType2 == 1) {
                        if (!this.doubleServe) {
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                            if (sSide.equals("rights")) {
                                this.button.setText("R");
                            } else {
                                this.button.setText("L");
                            }
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                            this.button.setText(sOpposite);
                        } else {
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                            this.button.setText("L");
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                            this.button.setText("R");
                        }
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                    }
                    serverIdx = "3";
                } else if (serving2 == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    this.button.setText("R");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    this.button.setText("R");
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setEnabledByTag("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setEnabledByTag("btn_fault_".concat(serverIdx), this.rootView, true);
                // Only this variant also enables the "btn_bve_" control for the server.
                MatchDatabase.setEnabledByTag("btn_bve_".concat(serverIdx), this.rootView, true);
                int receiving = this.player_receiving;
                // Any receiver outside 1 to 4 keeps the server's index, so the receive drawable is
                // drawn over the server's.
                String receiverIdx = serverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "pickle_set_ser_rtns", this.activity);
        }
    }

    public final void showsetservice() {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                String sType = "server";
                int serving = this.player_serving;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                } else if (serving == 2) {
                    serverIdx = "2";
                } else if (serving == 3) {
                    serverIdx = "3";
                } else if (serving == 4) {
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setEnabledByTag("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setEnabledByTag("btn_fault_".concat(serverIdx), this.rootView, true);
                // With no known receiver, the server's own button is drawn again as server
                int receiving = this.player_receiving;
                String receiverIdx;
                if (receiving == 1) {
                    sType = "returnserve";
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    sType = "returnserve";
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    sType = "returnserve";
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    sType = "returnserve";
                    receiverIdx = "4";
                } else {
                    // Here sType stays "server" in that case, so the server's button is drawn
                    // again as server instead of being covered by the receive drawable.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier(sType, "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "set_ser_rtns", this.activity);
        }
    }

    public final void recordShortSetScore(String sScore) {
        String[] stats = this.stats;
        try {
            // stats[120] holds the number of sets played, stats[128..132] each set's score
            String setCount = String.valueOf(Integer.parseInt(stats[120]) + 1);
            stats[120] = setCount;
            switch (setCount) {
                // Each call counts one more finished set, so the first call after clearStats turns
                // "0" into "1" and writes the score to stats[128]. From the sixth set on, the
                // count still rises but the score lands in no per-set slot.
                case "1":
                    stats[128] = sScore;
                    break;
                case "2":
                    stats[129] = sScore;
                    break;
                case "3":
                    stats[130] = sScore;
                    break;
                case "4":
                    stats[131] = sScore;
                    break;
                case "5":
                    stats[132] = sScore;
                    break;
                default:
                    break;
            }
            // After clearStats every slot holds "0", so the first set would build "0" + score +
            // "~". Blanking it first makes the joined list start clean, for example "11-7~" after
            // one set and "11-7~9-11~" after two.
            if (stats[121].equals("0")) {
                stats[121] = "";
            }
            String allScores = stats[121] + sScore + "~";
            stats[121] = allScores;
            int gameType2 = this.gameType2;
            // Type 1 copies the joined set scores into four slots and type 0 into two. Any other
            // type updates only stats[121], so a new type that needs the copies must be added
            // here.
            if (gameType2 != 0) {
                if (gameType2 == 1) {
                    stats[48] = allScores;
                    stats[18] = allScores;
                    stats[77] = allScores;
                    stats[106] = allScores;
                }
            } else {
                stats[18] = allScores;
                stats[77] = allScores;
            }
            MatchDatabase.showSetScores(this.rootView, allScores);
            if (this.tieBreak) {
                this.tieBreak = false;
            }
            // The rally count and the on-screen scores reset only after the set score has been
            // stored and shown. Resetting first would not change what is recorded, since sScore is
            // passed in, but the counters must start the next set at zero.
            this.rallyCount = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "set_set_scores", this.activity);
        }
    }

    public final void showSquashServer() {
        try {
            if (this.basicMode != 2) {
                // With a server outside 1 to 4, sType stays "" and getIdentifier finds no
                // drawable, so player 1's button is shown with no valid background.
                String sType = "";
                resetServeButtons();
                int serving = this.player_serving;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                    sType = "server";
                } else if (serving == 2) {
                    serverIdx = "2";
                    sType = "server";
                } else if (serving == 3) {
                    serverIdx = "3";
                    sType = "server";
                } else if (serving == 4) {
                    serverIdx = "4";
                    sType = "server";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier(sType, "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setEnabledByTag("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setEnabledByTag("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.player_receiving;
                String receiverIdx;
                if (receiving == 1) {
                    sType = "returnserve";
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    sType = "returnserve";
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    sType = "returnserve";
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    sType = "returnserve";
                    receiverIdx = "4";
                } else {
                    // A receiver outside 1 to 4 keeps the server's index and the current sType, so
                    // the server's button is drawn again.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier(sType, "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_set_ser_rtns", this.activity);
        }
    }

    public final void showTableTennisServer() {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                int serving = this.player_serving;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                } else if (serving == 2) {
                    serverIdx = "2";
                } else if (serving == 3) {
                    serverIdx = "3";
                } else if (serving == 4) {
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setEnabledByTag("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setEnabledByTag("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.player_receiving;
                String receiverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                } else {
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.res.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "tbltennis_set_ser_rtns", this.activity);
        }
    }

    public final void clearStats() {
        try {
            for (int i = 0; i < this.stats.length; i++) {
                // Every slot, text fields included, becomes "0". recordShortSetScore relies on
                // this for stats[120] (set count) and checks for "0" in stats[121].
                this.stats[i] = "0";
            }
            // After the reset this is always "0", the starting set count.
            this.lastScore = this.stats[120];
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "set_up_game_stats", this.activity);
        }
    }

    public final void adjustServe() {
        try {
            int gameType2 = this.gameType2;
            String[] stats = this.stats;
            // Types 1 to 3 move the receive to the other member of the receiving pair while the
            // server stays put. Players 1 and 2 are one side and 3 and 4 the other, so with 1
            // serving, a receiver of 3 becomes 4 and anything else becomes 3.
            if (gameType2 == 1 || gameType2 == 2 || gameType2 == 3) {
                int serving = this.player_serving;
                if (serving == 1 || serving == 2) {
                    // intValue on a null player_receiving throws. The catch logs it, and neither
                    // the stats nor the markers are updated.
                    if (this.player_receiving.intValue() == 3) {
                        this.player_receiving = 4;
                    } else {
                        this.player_receiving = 3;
                    }
                    // Only the receiving side's slot is written: 127 when players 3 and 4 receive,
                    // 125 when players 1 and 2 receive.
                    stats[127] = String.valueOf(this.player_receiving);
                } else if (serving == 3 || serving == 4) {
                    if (this.player_receiving.intValue() == 1) {
                        this.player_receiving = 2;
                    } else {
                        this.player_receiving = 1;
                    }
                    stats[125] = String.valueOf(this.player_receiving);
                }
            } else if (gameType2 == 0 || gameType2 == 4 || gameType2 == 5) {
                if (this.player_serving.intValue() == 1) {
                    this.player_serving = 1;
                    this.player_receiving = 3;
                } else {
                    this.player_serving = 3;
                    this.player_receiving = 1;
                }
                stats[122] = String.valueOf(this.player_serving);
                stats[123] = String.valueOf(this.player_receiving);
            }
            // The markers are redrawn only after the serve has been adjusted, so they show the new
            // receiver. If a branch above throws, this redraw is skipped.
            showsetservice();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "adjust_serve_after_pt", this.activity);
        }
    }
}
