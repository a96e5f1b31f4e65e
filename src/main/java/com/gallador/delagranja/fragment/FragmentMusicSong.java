/*
 * Lists videos fetched from a server, downloads a video on its first tap and then plays it, and
 * lets the user delete a downloaded file. onCreateView starts ServerConnection with this fragment
 * as delegate. processFinish(ArrayList) marks each video's download state from disk and stores the
 * sorted list in static PlayerGeneral fields. It then builds the adapter and wires the item,
 * search and more-button listeners. Tapping an item either opens the player or starts
 * DownloadFile, whose result comes back through processFinish(int, VideoSong). The shared album
 * list and the player's starting video live in static PlayerGeneral fields, and downloaded songs
 * are recorded through an SQLiteDatabaseHandler created with each view.
 */
package com.gallador.delagranja.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallador.delagranja.Interfaces.AsyncResponse;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.activity.reproductor_video;
import com.gallador.delagranja.adapter.AdapterListMusicSongADS;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;
import com.gallador.delagranja.functions.DownloadFile;
import com.gallador.delagranja.functions.ServerConnection;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.utils.ItemAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentMusicSong extends Fragment implements AsyncResponse {
    private RecyclerView recyclerView;
    private ServerConnection getserverdata;
    /**
     * Holds the most recent download task. Each tap on a video that is not yet downloaded replaces
     * it.
     */
    private DownloadFile getserverfile;
    private EditText et_search;
    private TextWatcher searchWatcher;
    private AdapterListMusicSongADS mAdapterADS;
    private SQLiteDatabaseHandler db;

    public FragmentMusicSong() {
        // Required empty public constructor
    }


    public static FragmentMusicSong newInstance() {
        return new FragmentMusicSong();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_song, container, false);

        // Unlike the album fragment, the request names only "album.json". The database handler is
        // created here, so db is non-null only once a view exists.
        getserverdata = new ServerConnection("album.json", getActivity(), getContext());
        db = new SQLiteDatabaseHandler(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The delegate is assigned before execute() so that the fetched list reaches
        // processFinish(ArrayList).
        getserverdata.delegate = this;
        getserverdata.execute();



        ((PlayerMusicTabs)getActivity()).bannershow(View.VISIBLE);
        return view;
    }


    /**
     * The isDownload flag set by validateIfExists decides the path. A downloaded video plays at
     * once, while any other video starts a DownloadFile task whose outcome arrives in
     * processFinish(int, VideoSong).
     */
    private void actionvalidate(VideoSong music, int value) {
        if (music.isDownload) {
            goPlayer(music);
        } else {
            getserverfile = new DownloadFile(music, getContext(), getActivity(), true);
            getserverfile.delegate = this;
            getserverfile.execute();
        }
    }

    @Override

    public void processFinish(int output, VideoSong music) {
        try {
            // Result codes: 0 means the download finished, -2 shows a storage-space message, and
            // any other value, or any exception thrown here, shows the connectivity message.
            if (output == 0) {
                // The flags are refreshed first so the list reflects the new file. The song is
                // then recorded in the database, and only after that does the player open.
                UpdateAdapter();
                db.addSong(music); // Inserting song
                goPlayer(music);
            } else if (output == -2) {
                Toast.makeText(getContext(), "Espacio de almacenamiento insuficiente", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Por favor conéctate a internet para poder descargar videos", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

            Toast.makeText(getContext(), "Por favor conéctate a internet para poder descargar videos", Toast.LENGTH_SHORT).show();
        }
    }

    private void validateIfExists(VideoSong music) {
        try {
            // getDir returns a File, and string concatenation joins its path directly to the title
            // with no separator. For a title of "Song", the checked path is the directory path
            // immediately followed by "Song.mp4". Any exception leaves the flag unchanged.
            File videoFile = new File(getContext().getDir("filesdir", Context.MODE_PRIVATE) + music.title + ".mp4");

            if (videoFile.exists()) {
                music.isDownload = true;
            } else {

                music.isDownload = false;
            }
        } catch (Exception ex) {

        }
    }

    private void goPlayer(VideoSong music) {

        // The selection reaches the player through static fields rather than Intent extras: the
        // starting id, and a flag set to false.
        PlayerGeneral.idInicial = music.id;
        PlayerGeneral.IsListReproduccion = false;
        startActivity(new Intent(getContext(), reproductor_video.class));
    }

    private void deleteItemFile(VideoSong music) {
        // Uses the same path rule as validateIfExists. The playlist rows are removed and the list
        // refreshed only when that file exists.
        File videoFile = new File(getContext().getDir("filesdir", Context.MODE_PRIVATE) + music.title + ".mp4");

        if (videoFile.exists()) {
            videoFile.delete();
            deleteItemPlayList(music);
            UpdateAdapter();
        }

        // Whether or not a video file was found, the directory holding the cache directory is
        // listed, and only the entry named "cache" is deleted recursively.
        File dir = getContext().getCacheDir();


        File f = new File(dir.getParent());
        if (f.exists()) {
            String[] the_files = f.list();
            for (String file : the_files) {
                if (!file.equals("lib")) {
                    if (file.equals("cache")) {
                        File tmpF = new File(f, file);
                        deleteDir(tmpF);
                        Log.e("TAG", "Archivo Eliminado : " + file);
                    }
                }
            }
        }
    }

    /**
     * Deletes depth-first: each child is removed before its parent. The method stops at the first
     * child that cannot be deleted and returns false, leaving the remaining entries in place. A
     * plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Every stored row whose id equals the video's id triggers a deleteSong call.
     */
    private void deleteItemPlayList(VideoSong music) {

        if (db != null) {
            List<VideoSong> songs = db.getAllSongs();
            for (VideoSong song : songs) {
                if (music.id == song.id) {
                    db.deleteSong(music);
                }
            }
        }
    }

    /**
     * Re-reads every video's download state from disk, then redraws the whole list instead of only
     * the changed rows.
     */
    private void UpdateAdapter() {


        for (VideoSong song : PlayerGeneral.album) {

            validateIfExists(song);
        }

        mAdapterADS.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any exception from the superclass call is swallowed.
        try {
            super.setUserVisibleHint(isVisibleToUser);
            getActivity();
        } catch (Exception ex) {

        }

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (et_search != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void processFinish(ArrayList<VideoSong> output) {
        try {
            // A null or empty result leaves the screen without an adapter, item listeners or
            // search watcher.
            if (output != null && output.size() > 0) {
                for (VideoSong video : output) {
                    validateIfExists(video);
                }

                // output, PlayerGeneral.album and, below, PlayerGeneral.listareproduccion all
                // refer to one list. Sorting PlayerGeneral.album therefore reorders all of them.
                PlayerGeneral.album = output;
                // Sorts by ascending id using comparisons rather than subtraction, so large or
                // negative ids still order correctly; for example, ids 3, 1, 2 become 1, 2, 3.
                Collections.sort(PlayerGeneral.album, new Comparator<VideoSong>() {
                    public int compare(VideoSong s1, VideoSong s2) {
                        return s1.id < s2.id ? -1 : s1.id > s2.id ? 1 : 0;
                    }
                });
                // Each list holds one freshly created view that is not attached to any layout, and
                // both are handed to the adapter.
                List<ImageView> publicidad = new ArrayList<>();
                publicidad.add(new ImageView(getActivity()));
                List<EditText> publicidadtext = new ArrayList<>();
                publicidadtext.add(new EditText(getActivity()));
                // The constructor that takes an animation and PlayerGeneral.mNativeAds is used
                // only when that list is non-empty. Otherwise the shorter constructor is used.
                if (PlayerGeneral.mNativeAds != null && PlayerGeneral.mNativeAds.size() > 0) {
                    mAdapterADS = new AdapterListMusicSongADS(getActivity(), PlayerGeneral.album, ItemAnimation.FADE_IN, PlayerGeneral.mNativeAds, publicidad, publicidadtext, getActivity());
                } else {
                    mAdapterADS = new AdapterListMusicSongADS(getActivity(), PlayerGeneral.album, publicidad, publicidadtext, getActivity());
                }


                if (PlayerGeneral.listareproduccion != null) {
                    PlayerGeneral.listareproduccion = null;
                }
                // listareproduccion ends up as the same list as album, whatever it held before.
                PlayerGeneral.listareproduccion = output;

                recyclerView.setAdapter(mAdapterADS);

                // An item tap either plays or downloads the video. The second argument passed to
                // actionvalidate has no effect on that choice.
                mAdapterADS.setOnItemClickListener(new AdapterListMusicSongADS.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, VideoSong music, int position) {

                        actionvalidate(music, 1);

                    }
                });


                /// inicia Buscador
                et_search = getActivity().findViewById(R.id.et_search);

                // Removed again with this fragment's view.
                et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {


                        // Filters on the box's full current text. The watcher is attached only
                        // once a non-empty list has arrived, so mAdapterADS is already set
                        // whenever it fires.
                        mAdapterADS.filter(et_search.getText().toString());


                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                /// Termina Buscador


                mAdapterADS.setOnMoreButtonClickListener(new AdapterListMusicSongADS.OnMoreButtonClickListener() {
                    @Override
                    public void onItemClick(View view, VideoSong obj) {


                        // The more button opens a confirmation dialog instead of deleting at once.
                        ModalDelete(obj);


                    }
                });
            }
        } catch (Exception ex) {
            Log.w("TAG", "processFinish:onFailure", ex);

        }
    }






    /**
     * Shows a confirmation dialog for deleting one downloaded video. Any exception while building
     * it is swallowed, in which case no dialog appears.
     */
    private void ModalDelete(final VideoSong song) {

        try {


            final Dialog dialog = new Dialog(getContext(), R.style.DialogCustomThemeTrasparente);
            // The no-title feature is requested before setContentView, because Android rejects
            // window features requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //before
            dialog.setContentView(R.layout.deletemodal);
            dialog.setCancelable(true);

            // The window's current attributes are copied, and only width and height are changed to
            // wrap the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Typeface cabinSemiBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/CabinSemiBold.ttf");
            Typeface EncodeSansMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/EncodeSansMedium.ttf");

            TextView textview = dialog.findViewById(R.id.text);
            textview.setTypeface(cabinSemiBold);

            Button yes = dialog.findViewById(R.id.yes);
            Button no = dialog.findViewById(R.id.no);
            no.setTypeface(EncodeSansMedium);
            yes.setTypeface(EncodeSansMedium);

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming deletes the file, the playlist rows and the cache directory, and
                    // refreshes the list before the dialog closes.
                    deleteItemFile(song);
                    dialog.dismiss();

                }
            });
            dialog.show();
            // The copied size attributes are applied after show().
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {


        }
    }

}
