/*
 * A SQLite helper holding one integer in a single-column table; updateNotificationCount adds a row
 * instead of replacing one, so clearNotificationCount must run first to keep a single row.
 */
package com.ixsadex.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the count of unread notifications in a one-row table.
 */
public class Database extends SQLiteOpenHelper {

    private static final String TABLE = "notification_count";

    public Database(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key column exists, so nothing stops duplicate rows.
        db.execSQL("CREATE TABLE " + TABLE + " (count INTEGER)");
    }

    /**
     * The empty body leaves the table as it is; with version 1 given to the constructor it runs
     * only once that number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored count is column 0.
     */
    public Cursor getnotificationCount() {
        // With no rows the cursor is empty, so moveToFirst returns false and the caller must treat
        // that as no count stored.
        return getReadableDatabase().query(TABLE, new String[]{"count"}, null, null, null, null, null);
    }

    public void clearNotificationCount() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void updateNotificationCount(int count) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        getWritableDatabase().insert(TABLE, null, values);
    }
}
