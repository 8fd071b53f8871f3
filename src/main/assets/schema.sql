-- Schema of the match database, run once by MatchDatabase.onCreate.
-- Statements end with ";" at the end of a line. Callers read "select *" rows by index, so column order matters.

-- Settings: every write is an UPDATE ... where settingname = ?, so each row is seeded here.
-- The first five rows are read without "order by" (RadioFragment.loadConnectSettings): keep their order, and
-- no index on settingname, so that they come back in row order.
CREATE TABLE tbl_settings (
    iautoid     INTEGER PRIMARY KEY AUTOINCREMENT,
    settingname TEXT NOT NULL,
    valuetxt    TEXT
);
INSERT INTO tbl_settings(settingname, valuetxt) VALUES
 ('def_fil_country','0'), ('def_fil_cat','0'), ('usr_fil_country','0'), ('usr_fil_cat','0'), ('conect_duration','15'),
 ('gametyp','picklefree'), ('matchsets','3'), ('setpoints','11'), ('gamesadvfinalset','0'), ('tiebreak','0'),
 ('picklenonpar','0'), ('squashnonpar','0'), ('ops_letters','0'), ('basicmode','0'), ('emaildefault','null'),
 ('id_code',''), ('ai_p_ser_1','0'), ('bi_p_ser_2','0'), ('i_f_n_g','0'),
 ('player1','1'), ('player2','2'), ('player3','3'), ('player4','4'),
 ('randomplay','0'), ('contplay','0'), ('player_status','0'), ('current_display',''), ('rcur_title',''),
 ('rdcur_track','0'), ('sautostartrad','0'), ('currposition','0'), ('durationtime','1000'), ('singles','0');

-- Players: vwtblusernames index 3 = display name.
CREATE TABLE tblusernames (
    userkey     INTEGER PRIMARY KEY AUTOINCREMENT,
    username    TEXT,
    fullname    TEXT,
    displayname TEXT,
    active      INTEGER DEFAULT 1
);
INSERT INTO tblusernames(userkey, username, fullname, displayname) VALUES
 (1,'player1','Player One','Player 1'), (2,'player2','Player Two','Player 2'),
 (3,'player3','Player Three','Player 3'), (4,'player4','Player Four','Player 4');
CREATE VIEW vwtblusernames AS
    SELECT userkey, username, fullname, displayname, active FROM tblusernames;

-- Player details: index 0 userkey, 9 numeric, 13 e-mail address.
CREATE TABLE tbluserdetails (
    userkey   INTEGER PRIMARY KEY,
    username  TEXT,
    ud_c2 TEXT, ud_c3 TEXT, ud_c4 TEXT, ud_c5 TEXT, ud_c6 TEXT, ud_c7 TEXT, ud_c8 TEXT,
    ud_c9 INTEGER DEFAULT 0,
    ud_c10 TEXT, ud_c11 TEXT, ud_c12 TEXT,
    email TEXT
);
INSERT INTO tbluserdetails(userkey, username, ud_c9, email) VALUES
 (1,'player1',0,''), (2,'player2',0,''), (3,'player3',0,''), (4,'player4',0,'');

