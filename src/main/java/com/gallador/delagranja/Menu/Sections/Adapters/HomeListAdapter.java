/*
 * Shows video rows in a RecyclerView from a list of VideoItem, each row with a thumbnail, a title
 * and either a download or a delete button. The owner registers one IOnItemClickListener, and
 * onBindViewHolder wires the row, download and delete taps to it with the bound position.
 * FilterList swaps in a new list and redraws every row. Whether a row shows download or delete
 * follows the item's isDownload flag at bind time.
 */
package com.gallador.delagranja.Menu.Sections.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;

import java.util.ArrayList;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListViewHolder>
{
    /**
     * Stays null until SetOnItemClickListener is called; every click handler checks it, so taps
     * before then do nothing.
     */
    private IOnItemClickListener mListener = null;
    private ArrayList<VideoItem> homeList = null;

    /**
     * Keeps the given list object, not a copy, and notifyDataSetChanged rebinds every visible row,
     * so getItemCount and later binds read the new list.
     */
    public void FilterList(ArrayList<VideoItem> filteredList)
    {
        homeList = filteredList;
        notifyDataSetChanged();
    }

    public interface IOnItemClickListener
    {
        void OnItemClick(View view, int position);
        void OnDeleteButtonClick(View view, int position);
        void OnDownloadButtonClick(View view, int position);
    }

    public void SetOnItemClickListener(IOnItemClickListener listener)
    {
        mListener = listener;
    }

    public HomeListAdapter(ArrayList<VideoItem> list)
    {
        homeList = list;
    }

    @Override
    public HomeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_videosong_home_button, parent, false);

        return new HomeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeListViewHolder holder, int position)
    {
        // The position is captured by the three click handlers below, so each reports the index it
        // was bound with. The item must stay at that index until the row is bound again.
        VideoItem currentItem = homeList.get(position);
        holder.thumbnail.setImageResource(currentItem.image);
        holder.title.setText(currentItem.title);

        holder.videoItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                    mListener.OnItemClick(v, position);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.OnDownloadButtonClick(v, position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.OnDeleteButtonClick(v, position);
            }
        });

        // Both branches set both buttons because a recycled holder keeps the visibility left by
        // its previous item. For example, an isDownload item shows only delete, and a later
        // non-downloaded item in the same holder gets download back.
        if(currentItem.isDownload)
            HideDownloadButton(holder);
        else
            ShowDownloadButton(holder);
    }

    public void HideDownloadButton(HomeListViewHolder holder)
    {
        holder.downloadButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.VISIBLE);
    }

    public void ShowDownloadButton(HomeListViewHolder holder)
    {
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount()
    {
        // homeList must not be null; an empty list shows no rows.
        return homeList.size();
    }

    public class HomeListViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title = null;
        public ImageView thumbnail = null;
        public ImageView deleteButton = null;
        public ImageView downloadButton = null;
        public LinearLayout videoItem = null;

        /**
         * Looks up the child views once per holder so that each bind can reuse them; an id missing
         * from item_videosong_home_button leaves its field null.
         */
        public HomeListViewHolder(View itemView)
        {
            super(itemView);
            videoItem = itemView.findViewById(R.id.item_video_song);
            title = itemView.findViewById(R.id.title_song);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            deleteButton = itemView.findViewById(R.id.delete_button);
            downloadButton = itemView.findViewById(R.id.download_button);
        }
    }
}
