/*
 * Persists a playlist of VideoSong records in a single SQLite table. addSong and updateSong build
 * the same ContentValues from a song's fields, and getAllSongs turns each row back into a
 * VideoSong by column index. The delete and count methods work on the whole table or on one song
 * id. Every method gets its own database from SQLiteOpenHelper, and the add and delete methods
 * close it afterwards; a schema version change drops the table and all its rows.
 */
package com.gallador.delagranja.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallador.delagranja.model.VideoSong;

import java.util.ArrayList;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "toyplayerdatabase";
    // Playlist table name
    protected static final String TABLE_PLAYLIST = "PlayList";
    // Playlist Table Columns names
    protected static final String KEY_ID = "id";
    /**
     * Column names. Their order in CREATE TABLE fixes the indexes getAllSongs reads.
     */
    protected static final String songID = "songID";
    protected static final String title = "title";
    private static final String artist = "artist";
    private static final String album = "album";
    protected static final String isDownload = "isDownload";
    private static final String pathimage = "pathimage";
    protected static final String pathserver = "pathserver";
    protected static final String positionlist = "positionlist";
    protected static final String imageresource = "imageresource";

    /**
     * Opens nothing yet; SQLiteOpenHelper creates or upgrades the database on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is filled in by SQLite and is the key updateSong matches; songID carries no
        // uniqueness constraint.
        String CREATE_PLAYLIST_TABLE = "CREATE TABLE " + TABLE_PLAYLIST + "("
                + KEY_ID                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + songID                + " INTEGER,"
                + title                 + " TEXT,"
                + artist                + " TEXT,"
                + album                 + " TEXT,"
                + isDownload            + " TEXT,"
                + pathimage             + " TEXT,"
                + pathserver            + " TEXT,"
                + positionlist          + " INTEGER,"
                + imageresource         + " TEXT" + ")";
        db.execSQL(CREATE_PLAYLIST_TABLE);
    }

    /**
     * Any version change upward discards the saved playlist rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST);
        // Create tables again
        onCreate(db);
    }

    // Adding new song, ignored on conflict
    public void addSong(VideoSong song) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(songID, song.id);
        values.put(title, song.title);
        values.put(artist, song.artist);
        values.put(album, song.album);
        // Booleans are stored as the text "true" or "false".
        values.put(isDownload, String.valueOf(song.isDownload));
        values.put(pathimage, song.pathimage);
        values.put(pathserver, song.pathserver);
        values.put(positionlist, song.playlistposition);
        values.put(imageresource, song.imageresource);
        // id is left out so SQLite assigns it; the returned row id is dropped.
        db.insertWithOnConflict(TABLE_PLAYLIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    // Getting all songs
    public ArrayList getAllSongs() {
        // Returns a raw list of VideoSong, empty when the table has no rows.
        ArrayList dataSet = new ArrayList();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PLAYLIST;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VideoSong song = new VideoSong();
                // Keeps the SQLite row id so updateSong can later find this row.
                song.DataBaseID = cursor.getInt(0);
                song.id = cursor.getInt(1);
                song.title = cursor.getString(2);
                song.artist = cursor.getString(3);
                song.album = cursor.getString(4);
                // Boolean.valueOf gives true only for "true" in any letter case, so a null column
                // reads as false.
                song.isDownload = Boolean.valueOf(cursor.getString(5));
                song.pathimage = cursor.getString(6);
                song.pathserver = cursor.getString(7);
                song.playlistposition = cursor.getInt(8);
                song.imageresource = cursor.getString(9);
                // Adding song to list
                dataSet.add(song);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed but the database stays open.
        cursor.close();
        return dataSet;
    }

    // Updating single song
    public int updateSong(VideoSong song) {
        // Matches by row id, so the song must carry the DataBaseID read by getAllSongs; it returns
        // the number of rows changed, which is 0 when none matched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(songID, song.id);
        values.put(title, song.title);
        values.put(artist, song.artist);
        values.put(album, song.album);
        values.put(isDownload, String.valueOf(song.isDownload));
        values.put(pathimage, song.pathimage);
        values.put(pathserver, song.pathserver);
        values.put(positionlist, song.playlistposition);
        values.put(imageresource, song.imageresource);
        // updating row
        return db.update(TABLE_PLAYLIST, values, KEY_ID + " = ?",
                new String[] { String.valueOf(song.DataBaseID) });
    }

    // Deleting single song
    public void deleteSong(VideoSong song) {
        // Matches the songID column rather than the row id, so every row with that song id is
        // deleted.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLIST, songID + " = ?",
                new String[] { String.valueOf(song.id) });
        db.close();
    }

    // Deleting all songs
    public void deleteAllSongs() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the table itself remains.
        db.delete(TABLE_PLAYLIST, null, null);
        db.close();
    }

    // Getting songs count
    public int getSongsCount() {
        // Counts by loading every row and taking the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_PLAYLIST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