-- Matches: one row per player of a match. vwtblinplaymatchesall reads this order by index
-- (1 pautoid ... 50 gamescoret2, 51 tiebreak, 55 break points, 67 squashsetpoints, 68 sport code, 69-73 set stats).
-- The columns restored as numbers default to '0', completedscore and comments to '', as a match is at Play, before its first point.
CREATE TABLE tblinplaymatches (
    autoid INTEGER PRIMARY KEY AUTOINCREMENT,
    pautoid INTEGER, matches INTEGER, games TEXT, gameswon TEXT, gametype INTEGER, teamplayer TEXT,
    completedscore TEXT DEFAULT '', result INTEGER, aces TEXT DEFAULT '0', unfforehand TEXT DEFAULT '0',
    unfbackhand TEXT DEFAULT '0', faults TEXT DEFAULT '0', doublefaults TEXT DEFAULT '0',
    winforehand TEXT DEFAULT '0', winbackhand TEXT DEFAULT '0', returnwinners TEXT DEFAULT '0',
    returnsofserve TEXT DEFAULT '0', acesagainst TEXT DEFAULT '0', returnfails TEXT DEFAULT '0',
    matchno TEXT, playerserving INTEGER, playerreceiving INTEGER, dateofmatch TEXT,
    gameset TEXT DEFAULT '0', gamesgame TEXT DEFAULT '0', duce TEXT, gamescore TEXT DEFAULT '0',
    matchtime TEXT DEFAULT '0', teamno TEXT, agteamplayers TEXT, comments TEXT DEFAULT '',
    winfvolley TEXT DEFAULT '0', winbvolley TEXT DEFAULT '0', errorforehand TEXT DEFAULT '0',
    errorbackhand TEXT DEFAULT '0', set1score TEXT DEFAULT '0', set2score TEXT DEFAULT '0',
    set3score TEXT DEFAULT '0', set4score TEXT DEFAULT '0', set5score TEXT DEFAULT '0', bestofsets TEXT,
    gamessetsplayed TEXT DEFAULT '0', acessecondserve TEXT DEFAULT '0',
    returnofsecondserve TEXT DEFAULT '0', totfirstserves TEXT DEFAULT '0',
    totsecondserves TEXT DEFAULT '0', opponent2 TEXT, opponent3 TEXT, player0 TEXT,
    gamescoret2 TEXT DEFAULT '0', tiebreak INTEGER, errorfvolley TEXT DEFAULT '0',
    errorbvolley TEXT DEFAULT '0', squashpar TEXT, breakptsset1 TEXT, breakptsset1w TEXT,
    breakptsset2 TEXT, breakptsset2w TEXT, breakptsset3 TEXT, breakptsset3w TEXT, breakptsset4 TEXT,
    breakptsset4w TEXT, breakptsset5 TEXT, breakptsset5w TEXT, breakptstotal TEXT, breakptssetw TEXT,
    squashsetpoints TEXT, match_type TEXT, firstsetstats TEXT, secondsetstats TEXT, thirdsetstats TEXT,
    fourthsetstats TEXT, fifthsetstats TEXT
);

