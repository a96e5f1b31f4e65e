/*
 * Shows the saved playlist from the local database as a list the user can reorder by dragging, and
 * starts the video player from the first, a random or a tapped song. onCreateView reloads all
 * songs and makes this fragment the listener of the rewarded ad shared through Splash. It then
 * inflates either the list layout or an empty layout. initComponent renumbers and saves each
 * song's playlistposition before wiring the adapter and two touch helpers; the drag callback swaps
 * songs and saves both new positions. goPlayer passes the list and the starting song's id through
 * static fields of PlayerGeneral before opening reproductor_video. The rewarded-ad callbacks store
 * the current date after a reward and then play from the first song.
 */
package com.gallador.delagranja.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.Interfaces.AdapterListSwipeResponse;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.Tutorial;
import com.gallador.delagranja.Utilidades;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.activity.Splash;
import com.gallador.delagranja.activity.reproductor_video;
import com.gallador.delagranja.adapter.AdapterListSwipe;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;
import com.gallador.delagranja.helper.SwipeItemTouchHelper;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.model.tutorialmodel;
import com.gallador.delagranja.utils.FabricEvents;
import com.gallador.delagranja.utils.ItemAnimation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentPlayList extends Fragment implements AdapterListSwipeResponse, RewardedVideoAdListener {

    private OnFragmentInteractionListener mListener;
    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterListSwipe mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private SQLiteDatabaseHandler db;
    private ArrayList<VideoSong> items;
    private Button btnplay, btnaleatorio;
    /**
     * Set by onRewarded and read and cleared by onRewardedVideoAdClosed, so playback after an ad
     * starts only when a reward arrived before the ad closed.
     */
    private boolean RewardedOK = false;

    /**
     * Handles dragging in all four directions. Swipes belong to the SwipeItemTouchHelper that
     * initComponent attaches to the same list.
     */
    ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //and move the underlying objects
            Collections.swap(items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // After the swap, the dragged song sits at the target index. Dragging row 2 onto row 1
            // makes obj1 the dragged song with playlistposition 1 and obj2 the displaced one with
            // 2. Both are saved, so the stored order follows the list.
            VideoSong obj1 = items.get(target.getAdapterPosition());
            VideoSong obj2 = items.get(viewHolder.getAdapterPosition());
            obj1.playlistposition = target.getAdapterPosition();
            obj2.playlistposition = viewHolder.getAdapterPosition();
            db.updateSong(obj1);
            db.updateSong(obj2);
            // The adapter is told of the move only after the list and the database are updated, so
            // the row it animates already holds the swapped data.
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // No swipe flags are returned, so this callback never reaches onSwiped.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
        }
    };

    public FragmentPlayList() {
    }

    public static FragmentPlayList newInstance() {
        return new FragmentPlayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Songs are read from the database on every view creation, which is what makes the
        // detach/attach in setUserVisibleHint and callFragment refresh the list.
        db = new SQLiteDatabaseHandler(getContext());
        // The ad object is a static held by Splash. It is created here when still null, and this
        // fragment becomes its listener in both cases.
        if (Splash.mRewardedVideoAd != null) {
            Splash.mRewardedVideoAd.setRewardedVideoAdListener(this);
        } else {
            Splash.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
            Splash.mRewardedVideoAd.setRewardedVideoAdListener(this);
        }
        items = db.getAllSongs();
        View view;
        // With no saved songs only the empty layout is inflated. The buttons, the list and the
        // banner call are then skipped, and recyclerView and mAdapter stay null.
        if (items != null && items.size() > 0) {
            view = inflater.inflate(R.layout.fragmentplaylist, container, false);
            ((PlayerMusicTabs) getActivity()).bannershow(View.VISIBLE);
            parent_view = view.findViewById(android.R.id.content);
            btnplay = view.findViewById(R.id.btnplay);
            btnaleatorio = view.findViewById(R.id.btnaleatorio);
            btnplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure in the analytics call is swallowed so that playback still starts.
                    try {
                        FabricEvents.SendEvent(Constantes.Reproduceplaylist, "Reproduccion playlist");
                    } catch (Exception e) {

                    }
                    // items is non-empty here because this button exists only in the list layout.
                    goPlayer(0, items.get(0));
                }
            });
            btnaleatorio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.on_click));
                    try {
                        if (items != null && items.size() > 0) {
                            // Math.random is in [0, 1), so the index falls in 0..size-1. For
                            // example, 5 songs and 0.73 give index 3.
                            int posicion = (int) (Math.random() * items.size());
                            goPlayer(posicion, items.get(posicion));
                        }
                    } catch (Exception ex) {

                    }
                }
            });
            initComponent(view);
        } else {
            view = inflater.inflate(R.layout.fragment_no_item_tabs, container, false);
        }
        return view;
    }


    /**
     * Shows the ad dialog when no reward date is stored. Otherwise it compares only the two-digit
     * day of the month of today and of the stored date: "14" against "14" plays at once, while
     * "14" against "13" shows the dialog again.
     */
    private void ValidateRewarded() {
        String fechapl = Session.getRewardedPL(getContext());
        if (fechapl.equals("")) {
            showADSRewardedADS();
        } else {
            String fechaactual = DateFormat.format("dd", Utilidades.getcurrentDate()).toString();
            // The static Date.parse turns the stored text into milliseconds, which DateFormat then
            // reduces to the day of the month.
            String fechaservicio = DateFormat.format("dd", Date.parse(fechapl)).toString();
            if (fechaactual.equals(fechaservicio)) {
                goPlayer(0, items.get(0));
            } else {
                showADSRewardedADS();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared ad no longer holds this fragment; onCreateView sets it again.
        if (Splash.mRewardedVideoAd != null) {
            Splash.mRewardedVideoAd.setRewardedVideoAdListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds the view, so each time the tab becomes visible
            // onCreateView reloads the songs and any changes made elsewhere appear.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    private void initComponent(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Renumbers every song 0..n-1 in the order the database returned them and saves each one.
        // This way the drag callback swaps positions on a gap-free sequence.
        int posicion = 0;
        for (VideoSong item : items) {
            item.playlistposition = posicion;
            db.updateSong(item);
            posicion += 1;
        }

        // The reorder tip for tutorial step 3 appears only when there are at least two songs to
        // reorder.
        if (Session.getPointTutorial(getContext()) == 3 && items.size() >= 2) {
            tutorialmodel modeltuto = new tutorialmodel();
            modeltuto.title = "";
            modeltuto.text1 = "Sin soltar arrastra el icono para reordenar la playlist";
            modeltuto.icon1 = getContext().getResources().getDrawable(R.drawable.icn_order);
            Tutorial.showtutorialmodal(getContext(), getActivity(), modeltuto, 3);
        }


        // This fragment is passed as the AdapterListSwipeResponse, which is how the adapter
        // reaches callFragment.
        mAdapter = new AdapterListSwipe(getContext(), items,ItemAnimation.FADE_IN, this, getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterListSwipe.OnItemClickListener() {

            @Override
            public void onItemClick(View view, VideoSong obj, int position) {
                goPlayer(position, obj);
            }
        });

        SwipeItemTouchHelper swipeHelperCallback = new SwipeItemTouchHelper(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(swipeHelperCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // A second ItemTouchHelper on the same RecyclerView adds dragging through _ithCallback,
        // next to the swipe helper above.
        ItemTouchHelper mIth = new ItemTouchHelper(_ithCallback);
        mIth.attachToRecyclerView(recyclerView);
    }

    private void showADSRewardedADS() {
        try {
            // A non-cancellable dialog, so it closes only through its yes or no button.
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_adsplaylist);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            AppCompatButton btnsi = dialog.findViewById(R.id.btnsi);
            btnsi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // A loaded ad is shown, and the reward flow continues in onRewarded and
                        // onRewardedVideoAdClosed. When no ad is loaded, a new load is requested
                        // and playback starts at once, with no date stored.
                        if (Splash.mRewardedVideoAd.isLoaded()) {
                            Splash.mRewardedVideoAd.show();
                        } else {
                            Splash.loadRewardedVideoAd();
                            goPlayer(0, items.get(0));
                        }
                    } catch (Exception ex) {
                        dialog.dismiss();
                    }
                }
            });

            AppCompatButton btnno = dialog.findViewById(R.id.btnno);
            // Declining only closes the dialog; nothing plays.
            btnno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {

        }


    }


    private void goPlayer(int position, VideoSong obj) {
        // The player reads the list and the starting id from static fields, so they are set before
        // startActivity. The field gets the same list object as items, not a copy.
        PlayerGeneral.listareproduccion = items;
        PlayerGeneral.idInicial = obj.id;
        PlayerGeneral.IsListReproduccion = true;
        startActivity(new Intent(getContext(), reproductor_video.class));
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host implements the interface. Otherwise it stays null
        // and onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void callFragment(List<VideoSong> items) {
        if (items == null || items.size() <= 0) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new ad is requested on every close, whether or not a reward was earned.
        Splash.loadRewardedVideoAd();
        if (RewardedOK == true) {
            // Storing today's date lets ValidateRewarded skip the dialog for the rest of that day.
            // The flag is cleared before playing from the first song.
            Session.setRewardedPL(getContext(), Utilidades.getActualDate());
            RewardedOK = false;
            goPlayer(0, items.get(0));
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only records the reward; playback waits for onRewardedVideoAdClosed.
        Splash.loadRewardedVideoAd();
        RewardedOK = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
