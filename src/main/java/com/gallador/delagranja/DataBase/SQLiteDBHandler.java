package com.gallador.delagranja.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;

import java.util.ArrayList;

public class SQLiteDBHandler extends SQLiteDatabaseHandler {

    //TABLA PLAYLIST Y SUS COLUMNAS (LAS MISMAS QUE CREA SQLiteDatabaseHandler)
    private static final String TABLE_PLAYLIST = "PlayList";
    private static final String KEY_ID = "id";
    private static final String SONG_ID = "songID";
    private static final String TITLE = "title";
    private static final String IS_DOWNLOAD = "isDownload";
    private static final String PATH_SERVER = "pathserver";
    private static final String POSITION_LIST = "positionlist";
    private static final String IMAGE_RESOURCE = "imageresource";

    public SQLiteDBHandler(Context context) {
        super(context);
    }

    //OBTENER LAS CANCIONES GUARDADAS EN EL ORDEN DE LA PLAYLIST
    public ArrayList<VideoItem> GetPlayListData() {
        ArrayList<VideoItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_PLAYLIST, null, null, null, null, null,
                POSITION_LIST + " ASC, " + KEY_ID + " ASC");
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.id = cursor.getInt(cursor.getColumnIndex(SONG_ID));
            video.title = cursor.getString(cursor.getColumnIndex(TITLE));
            video.isDownload = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(IS_DOWNLOAD)));
            video.kvcURL = cursor.getString(cursor.getColumnIndex(PATH_SERVER));
            video.playlistPosition = cursor.getInt(cursor.getColumnIndex(POSITION_LIST));
            video.imageSource = cursor.getString(cursor.getColumnIndex(IMAGE_RESOURCE));
            list.add(video);
        }
        cursor.close();
        db.close();
        return list;
    }

    //AGREGAR UNA CANCION A LA PLAYLIST (SE IGNORA SI YA ESTA GUARDADA)
    public void AddData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_PLAYLIST, new String[]{KEY_ID}, SONG_ID + " = ?",
                new String[]{String.valueOf(video.id)}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists)
            db.insert(TABLE_PLAYLIST, null, GetValues(video));
        db.close();
    }

    //ELIMINAR UNA CANCION DE LA PLAYLIST
    public void DeleteData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLIST, SONG_ID + " = ?", new String[]{String.valueOf(video.id)});
        db.close();
    }

    //ACTUALIZAR UNA CANCION DE LA PLAYLIST (POSICION INCLUIDA)
    public void UpdateData(VideoItem video) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_PLAYLIST, GetValues(video), SONG_ID + " = ?",
                new String[]{String.valueOf(video.id)});
        db.close();
    }

    //VALORES DE UNA CANCION PARA LA TABLA
    private ContentValues GetValues(VideoItem video) {
        ContentValues values = new ContentValues();
        values.put(SONG_ID, video.id);
        values.put(TITLE, video.title);
        values.put(IS_DOWNLOAD, String.valueOf(video.isDownload));
        values.put(PATH_SERVER, video.kvcURL);
        values.put(POSITION_LIST, video.playlistPosition);
        values.put(IMAGE_RESOURCE, video.imageSource);
        return values;
    }
}
