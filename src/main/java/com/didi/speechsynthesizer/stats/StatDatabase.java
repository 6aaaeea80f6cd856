/*
 * Keeps speech synthesis statistics in a local SQLite table, tts_data, behind one shared instance.
 * Callers call open once, then insert one row per synthesis, read rows by time range, by day, or
 * by error code and day, and delete old rows. Each row stores its day as a string formatted from
 * its time, and day queries match on that string. A failed open sets a flag that callers check
 * before querying.
 */
package com.didi.speechsynthesizer.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.hotpatch.Hack;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class StatDatabase {

    /**
     * Created lazily by getInstance and cleared by resetInstance; the Context passed on the first
     * call is kept for the life of the instance.
     */
    private static StatDatabase instance;
    /**
     * Built once when the class loads, so during an upgrade the existing rows first get that
     * load-time date, before onUpgrade overwrites it.
     */
    private static final String ADD_DAY_COLUMN_SQL = "ALTER TABLE  tts_data ADD  day varchar(50) default '"
            + TimeUtils.sdfDate.format(new Date()) + "'";
    private SQLiteDatabase database;
    private DbHelper helper;
    private Context context;
    /**
     * Set only when open fails and never cleared here, so once true the uploader stops reading.
     */
    private volatile boolean openFailed = false;

    private StatDatabase(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static StatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = new StatDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while a helper exists, so repeated calls reuse one connection; after close the
     * next call opens again. On failure database stays null.
     */
    public synchronized void open() {
        if (helper == null) {
            helper = new DbHelper(context);
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                openFailed = true;
            }
        }
    }

    class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // Version 2: a device holding version 1 goes through onUpgrade, a fresh install
            // through onCreate, which already has both added columns.
            super(context, "SynthesizerDB.db", null, 2);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tts_data"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "time integer,"
                    + "voiceName varchar(100),"
                    + "language varchar(20),"
                    + "errorNum varchar(20),"
                    + "text text,"
                    + "day varchar(50)"
                    + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // The old table lacks text and day, so both are added and then day is filled from each
            // row's own time. Rows are matched by time, so rows with equal times get the same
            // value.
            if (i1 > i) {
                db.execSQL("ALTER TABLE  tts_data ADD  text text default ''");
                db.execSQL(ADD_DAY_COLUMN_SQL);
                Cursor c = db.query("tts_data", new String[]{"time", "day"}, null, null, null, null, null);
                if (c.moveToFirst()) {
                    do {
                        long time = c.getLong(0);
                        ContentValues cv = new ContentValues();
                        cv.put("day", TimeUtils.sdfDate.format(time));
                        db.update("tts_data", cv, "time = ?", new String[]{String.valueOf(time)});
                    } while (c.moveToNext());
                }
            }
        }
    }


    /**
     * The day string uses the same format as the day queries, so countByDay and queryErrorsByDay
     * find this row only for a date in that format; errorNum is stored as text.
     */
    public void insertRecord(long time, int errorNum, String text) {
        ContentValues cv = new ContentValues();
        cv.put("voiceName", "chn");
        cv.put("language", "df18");
        cv.put("time", time);
        cv.put("errorNum", errorNum + "");
        cv.put("text", text);
        cv.put("day", TimeUtils.sdfDate.format(new Date(time)));
        database.insert("tts_data", null, cv);
    }


    /**
     * Both ends are inclusive; the caller must close the returned cursor.
     */
    public Cursor queryByTimeRange(long startTime, long endTime) {
        return database.query("tts_data", new String[]{"time", "language", "voiceName", "errorNum"},
                "time <= ? and time >= ?",
                new String[]{String.valueOf(endTime), String.valueOf(startTime)},
                null, null, null);
    }

    public int countByDay(String day) {
        int res = 0;
        Cursor c = database.query("tts_data",
                new String[]{"time", "language", "voiceName", "errorNum"},
                "day = ? ",
                new String[]{day},
                null, null, null);

        // Gives 0 when no cursor is returned.
        if (c != null) {
            res = c.getCount();
            c.close();
        }
        return res;
    }

    public Cursor queryErrorsByDay(String errorNum, String day) {
        return database.query("tts_data",
                new String[]{"text", "errorNum"},
                "errorNum = ? and day = ?",
                new String[]{errorNum, day},
                null, null, null);
    }

    /**
     * Inclusive, so a row stamped exactly at time is removed too.
     */
    public void deleteBefore(long time) {
        database.delete("tts_data", "time<= ?", new String[]{time + ""});
    }


    /**
     * Nulls the helper so that a later open builds a new one.
     */
    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public boolean isOpenFailed() {
        return openFailed;
    }

    public static void resetInstance() {
        if (instance != null) {
            synchronized (StatDatabase.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }
}
