package com.telmerex.www.tennis.ui.home;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import fragment.BaseFragment;

import host.HostActivity;

import logging.ErrorLogger;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

public class HomeFragment extends BaseFragment implements OnRowClickListener,
		ScoreCallbacks {

	public String lastSnapshot;
	public final String[] matchData;

	public HostActivity hostActivity;
	public TextView currentTextView;
	public Boolean isFinished;
	public ScrollView scrollView;
	public String sportType;
	public Boolean isSaved;
	public boolean enabled;

	public Button serveButton;

	public boolean advantageMode;
	public Integer setsToWin;

	public String lastStatus, nonReturnServeCode;

	public String lastPanel;

	public int currentSet;

	public Integer serverState, receiverState;
	public int gameIndex;
	public String currentSetA;

	public int gameCount;

	public MatchDatabase db;
	public TextView lastOpView;

	public String statusText;
	public Resources r;

	public int gameMode;

	public boolean gameJustWon;
	public String statusText2;

	public final StringBuilder logBuilder;

	/** Handles a tap on one of the four set-serve buttons. */
	public final void onServeButtonClicked(View button) {
		// The tag, not the view id, selects the branch; a button without a tag throws here and is
		// reported through showHelp.
		final String serverValue = button.getTag().toString();
		try {
			String statusMessage = "";

			// In mode 2 a tap only marks which set-serve button is chosen and records it in
			// currentSetA; no server or receiver state changes and nothing is logged.
			if (gameMode == 2) {
				// An unlisted sportType leaves lastStatus and nonReturnServeCode as they were, so
				// the drawables from the previous selection are reused.
				switch (sportType) {
				case "picklefree":
				case "picklepro":
					lastStatus = "singlemspi";
					nonReturnServeCode = "nonreturnservepi";
					break;
				case "tennispro":
				case "tennisfree":
					lastStatus = "singlems";
					nonReturnServeCode = "nonreturnserve";
					break;
				case "tbltennispro":
				case "tbltennisfree":
					lastStatus = "singlemstb";
					nonReturnServeCode = "nonreturnservetb";
					break;
				case "badminpro":
				case "badminfree":
					lastStatus = "singlemsba";
					nonReturnServeCode = "nonreturnserveba";
					break;
				case "squashpro":
				case "squashfree":
					lastStatus = "singlemssq";
					nonReturnServeCode = "nonreturnservesq";
					break;
				}
				button.setBackgroundResource(r.getIdentifier(lastStatus,
						"drawable", hostActivity.getPackageName()));
				// reset the other serve buttons
				switch (serverValue) {
				case "btn_set_serve_1":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentSetA = "1";
					break;
				case "btn_set_serve_2":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentSetA = "2";
					break;

				case "btn_set_serve_3":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentSetA = "3";
					break;
				case "btn_set_serve_4":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(r.getIdentifier(
							nonReturnServeCode, "drawable", hostActivity.getPackageName()));
					currentSetA = "4";
					break;
				}
				// Returning here skips the reset of gameIndex and gameCount below, which only the
				// other modes perform.
				return;

			} else {
				currentTextView = scrollView.findViewById(R.id.score_team1);
				// Only team 1's score is used, and only its parity, to pick the right or left
				// serve layout for badminton and squash; a non-numeric score throws
				// NumberFormatException.
				final String scoreStr1 = currentTextView.getText().toString();
				currentTextView = scrollView.findViewById(R.id.score_team2);
				// The team 2 text is read but never used.
				currentTextView.getText().toString();

				switch (serverValue) {
				case "btn_set_serve_1":
					// A serverState of -99 means no server is set yet. Unboxing this Integer
					// throws if serverState is null, so it must be initialised before any tap.
					switch (serverState) {
					case -99:
						serverState = 1;
						// currentSet 0 records the pair in matchData[122] and [123]; currentSet 1
						// writes to [124]-[127], and which pair of slots is written depends on the
						// branch. Any other currentSet changes the state without recording it.
						switch (currentSet) {
						case 0:
							receiverState = 3;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							// Keeps the receiver at 3 if it already was, otherwise 4, so player 1
							// is matched with someone from the 3/4 side.
							if (receiverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					// Tapping player 1 while player 1 already serves swaps the roles: 3 serves and
					// 1 receives.
					case 1:
						switch (currentSet) {
						case 0:
							serverState = 3;
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 3) {
								serverState = 3;
							} else {
								serverState = 4;
							}
							receiverState = 1;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 2:
					case 3:
					case 4:
						switch (currentSet) {
						case 0:
							receiverState = 3;
							serverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (serverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							serverState = 1;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						// Squash runs refreshSquashServe and then the badminton side layout only
						// for player 1; the branches for players 2 to 4 call refreshSquashServe
						// alone.
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}

					statusMessage = "Set Serve/return Player1";
					break;

				case "btn_set_serve_2":
					switch (serverState) {
					case -99:
						serverState = 2;
						switch (currentSet) {
						case 0:
							receiverState = 3;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 3:
					case 4:
						// Player 2 has no currentSet 0 case here, so in the first set tapping
						// player 2 after a server is set changes nothing.
						switch (currentSet) {
						case 1:
							if (serverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							serverState = 2;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					case 2:
						switch (currentSet) {
						case 1:
							if (receiverState == 3) {
								serverState = 3;
							} else {
								serverState = 4;
							}
							receiverState = 2;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;

					}
					statusMessage = "Set serve/return Player2";
					break;

				case "btn_set_serve_3":
					switch (serverState) {
					case -99:
						serverState = 3;
						switch (currentSet) {
						case 0:
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 2:
					case 4:
						switch (currentSet) {
						case 0:
							serverState = 3;
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (serverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 3;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					// Tapping player 3 while player 3 serves makes 3 the receiver and picks 1 or 2
					// as server from currentSet.
					case 3:
						receiverState = 3;
						switch (currentSet) {
						case 0:
							serverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							serverState = 2;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}
					statusMessage = "Set serve/return Player3";
					break;

				case "btn_set_serve_4":
					switch (serverState) {
					case -99:
						// Player 4 is handled only when currentSet is 1; with currentSet 0
						// serverState stays at -99.
						switch (currentSet) {
						case 1:
							if (receiverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 4;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 2:
					case 3:
						switch (currentSet) {
						case 1:
							if (serverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 4;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						// Only this path sets a status for player 4, so the other player-4 paths
						// log nothing.
						statusMessage = "Set serve/return Player4";
						break;
					case 4:
						switch (currentSet) {
						case 1:
							if (receiverState == 1) {
								serverState = 1;
							} else {
								serverState = 2;
							}
							receiverState = 4;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}
					break;
				}
			}
			// -99 marks the game index and count as unset after every serve change outside mode 2.
			gameIndex = -99;
			gameCount = -99;
			if (!statusMessage.equals("")) {
				if (null == lastOpView) {
					lastOpView = scrollView.findViewById(R.id.last_op);
				}
				// The last-operation text is kept if it mentions "match", for example a match-end
				// message, so a serve change does not overwrite it.
				if (!lastOpView.getText().toString().toLowerCase()
						.contains("match")) {
					logBuilder.setLength(0);
					// The leading space is intentional; logBuilder is cleared first so earlier
					// text is not appended again.
					setLastOp(logBuilder.append(" ").append(statusMessage)
							.toString());
				}

			}

		} catch (Exception e) {
			// Any failure, including a null view, null tag or bad score text, ends here and is
			// shown to the user instead of crashing.
			showHelp("Error! restart app." + e.getMessage());
		}
	}

	public final void resetServeState() {
		// Clears four slots that are 29 to 30 apart: 1, 31, 60 and 90.
		matchData[1] = "0";
		matchData[31] = "0";
		matchData[60] = "0";
		matchData[90] = "0";
	}

	/**
	 * Clears 51 slots (159-209) and 16 slots (226-241); matchData must hold at least 242 entries.
	 */
	public final void resetMatchState() {
		for (int i = 159; i < 210; i++)
			matchData[i] = "0";

		for (int i = 226; i < 242; i++)
			matchData[i] = "0";
	}

	public final boolean deleteInPlayMatches() {
		try {
			// remove all rows of the in-play matches table
			String[] dataArray5 = new String[1];
			// An empty filter with a one-element, unset argument array is how every row of
			// tblinplaymatches is selected.
			String filterByString = "";
			if (db.deleteRows("tblinplaymatches", filterByString, dataArray5)) {
				return true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, db, "Deleting inplay match", hostActivity);
			return false;
		}
		// This is also reached when deleteRows reports failure without throwing.
		return false;
	}

	public final void handleEndOfGame(String messeage, boolean enable) {
		try {
			// A true enable ends the game: it shows the message, sets enabled to false and turns
			// the start button back into "Play". A false enable clears the message and sets
			// enabled to true.
			if (enable) {
				logBuilder.setLength(0);
				setLastOp(logBuilder.append(messeage).toString());

				enabled = false;
				serveButton = scrollView.findViewById(R.id.btn_start);
				serveButton.setBackgroundResource(R.drawable.box_rect2);
				serveButton.setText("Play");
			} else {
				setLastOp("");
				enabled = true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, db, "End_of_game", hostActivity);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfiguration) {
		// The flag is set before the resize so it stays set even if the resize throws. Any
		// exception from the resize is swallowed, which leaves the layout unchanged.
		called = true;
		try {
			resizeScoreViews(true);
		} catch (Exception e) {
		}
	}

}
