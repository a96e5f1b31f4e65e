/*
 * Shows the saved playlist. onCreateView loads it from SQLiteDBHandler into the static
 * DataBase.playList, which PlayListAdapter reads directly, and inflates an empty-state layout when
 * there are no items. SetupPlayList numbers each item's playlistPosition by its index and saves
 * it, then attaches the adapter, the play and random buttons, row taps and drag reordering. Every
 * way of starting playback first sets DataBase.isPlayList, isRandom and playListPosition and then
 * calls GoVideoPlayer, which goes on only when the item's mp4 file exists. Dragging swaps two
 * items, saves their new positions and reloads the list from the database.
 */
package com.gallador.delagranja.Menu.Sections;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.DataBase.SQLiteDBHandler;
import com.gallador.delagranja.Menu.Sections.Adapters.PlayListAdapter;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.AdsUtility;
import com.gallador.delagranja.Utility.Utility;
import com.gallador.delagranja.VideoPlayer.VideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PlayListFragment extends Fragment
{
    //Views
    private RecyclerView recyclerView = null;
    private View playlistFragmentView = null;
    private LinearLayout playButton = null;
    private LinearLayout randomButton = null;


    //Adapters
    private PlayListAdapter adapter = null;

    //LayoutManagers
    private RecyclerView.LayoutManager layoutManager = null;

    //Others
    private SQLiteDBHandler db = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        db = new SQLiteDBHandler(getContext());
        // clear empties the list object held before. A new ArrayList copy of the database rows
        // then replaces it, so DataBase.playList is a separate object from the one the handler
        // returned.
        DataBase.playList.clear();
        DataBase.playList = new ArrayList<>(db.GetPlayListData());

        // The adapter and buttons are set up only in this non-empty branch, so their handlers can
        // rely on at least one item; for example, the play button reads index 0.
        if(DataBase.playList != null && DataBase.playList.size() > 0)
        {
            playlistFragmentView = inflater.inflate(R.layout.fragment_playlist, container, false);
            SetupPlayList();
        }
        else
            playlistFragmentView = inflater.inflate(R.layout.fragment_playlist_empty, container, false);

        return playlistFragmentView;
    }

    private void SetupPlayList()
    {
        recyclerView = playlistFragmentView.findViewById(R.id.recyclerViewPlayList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());

        int i = 0;
        for (VideoItem item : DataBase.playList)
        {
            // Renumbers from the current list order and writes each item back. Items loaded as A,
            // B, C get 0, 1, 2, so the stored positions are consecutive before any drag.
            item.playlistPosition = i;
            ValidateIfFileExist(item);
            db.UpdateData(item);
            i++;
        }

        adapter = new PlayListAdapter(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        SetupButtons();
        ItemsInteraction();
    }

    private void SetupButtons()
    {
        playButton = playlistFragmentView.findViewById(R.id.play_button);
        randomButton = playlistFragmentView.findViewById(R.id.random_button);

        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.on_click);
                v.startAnimation(animation);

                // The flags are set before GoVideoPlayer so they are in place when playback
                // starts; sequential play always begins at index 0.
                DataBase.isPlayList = true;
                DataBase.isRandom = false;
                DataBase.playListPosition = 0;
                GoVideoPlayer(DataBase.playList.get(0));
            }
        });

        randomButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.on_click);
                v.startAnimation(animation);

                DataBase.isPlayList = true;
                DataBase.isRandom = true;

                // Math.random() is in [0,1), so the index is 0..size-1; for example 0.7 * 4 gives
                // 2, and a list of one always gives 0.
                DataBase.playListPosition = (int) (Math.random() * DataBase.playList.size());

                GoVideoPlayer(DataBase.playList.get(DataBase.playListPosition));
            }
        });
    }

    private void ItemsInteraction()
    {
        ItemTouchHelper helper = new ItemTouchHelper(simpleCallback);
        helper.attachToRecyclerView(recyclerView);

        adapter.SetOnItemClickListener(new PlayListAdapter.IOnItemClickListener()
        {
            @Override
            public void OnItemClick(View view, int position)
            {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.on_click);
                view.startAnimation(animation);

                DataBase.isPlayList = true;
                DataBase.isRandom = false;
                DataBase.playListPosition = position;
                // Also writes the tapped index into the item itself, so its playlistPosition
                // matches DataBase.playListPosition.
                DataBase.playList.get(position).playlistPosition = position;

                GoVideoPlayer(DataBase.playList.get(position));
            }
        });
    }

    private void GoVideoPlayer(VideoItem videoItem)
    {
        // When the file is missing, nothing happens: no video path is set and no interstitial is
        // shown.
        if(ValidateIfFileExist(videoItem))
        {
            VideoPlayer.SetupVideoPath(videoItem);
            AdsUtility.ShowInterstitial(getContext());
        }
    }

    private boolean ValidateIfFileExist(VideoItem videoItem)
    {
        try
        {
            // The expected path is DataBase.videoFolder, a slash, the title passed through
            // Utility.RemoveSpecialCharacters, and ".mp4". Any exception while building or
            // checking the path counts as a missing file.
            String filePath = DataBase.videoFolder + "/" + Utility.RemoveSpecialCharacters(videoItem.title) + ".mp4";
            File file = new File(filePath);
            if(file.exists())
                return true;
        }
        catch (Exception e) {
        }

        return  false;
    }

    private void DeleteDataBaseItem(VideoItem videoItem)
    {
        // Calls DeleteData once for each playlist entry that shares the item's id, and not at all
        // when db is null or no entry matches.
        if(db != null) {
            for (VideoItem item : DataBase.playList) {
                if (videoItem.id == item.id) {
                    db.DeleteData(videoItem);
                }
            }
        }
    }

    //=================================================================== MOVER LISTA PLAYLIST =========================================================
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0)
    {
        // Runs for each step of a drag: it swaps two entries in the shared list, renumbers and
        // saves both, then reloads the list from the database.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target)
        {
            int positionInitial = source.getAdapterPosition();
            int positionFinal = target.getAdapterPosition();

            // Example: dragging row 1 onto row 2 of A, B, C gives A, C, B. C gets position 1 and B
            // gets position 2, and both are saved.
            Collections.swap(DataBase.playList, positionInitial, positionFinal);

            VideoItem item = DataBase.playList.get(positionFinal);
            VideoItem item1 = DataBase.playList.get(positionInitial);

            item.playlistPosition = positionFinal;
            item1.playlistPosition = positionInitial;

            db.UpdateData(item);
            db.UpdateData(item1);

            // Replaces the shared list with the database's rows after both updates;
            // PlayListAdapter reads this list directly on its next bind.
            DataBase.playList = db.GetPlayListData();
            adapter.notifyItemMoved(positionInitial, positionFinal);

            return false;
        }

        // The swipe flags passed to the callback are 0, so a swipe never starts and this method
        // has nothing to do.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
        {
            super.clearView(recyclerView, viewHolder);
            // Rebinding all rows once the drag ends refreshes the positions captured by each row's
            // click listener, which notifyItemMoved alone leaves as they were bound.
            adapter.notifyDataSetChanged();
            Log.d("TAG ", "finalizo movimiento ");
        }
    };
}
