/*
 * Stores browsing history and bookmarks in one SQLite table, telling them apart by a bookmark
 * column holding 0 or 1. A single shared helper comes from getInstance. Reads return fresh
 * ArrayLists of URLItem. insert skips a URL already stored with the same flag, and the deletes
 * match on URL plus flag.
 */
package com.bravinex.freevideodownloader.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravinex.freevideodownloader.model.URLItem;

import java.util.ArrayList;

// Create Database for History and Bookmarks
public class HisBookHelper extends SQLiteOpenHelper {

    private static final int SCHEMA_VERSION = 1;
    private static final String DATABASE_NAME = "HisBook.db";

    private static final String TABLE_NAME = "tbl_hisbook";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String BOOKMARK = "bookmark";

    /**
     * Created once by getInstance and then reused, whatever Context later calls pass.
     */
    private static HisBookHelper instance;

    private HisBookHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Synchronized so two threads calling at the same time cannot build two helpers.
     */
    public synchronized static HisBookHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HisBookHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key (url, bookmark) lets one URL appear once as history and once as a
        // bookmark, but not twice in either list.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                TITLE + " TEXT, " +
                URL + " TEXT NOT NULL, " +
                BOOKMARK + " INTEGER NOT NULL, " +
                "PRIMARY KEY (" + URL + ", " + BOOKMARK + "));";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored history entry and bookmark before recreating the
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public ArrayList<URLItem> getBookmarks() {

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + BOOKMARK + "=1", null);
        ArrayList<URLItem> result = new ArrayList<>();
        // If no rows match, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Index 0 is title and 1 is url because SELECT * returns columns in the CREATE TABLE
            // order.
            String title = cursor.getString(0);
            String url = cursor.getString(1);
            result.add(new URLItem(title, url, 1));
            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }

    public ArrayList<URLItem> getHistory() {

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + BOOKMARK + "=0", null);
        ArrayList<URLItem> result = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String title = cursor.getString(0);
            String url = cursor.getString(1);
            result.add(new URLItem(title, url, 0));
            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }

    /**
     * Returns -1 when the URL is already stored with the same flag. Otherwise it returns the new
     * row id from SQLiteDatabase.insert, which is also -1 if that insert fails, so a caller sees
     * -1 in both cases.
     */
    public long insert(URLItem item) {
        SQLiteDatabase dbChk = this.getReadableDatabase();
        Cursor cursor;
        if(item.isBookmark()){
            cursor = dbChk.rawQuery("SELECT * "
                    + " FROM " + TABLE_NAME
                    + " WHERE " + URL + "=?"
                    + " and " + BOOKMARK + "='1'", new String[]{String.valueOf(item.getUrl())});
        }else {
            cursor = dbChk.rawQuery("SELECT * "
                    + " FROM " + TABLE_NAME
                    + " WHERE " + URL + "=?"
                    + " and " + BOOKMARK + "='0'", new String[]{String.valueOf(item.getUrl())});
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if( exists ){
            return -1;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TITLE, item.getTitle());
        cv.put(URL, item.getUrl());
        if(item.isBookmark()){
            cv.put(BOOKMARK, 1);
        }else {
            cv.put(BOOKMARK, 0);
        }

        return db.insert(TABLE_NAME, null, cv);
    }

    public boolean delete(URLItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Because (url, bookmark) is the primary key, at most one row matches, so the result is
        // true exactly when that row existed.
        return db.delete(TABLE_NAME, URL + "=? AND " + BOOKMARK + "=?",
                new String[]{item.getUrl(), item.isBookmark() ? "1" : "0"}) > 0;
    }

    public int deleteAllHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many history rows were removed; rows with flag 1 (bookmarks) are kept.
        return db.delete(TABLE_NAME, BOOKMARK + "=?", new String[]{"0"});
    }
}
