/*
 * Loads a JSON document holding a "messageserver" array and a "config" array. The source is a URL
 * when sourceLocation contains "http", and otherwise an asset file. Each message entry becomes a
 * ServeradsModel in data, and each config entry overwrites config, so the last one wins. Remote
 * responses are first cached in the cache directory. onPostExecute copies the config's ad paths
 * into PlayerGeneral, stores the show-ads flag in Session and hands the list to the delegate.
 */
package com.gallador.delagranja.functions;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.gallador.delagranja.Interfaces.AsyncResponseMessageServer;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.Utilidades;
import com.gallador.delagranja.model.ServeradsModel;
import com.gallador.delagranja.model.configmodel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerAds extends AsyncTask<Void, Void, Void>{
    private Context context;
    private Activity activity;
    /**
     * Must be set before execute, because onPostExecute calls it without a null check.
     */
    public AsyncResponseMessageServer delegate = null;
    private String sourceLocation;
    private ArrayList<ServeradsModel> data;
    final long MAX_FILE_AGE = 86400;
    /**
     * Used only by the one-argument saveJSONToCache; the two-argument overload's parameter of the
     * same name hides it.
     */
    private static String CACHE_FILE = "menuCache.srl";
    private configmodel config;
    public ServerAds(String sourceLocation,Activity activity,Context context){
        this.sourceLocation = sourceLocation;
        this.activity = activity;
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // The substring test also matches "https". Any other value is read as an asset name.
            if (sourceLocation.contains("http")) {
                String response = Helper.getDataFromUrl(sourceLocation);
                // On a null or empty response data stays empty and config stays null.
                // onPostExecute then leaves the ad settings unchanged and passes an empty list.
                if (response == null || response.equals("") == true) {
                    return null;
                }
                // The response is cached before parsing, so even a body that fails to parse gets
                // written.
                saveJSONToCache(response,"messageserver.srl");

                JSONObject jObject = new JSONObject(response);
                JSONArray arr = jObject.getJSONArray("messageserver");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    ServeradsModel model = Utilidades.getValue(ServeradsModel.class, json.toString());
                    data.add(model);
                }
                JSONArray arrconfig = jObject.getJSONArray("config");
                for (int i = 0; i < arrconfig.length(); i++) {
                    JSONObject json = arrconfig.getJSONObject(i);
                    config = Utilidades.getValue(configmodel.class, json.toString());
                }
            } else {
                String jsonlocal = Helper.loadJSONFromAsset(context, sourceLocation);
                JSONObject jObject = new JSONObject(jsonlocal);
                JSONArray arr = jObject.getJSONArray("messageserver");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    ServeradsModel model = Utilidades.getValue(ServeradsModel.class, json.toString());
                    data.add(model);
                }
                JSONArray arrconfig = jObject.getJSONArray("config");
                for (int i = 0; i < arrconfig.length(); i++) {
                    JSONObject json = arrconfig.getJSONObject(i);
                     config = Utilidades.getValue(configmodel.class,json.toString());
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Ad paths and the show-ads flag are applied only when at least one config entry was
        // parsed.
        if(config!=null){
            PlayerGeneral.pathAdsToy = config.pathtoyads;
            PlayerGeneral.pathAdsToyredirect = config.urlredirectadstoy;
            Session.set_show_publicidad(context,config.showads);

        }
        delegate.processFinish(data);
    }
    public void saveJSONToCache(String json) {
        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + CACHE_FILE));
            out.writeObject(json);
            out.close();


        } catch (IOException e) {

            e.printStackTrace();

        }
    }
    public void saveJSONToCache(String json, String CACHE_FILE) {
        try {
            // Writes the text as a serialized Java String, so it must be read back with
            // ObjectInputStream.readObject. An IOException is only printed, not rethrown.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "") + CACHE_FILE));
            out.writeObject(json);
            out.close();


        } catch (IOException e) {

            e.printStackTrace();

        }
    }

}
