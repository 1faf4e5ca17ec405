// Stands in for the places plugin's SearchHistoryDatabase: the "searchhistory" table (placeId,
// carmen_feature) in its own SQLite file.
package com.mapbox.mapboxsdk.plugins.places.autocomplete.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import entity.SearchHistoryEntry;

/**
 * Built on a plain SQLiteOpenHelper with hand-written SQL, where the places plugin uses a Room
 * database and a DAO.
 */
public final class SearchHistoryDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "com.mapbox.mapboxsdk.plugins.places.database";
    public static SearchHistoryDatabase instance;

    public SearchHistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static synchronized SearchHistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `searchhistory` (`placeId` TEXT NOT NULL, `carmen_feature` TEXT, "
                + "PRIMARY KEY(`placeId`))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void insert(SearchHistoryEntry entry) {
        SQLiteStatement statement = getWritableDatabase().compileStatement(
                "INSERT OR REPLACE INTO `searchhistory`(`placeId`,`carmen_feature`) VALUES (?,?)");
        statement.bindString(1, entry.placeId);
        String json = entry.carmenFeature.toJson();
        if (json == null) statement.bindNull(2);
        else statement.bindString(2, json);
        statement.executeInsert();
    }

    /** Inserts one entry off the main thread. */
    public static final class InsertData extends AsyncTask<Void, Void, Void> {
        public final SearchHistoryDatabase database;
        public final SearchHistoryEntry entry;

        public InsertData(SearchHistoryDatabase database, SearchHistoryEntry entry) {
            this.database = database;
            this.entry = entry;
        }

        @Override
        protected Void doInBackground(Void... params) {
            database.insert(entry);
            return null;
        }
    }
}
