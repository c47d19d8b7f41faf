/*
 * Keeps saved channels, each a name and a URL, in one SQLite table that SQLiteOpenHelper creates
 * on first open. addChannel inserts rows, checkUrl tests whether a URL is stored, deleteLike
 * removes rows by URL, and selectRecords returns a cursor over all rows, newest first.
 */
package com.it.tv.live.streaming.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "MyChannel.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_CHANNEL = "MyChannel";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_CHANNEL_NAME = "channel_name";
    public static final String COLUMN_CHANNEL_URL = "channel_url";

    /**
     * The autoincrement id grows with each insert, which is what lets selectRecords order rows by
     * recency.
     */
    private String CREATE_CHANNEL_TABLE = "CREATE TABLE " + TABLE_CHANNEL + "("
            + COLUMN_CHANNEL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_CHANNEL_NAME + " TEXT,"
            + COLUMN_CHANNEL_URL + " TEXT "
            + ")";

    private String DROP_CHANNEL_TABLE = "DROP TABLE IF EXISTS " + TABLE_CHANNEL;


    /**
     * Set by selectRecords and left open, since the returned cursor still reads from it.
     */
    SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CHANNEL_TABLE);
        Log.e("CREATE TABLE-------", "CHANNEL TABLE CREATED...........");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on a version bump discards every saved channel before the empty table
        // is recreated.
        db.execSQL(DROP_CHANNEL_TABLE);

        // Create tables again
        onCreate(db);
    }

    /**
     * No duplicate check: the same URL can be inserted twice unless the caller tests checkUrl
     * first.
     */
    public void addChannel(String name, String url) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_CHANNEL_NAME, name);
        values.put(COLUMN_CHANNEL_URL, url);

        // insert row
        db.insert(TABLE_CHANNEL, null, values);
        // close db connection
        db.close();
    }

    public Cursor selectRecords() {
        db = this.getReadableDatabase();
        // Highest id first, so the most recently added channel comes first; the caller must close
        // the cursor.
        return db.rawQuery("select * from " + TABLE_CHANNEL + " ORDER BY " + COLUMN_CHANNEL_ID + " DESC", null);
    }

    public boolean checkUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The URL is bound as a parameter, so quotes in it need no escaping; any matching row
        // gives true.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CHANNEL + " where " + COLUMN_CHANNEL_URL + "= ?", new String[]{url});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public void deleteLike(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this URL, duplicates included.
        db.delete(TABLE_CHANNEL, COLUMN_CHANNEL_URL + "=?", new String[]{url});
        db.close();

    }
}