-- Play stores no rules with a match until its first point: they default to the settings it was started with,
-- as the scoring screens read them (points a set, sets, the sport's non-par box).
CREATE TRIGGER inplayrules AFTER INSERT ON tblinplaymatches WHEN NEW.squashsetpoints IS NULL BEGIN
    UPDATE tblinplaymatches SET
        squashsetpoints = (SELECT valuetxt FROM tbl_settings WHERE settingname = 'setpoints'),
        bestofsets = (SELECT valuetxt FROM tbl_settings WHERE settingname = 'matchsets'),
        squashpar = IFNULL((SELECT valuetxt FROM tbl_settings WHERE settingname = CASE WHEN NEW.match_type LIKE 'pickle%'
            THEN 'picklenonpar' WHEN NEW.match_type LIKE 'squash%' THEN 'squashnonpar' END), '0')
    WHERE autoid = NEW.autoid; END;

-- Finished and running matches: the same columns, plus the review comments.
CREATE TABLE tblmatches (
    autoid INTEGER PRIMARY KEY AUTOINCREMENT,
    pautoid INTEGER, matches INTEGER, games TEXT, gameswon TEXT, gametype INTEGER, teamplayer TEXT,
    completedscore TEXT DEFAULT '', result INTEGER, aces TEXT DEFAULT '0', unfforehand TEXT DEFAULT '0',
    unfbackhand TEXT DEFAULT '0', faults TEXT DEFAULT '0', doublefaults TEXT DEFAULT '0',
    winforehand TEXT DEFAULT '0', winbackhand TEXT DEFAULT '0', returnwinners TEXT DEFAULT '0',
    returnsofserve TEXT DEFAULT '0', acesagainst TEXT DEFAULT '0', returnfails TEXT DEFAULT '0',
    matchno TEXT, playerserving INTEGER, playerreceiving INTEGER, dateofmatch TEXT,
    gameset TEXT DEFAULT '0', gamesgame TEXT DEFAULT '0', duce TEXT, gamescore TEXT DEFAULT '0',
    matchtime TEXT DEFAULT '0', teamno TEXT, agteamplayers TEXT, comments TEXT DEFAULT '',
    winfvolley TEXT DEFAULT '0', winbvolley TEXT DEFAULT '0', errorforehand TEXT DEFAULT '0',
    errorbackhand TEXT DEFAULT '0', set1score TEXT DEFAULT '0', set2score TEXT DEFAULT '0',
    set3score TEXT DEFAULT '0', set4score TEXT DEFAULT '0', set5score TEXT DEFAULT '0', bestofsets TEXT,
    gamessetsplayed TEXT DEFAULT '0', acessecondserve TEXT DEFAULT '0',
    returnofsecondserve TEXT DEFAULT '0', totfirstserves TEXT DEFAULT '0',
    totsecondserves TEXT DEFAULT '0', opponent2 TEXT, opponent3 TEXT, player0 TEXT,
    gamescoret2 TEXT DEFAULT '0', tiebreak INTEGER, errorfvolley TEXT DEFAULT '0',
    errorbvolley TEXT DEFAULT '0', squashpar TEXT, breakptsset1 TEXT, breakptsset1w TEXT,
    breakptsset2 TEXT, breakptsset2w TEXT, breakptsset3 TEXT, breakptsset3w TEXT, breakptsset4 TEXT,
    breakptsset4w TEXT, breakptsset5 TEXT, breakptsset5w TEXT, breakptstotal TEXT, breakptssetw TEXT,
    squashsetpoints TEXT, match_type TEXT, firstsetstats TEXT, secondsetstats TEXT, thirdsetstats TEXT,
    fourthsetstats TEXT, fifthsetstats TEXT, reviewcomments TEXT, comp_id TEXT, round TEXT, court TEXT
);

CREATE VIEW vwtblinplaymatchesall AS SELECT * FROM tblinplaymatches;

-- Export rows: the in-play columns up to 55 (break points), then 56-60, and 61 = sport code.
CREATE VIEW vwtblinplayexport AS
    SELECT autoid, pautoid, matches, games, gameswon, gametype, teamplayer, completedscore, result,
           aces, unfforehand, unfbackhand, faults, doublefaults, winforehand, winbackhand,
           returnwinners, returnsofserve, acesagainst, returnfails, matchno, playerserving,
           playerreceiving, dateofmatch, gameset, gamesgame, duce, gamescore, matchtime, teamno,
           agteamplayers, comments, winfvolley, winbvolley, errorforehand, errorbackhand,
           set1score, set2score, set3score, set4score, set5score, bestofsets, gamessetsplayed,
           acessecondserve, returnofsecondserve, totfirstserves, totsecondserves, opponent2,
           opponent3, player0, gamescoret2, tiebreak, errorfvolley, errorbvolley, squashpar,
           breakptsset1, breakptsset1w, breakptsset2, breakptsset2w, breakptsset3, breakptsset3w,
           match_type
    FROM tblinplaymatches;

-- Column 0: the next match number.
CREATE VIEW vwnextmatchgame AS
    SELECT IFNULL(MAX(matches), 0) + 1 AS nextmatch FROM tblmatches;

CREATE VIEW vwinplaycomments AS
    SELECT comments FROM tblinplaymatches ORDER BY autoid LIMIT 1;

-- 0 comments, 1 match number.
CREATE VIEW vwinplaycommentsmain AS
    SELECT comments, matches FROM tblinplaymatches ORDER BY autoid LIMIT 1;

-- Competitions: 1 name, 2 address, 3 start date, 4 end date, 5 comments, 8 event type.
CREATE TABLE tbl_comps (
    comp_id    INTEGER PRIMARY KEY AUTOINCREMENT,
    comp_name  TEXT UNIQUE,
    address    TEXT,
    date_start TEXT,
    date_end   TEXT,
    comments   TEXT,
    c6 TEXT, c7 TEXT,
    event_type TEXT,
    current    INTEGER DEFAULT 0
);

-- Competition matches are tblmatches rows with a comp_id (cpFragment.saveRecord), one row per player.
-- 0 match no, 3 score "a~b", 6-8 set scores, 9 singles 0 / doubles 1, 10 team 1 p2, 11 team 2 p2,
-- 12 team 2 p1, 13 team 1 p1, 14 round, 15 match date.
CREATE VIEW vwcompmatches AS
    SELECT CAST(matchno AS INTEGER) AS matchno, court, teamno, IFNULL(completedscore, '') AS score, pautoid,
           result, set1score, set2score, set3score, gametype, IFNULL(teamplayer, '') AS t1p2,
           IFNULL(opponent2, '') AS t2p2, IFNULL(opponent3, '') AS t2p1, IFNULL(player0, '') AS t1p1,
           IFNULL(round, '') AS round, IFNULL(dateofmatch, '') AS match_date, comp_id
    FROM tblmatches WHERE comp_id IS NOT NULL GROUP BY matches;
-- Column 0: "<match number>-<text>", the competition matches not played yet.
CREATE VIEW vwcompmatchesselect AS
    SELECT matches || '-' || IFNULL(player0, '') || ' Vs ' || IFNULL(opponent3, '') AS item
    FROM tblmatches WHERE comp_id IS NOT NULL AND result = -99 GROUP BY matches;
CREATE VIEW vwrounds    AS SELECT DISTINCT round   FROM tblmatches WHERE IFNULL(round, '') <> '';
CREATE VIEW vwaddresses AS SELECT DISTINCT address FROM tbl_comps       WHERE address IS NOT NULL;
CREATE VIEW vwcourt     AS SELECT DISTINCT court   FROM tblmatches WHERE IFNULL(court, '') <> '';
-- 0: the competition's comments, then a line for each of its matches: "no. date round court: side 1 Vs side 2 score".
CREATE VIEW vwcompcomments AS
    SELECT IFNULL(c.comments, '') || IFNULL((SELECT group_concat(char(10) || v.matchno || '. ' || v.match_date || ' '
           || v.round || ' ' || IFNULL(v.court, '') || ': ' || v.t1p1 || CASE WHEN v.gametype = 1 THEN '/' || v.t1p2 ELSE '' END
           || ' Vs ' || v.t2p1 || CASE WHEN v.gametype = 1 THEN '/' || v.t2p2 ELSE '' END || ' ' || v.score, '')
           FROM vwcompmatches v WHERE v.comp_id = c.comp_name), '') AS comments, c.comp_name
    FROM tbl_comps c;

-- Uploaded and downloaded matches; m_score holds export rows joined by "$".
CREATE TABLE tbl_upd_matches (
    id_audtoid    INTEGER PRIMARY KEY AUTOINCREMENT,
    sys_id        TEXT,
    m_date        TEXT,
    m_id_code     TEXT,
    m_players     TEXT,
    m_completed   TEXT,
    m_description TEXT,
    m_score       TEXT,
    m_contact     TEXT
);

-- Radio: country 1 All, 2 Favorites and 5 MusicVideos are fixed; scanned phone media is country 5, category 8.
CREATE TABLE tbl_country    (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, country  TEXT);
CREATE TABLE tbl_categories (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT);
INSERT INTO tbl_country(iautoid, country) VALUES (1,'All'), (2,'Favorites'), (5,'MusicVideos');
INSERT INTO tbl_categories(iautoid, category) VALUES (8,'MusicVideos');
CREATE TABLE tbl_radio (
    iautoid  INTEGER PRIMARY KEY AUTOINCREMENT,
    location TEXT,
    station  TEXT,
    country  TEXT,
    category TEXT,
    device   TEXT,
    year TEXT, duration TEXT, album TEXT, artist TEXT,
    favorite INTEGER DEFAULT 0
);
-- 0 title, 2 country, 3 category, 4 stream address or file path.
CREATE VIEW vw_station AS
    SELECT location, iautoid, country, category, station, device, favorite FROM tbl_radio;
CREATE VIEW vw_station_fav AS
    SELECT location, iautoid, country, category, station, device, favorite FROM tbl_radio WHERE favorite = 1;
CREATE VIEW vw_categories AS SELECT category FROM tbl_categories ORDER BY category;

-- Puzzle and word games.
CREATE TABLE tbl_dbversion (extra TEXT);
INSERT INTO tbl_dbversion(extra) VALUES ('0');
CREATE TABLE tbl_suokudo (
    snumbers TEXT, isolution TEXT, rownumber TEXT, gamecreate TEXT, game_type TEXT,
    game_size TEXT, compnumids TEXT, gamelevel TEXT, slnnumbers TEXT
);
CREATE TABLE tbl_suokudosln (
    snumbers TEXT, rownumber TEXT, slnnumbers TEXT, gametype TEXT, compnumids TEXT, isolution TEXT
);
CREATE TABLE tbl_wordguess (
    gword TEXT, wlegth TEXT, ssytem INTEGER, svalue TEXT, extra1 TEXT, extra2 TEXT
);

-- Radio seed: a few countries, categories and stations served by this machine (ids match the list icons).
INSERT INTO tbl_country(iautoid, country) VALUES (3,'Australia'), (4,'USA'), (6,'UK');
INSERT INTO tbl_categories(iautoid, category) VALUES (2,'News'), (3,'Pop'), (4,'Rock'), (6,'All'), (13,'Jazz'), (14,'Classical');
INSERT INTO tbl_radio(location, station, country, category, device) VALUES
 ('Local Pop', 'http://127.0.0.1:8090/radio/pop.mp3', '4', '3', 'web'),
 ('Local Rock', 'http://127.0.0.1:8090/radio/rock.mp3', '6', '4', 'web'),
 ('Local Jazz', 'http://127.0.0.1:8090/radio/jazz.mp3', '3', '13', 'web'),
 ('Local Classical', 'http://127.0.0.1:8090/radio/classical.mp3', '6', '14', 'web'),
 ('Local News', 'http://127.0.0.1:8090/radio/news.m3u', '4', '2', 'web');
