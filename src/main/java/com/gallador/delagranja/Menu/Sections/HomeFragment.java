package com.gallador.delagranja.Menu.Sections;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.DataBase.SQLiteDBHandler;
import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.Menu.Sections.Adapters.HomeListAdapter;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.AdsUtility;
import com.gallador.delagranja.Utility.DownloadService;
import com.gallador.delagranja.functions.Helper;
import com.gallador.delagranja.Utility.NetworkUtility;
import com.gallador.delagranja.Utility.Utility;
import com.gallador.delagranja.VideoPlayer.VideoPlayer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements DownloadService.AsyncResponse{

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//CICLO DE VIDA

    //PERMISOS
    private static final int PERMISSION_STORAGE_CODE = 1000;
    //OBJETOS
    private RecyclerView recyclerView = null;
    private HomeListAdapter adapter = null;
    private RecyclerView.LayoutManager layoutManager = null;
    private FrameLayout adContainerView = null;
    //REASIGNACIONES
    private View searchBox = null;
    private View homeFragmentView = null;
    //LISTA DE VIDEOS
    private ArrayList<VideoItem> homeList = new ArrayList<>();
    //LISTA MOSTRADA (COMPLETA O FILTRADA), A LA QUE SE REFIEREN LAS POSICIONES DE LOS CLICKS
    private ArrayList<VideoItem> shownList = homeList;
    //DESCARGA
    private DownloadService downloadService = null;
    //BASE DE DATOS
    private SQLiteDBHandler db = null;
    //INTERACCION CON LOS ITEMS
    private boolean interacted = false;
    //DIALOGOS
    private Dialog dialogNoInternet = null;
    private Dialog dialogDelete = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeFragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        searchBox = homeFragmentView.findViewById(R.id.searchBoxVideos);
        // The database and the video folder are loaded before the list is built. The search box is
        // set up last because Filter needs the adapter.
        CheckDataBaseInfo(); //OBTENER LA BASE DE DATOS SI EXISTE
        CreateHomeList();
        SearchBox();
        return homeFragmentView;
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//BASE DE DATOS

    //CARGAR LA BASE DE DATOS A LA LISTA
    private void CheckDataBaseInfo() {
        db = new SQLiteDBHandler(getContext());
        // clear() empties the old list object for anyone still holding it. Then a new copy of the
        // stored playlist replaces it.
        DataBase.playList.clear();
        // getDir creates the private directory if it is missing. Every local video path is built
        // from this folder.
        DataBase.playList = new ArrayList<>(db.GetPlayListData());
        //RUTA DONDE SE GUARDARAN LOS VIDEOS
        DataBase.videoFolder = getContext().getDir("filesdir", Context.MODE_PRIVATE);
    }


//----------------------------------------------------------------------------------------------------------------------------------------------------------
//LISTA DE CANCIONES

    private void CreateHomeList() {
        homeList.clear();
        GetItemsJSON(); //CARGAR LOS DATOS EN UNA LISTA Y ESTABLECER LOS VALORES
        SetupDownloadList(); //CARGAR LA LISTA
    }

    //OBTENER LOS DATOS DE UN ARCHIVO JSON Y ESTABLECERLOS A UNA LISTA
    private void GetItemsJSON() {
        //OBTENER LA RESOLUCION MAXIMA DE VIDEO DEL DISPOSITIVO
        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // The QUALITY_HIGH profile of the back camera gives the frame size used below to choose
        // between the low and full URLs. A device without a back camera has no profile and gets
        // the low ones (320 x 240).
        int maxWidth = camcorderProfile != null ? camcorderProfile.videoFrameWidth : 320;
        int maxHeight = camcorderProfile != null ? camcorderProfile.videoFrameHeight : 240;
        Log.d("VIDEO RESOLUTION ", "Max Width: "  + maxWidth);
        Log.d("VIDEO RESOLUTION ", "Max Height: " + maxHeight);
        //ESTABLECER LOS VALORES
        String json = Helper.loadJSONFromAsset(getContext(),getContext().getString(R.string.album));
        // getInt and getString throw when a key is missing. Loading then stops at that item, and
        // items added before it are kept.
        try {
            //OBTENER EL OBJETO
            JSONObject object = new JSONObject(json);
            //CREAR UN ARRAY CON LOS DATOS
            JSONArray array = object.getJSONArray("album");
            for (int i = 0; i < array.length() ; i++) {
                //ASIGNANDO LOS DATOS EN EL ARRAY
                JSONObject jsonObject = array.getJSONObject(i);
                //CREANDO UN OBJETO ITEM
                VideoItem video = new VideoItem();
                video.id = jsonObject.getInt("id");
                video.title = jsonObject.getString("name");
                // Both sides must fit for the low URLs, e.g. 320 x 240. Both must be larger for
                // the full ones, e.g. 1280 x 720. A mixed size such as 640 x 200 matches neither,
                // and the item keeps its default URLs.
                if (maxWidth <= 320 && maxHeight <= 240) {
                    Log.d("VIDEO RESOLUTION ", "El dispositivo soporta  videos de 320 x 240");
                    video.kvcURL = jsonObject.getString("pathserver_kvc_320");
                    video.vimeoURL = jsonObject.getString("pathserver_vimeo_MP4_320");
                }else if (maxWidth > 320 && maxHeight > 240){
                    Log.d("VIDEO RESOLUTION ", "El dispositivo soporta videos de 1280 x 240");
                    video.kvcURL = jsonObject.getString("pathserver_kvc");
                    video.vimeoURL = jsonObject.getString("pathserver_vimeo_MP4");
                }
                // Download state comes from the file on disk, named after the cleaned title plus
                // ".mp4". Two titles that clean to the same name share one file.
                video.isDownload =  ValidateIfFileExist(video);
                video.imageSource = jsonObject.getString("imageresource");
                video.playlistPosition = jsonObject.getInt("playlistposition");
                video.image =  Utility.LoadImageAsInt(getContext(),video.imageSource);
                //AGREGAR EL OBJETO ITEM A LA LISTA
                homeList.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //ESTABLECER LA LISTA
    private void SetupDownloadList() {
        //ASIGANR ELEMENTOS A LA LISTA
        recyclerView = homeFragmentView.findViewById(R.id.recyclerViewDownloadList);
        //LA LISTA TIENE TAMAÑO FIJO
        recyclerView.setHasFixedSize(true);
        //IMPLEMENTAR EL ADAPTADOR DE ITEMS DE LA LISTA
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter receives homeList itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new HomeListAdapter(homeList);
        //IMPLEMENTAR LOS ITEMS A CADA ITEM DE LA LISTA
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //INTERACTUAR CON LOS ITEMS
        ItemsInteraction();
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//INTERACCION DE ITEMS DESCARGA

    @Override
    public void onStart() {
        super.onStart();
        // The tap guard is reset every time the fragment becomes visible again.
        interacted = false;
        Log.d("Interacted",String.valueOf(interacted));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Interacted",String.valueOf(interacted));
    }

    //OBTENER LA POSICION DE UN ITEM DE LA LISTA AL DARLE CLICK
    private void ItemsInteraction(){
        interacted = false;
        Log.d("Interacted",String.valueOf(interacted));
        adapter.SetOnItemClickListener(new HomeListAdapter.IOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Only item and download taps check interacted. Delete taps below are not gated.
                if (!interacted) { //PREVENIR REPETICION DE PRESIONES
                    Log.d("Interacted",String.valueOf(interacted));
                    //ANIMACION DE CLICK
                    view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.on_click));
                    //BLOQUEAR LA INTERACCION CON LA APP
                    Menu.instance.BlockInteraction();
                    //OPERACIONES
                    DownloadOrPlayVideo(shownList.get(position));
                    // The download runs asynchronously, so this refresh happens before it ends.
                    // FinishDownload refreshes again.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnDownloadButtonClick(View view, int position) {
                if(!interacted) { //PREVENIR REPETICION DE PRESIONES
                    Log.d("Interacted",String.valueOf(interacted));
                    //ANIMACION DE CLICK
                    view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.on_click));
                    //BLOQUEAR LA INTERACCION CON LA APP
                    Menu.instance.BlockInteraction();
                    //OPERACIONES
                    DownloadVideo(shownList.get(position));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnDeleteButtonClick(View view, int position) {
                //ANIMACION DE CLICK
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.on_click));
                //OPERACIONES
                DeletDialog(shownList.get(position));
                adapter.notifyDataSetChanged();
            }
        });
    }

    //DESCARGAR O REPRODUCIR DEPENDIENDO SI EXISTE O NO EL VIDEO
    private void DownloadOrPlayVideo(VideoItem video){
        if (video.isDownload)
            OpenVideoPlayer(video);
        else
            DownloadVideo(video);
    }

    //ABRIR REPRODUCTOR DE VIDEOS
    private void OpenVideoPlayer(VideoItem video) {
        // Clearing both flags makes the player treat this as a single video, not the playlist or
        // random mode.
        DataBase.isRandom = false;
        DataBase.isPlayList = false;
        // The file is checked again because it may have been removed since the list was built.
        // Nothing opens if it is gone.
        if (ValidateIfFileExist(video)) {
            VideoPlayer.SetupVideoPath(video);
            AdsUtility.ShowInterstitial(getContext());
        }
    }

    //DESCARGAR VIDEO
    private void DownloadVideo(VideoItem video){
        if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
            // permitAll lifts StrictMode checks for the calling thread, here the UI thread, from
            // this point on.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            downloadService = new DownloadService(video, true, getContext());
            // The delegate is set before execute so the completion and cancel callbacks reach this
            // fragment.
            downloadService.delegate = this;
            downloadService.execute();
        }else
            NoInternetDialog(video);
    }

    //CANCELED DOWNLOAD
    @Override
    public void CancelDownload(){
        //DESBLOQUEAR LA INTERACCION CON LA APP
        Menu.instance.UnLockInteraction();
        interacted=false;
        Log.d("Interacted",String.valueOf(interacted));
    }

    //FINISH DOWNLOAD
    @Override
    public void FinishDownload(String error,VideoItem  item){
        // A failed download only unlocks the app. Any exception in this block is swallowed.
        if (error == null) {
            try {
                //DESBLOQUEAR LA INTERACCION CON LA APP
                Menu.instance.UnLockInteraction();
                //VALIDANDO SI EXISTE EL VIDEO
                item.isDownload = ValidateIfFileExist(item);
                //ACTIALIZAR LOS CAMBIOS EN LOS ITEMS DE LA LISTA
                adapter.notifyDataSetChanged();
                //VALIDANDO EL ARCHIVO DESCARGADO
                if (item.isDownload) {
                    //AGREGAR DATOS A LA BASE DE DATOS
                    db.AddData(item);
                    DataBase.playList.add(item);
                    // The record is stored before the player opens. If the file is absent after
                    // the download, any playlist record is removed instead.
                    OpenVideoPlayer(item);
                } else
                    DeleteDataBaseItem(item);
            } catch (Exception ignored) {
            }
        } else
            //DESBLOQUEAR LA INTERACCION CON LA APP
            Menu.instance.UnLockInteraction();
    }

    //DELETE DATA FAILED DOWNLOAD
    @Override
    public void DeleteItemDataBaseFailedDownload(VideoItem item) {
        DeleteDataBaseItem(item);
    }

    //CUADRO DE DIALOGO CUANDO NO HAY CONEXION PARA LA DESCARGA
    private void NoInternetDialog(VideoItem videoItem) {
        // The dialog cannot be cancelled, so the close button is the only way out. That button
        // removes any local file for the video, unlocks the app and resets the tap guard.
        try {
            //CUADRO DE DIALOGO SIN BORDES
            dialogNoInternet = new Dialog(getContext(), R.style.DialogCustomThemeTrasparente);
            dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNoInternet.setContentView(R.layout.dialog_no_internet);
            //CONFIGURANDO EL CUADRO DE DIALOGO
            dialogNoInternet.setCancelable(false);
            //CONFIGURANDO EL TIPO DE GRAFO DEL TEXTO
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/CabinSemiBold.ttf");
            TextView title = dialogNoInternet.findViewById(R.id.text);
            title.setTypeface(typeface);
            //CONFIGURANDO EL BOTON PARA CERRAR EL CUADRO DE DIALOGO
            Button buttonClose = dialogNoInternet.findViewById(R.id.close_no_internet_dialog);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteVideo(videoItem);
                    Menu.instance.UnLockInteraction();
                    interacted = false;
                    Log.d("Interacted",String.valueOf(interacted));
                    dialogNoInternet.dismiss();
                }
            });
            //MOSTRANDO EL CUADRO DE DIALOGO
            dialogNoInternet.show();
        } catch (Exception ignored) {
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//ELIMINAR VIDEOS

    //CALCULAR EXISTENCIA DE ARCHIVOS
    private boolean ValidateIfFileExist(VideoItem item) {
        // Any exception, e.g. getContext() returning null after the fragment is detached, counts
        // as "not downloaded".
        try{
            DataBase.videoFolder = getContext().getDir("filesdir", Context.MODE_PRIVATE);
            String path = DataBase.videoFolder + "/" + Utility.RemoveSpecialCharacters(item.title) + ".mp4";
            File file = new File(path);
            if (file.exists()) {
                return true;
            }else
                return false;
        }catch (Exception ignored){}
        return false;
    }

    //CUADRO DE DIALOGO PARA CONFIRMAR LA ELIMINACION DE VIDEOS
    private void DeletDialog(VideoItem videoItem) {
        try {
            //CUADRO DE DIALOGO SIN BORDES
            dialogDelete = new Dialog(getContext(), R.style.DialogCustomThemeTrasparente);
            dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogDelete.setContentView(R.layout.dialog_delete_video);
            //CONFIGURANDO EL CUADRO DE DIALOGO
            dialogDelete.setCancelable(false);
            //CONFIGURANDO EL TIPO DE GRAFO DEL TEXTO
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/CabinSemiBold.ttf");
            TextView title = dialogDelete.findViewById(R.id.text);
            title.setTypeface(typeface);
            //CONFIGURANDO EL BOTON DE ELIMINAR VIDEOS
            Button buttonYes = dialogDelete.findViewById(R.id.yes);
            Button buttonNo = dialogDelete.findViewById(R.id.no);
            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes deletes and resets the tap guard. No only dismisses.
                    DeleteVideo(videoItem);
                    interacted = false;
                    dialogDelete.dismiss();
                }
            });
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDelete.dismiss();
                }
            });
            //MOSTRANDO EL CUADRO DE DIALOGO
            dialogDelete.show();
        } catch (Exception ignored) {
        }
    }

    //METODO DE ELIMINAR VIDEOS
    private void DeleteVideo(VideoItem item) {
        // The path uses DataBase.videoFolder as last set and must match the one built in
        // ValidateIfFileExist.
        String path = DataBase.videoFolder + "/" + Utility.RemoveSpecialCharacters(item.title) + ".mp4";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            // The result of delete() is not read. The re-check sets isDownload from what is
            // actually on disk.
            item.isDownload = ValidateIfFileExist(item);
            adapter.notifyDataSetChanged();
            DeleteDataBaseItem(item);
        }
    }

    //ELIMINANDO UN ITEM ESPECIFICO DE LA BASE DE DATOS DE LA PLAYLIST
    private void DeleteDataBaseItem(VideoItem item) {
        //ELIMINAR REGISTRO DE LA BASED E DATOS
        if (db != null){
            // Matching is by id against the in-memory playlist. An item missing from that list is
            // never deleted from the database. DeleteData is called once for each matching entry.
            for (VideoItem videoItem  : DataBase.playList) {
                if (item.id == videoItem.id) {
                    db.DeleteData(item);
                }
            }
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//BUSCAR CANCIONES

    private void SearchBox(){
        //ESTABLECIENDO TEXTO
        EditText searchText = searchBox.findViewById(R.id.edittext);
        searchText.setHint("¿Qué canción deseas?");
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Filter(s.toString());
            }
        });
    }

    private void Filter(String text){
        ArrayList<VideoItem> filteredList = new ArrayList<>();
        for (VideoItem video: homeList) {
            // The match is a case-insensitive substring test. Empty text matches every video.
            // Filtering always starts from the full homeList, so removing characters brings items
            // back.
            if (video.title.toLowerCase().contains(text.toLowerCase())){
                filteredList.add(video);
            }
        }
        shownList = filteredList;
        adapter.FilterList(filteredList);
    }

}
