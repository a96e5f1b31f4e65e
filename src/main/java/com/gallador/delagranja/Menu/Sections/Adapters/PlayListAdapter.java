/*
 * Binds rows of the shared static DataBase.playList, each with a thumbnail and a title, and
 * reports row taps with the bound position to one registered listener. The adapter holds no list
 * of its own: the count and each bind read DataBase.playList at the moment they are called. When
 * another class replaces or reorders that list, the next bind shows the change.
 */
package com.gallador.delagranja.Menu.Sections.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.Utility;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder>
{
    private IOnItemClickListener mListener = null;
    private Context context = null;

    public interface IOnItemClickListener
    {
        void OnItemClick(View view, int position);
    }

    public void SetOnItemClickListener(IOnItemClickListener listener)
    {
        mListener = listener;
    }

    public PlayListAdapter(Context con)
    {
        context = con;
    }

    @Override
    public PlayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_videosong_playlist_button, parent, false);

        return new PlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayListViewHolder holder, int position)
    {
        VideoItem item = DataBase.playList.get(position);
        // Turns the item's imageSource into an int through Utility.LoadImageAsInt, and that int is
        // used as the drawable id for setImageResource.
        int drawable = Utility.LoadImageAsInt(context, item.imageSource);

        holder.imageView.setImageResource(drawable);
        holder.textView.setText(item.title);

        // The bound position is captured here. After rows move, it stays as bound until the row is
        // rebound, which PlayListFragment forces when a drag ends.
        holder.videoItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                    mListener.OnItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Reads the static list on every call, so DataBase.playList must be non-null whenever the
        // RecyclerView asks for the count.
        return DataBase.playList.size();
    }

    public class PlayListViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout videoItem = null;
        public ImageView imageView;
        public TextView textView;

        public PlayListViewHolder(View itemView)
        {
            super(itemView);
            videoItem = itemView.findViewById(R.id.item_playlist);
            imageView = itemView.findViewById(R.id.thumbnail_playlist);
            textView = itemView.findViewById(R.id.title_song);
        }
    }
}
