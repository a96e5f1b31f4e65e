/*
 * Loads a list of MusicAlbum items plus a configmodel on a background thread, then publishes two
 * config values to PlayerGeneral and hands the list to delegate on the UI thread. A source
 * containing "http" is fetched and the raw response is saved to apps.srl; any other source is read
 * as an asset name. Both paths parse the "apps" array into album_data and the "config" array into
 * config. Unlike ServerConnection, a null or empty response has no fallback, so an empty list is
 * delivered.
 */
package com.gallador.delagranja.functions;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gallador.delagranja.Interfaces.AsyncResponseApps;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.Utilidades;
import com.gallador.delagranja.model.MusicAlbum;
import com.gallador.delagranja.model.configmodel;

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

public class ServerConnectionApps extends AsyncTask<Void, Void, Void> {
    final long MAX_FILE_AGE = 60 * 60 * 24; // 1 day in seconds

    private static String CACHE_FILE = "menuCache.srl";

    private String sourceLocation;
    private Activity activity;
    private Context context;
    public AsyncResponseApps delegate = null;
    private ArrayList<MusicAlbum> album_data;
    /**
     * Stays null unless a "config" array with at least one element is parsed; onPostExecute checks
     * it before copying values.
     */
    private configmodel config;

    public ServerConnectionApps(String sourceLocation, Activity activity, Context context) {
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
            if(sourceLocation.contains("http")){
                String json;
                json = Helper.getDataFromUrl(sourceLocation);
                if (json != null && !json.equals("")) {
                    // The full response is written before parsing, so the stored form is the whole
                    // object rather than just the "apps" array.
                    saveJSONToCache(json,"apps.srl");
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray_album = jsonObject.getJSONArray("apps");

                    for (int i = 0; i < jsonArray_album.length(); i++) {
                        MusicAlbum albumitem = Utilidades.getValue(MusicAlbum.class, jsonArray_album.getJSONObject(i).toString());
                        album_data.add(albumitem);
                    }





                    // Parsed after the apps loop, so a response lacking "config" throws here with
                    // album_data already filled; config then stays null and the apps are still
                    // delivered.
                    JSONArray jsonArray_config = jsonObject.getJSONArray("config");

                    for (int i = 0; i < jsonArray_config.length(); i++) {
                       // Each element overwrites config, so the last one wins: with three entries,
                       // only the third is kept.
                       config = Utilidades.getValue(configmodel.class, jsonArray_config.getJSONObject(i).toString());

                    }

                }
            }else{
                String json = Helper.loadJSONFromAsset(context, sourceLocation);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray_album = jsonObject.getJSONArray("apps");

                for (int i = 0; i < jsonArray_album.length(); i++) {
                    MusicAlbum albumitem = Utilidades.getValue(MusicAlbum.class, jsonArray_album.getJSONObject(i).toString());
                    album_data.add(albumitem);
                }

                JSONArray jsonArray_config = jsonObject.getJSONArray("config");

                for (int i = 0; i < jsonArray_config.length(); i++) {
                    config = Utilidades.getValue(configmodel.class, jsonArray_config.getJSONObject(i).toString());

                }
            }

        } catch (Exception e) {
            // Any failure lands here; whatever was parsed before it remains in album_data and
            // config.
            Log.w("TAG", "ServerConnectionApps:onFailure", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The static PlayerGeneral fields are updated before the delegate call, so code run from
        // processFinish already sees the new values; without a config they keep their previous
        // ones.
        if(config!= null){
            PlayerGeneral.pathtoyadsapps =config.pathtoyadsapps;
            PlayerGeneral.urlredirectadstoyapps = config.urlredirectadstoyapps;
        }
        // delegate is used without a null check, so it must be assigned before the task finishes.
        delegate.processFinish(album_data);
    }


    public JSONArray getJSONFromCacheApp(String namefile) {
        String jsonInString=null;
        try {

            File mFolder = new File(context.getCacheDir(), "");
            // The path is the cache directory's path string with namefile appended directly,
            // matching how saveJSONToCache builds it.
            File mFile = new File(mFolder + namefile);

            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(mFile));
            jsonInString = (String) ois.readObject();
            // Returns the array only when the file is less than 86,400,000 ms (MAX_FILE_AGE times
            // 1000) old; a missing file, bad contents or non-array JSON all return null.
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


    public void saveJSONToCache(String result) {

        try {
            // Writes to the fixed CACHE_FILE name rather than a caller-given one.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + CACHE_FILE));
            out.writeObject(result);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveJSONToCache(String result , String namefile) {

        try {
            // Overwrites any file of that name; errors are only printed, so parsing continues.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + namefile));
            out.writeObject(result);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
