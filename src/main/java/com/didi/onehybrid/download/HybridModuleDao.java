/*
 * Stores downloaded hybrid module records in the SQLite table hybridmodules. Each row holds one
 * module code and version, tagged with the app version that recorded it. saveBundle reads the
 * stored versions for a code, then inserts or updates the row for the incoming version and deletes
 * rows whose version number is higher. getCurrentBundlesByCode reads every row newest first and
 * groups the rows recorded under the running app version by module code. Each public call opens
 * the database lazily through openDatabase and does nothing, or returns an empty result, when it
 * cannot be opened.
 */
package com.didi.onehybrid.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.didi.onehybrid.util.AppVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HybridModuleDao {

    /**
     * Static and takes the database as a parameter, so it needs no DAO instance; IF NOT EXISTS
     * makes repeated calls harmless. The version column is TEXT, yet saveBundle and
     * queryAllBundles parse it with Long.parseLong, so it must hold a decimal integer.
     */
    public static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS hybridmodules (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "moduleCode TEXT," +
                "url TEXT," +
                "launchType INTEGER," +
                "downloaded INTEGER," +
                "modulePath TEXT," +
                "moduleTempPath TEXT," +
                "version TEXT," +
                "appVersion TEXT" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Opened lazily and kept for the DAO's lifetime; it stays null if opening fails, and every
     * method checks for null before use.
     */
    private SQLiteDatabase database;

    private DatabaseHelper dbHelper;
    private Context context;
    /**
     * create a DatabaseHelper object
     *
     */
    public HybridModuleDao(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so two threads cannot both see null and open the database twice; a failed open
     * leaves the field null, so the next call tries again.
     */
    private synchronized void openDatabase() {

        if (this.database == null) {
            try {
                this.database = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                this.database = null;
            }
        }
    }

    /**
     * Returns true on every path that returns normally, including when the database cannot be
     * opened, so the result does not report whether anything was written.
     */
    public boolean saveBundle(ResBundle bundle) {

        openDatabase();

        if (database == null)
            return true;

        Set<String> oldies = new HashSet<>();

        String[] columns = {"version", "downloaded"};
        String selection = "moduleCode= ?";
        String[] selectionArgs = {bundle.moduleCode};

        Cursor cursor = database.query("hybridmodules", columns, selection,
                selectionArgs, null, null, null);

        boolean shouldInsert = true;
        // Compares the incoming versionCode with each stored version of this code. With incoming
        // 5, a stored 7 gives -2, so 7 is queued for deletion; a stored 5 gives 0, so that row is
        // updated instead of inserting a duplicate. Stored versions below 5 are kept.
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {

                String v = cursor.getString(0);
                long code = bundle.versionCode - Long.parseLong(v);
                if (code < 0) {
                    oldies.add(v);
                } else if (code == 0) {
                    shouldInsert = false;
                }
            }
        }
        cursor.close();

        if (shouldInsert) {

            insertBundle(bundle);
        } else {
            updateBundle(bundle);
        }

        // Deletion runs after the insert or update, so newer rows are removed only once the
        // incoming row has been written.
        for(String v : oldies) {
            deleteBundle(bundle.moduleCode, v);
        }

        return true;
    }

    /**
     * Stores both file locations as absolute path strings, which queryAllBundles turns back into
     * File objects; insert errors are printed and swallowed.
     */
    private void insertBundle(ResBundle bundle) {

        openDatabase();

        if (database == null)
            return ;

        ContentValues values = new ContentValues();

        values.put("moduleCode", bundle.moduleCode);
        values.put("url", bundle.url);
        values.put("launchType", bundle.launchType);
        values.put("modulePath", bundle.modulePath.getAbsolutePath());
        values.put("moduleTempPath", bundle.moduleTempPath.getAbsolutePath());
        values.put("version", bundle.version);
        values.put("appVersion", bundle.appVersion);

        try {
            database.insert("hybridmodules", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void updateBundle(ResBundle bundle) {

        openDatabase();

        if (database == null)
            return ;

        // Matches on code and version together, so only the row for exactly this version is
        // overwritten.
        String whereClause = "moduleCode=? and version=?";
        String[] whereArgs = {bundle.moduleCode, bundle.version};

        ContentValues values = new ContentValues();

        values.put("moduleCode", bundle.moduleCode);
        values.put("url", bundle.url);
        values.put("launchType", bundle.launchType);
        values.put("modulePath", bundle.modulePath.getAbsolutePath());
        values.put("moduleTempPath", bundle.moduleTempPath.getAbsolutePath());
        values.put("version", bundle.version);
        values.put("appVersion", bundle.appVersion);

        try {
            database.update("hybridmodules", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteBundle(String moduleCode, String version) {

        openDatabase();

        if (database == null)
            return ;

        String whereClause = "moduleCode=? and version=?";
        String[] whereArgs = {moduleCode, version};

        try {
            database.delete("hybridmodules", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row recorded under a different app version, e.g. rows saved as 1.2 when
     * thisAppVersion is 1.3; the module files on disk are not touched here.
     */
    public void deleteStaleAppVersions(String thisAppVersion) {
        try {
            openDatabase();

            if (database == null)
                return ;

            String whereClause = "appVersion!=?";
            String[] whereArgs = {thisAppVersion};

            database.delete("hybridmodules", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<ResBundle> queryAllBundles() {

        openDatabase();

        List<ResBundle> bundles = new ArrayList<>();

        if (database == null)
            return bundles;

        String[] columns = {"_id"
                , "moduleCode"
                , "url"
                , "launchType"
                , "downloaded"
                , "modulePath"
                , "moduleTempPath"
                , "version"
                , "appVersion"};

        // Ordered by _id descending, so each module's most recently inserted row comes first in
        // the lists built by getCurrentBundlesByCode.
        Cursor cursor = database.query("hybridmodules", columns, null, null,
                null, null, "_id desc");

        if (cursor == null)
            return bundles;

        while (cursor.moveToNext()) {

            ResBundle bundle = new ResBundle(context);

            bundle.moduleCode = cursor.getString(1);
            bundle.url = cursor.getString(2);
            bundle.launchType = cursor.getInt(3);
            bundle.modulePath = new File(cursor.getString(5));
            bundle.moduleTempPath = new File(cursor.getString(6));
            bundle.version = cursor.getString(7);
            bundle.appVersion = cursor.getString(8);
            // versionCode has no column of its own; it is rebuilt from the version text, the same
            // way fromJson derives it.
            bundle.versionCode = Long.parseLong(bundle.version);

            bundles.add(bundle);
        }

        cursor.close();
        return bundles;
    }

    /**
     * Keeps only rows whose appVersion equals the running app's version and groups them by module
     * code, each list in newest-first insertion order; rows from other app versions are skipped,
     * not deleted.
     */
    public Map<String, List<ResBundle>> getCurrentBundlesByCode() {

        String thisAppVersion = AppVersionUtils.getAppVersion(context);

        Map<String, List<ResBundle>> bundlesByCode = new HashMap<>();

        List<ResBundle> bundles = queryAllBundles();

        for (ResBundle bundle : bundles) {

            if (bundle.appVersion.equals(thisAppVersion)) {

                String moduleCode = bundle.moduleCode;

                List<ResBundle> list = bundlesByCode.get(moduleCode);

                if (list == null) {
                    list = new ArrayList<>();
                    bundlesByCode.put(moduleCode, list);
                }

                list.add(bundle);
            }
        }

        return bundlesByCode;
    }
}
