package com.ixsadex.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The unread counts of business cards, friend requests, meeting requests and other notifications,
 * kept in the one-row table counters(0 _id, 1 card, 2 friend, 3 meeting, 4 notification). Callers
 * delete every row, then write one; they close the helper after each read, so every method opens
 * the database itself.
 */
public class CounterDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "counters";

    public CounterDatabase(Context context) {
        super(context, "counters.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, card INTEGER,"
                + " friend INTEGER, meeting INTEGER, notification INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Every row: 0 _id, 1 card, 2 friend, 3 meeting, 4 notification count. */
    public Cursor getAllCounterDatas() {
        return getReadableDatabase().rawQuery("SELECT _id, card, friend, meeting, notification FROM " + TABLE, null);
    }

    /** Adds a row with the four counts. */
    public void updateCounters(int card, int friend, int meeting, int notification) {
        getWritableDatabase().execSQL("INSERT INTO " + TABLE + " (card, friend, meeting, notification) VALUES (?, ?, ?, ?)",
                new Object[]{card, friend, meeting, notification});
    }

    /** Removes every row, as before a new one is written and on sign-out. */
    public void deleteAllCounterDatas() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
