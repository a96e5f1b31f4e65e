/*
 * Keeps the playlist's songs in a SQLite table whose name and columns come from the parent
 * SQLiteDatabaseHandler. Each method opens the database, does one query, insert, delete or update
 * keyed on the song id, and closes it again, so no connection is held between calls. GetValues is
 * the one mapping from a VideoItem to a row, used by both AddData and UpdateData. GetPlayListData
 * maps the rows back.
 */
package com.gallador.delagranja.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;

import java.util.ArrayList;

public class SQLiteDBHandler extends SQLiteDatabaseHandler {

    public SQLiteDBHandler(Context context) {
        super(context);
    }

    //OBTENER LAS CANCIONES GUARDADAS EN EL ORDEN DE LA PLAYLIST
    public ArrayList<VideoItem> GetPlayListData() {
        ArrayList<VideoItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorted by position, with KEY_ID breaking ties, so two songs saved at position 0 come
        // back in KEY_ID order.
        Cursor cursor = db.query(TABLE_PLAYLIST, null, null, null, null, null,
                positionlist + " ASC, " + KEY_ID + " ASC");
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.id = cursor.getInt(cursor.getColumnIndex(songID));
            video.title = cursor.getString(cursor.getColumnIndex(title));
            // The flag is stored as the text "true" or "false", and Boolean.valueOf gives true
            // only for "true" in any case, so any other text reads as not downloaded.
            video.isDownload = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(isDownload)));
            video.kvcURL = cursor.getString(cursor.getColumnIndex(pathserver));
            video.playlistPosition = cursor.getInt(cursor.getColumnIndex(positionlist));
            video.imageSource = cursor.getString(cursor.getColumnIndex(imageresource));
            // vimeoURL and image are not columns, so they stay at their defaults of null and 0 on
            // the items returned here.
            list.add(video);
        }
        cursor.close();
        db.close();
        return list;
    }

    //AGREGAR UNA CANCION A LA PLAYLIST (SE IGNORA SI YA ESTA GUARDADA)
    public void AddData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_PLAYLIST, new String[]{KEY_ID}, songID + " = ?",
                new String[]{String.valueOf(video.id)}, null, null, null);
        // A song already saved with the same id keeps its row as it is, position included;
        // UpdateData is the way to change it.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists)
            db.insert(TABLE_PLAYLIST, null, GetValues(video));
        db.close();
    }

    //ELIMINAR UNA CANCION DE LA PLAYLIST
    public void DeleteData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLIST, songID + " = ?", new String[]{String.valueOf(video.id)});
        db.close();
    }

    //ACTUALIZAR UNA CANCION DE LA PLAYLIST (POSICION INCLUIDA)
    public void UpdateData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_PLAYLIST, GetValues(video), songID + " = ?",
                new String[]{String.valueOf(video.id)});
        db.close();
    }

    //VALORES DE UNA CANCION PARA LA TABLA
    private ContentValues GetValues(VideoItem video) {
        ContentValues values = new ContentValues();
        values.put(songID, video.id);
        values.put(title, video.title);
        values.put(isDownload, String.valueOf(video.isDownload));
        values.put(pathserver, video.kvcURL);
        values.put(positionlist, video.playlistPosition);
        values.put(imageresource, video.imageSource);
        return values;
    }
}
