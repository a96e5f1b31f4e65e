/*
 * Loads VideoSong items on a background thread and hands them to delegate on the UI thread. For a
 * source containing "http", it fetches the URL and caches the "album" array. A null or empty
 * response falls back to that cache if it is under a day old, then to the bundled album.json
 * asset; any other source is read as an asset name. Items accumulate in album_data, which
 * onPostExecute passes to delegate.processFinish, so delegate must be set before the task
 * finishes.
 */
package com.gallador.delagranja.functions;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gallador.delagranja.Interfaces.AsyncResponse;
import com.gallador.delagranja.Utilidades;
import com.gallador.delagranja.model.VideoSong;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnection extends AsyncTask<Void, Void, Void> {
    /**
     * Seconds; getJSONFromCacheApp multiplies this by 1000 to compare with millisecond timestamps,
     * so 86,400 becomes 86,400,000 ms.
     */
    final long MAX_FILE_AGE = 60 * 60 * 24; // 1 day in seconds

    private static String CACHE_FILE = "menuCache.srl";

    private String sourceLocation;

    private Activity activity;
    private Context context;

    public AsyncResponse delegate = null;
    private ArrayList<VideoSong> album_data;

    public ServerConnection(String sourceLocation, Activity activity, Context context) {
        this.sourceLocation = sourceLocation;
        this.activity = activity;
        this.context = context;
        this.album_data = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            // Any source containing "http" anywhere counts as a URL; everything else is taken as
            // an asset file name.
            if(sourceLocation.contains("http")){
                String json;
            json = Helper.getDataFromUrl(sourceLocation);

            // Only a null or empty response reaches the fallbacks. A non-empty response without an
            // "album" array throws into the catch, leaving the list empty with neither cache nor
            // asset tried.
            if (json != null && !json.equals("") ) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray_album = jsonObject.getJSONArray("album");
                // The album array is cached, as getJSONFromCacheApp reads it back, and only once
                // the response has parsed.
                saveJSONToCache(jsonArray_album.toString(),"album.srl");

                for (int i = 0; i < jsonArray_album.length(); i++) {
                    VideoSong albumitem = Utilidades.getValue(VideoSong.class, jsonArray_album.getJSONObject(i).toString());
                    album_data.add(albumitem);
                }
            }else{
                //let's get it from our cache
                JSONArray jsonArray = getJSONFromCacheApp("album.srl");
                // A missing, unreadable or stale cache gives null, and an empty array is treated
                // the same way: both drop to the asset.
                if(jsonArray!= null && jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoSong albumitem = Utilidades.getValue(VideoSong.class, jsonArray.getJSONObject(i).toString());
                        album_data.add(albumitem);
                    }

                }else {
                    //get it from local asset
                    json = Helper.loadJSONFromAsset(context, "album.json");
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray_album = jsonObject.getJSONArray("album");
                    for (int i = 0; i < jsonArray_album.length(); i++) {
                        VideoSong albumitem = Utilidades.getValue(VideoSong.class, jsonArray_album.getJSONObject(i).toString());
                        album_data.add(albumitem);
                    }
                }
            }

            }else{
                String json = Helper.loadJSONFromAsset(context, sourceLocation);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray_album = jsonObject.getJSONArray("album");
                for (int i = 0; i < jsonArray_album.length(); i++) {
                    VideoSong albumitem = Utilidades.getValue(VideoSong.class, jsonArray_album.getJSONObject(i).toString());
                    album_data.add(albumitem);
                }
            }

        } catch (Exception e) {
            // Every failure in either branch ends here; items appended before it stay in
            // album_data and are still delivered, possibly as an empty list.
            Log.w("TAG", "ServerConnection:onFailure", e);
        }

        return null;
    }



    @Override
    protected void onPostExecute(Void result) {
        delegate.processFinish(album_data);
    }


    public JSONArray getJSONFromCacheApp(String namefile) {
        String jsonInString=null;
        try {

            File mFolder = new File(context.getCacheDir(), "");
            // The path is the cache directory's path string with namefile appended directly, built
            // the same way as in saveJSONToCache, so names written there are found here.
            File mFile = new File(mFolder + namefile);

            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(mFile));
            jsonInString = (String) ois.readObject();
            // The file is read before its age is checked, and a missing file throws an IOException
            // that returns null. A file written 20 hours ago is parsed because lastModified plus
            // 86,400,000 ms is still ahead of now; one 25 hours old returns null.
            ois.close();

            // If file older than 24 hours, ignore (lastModified is in milliseconds)
            if (mFile.lastModified() + MAX_FILE_AGE * 1000 > System.currentTimeMillis())
                return new JSONArray(jsonInString);
            else
                return null; // File too old to use

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Writes one serialized String under the fixed CACHE_FILE name rather than a caller-given one.
     */
    public void saveJSONToCache(String result) {

        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + CACHE_FILE));
            out.writeObject(result);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any file of that name; write errors are only printed, so doInBackground goes on
     * parsing.
     */
    public void saveJSONToCache(String result , String namefile) {

        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + namefile));
            out.writeObject(result);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
