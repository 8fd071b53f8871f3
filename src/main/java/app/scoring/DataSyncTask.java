/*
 * Runs one of several background jobs on an AsyncTask, picking the job by taskType and casting
 * target to the component that owns the job's data: a GameFragment for type 0, a MusicService for
 * type 1, a MatchFragment2 for type 2 and a MatchFragment for any other type. onPreExecute shows
 * the target's progress bar on the UI thread, and doInBackground performs the upload, download or
 * fetch. For type 1 the outcome is returned, and for the other types it is left in the target's
 * own fields. onPostExecute then reads that outcome to update the screen or start the stream. The
 * target's mode, type, argument and helper fields must therefore be set before execute and left
 * alone until onPostExecute has run.
 */
package app.scoring;

import android.content.ComponentCallbacks;
import android.os.AsyncTask;
import android.view.View;

import com.telmerex.www.tennis.MusicService;
import com.telmerex.www.tennis.ui.MatchFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

    // Background task whose work and target component depend on taskType.
    public final class DataSyncTask extends AsyncTask {
    /**
     * The component this task reads from and writes to; its runtime class must match taskType, or
     * the casts in each callback throw ClassCastException.
     */
    public final ComponentCallbacks target;
    /**
     * Selects the job: 0 syncs games, 1 fetches a stream address, 2 syncs matches through
     * MatchFragment2, and any other value syncs matches through MatchFragment; of those other
     * values, only 3 gets a refresh in onPostExecute.
     */
    public final int taskType;

    /**
     * Both fields are final, so a task is bound to one component and one job; since an AsyncTask
     * can be executed only once, a new task is built for each run.
     */
    public DataSyncTask(ComponentCallbacks comp, int type){
        this.taskType = type;
        this.target = comp;
    }

        @Override
        public final Object doInBackground(Object[] params) {
            String[] param = (String[]) params;
        // Each branch catches its own exceptions so that failures are turned into error text; for
        // every type except 1 the method returns null and the outcome travels through the target's
        // fields.
        switch (taskType){
            case 0:
                // The cast sits outside the try, so a target of the wrong class is not turned into
                // an error text.
                GameFragment comp= (GameFragment) target;
                try {

                    // Any exception, including a null gameType in the string switch, replaces
                    // comp.result with an error text.
                    switch (comp.gameMode){
                        // gameMode 0 uploads, and the gameType string picks the store call; a
                        // gameType not listed here leaves comp.result as it was.
                        case 0:
                            switch (comp.gameType){
                                case "0":
                                                comp.result = comp.gameStore.uploadSudokuSetup(comp.activity,comp.queryArgs);
                                    break;
                                case "3":
                                                // Appends two values to the shared argument list
                                                // before the word upload; for example, arguments [a,
                                                // b] become [a, b, -99, 1] for type "3".
                                                // onPostExecute clears queryArgs in mode 0, so these
                                                // values do not pile up over later runs.
                                                comp.queryArgs.add("-99");
                                                comp.queryArgs.add("1");
                                                comp.result = comp.gameStore.uploadWord(comp.activity,comp.queryArgs);
                                    break;
                                case "4":
                                                // Same as type "3" except that the last appended
                                                // value is "2".
                                                comp.queryArgs.add("-99");
                                                comp.queryArgs.add("2");
                                                comp.result = comp.gameStore.uploadWord(comp.activity,comp.queryArgs);
                                    break;

                            }
                            break;
                        // gameMode 1 downloads or syncs instead of uploading; sudokus use the
                        // fragment's filter, and the word types use the stored version value.
                        case 1:
                            switch (comp.gameType){
                                case "0":
                                    comp.result = comp.gameStore.downloadSudokus(comp.activity,comp.filter);
                                    break;
                                case "3":
                                        // the "extra" column of the db version table, "0" when absent
                                        ArrayList matchid = comp.database.query(38, "", "select extra from tbl_dbversion ", 0);
                                        // Starts as "0" so that an empty version table still
                                        // yields a value; when there are several rows, only the
                                        // first is used.
                                        String value2 = "0";
                                        if(!matchid.isEmpty()){
                                            value2 = matchid.get(0).toString();
                                        }
                                        // The trailing 1 here and 2 in the type "4" branch are the
                                        // only difference between the two word-type syncs.
                                        comp.result = comp.gameStore.syncWordNumbers(comp.activity,value2,1);
                                    break;
                                case "4":
                                        ArrayList matchid1 = comp.database.query(38, "", "select extra from tbl_dbversion ", 0);
                                        String value3 = "0";
                                        if(!matchid1.isEmpty()){
                                            value3 = matchid1.get(0).toString();
                                        }
                                        comp.result = comp.gameStore.syncWordNumbers(comp.activity,value3,2);
                                    break;

                            }
                            break;
                        case 3:
                                ArrayList matchid2 = comp.database.query(38, "", "select extra from tbl_dbversion ", 0);
                                if(!matchid2.isEmpty()){
                                    String value4 = matchid2.get(0).toString();
                                 }
                            break;
                        case 4:
                                            // gameMode 4 uploads queryArgs exactly as given,
                                            // without the appended values; onPostExecute has no
                                            // branch for this mode, so only the progress bar is
                                            // hidden afterwards.
                                            comp.result = comp.gameStore.uploadWord(comp.activity,comp.queryArgs);
                                    break;



                    } }catch (Exception ex){
                    // errors are reported through comp.result
                    comp.result = "error Uploading/Downloading";
                }
                break;


            case 1:
                // Starts as "error", so a failed connection or read returns that text; if the
                // response is empty, readLine returns null and null is returned.
                String firstLine = "error";
                try {
                    // A malformed streamUrl throws MalformedURLException, which the catch below
                    // handles like any other failure.
                    URL u = new URL(((MusicService)target).streamUrl);

                    BufferedReader in = new BufferedReader(new InputStreamReader(u.openStream()));

                    // Only the first line of the response is read and returned to onPostExecute,
                    // which hands it to the service.
                    firstLine = in.readLine();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the only branch with a non-null return value, and onPostExecute passes
                // it unchanged to the service.
                return firstLine;
            // Although default is written before case 2, Java matches case labels regardless of
            // their order, so this branch runs only for values other than 0, 1 and 2.
            default:
                final MatchFragment comp1= (MatchFragment) target;
                try {
                    // uploadMode 1 sends the "matchdownload" action and 0 sends "matchupload"; any
                    // other mode does nothing. Each call has its own catch that reports failure
                    // through showStatus.
                    switch (comp1.uploadMode) {
                        case 1:
                            try {
                                comp1.helper.uploadWordMatches("matchdownload", comp1.activity, comp1.pendingValues);
                            }catch (Exception ex){
                                comp1.showStatus("Error Uploading/Downloading");}
                            break;
                        case 0:
                            try{
                                comp1.helper.uploadWordMatches("matchupload", comp1.activity, comp1.pendingValues);
                            }catch (Exception ex){
                                comp1.showStatus("Error Uploading/Downloading");
                            }
                            break;
                    }
                } catch (Exception ex){
                    comp1.showStatus("Error Uploading/Downloading");
                }
                break;
            case 2:

                // Follows the same steps as the default branch, but reports failures through
                // MatchFragment2.showError.
                final MatchFragment2 comp2= (MatchFragment2) target;
                try {
                    switch (comp2.uploadMode) {
                        case 1:
                            try {
                                comp2.helper.uploadWordMatches("matchdownload", comp2.activity, comp2.pendingValues);
                            }catch (Exception ex){
                                comp2.showError("Error Uploading/Downloading");}
                            break;
                        case 0:
                            try{
                                comp2.helper.uploadWordMatches("matchupload", comp2.activity, comp2.pendingValues);
                            }catch (Exception ex){
                                comp2.showError("Error Uploading/Downloading");
                            }
                            break;
                    }
                } catch (Exception ex){
                    comp2.showError("Error Uploading/Downloading");
                }
                break;
        }
        // Reached by every type except 1, so onPostExecute receives null for them.
        return null;

        }

        @Override
        public void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground returns; the branches here undo the progress
        // bar that onPreExecute showed.
        switch (taskType) {
            case 0:
                GameFragment comp = (GameFragment) target;
                try{
                    // The bar is hidden first so that it disappears even if a later step throws
                    // and the exception is swallowed below.
                    comp.progressBar.setVisibility(View.GONE);
                    switch (comp.gameMode) {
                        case 0:
                            // Clearing drops the arguments used by the upload, including any
                            // values appended in doInBackground.
                            comp.queryArgs.clear();
                            switch (comp.gameType) {
                                case "0":
                                        // Success is judged by the absence of the lowercase
                                        // substring "error"; the catch text "error
                                        // Uploading/Downloading" contains it, so a failed upload
                                        // is shown rather than applied. A null result throws here
                                        // and is swallowed, which also skips the reload.
                                        if (!comp.result.contains("error")) {
                                            GameFragment.applyResult(comp,comp.result);
                                        } else {
                                                //show error message
                                            comp.showMessage(comp.result);
                                        }
                                        //reload selected game
                                        //load selected item;
                                            if(!comp.selectedId.equals("-99")){
                                                // "-99" marks that no game is selected, so a game is
                                                // reloaded only when one has been chosen.
                                                comp.loadGameById(comp.selectedId);
                                            }
                                    break;
                                case "3":
                                        if (!comp.result.contains("error")) {
                                            GameFragment.applyResult(comp,comp.result);
                                        } else {//show error message
                                            comp.showMessage(comp.result);}
                                            //reload selected game
                                            //load selected item;
                                            if(!comp.selectedId.equals("-99")){
                                                // Within this branch gameType is "3", so
                                                // loadGameWithType is the call taken.
                                                if(comp.gameType.equals("3")){
                                                    comp.loadGameWithType("",true,comp.selectedId);
                                                }else{
                                                    comp.loadGame("", true, comp.selectedId);
                                                }
                                            comp.showMessage("Selected Game Loaded!");
                                        }
                                    break;
                                case "4":
                                        if (!comp.result.contains("error")) {
                                            GameFragment.applyResult(comp,comp.result);
                                        } else {//show error message
                                            comp.showMessage(comp.result);}
                                        //reload selected game
                                        //load selected item;
                                        if(!comp.selectedId.equals("-99")){
                                            // Within this branch gameType is "4", so loadGame is
                                            // the call taken.
                                            if(comp.gameType.equals("3")){
                                            comp.loadGameWithType("",true,comp.selectedId);
                                        }else{
                                            comp.loadGame("", true, comp.selectedId);
                                        }
                                            comp.showMessage("Selected Game Loaded!");
                                    }
                                    break;

                            }
                            break;
                        case 1:
                            // After a download the list is refreshed without checking whether
                            // result holds error text.
                            GameFragment.refreshGames(comp);
                            break;
                        case 3:
                            // gameMode 3 follows the same steps as the word uploads: it applies or
                            // shows the result, then reloads the selection.
                            comp.queryArgs.clear();
                            if (!comp.result.contains("error")) {
                                GameFragment.applyResult(comp,comp.result);
                            } else {//show error message
                                comp.showMessage(comp.result);}
                            //reload selected game
                            //load selected item;
                            if(!comp.selectedId.equals("-99")){
                                if(comp.gameType.equals("3")){
                                    comp.loadGameWithType("",true,comp.selectedId);
                                }else{
                                    comp.loadGame("", true, comp.selectedId);
                                }
                                comp.showMessage("Selected Game Loaded!");
                            }
                            break;
                    }
                }catch (Exception ex){
                    // errors are ignored here
                }
                break;

            case 2:
                final MatchFragment2 comp2 = (MatchFragment2)target;
                try {
                    // The match list is shown before the bar is hidden; if showMatches throws, the
                    // exception is swallowed and the bar stays visible.
                    comp2.showMatches();
                    if (comp2.progressBar != null) { comp2.progressBar.setVisibility(View.GONE);}
                }catch (Exception ex){
                    // errors are ignored here
                }
                break;

            // There is no try here, so an exception from openStream escapes onPostExecute; result
            // may be the fetched line, "error", or null.
            case 1:
                // the fetched first line is the stream to play
                ((MusicService) target).openStream((String) result);
                break;

            case 3:
                // Only taskType 3 refreshes a MatchFragment; the other default types reach super,
                // whose AsyncTask version does nothing.
                final MatchFragment comp3 = (MatchFragment)target;
                try {
                    comp3.loadMatchList();
                    if (comp3.progressBar != null) { comp3.progressBar.setVisibility(View.GONE);}
                }catch (Exception ex){
                    // errors are ignored here
                }
                break;

            default:
                super.onPostExecute(result);
                break;
        }
        }

        @Override
        public final void onPreExecute() {
        // Shows the bar on the UI thread before the background work starts; type 1 has no view to
        // update.
        switch (taskType) {
            // Unlike the match fragments, the game fragment's bar is not null-checked, so it must
            // exist before execute is called.
            case 0:
                ((GameFragment) target).progressBar.setVisibility(View.VISIBLE);
                break;

            case 1:
                break;

            case 2:
                final MatchFragment2 comp2 = (MatchFragment2)target;
                if (comp2.progressBar != null) { comp2.progressBar.setVisibility(View.VISIBLE);}
                break;

            // Mirrors the default branch in doInBackground, so any type other than 0, 1 and 2
            // needs a MatchFragment target.
            default:
                final MatchFragment comp3 = (MatchFragment)target;
                if (comp3.progressBar != null) { comp3.progressBar.setVisibility(View.VISIBLE);}
                break;
        }
        }


    }
