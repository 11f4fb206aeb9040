package com.ixsadex.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat messages kept on the phone, one row per message, in the table
 * chats(0 _id, 1 friend_id, 2 friend_name, 3 friend_photo, 4 user_id, 5 chat_id, 6 message,
 * 7 send_status, 8 send_flag, 9 time, 10 unread). Callers read cursors by column position and close
 * the helper after each read, so every method opens the database itself.
 */
public class ChatDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chats.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "chats";
    /** The newest row of each friend. */
    private static final String LATEST = "_id IN (SELECT MAX(_id) FROM " + TABLE + " GROUP BY friend_id)";

    public ChatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, friend_id TEXT,"
                + " friend_name TEXT, friend_photo TEXT, user_id TEXT, chat_id TEXT, message TEXT,"
                + " send_status TEXT, send_flag TEXT, time TEXT, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Adds one message. sendFlag is "ME" or "OTHER"; unread is the friend's unread count with this
     * message counted.
     */
    public void insert_chats(String userId, String friendId, String chatId, String message, String sendStatus,
                             String sendFlag, String time, int unread, String friendName, String friendPhoto) {
        ContentValues values = new ContentValues();
        values.put("friend_id", friendId);
        values.put("friend_name", friendName);
        values.put("friend_photo", friendPhoto);
        values.put("user_id", userId);
        values.put("chat_id", chatId);
        values.put("message", message);
        values.put("send_status", sendStatus);
        values.put("send_flag", sendFlag);
        values.put("time", time);
        values.put("unread", unread);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every column of the friend's messages, oldest first. */
    public Cursor getFriendChats(String friendId) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE friend_id = ? ORDER BY _id",
                new String[]{friendId});
    }

    /**
     * One row per friend, newest conversation first: 0 _id, 1 friend_id, 2 friend_name,
     * 3 friend_photo, 4 chat_id, 5 message, 6 send_status, 7 time, 8 unread of the last message.
     */
    public Cursor getChatList() {
        return getReadableDatabase().rawQuery("SELECT _id, friend_id, friend_name, friend_photo, chat_id, message,"
                + " send_status, time, unread FROM " + TABLE + " WHERE " + LATEST + " ORDER BY _id DESC", null);
    }

    /** One row per friend: 0 friend_id, 1 that friend's unread count. */
    public Cursor getTotalChatCount() {
        return getReadableDatabase().rawQuery("SELECT friend_id, unread FROM " + TABLE + " WHERE " + LATEST, null);
    }

    /** Marks all of the friend's messages read. */
    public void emptyChatCount(String friendId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update(TABLE, values, "friend_id = ?", new String[]{friendId});
    }

    /** Sets send_status ("true" or "false") of the message with the chat id. */
    public void updateSendStatus(String chatId, String status) {
        ContentValues values = new ContentValues();
        values.put("send_status", status);
        getWritableDatabase().update(TABLE, values, "chat_id = ?", new String[]{chatId});
    }

    /** Removes the conversation with the friend. */
    public void deleteChat(String friendId) {
        getWritableDatabase().delete(TABLE, "friend_id = ?", new String[]{friendId});
    }

    /** Removes every message, as on sign-out. */
    public void deleteAllChats() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
