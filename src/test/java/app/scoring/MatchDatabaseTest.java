/*
 * Checks MatchDatabase directly on the Robolectric application context, with a fresh instance per
 * test that is closed afterwards. Most checks call query with a mode number, a where or order
 * clause, a table, view or full select, and a column index. They then split the returned strings
 * on | and assert field counts and positions. matchRow builds one player's match row for both
 * tblmatches and tblinplaymatches, so stats can be summed across rows and read back by index.
 * Other tests cover seeded settings, empty-where writes, recipient lists and the static formatting
 * helpers.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the screens rest on: row formats of each query mode, settings, writes and view columns. */
@RunWith(RobolectricTestRunner.class)
public class MatchDatabaseTest {

    private MatchDatabase db;

    @Before
    public void open() {
        db = new MatchDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /** One tblmatches/tblinplaymatches row of a player with a few stats. */
    private ContentValues matchRow(int player, int match, String teamno, int result, String aces) {
        // Most values go in as strings; ids, gametype and result go in as numbers. A result of -99
        // marks rows that the career and list queries drop with result <> -99.
        ContentValues v = new ContentValues();
        String[][] pairs = {{"matchno", String.valueOf(match)}, {"teamno", teamno}, {"aces", aces}, {"acessecondserve", "1"},
                {"totfirstserves", "10"}, {"totsecondserves", "4"}, {"winfvolley", "2"}, {"errorfvolley", "3"},
                {"completedscore", "11^07~09^11~"}, {"dateofmatch", "01/02/2026"}, {"player0", "Player 1"}, {"teamplayer", ""},
                {"opponent3", "Player 3"}, {"match_type", "picklefree"}, {"firstsetstats", "1^2^3"}, {"fifthsetstats", "0^0"}};
        for (String[] p : pairs) {
            v.put(p[0], p[1]);
        }
        v.put("pautoid", player);
        v.put("matches", match);
        v.put("gametype", 0);
        v.put("result", result);
        return v;
    }

    private String[] split(String row, String separator) {
        // A limit of -1 keeps trailing empty fields, so a row ending in an empty column still has
        // its full length.
        return row.split(separator, -1);
    }

    @Test
    public void settingsAreSeededReadByNameAndUpdated() {
        assertEquals("picklefree", db.getSettingValues("gametyp").get(0));
        ContentValues v = new ContentValues();
        v.put("valuetxt", "1");
        assertTrue(db.update(" tbl_settings ", v, "settingname = ? ", new String[]{"basicmode"}));
        assertEquals("1", db.getSettingValues("basicmode").get(0));
        // mode 13: every setting as name^value
        assertTrue(db.query(13, "", "", 0).contains("basicmode^1"));
        // the empty name: the four players as playerN^userkey^display name, and singles or doubles
        ArrayList<String> players = db.getSettingValues("");
        assertEquals(5, players.size());
        assertEquals("player1^1^Player 1", players.get(0));
        assertEquals("singles^0^", players.get(4));
        // saveIdCode stores the code under the setting id_code, where getSettingValues can read it
        // back.
        db.saveIdCode("ABC");
        assertEquals("ABC", db.getSettingValues("id_code").get(0));
    }

    @Test
    public void radioSettingsKeepTheirPositions() {
        // Mode 26 returns one value per row. The five connection settings give five rows, and the
        // fifth one is 15.
        ArrayList<String> connect = db.query(26, " where settingname in ('def_fil_country','def_fil_cat','usr_fil_country',"
                + "'usr_fil_cat','conect_duration')", "select valuetxt from tbl_settings ", 0);
        assertEquals(5, connect.size());
        assertEquals("15", connect.get(4));
        ArrayList<String> play = db.query(26, "", "select valuetxt,settingname from tbl_settings where settingname in "
                + "('randomplay','contplay','player_status','current_display','rcur_title','rdcur_track','sautostartrad') "
                + "order by settingname ", 0);
        assertEquals(7, play.size());
        // Mode 38 returns the first column of a full select: 1000 for durationtime and 0 for the
        // dbversion extra.
        assertEquals("1000", db.query(38, "", "select valuetxt from tbl_settings where settingname = 'durationtime'", 0).get(0));
        assertEquals("0", db.query(38, "", "select extra from tbl_dbversion ", 0).get(0));
    }

    @Test
    public void updateAndDeleteWithAnEmptyWhereTouchEveryRow() {
        assertTrue(db.insert(" tblinplaymatches ", matchRow(1, 1, "1", -99, "0")));
        assertTrue(db.insert("tblinplaymatches", matchRow(3, 1, "2", -99, "0")));
        ContentValues v = new ContentValues();
        v.put("comments", "windy");
        // An empty where with a one-slot null argument array still updates both rows; an empty
        // table name makes insert return false.
        assertTrue(db.update("tblinplaymatches", v, "", new String[1]));
        // Mode 17 with column 31 returns that column from every row, so the second row's comment
        // reads windy.
        ArrayList<String> comments = db.query(17, "", " tblinplaymatches ", 31);
        assertEquals(2, comments.size());
        assertEquals("windy", comments.get(1));
        assertTrue(db.deleteRecords("tblinplaymatches", "", new String[1]));
        assertTrue(db.query(16, "", "tblinplaymatches", 0).isEmpty());
        assertFalse(db.insert("", v));
        // a where with a placeholder keeps its argument
        db.insert("tbl_comps", compValues("Open", 0));
        db.insert("tbl_comps", compValues("Cup", 0));
        // A table name with surrounding spaces is accepted. Only the Open row is deleted, leaving
        // Cup as column 1 of the first remaining row.
        assertTrue(db.deleteRecords(" tbl_comps ", "comp_name = ? ", new String[]{"Open"}));
        assertEquals("Cup", db.query(17, "", " tbl_comps ", 1).get(0));
    }

    private ContentValues compValues(String name, int current) {
        ContentValues v = new ContentValues();
        v.put("comp_name", name);
        v.put("address", "Court 1");
        v.put("current", current);
        return v;
    }

    @Test
    public void inPlayViewsKeepTheIndexesTheirReadersUse() {
        ContentValues v = matchRow(1, 7, "1", -99, "4");
        v.put("gamescoret2", "5");
        v.put("tiebreak", 1);
        v.put("breakptsset1", "3~2~1");
        v.put("squashsetpoints", "11");
        v.put("errorbvolley", "");
        db.insert("tblinplaymatches", v);
        // vwtblinplaymatchesall rows have 74 fields read by position: for example, 7 is the
        // completed score, 8 the result, 9 the aces, 20 the match number and 68 the match type.
        String[] all = split(db.query(16, " order by autoid ", " vwtblinplaymatchesall ", 0).get(0), "\\|");
        assertEquals(74, all.length);
        assertEquals("11^07~09^11~", all[7]);
        assertEquals("-99", all[8]);
        assertEquals("4", all[9]);
        assertEquals("7", all[20]);
        assertEquals("Player 3", all[48]);
        assertEquals("Player 1", all[49]);
        assertEquals("5", all[50]);
        assertEquals("1", all[51]);
        assertEquals("", all[53]);
        assertEquals("3~2~1", all[55]);
        assertEquals("11", all[67]);
        assertEquals("picklefree", all[68]);
        assertEquals("1^2^3", all[69]);
        // The export view uses another layout: the match type moves to 61, while 55 and 49 keep
        // the break points and the player.
        String[] export = split(db.query(16, " order by autoid asc ", " vwtblinplayexport ", 0).get(0), "\\|");
        assertEquals("picklefree", export[61]);
        assertEquals("3~2~1", export[55]);
        assertEquals("Player 1", export[49]);
        // the next match number and the in-play comments
        db.insert("tblmatches", matchRow(1, 7, "1", -99, "0"));
        // With match 7 saved in tblmatches, vwnextmatchgame returns 8.
        assertEquals("8", db.query(17, "", " vwnextmatchgame ", 0).get(0));
        assertEquals(2, split(db.query(16, "", " vwinplaycommentsmain ", 0).get(0), "\\|").length);
        // mode 23 returns the 66 columns that are copied back into play
        String[] copy = split(db.query(23, " where matches = 7", " tblmatches ", 0).get(0), "\\|");
        // Index 1 holds the match number and index 65 the match type.
        assertEquals(66, copy.length);
        assertEquals("7", copy[1]);
        assertEquals("picklefree", copy[65]);
    }

    @Test
    public void careerAndMatchRowsSumTheStatsOfTblmatches() {
        // Four rows: player 1 wins match 1 and loses match 2, and player 3 also plays match 1.
        // Player 1's match 3 has result -99, so it is left out of the career totals.
        db.insert("tblmatches", matchRow(1, 1, "1", 1, "3"));
        db.insert("tblmatches", matchRow(3, 1, "2", 0, "1"));
        db.insert("tblmatches", matchRow(1, 2, "1", 0, "2"));
        db.insert("tblmatches", matchRow(1, 3, "1", -99, "9"));
        // Mode 19 sums player 1's two counted matches into one 32-field row. For example, aces are
        // 3+2 = 5, first serves 10+10 = 20, all serves (10+4)*2 = 28 and all aces 5 + 1+1 = 7.
        ArrayList<String> career = db.query(19, " where pautoid = 1 and result <> -99", " tblmatches ", 0);
        assertEquals(1, career.size());
        String[] c = split(career.get(0), "\\|");
        assertEquals(32, c.length);
        assertEquals("2", c[0]);    // played
        assertEquals("1", c[1]);    // won
        assertEquals("5", c[2]);    // first-serve aces
        assertEquals("20", c[19]);  // first serves
        assertEquals("28", c[21]);  // all serves
        assertEquals("7", c[22]);   // all aces
        assertEquals("6", c[27]);   // FH volley errors
        assertEquals("4", c[30]);   // volley winners
        assertEquals("picklefree", c[31]);
        assertEquals(1, db.query(27, " where pautoid = 1 and result <> -99", " tblmatches ", 0).size());
        // With no matching rows, mode 19 still returns a row, with a played count of 0.
        assertEquals("0", split(db.query(19, " where pautoid = 9", " tblmatches ", 0).get(0), "\\|")[0]);

        // Mode 20 gives one 48-field row per player of match 1. Index 21 is 14, that is 10 first
        // plus 4 second serves. The completed score has ^ turned into to, and results 1 and 0
        // become Win and Loss.
        ArrayList<String> match = db.query(20, " where matches = 1 order by autoid,teamno asc", " tblmatches ", 0);
        assertEquals(2, match.size());
        String[] p1 = split(match.get(0), "\\|");
        String[] p2 = split(match.get(1), "\\|");
        assertEquals(48, p1.length);
        assertEquals("3", p1[2]);
        assertEquals("4", p1[22]);
        assertEquals("14", p1[21]);
        assertEquals("Player 1", p1[27]);
        assertEquals("Player 3", p2[27]);
        assertEquals("11to07~09to11~", p1[28]);
        assertEquals("Win", p1[29]);
        assertEquals("Loss", p2[29]);
        assertEquals("Player 3", p1[39]);
        assertEquals("2", p1[40]);
        assertEquals("picklefree", p1[42]);
        assertEquals("1^2^3", p1[43]);
        assertEquals("0^0", p1[47]);
        // Mode 28 rows have the same width as mode 20 rows.
        assertEquals(p1.length, split(db.query(28, " where matches = 1 order by teamno asc", " tblmatches ", 0).get(0), "\\|").length);

        ArrayList<String> list = db.query(21, " where pautoid = 1 and result <> -99 order by matches desc", " tblmatches ", 0);
        assertEquals(2, list.size());
        // Mode 21 rows start with the match number before a dash, newest first, so match 2 leads
        // and match 3 (-99) is absent.
        assertEquals("2", list.get(0).split("-")[0]);
    }

    @Test
    public void fullSqlModesAndTheirSeparators() {
        ContentValues v = new ContentValues();
        v.put("sys_id", "42");
        v.put("m_contact", "a@b.c");
        v.put("m_score", "r1$r2");
        db.insert("tbl_upd_matches", v);
        String[] row = db.query(25, " where sys_id = 42", "select sys_id,m_date,m_id_code,m_players,m_completed,"
                + "m_description,id_audtoid from tbl_upd_matches ", 0).get(0).split("\\|");
        assertEquals("42", row[0]);
        assertEquals(7, row.length);
        assertEquals("a@b.c@r1$r2", db.query(41, " where sys_id = 42", "select m_contact,m_score from tbl_upd_matches ", 0).get(0));
        // Mode 31 returns an empty list for a select with no rows, while column 1 of tbl_country
        // already holds seeded rows.
        assertTrue(db.query(31, "", "select gword from tbl_wordguess where ssytem = 0", 0).isEmpty());
        assertFalse(db.query(17, "", " tbl_country ", 1).isEmpty());
        // user details read with the name table in front: index 0 userkey, 9 numeric, 13 e-mail
        String[] details = db.query(16, " where u.userkey = n.userkey and n.userkey = 2", " tbluserdetails u , tblusernames n", 0)
                .get(0).split("\\|");
        assertEquals("2", details[0]);
        assertEquals("0", details[9]);
        // In vwtblusernames ordered by display name, column 3 has Player 2 second.
        assertEquals("Player 2", db.query(17, "  order by displayname asc ", " vwtblusernames ", 3).get(1));
    }

    @Test
    public void recipientsAndHelpers() {
        ContentValues v = new ContentValues();
        v.put("email", "p1@club.org");
        db.update("tbluserdetails", v, "userkey = ? ", new String[]{"1"});
        v.clear();
        v.put("valuetxt", "coach@club.org");
        db.update("tbl_settings", v, "settingname = ? ", new String[]{"emaildefault"});
        // Only Player 1 was given an address here, and the emaildefault address follows it after a
        // comma.
        assertEquals("p1@club.org,coach@club.org", db.getRecipients("Player 1", "Player 3", "", ""));
        assertEquals("coach@club.org", db.getDefaultEmail());

        // getSetScores splits a ^~ score into one list per side: 11^07~09^11~ gives 11,09 for one
        // side and 07,11 for the other.
        ArrayList<String> sets = MatchDatabase.getSetScores("11^07~09^11~");
        assertEquals("11,09", sets.get(0));
        assertEquals("07,11", sets.get(1));
        // Both helpers pad the value on the left with zeros to the given width, and a width of 0
        // leaves the value unchanged.
        assertEquals("07", MatchDatabase.formatNumber(2, "7"));
        assertEquals("07", db.formatScore(2, "7"));
        assertEquals("7", db.formatScore(0, "7"));
        // padLabel pads on the right with spaces: 5 letters plus 2 spaces for width 7.
        // formatDuration reads seconds, so 3665 is 1 h 1 min 5 s. A 0/0 NaN ratio formats as 0.0.
        assertEquals("Sets:  ", MatchDatabase.padLabel(7, "Sets:"));
        assertEquals("01:01:05", MatchDatabase.formatDuration("3665"));
        assertEquals("75.0", MatchDatabase.formatPercent(MatchDatabase.toPercent(3.0 / 4.0)));
        assertEquals("0.0", MatchDatabase.formatPercent(MatchDatabase.toPercent(0.0 / 0.0)));

        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView one = new TextView(root.getContext());
        one.setTag("score_complete");
        TextView two = new TextView(root.getContext());
        two.setTag("score_complete1");
        root.addView(one);
        root.addView(two);
        // showSetScores finds views by tag under the root: with 06^04~ the first side's score goes
        // to score_complete and the second side's to score_complete1.
        MatchDatabase.showSetScores(root, "06^04~");
        assertEquals("06", one.getText().toString());
        assertEquals("04", two.getText().toString());
        // setButtonEnabled finds the view by its tag under the root and sets its enabled state.
        MatchDatabase.setButtonEnabled("score_complete", root, false);
        assertFalse(one.isEnabled());
    }
}
