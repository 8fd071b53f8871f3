package app.scoring;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;

import app.ActionBarHelper;
import app.ScoringActivity;
import com.telmerex.www.picklefree.R;
import ui.BaseFragment;
import util.ErrorLogger;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks
{
	public MatchDatabase database;
	public ScoringActivity activity;
	public int basicMode;

	public String lastError;
	public String gameType;
	public String imageMode;
	public int scoringFormat;

	//target score of a game, as text
	public String gamesPerSet;

	public TextView scoreView;
	public String firstServer;
	public String gameScores;

	//serving side ("rights" or "lefts") passed on to the serve markers
	public String currentStatus;

	public final String[] stats;

	public boolean gameJustWon;
	public boolean tieBreak;

	//match time counter shown on the timer label
	public int pointCount;

	//time tick receiver for the match timer
	public ActionBarHelper receiver;

	//player names
	public final String[] buttonLabels;
	public final AlphaAnimation fadeAnimation;

	public EditText commentInput;
	public ListView historyList;
	public BallListener leftAdapter;
	public Integer playerReceiving; 	//used in serve adjustments to keep the court up to date
	public Integer gameMode;
	public Integer setsToWin;
	public View rootView;
	public Button serveButton;
	public Button actionButton;
	public TableLayout scoreTable;
	public boolean changed;
	public boolean doubleServe;
	public int matchState;
	public final StringBuilder messageBuilder;

	//================================
	//starts a new match for the current sport
	//================================
	public final boolean startGame(Boolean newServer, int inProgress)
	{
		String letterOps;
		String player1 = buttonLabels[0];
		String player2 = buttonLabels[2];
		String player3 = buttonLabels[4];
		String player4 = buttonLabels[6];
		try
		{
			pointCount = 0;
			// The match is reset before the settings are read so old values do not show with the
			// new sport.
			resetMatch();

			ArrayList<String> lOps = database.getValues("ops_letters");
			// imageMode keeps its previous value when no ops_letters row exists.
			if (lOps.size() > 0)
			{
				letterOps = lOps.get(0) ;
				imageMode = letterOps ;
			}
			lOps.clear();

			//game type code (e.g. picklepro, badminfree)
			ArrayList<String> gType = database.getValues("gametyp");
			// A missing gametyp row throws here; the outer catch logs it and startGame returns
			// false.
			gameType = gType.get(0);

			refreshButtons();

			//set player/team names
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_1);
			scoreView.setText(buttonLabels[1]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_2);
			scoreView.setText(buttonLabels[3]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_3);
			scoreView.setText(buttonLabels[5]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_4);
			scoreView.setText(buttonLabels[7]);


			//fit the name labels and serve buttons to the scoring mode
			switch (scoringFormat)
			{
				case 0:
					//singles - second and fourth player names hidden
					stats[16] = buttonLabels[1];
					stats[75] = buttonLabels[5];
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_2);
					scoreView.setVisibility(View.GONE);
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_4);
					scoreView.setVisibility(View.GONE);

					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_2");
					serveButton.setVisibility(View.GONE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_4");
					serveButton.setVisibility(View.GONE);
					break;
				case 1:
					//doubles - all four player names shown
					stats[16] = buttonLabels[1];
					stats[75] = buttonLabels[3];
					stats[46] = buttonLabels[5];
					stats[104] = buttonLabels[7];
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_2);
					scoreView.setVisibility(View.VISIBLE);
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_4);
					scoreView.setVisibility(View.VISIBLE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_2");
					serveButton.setVisibility(View.VISIBLE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_4");
					serveButton.setVisibility(View.VISIBLE);
					break;
			}


			//by default match date is current date
			database.setFieldValue("game_date", database.formatDate(1), rootView);
			//match time is empty until refreshed
			database.setFieldValue("match_time", "", rootView);
			//insert new match row with initial values
			insertNewMatch(player1, player2, player3, player4, newServer, inProgress);

			//reset timer label
			scoreView = (TextView) this.rootView.findViewById(R.id.match_time);
			scoreView.setText("00:00");

			// endGame with an empty message and false clears the previous match's end state before
			// the timer starts again.
			endGame("", false);

			//unregister the previous timer receiver
			try
			{
				// Unregistering a receiver that was never registered throws
				// IllegalArgumentException, which is ignored here.
				if (receiver != null)
				{
					activity.unregisterReceiver(receiver);
				}
			}
			catch (IllegalArgumentException e)
			{
				//receiver was not registered
			}
			//refresh match timer
			updateMatchTimer();
			//clear action history text
			messageBuilder.setLength(0);

			//add to users action history
			String gamedesc = "Tennis";
			// Any game type not listed here is described as Tennis.
			switch (gameType)
			{
				case "badminpro":
				case "badminfree":
					gamedesc = "Badminton";
					break;
				case "picklepro":
				case "picklefree":
					gamedesc = "PickleBall";
					break;
				case "squashpro":
				case "squashfree":
					gamedesc = "Squash";
					break;
				case "tbltennisfree":
				case "tbltennispro":
					gamedesc = "TableTennis";
					break;
			}
			showLastOp(messageBuilder.append(gamedesc).append(" Match ").append(" Started").toString());

			return true;
		}
		catch  (Exception e)
		{
			ErrorLogger.logError(e, database, "Start_game", activity);
			return false;
		}
	}

	public final void saveSettings()
	{
		try
		{
			ContentValues values = new ContentValues();
			//update user settings table

			String where = "settingname = ? ";
			String[] whereargs = {"basicmode"};

			// basicMode is stored in the valuetxt column of the basicmode setting row.
			values.put("valuetxt", basicMode);
			database.update("tbl_settings", values, where, whereargs);
		}
		catch (Exception e)
		{
			ErrorLogger.logError(e, database, "gen_settings", activity);
		}

	}

	//Registers the time tick receiver and shows the match time
	public final void updateMatchTimer()
	{
		// A new receiver is registered on each call; startGame unregisters the previous one first
		// so only one tick receiver stays registered.
		receiver = new ActionBarHelper(2, this);
		activity.registerReceiver(receiver, (new IntentFilter(Intent.ACTION_TIME_TICK)));

		//get timer label
		scoreView = (TextView) this.rootView.findViewById(R.id.match_time);

		// An empty or "null" stored time is read as 0 so parseInt does not throw.
		if (stats[136].equals("") || stats[136].equals("null"))
		{
			stats[136] = "0";
		}
		//keep the larger of the current and the stored match time
		int maxpoints = Integer.parseInt(stats[136]);
		if (pointCount > maxpoints)
		{
			stats[136] = String.valueOf(pointCount);
		}
		else
		{
			pointCount = Integer.parseInt(stats[136]);
		}

		int minutes = pointCount / 60;
		int seconds = pointCount % 60;
		scoreView.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
	}

	//Adjusts serve and receiving player after a badminton point.
	public final void adjustBadmintonServe(String btn, String currBtn)
	{
		int currentBtn;

		try
		{
			if (basicMode == 2)  //simplest mode, no serve adjustments
			{
				return;
			}

			//parity of the given score decides the serving side
			currentBtn = Integer.parseInt(currBtn) % 2;
			if (currentBtn == 0)
			{
				currentStatus = "rights" ;
			}
			else
			{
				currentStatus = "lefts" ;
			}
			// Formats 1 to 3 keep a receiver per team (1 or 2, and 3 or 4) and swap within a team;
			// formats 0, 4 and 5 use only gameMode 1 or 3 with receivers 3 or 1.
			switch (scoringFormat)
			{
				case 1:
				case 2:
				case 3:
					switch (gameMode)
					{
						case 1:
						case 2:
							// When the serving side wins the point, only the opposing receiver
							// flips between 3 and 4; otherwise serve passes over and both the
							// receiver and gameMode take new values.
							if (btn.equals("score_team1"))
							{
								if (playerReceiving.intValue() == 3)
								{
									playerReceiving = 4;
								}
								else
								{
									playerReceiving = 3;
								}
								// Each team's receiver and mode are mirrored into stats so they
								// can be read back on the next point.
								stats[127] = String.valueOf(playerReceiving);
								stats[124] = String.valueOf(gameMode);
								break;
							}
							if (stats[125].equals("1"))
							{
								playerReceiving = 2;
							}
							else
							{
								playerReceiving = 1;
							}
							stats[125] = String.valueOf(playerReceiving);
							if (stats[126].equals("3"))
							{
								gameMode = 4;
							}
							else
							{
								gameMode = 3;
							}
							stats[126] = String.valueOf(gameMode);
							break;
						case 3:
						case 4:
							if (btn.equals("score_team2"))
							{
								if (playerReceiving.intValue() == 1)
								{
									playerReceiving = 2;
								}
								else
								{
									playerReceiving = 1;
								}
								stats[125] = String.valueOf(playerReceiving);
								stats[126] = String.valueOf(gameMode);
								break;
							}
							if (stats[127].equals("3"))
							{
								playerReceiving = 4;
							}
							else
							{
								playerReceiving = 3;
							}
							stats[127] = String.valueOf(playerReceiving);
							if (stats[124].equals("1"))
							{
								gameMode = 2;
							}
							else
							{
								gameMode = 1;
							}
							stats[124] = String.valueOf(gameMode);
							break;
					}
					break;
				case 0:
				case 4:
				case 5:
					switch (gameMode)
					{
						case 1:
							if (btn.equals("score_team1"))
							{
								gameMode = 1;
								playerReceiving = 3;
							}
							else
							{
								gameMode = 3;
								playerReceiving = 1;
							}
							break;
						case 3:
							if (btn.equals("score_team1"))
							{
								gameMode = 1;
								playerReceiving = 3;
							}
							else
							{
								gameMode = 3;
								playerReceiving = 1;
							}
							break;
					}
					stats[122] = String.valueOf(gameMode);
					stats[123] = String.valueOf(playerReceiving);
					break;
			}

			//refresh serve markers
			showServeMarkers(currentStatus);
		}
		catch (Exception e)
		{
			ErrorLogger.logError(e, database, "badmin_adj_serve_return_after_pt", activity);
		}

	}

	//Squash serve adjustments, decided by the total of points scored.
	public final void adjustSquashServe()
	{
		String tenniscourt;
		int serveTracker;
		boolean tennisserving;
		try
		{
			scoreView = (TextView) this.rootView.findViewWithTag("score_team1");
			tenniscourt = scoreView.getText().toString();
			scoreView = (TextView) this.rootView.findViewWithTag("score_team2");
			String text2 = scoreView.getText().toString();
			// Squash serve is decided by the total points of both teams; e.g. 5 and 4 give 9,
			// which is odd, so the tie-break flag alone would set tennisserving.
			serveTracker = Integer.parseInt(tenniscourt) + Integer.parseInt(text2);
			tennisserving = false;
			//set flag in a tie break or when total points are even
			if (tieBreak || (serveTracker % 2) == 0)
			{
				tennisserving = true;
			}
			switch (scoringFormat)
			{
				case 1:
				case 2:
				case 3:
					// Any gameMode other than 1 to 4 leaves receiver and mode unchanged for
					// formats 1 to 3.
					if (gameMode != 1 && gameMode != 2)
					{
						if (gameMode != 3 && gameMode != 4)
						{
							break;
						}
						if (!tennisserving)
						{
							if (playerReceiving.intValue() == 1)
							{
								playerReceiving = 2;
							}
							else
							{
								playerReceiving = 1;
							}
							stats[125] = String.valueOf(playerReceiving);
							stats[126] = String.valueOf(gameMode);
							break;
						}
						if (stats[127].equals("3"))
						{
							playerReceiving = 4;
						}
						else
						{
							playerReceiving = 3;
						}
						stats[127] = String.valueOf(playerReceiving);
						if (stats[124].equals("1"))
						{
							gameMode = 2;
						}
						else
						{
							gameMode = 1;
						}
						stats[124] = String.valueOf(gameMode);
						break;
					}
					if (!tennisserving)
					{
						if (playerReceiving.intValue() == 3)
						{
							playerReceiving = 4;
						}
						else
						{
							playerReceiving = 3;
						}
						stats[127] = String.valueOf(playerReceiving);
						stats[124] = String.valueOf(gameMode);
						break;
					}
					if (stats[125].equals("1"))
					{
						playerReceiving = 2;
					}
					else
					{
						playerReceiving = 1;
					}
					stats[125] = String.valueOf(playerReceiving);
					if (stats[126].equals("3"))
					{
						gameMode = 4;
					}
					else
					{
						gameMode = 3;
					}
					stats[126] = String.valueOf(gameMode);
					break;
				case 0:
				case 4:
				case 5:
					switch (gameMode)
					{
						case 1:
							if (tennisserving)
							{
								gameMode = 3;
								playerReceiving = 1;
							}
							else
							{
								gameMode = 1;
								playerReceiving = 3;
							}
							break;
						case 3:
							if (tennisserving)
							{
								gameMode = 1;
								playerReceiving = 3;
							}
							else
							{
								gameMode = 3;
								playerReceiving = 1;
							}
							break;
					}
					stats[122] = String.valueOf(gameMode);
					stats[123] = String.valueOf(playerReceiving);
					break;
			}

			showTableTennisServer();
		}
		catch (Exception e)
		{
			ErrorLogger.logError(e, database, "squash_adj_serve_return_after_pt", activity);
		}

	}

	//Updates games, sets and the match result after a badminton point.
	public final void adjustBadmintonScore2(String btn, String currBtn)
	{
		String s1game, s2game, t1score, t2score,
				pointwinner, pointloser;
		String showMsg;
		try
		{
			// The last character of each tag name picks the team, so btn is read as the point
			// loser and currBtn as the point winner, e.g. "score_team2" gives "2".
			pointloser = btn.substring(btn.length() - 1);
			pointwinner = currBtn.substring(currBtn.length() - 1);
			showMsg = "" ;
			t1score = (scoreView = (TextView) this.rootView.findViewWithTag("score_team" + pointloser)).getText().toString();
			(scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointloser)).getText().toString();
			(scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointloser)).getText().toString();
			s1game = (scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner)).getText().toString();
			s2game = (scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointwinner)).getText().toString();
			t2score = (scoreView = (TextView) this.rootView.findViewWithTag("score_team" + pointwinner)).getText().toString();
			if (tieBreak)
			{
				// The tie break ends when the winner leads by two, or on reaching 30 even with a
				// one-point lead; e.g. 22-20 or 30-29 ends it, 21-20 does not.
				if ((Integer.parseInt(t2score) - Integer.parseInt(t1score)) > 1 || t2score.equals("30"))
				{
					//two clear points or 30 points win the tie break
					scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner);
					scoreView.setText(String.valueOf(Integer.parseInt(s1game) + 1));
					// The match ends when the winner's set count, after this increment, equals
					// setsToWin; s1game still holds the value read before setText, hence the +1
					// here.
					if (Integer.parseInt(s1game) + 1 == setsToWin)
					{
						switch (scoringFormat)
						{
							case 0: //Singles
								if (pointwinner.equals("1"))
								{
									stats[17] = "1";
									stats[76] = "0";
									showMsg = stats[16] + " Wins Match!!";
								}
								else
								{
									stats[17] = "0";
									stats[76] = "1";
									showMsg = stats[75] + " Wins Match!!";
								}
								break;
							case 1: //Doubles
								if (pointwinner.equals("1"))
								{
									stats[47] = "1";
									stats[17] = "1";
									stats[76] = "0";
									stats[105] = "0";
									showMsg = stats[16] + "/" + stats[46] + " Wins Match!!";
								}
								else
								{
									stats[17] = "0";
									stats[47] = "0";
									stats[76] = "1";
									stats[105] = "1";
									showMsg = stats[75] + "/" + stats[104] + " Wins Match!!";
								}
								break;
						}
						String gameresult = "";
						if (pointwinner.equals("1"))
						{
							// The game result is always written team 1 first, then "^", then team
							// 2, whichever team won the point.
							gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
						}
						else
						{
							gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
						}
						//update game and match results in database
						recordScore(gameresult);
						// Stats are saved before endGame so the winner flags set above are part of
						// what is stored.
						saveStats(true);
						endGame(showMsg, true);
						return;
					}
					//else just increment games won
					scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointwinner);
					scoreView.setText(String.valueOf(Integer.parseInt(s2game) + 1));
					String gameresult = "";
					if (pointwinner.equals("1"))
					{
						gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
					}
					else
					{
						gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
					}
					recordScore(gameresult);
					gameJustWon = true;
				}
				return;
			}
			else if (Integer.parseInt(t2score) > (Integer.parseInt(gamesPerSet) - 1) && (Integer.parseInt(t1score) < (Integer.parseInt(gamesPerSet) - 1)))
			{
				//winner reached the target score with the loser below it
				scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner);
				scoreView.setText(String.valueOf(Integer.parseInt(s1game) + 1));
				if (Integer.parseInt(s1game) + 1 == setsToWin)
				{
					switch (scoringFormat)
					{
						case 0: //Singles
							if (pointwinner.equals("1"))
							{
								stats[17] = "1";
								stats[76] = "0";
								showMsg = stats[16] + " Wins Match!!";
							}
							else
							{
								stats[17] = "0";
								stats[76] = "1";
								showMsg = stats[75] + " Wins Match!!";
							}
							break;
						case 1: //Doubles
							if (pointwinner.equals("1"))
							{
								stats[47] = "1";
								stats[17] = "1";
								stats[76] = "0";
								stats[105] = "0";
								showMsg = stats[16] + "/" + stats[46] + " Wins Match!!";
							}
							else
							{
								stats[17] = "0";
								stats[47] = "0";
								stats[76] = "1";
								stats[105] = "1";
								showMsg = stats[75] + "/" + stats[104] + " Wins Match!!";
							}
							break;
					}
					//update game and match results in database

					String gameresult = "";
					if (pointwinner.equals("1"))
					{
						gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
					}
					else
					{
						gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
					}
					recordScore(gameresult);
					saveStats(true);
					endGame(showMsg, true);
					return;
				}
				String gameresult = "";
				if (pointwinner.equals("1"))
				{
					gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
				}
				else
				{
					gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
				}
				recordScore(gameresult);
				gameJustWon = true;
			}
			else if (t2score.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1)) && t1score.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1)))
			{
				//both one point below the target score: play a tie break
				tieBreak = true;
			}
		}
		catch (Exception e)
		{
			ErrorLogger.logError(e, database, "badmin_adjust_score", activity);
		}
	}


}
