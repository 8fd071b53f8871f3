/*
 * Applies the choices from a game settings dialog to a GameFragment when a dialog button is
 * pressed. Mode 0 reads four spinners and starts a new game, storing the game spinner's position
 * as the fragment's gameType. Any other mode reads the load spinner to pick a saved id and loads
 * or downloads it according to gameType. If the upload box is ticked, it then stages data in the
 * fragment's queryArgs and starts a DataSyncTask when a network is active. The fragment's spinner
 * field is reused for each lookup, so it ends up pointing at the last spinner read.
 */
package app.scoring;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

public final class GameSettingsClickListener implements DialogInterface.OnClickListener {

  /**
   * The inflated dialog layout that every findViewById lookup in onClick searches.
   */
  public final View dialogView;
  public final GameFragment owner;
  /**
   * 0 selects the new-game path; every other value selects the load-and-upload path.
   */
  public final int mode;

  public GameSettingsClickListener(GameFragment owner, View dialogView, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      View viewinfo = dialogView;
      GameFragment fragmentmode = owner;
      switch(mode) {
          case 0:
              fragmentmode.spinner = viewinfo.findViewById(R.id.spingame);
              // gameType holds the game spinner's position as a string, such as "3", which the
              // load and upload switches compare against.
              fragmentmode.gameType = String
                      .valueOf(fragmentmode.spinner.getSelectedItemPosition());
              fragmentmode.spinner = viewinfo.findViewById(R.id.spindecs);
              // This local mode shadows the field; it holds the text of the spindecs item, which
              // startGame takes as its first argument.
              String mode = fragmentmode.spinner.getSelectedItem()
                      .toString();
              fragmentmode.spinner = viewinfo.findViewById(R.id.spinsize);
              String snumbers = fragmentmode.spinner.getSelectedItem()
                      .toString();
              fragmentmode.spinner = viewinfo.findViewById(R.id.spinstyle);
              String mstyles = fragmentmode.spinner.getSelectedItem()
                      .toString();
              fragmentmode.startGame(mode, snumbers, mstyles,
                      fragmentmode.gameType, false);
              break;
          default:
              CheckBox checkBox = viewinfo.findViewById(R.id.chk_upload);
              fragmentmode.spinner = viewinfo.findViewById(R.id.spinload);
              String selectedItem = fragmentmode.spinner.getSelectedItem().toString();
              // Items are read as "id - label": for "12 - Easy", splitting on the hyphen gives "12
              // ", which trims to "12". An item with no hyphen gets the sentinel -99, which skips
              // loading.
              if (selectedItem.contains("-")) {
                  String[] dataList = selectedItem.split("\\-");
                  fragmentmode.selectedId = dataList[0].trim();
              } else {
                  fragmentmode.selectedId = "-99";
              }
              if (!fragmentmode.selectedId.equals("-99")) {
                  // Only game types "0", "3" and "4" load anything; other values fall through
                  // silently.
                  switch (fragmentmode.gameType) {
                      case "0":
                          fragmentmode.loadGameSettings(fragmentmode.selectedId);
                          break;
                      case "3":
                          fragmentmode.processDownload("", true, fragmentmode.selectedId);
                          break;
                      case "4":
                          fragmentmode.processDownloadAll("", true, fragmentmode.selectedId);
                          break;
                  }
              }
              // The upload runs after any load above, on the same selectedId and gameType.
              if (checkBox.isChecked()) {
                  // These placeholders are overwritten only for types 3 and 4, which are also the
                  // only types that read them below.
                  String answer = "0";
                  String strAnswer = "s";
                  switch(fragmentmode.gameType) {
                      case "3":
                          strAnswer =
                                  ((TextView) viewinfo.findViewById(R.id.txtword)).getText()
                                          .toString();
                          break;
                      case "4":
                          answer = ((TextView) viewinfo.findViewById(R.id.txtnum)).getText()
                                  .toString();
                          break;
                  }
                  boolean uploaded = false;
                  // The task is created before the checks; if nothing is staged or no network is
                  // found, it is never executed.
                  AsyncTask executePut = new DataSyncTask(fragmentmode, 0);
                  // Clearing first keeps entries from an earlier batch out of this one; for type 0
                  // the list is then replaced outright by the query result.
                  fragmentmode.queryArgs.clear();
                  switch(fragmentmode.gameType){
                      case "0":
                          fragmentmode.queryArgs =
                                  fragmentmode.database.query(37, "", "Select "
                                          + "snumbers,rownumber,slnnumbers,gametype,compnumids,isolution from "
                                          + "tbl_suokudosln order by rownumber", 0);
                          if (!fragmentmode.queryArgs.isEmpty()) {
                              // The game number and suffix, joined by ^, go in as a last entry
                              // after the table rows; for example, number 12 and suffix b give
                              // 12^b.
                              fragmentmode.queryArgs
                                      .add(fragmentmode.gameNumber + "^" + fragmentmode.gameSuffix);
                              fragmentmode.uploadIndex = 0;
                              uploaded = true;
                          } else {
                              fragmentmode.showMessage("No current game to upload!");
                          }
                          break;
                      case "3":
                          fragmentmode.uploadIndex = 0;
                          // A word of four characters or fewer, such as "ball", is not staged, so
                          // nothing is uploaded and no message is shown.
                          if (strAnswer != null && strAnswer.length() > 4) {
                              fragmentmode.queryArgs.add(strAnswer);
                              uploaded = true;
                          }
                          break;
                      case "4":
                          fragmentmode.uploadIndex = 0;
                          // The same five-character minimum as the word case, applied to the
                          // txtnum text.
                          if (answer != null && answer.length() > 4) {
                              fragmentmode.queryArgs.add(answer);
                              uploaded = true;
                          }
                          break;
                      default:
                          break;
                  }
                  if (uploaded) {
                      // A missing ConnectivityManager and the lack of an active or connecting
                      // network both produce the same message.
                      ConnectivityManager connectivityManager = fragmentmode.connectivityManager;
                      if (connectivityManager != null) {
                          NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                          if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
                              executePut.execute(new String[0]);
                          } else {
                              fragmentmode.showMessage("No Network found.");
                          }
                      } else {
                          fragmentmode.showMessage("No Network found.");
                      }
                  }
              }
              break;
      }

    }
}
