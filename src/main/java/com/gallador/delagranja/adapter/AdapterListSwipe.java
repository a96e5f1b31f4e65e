/*
 * Backs a RecyclerView of VideoSong rows with a two-step swipe removal. A first swipe marks a song
 * and hides its lyt_parent view, and bt_undo clears the mark. A second swipe deletes the song from
 * the database, and any scroll state change drops every still-marked song from the shown list.
 * filter rebuilds the shown list from itemsCopy, the snapshot taken at construction.
 */
package com.gallador.delagranja.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallador.delagranja.Interfaces.AdapterListSwipeResponse;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;
import com.gallador.delagranja.helper.SwipeItemTouchHelper;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.utils.ItemAnimation;
import com.gallador.delagranja.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AdapterListSwipe extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeItemTouchHelper.SwipeHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, VideoSong obj, int pos);
    }

    /**
     * Set only by the second constructor; it receives the remaining list after a confirmed
     * removal.
     */
    private AdapterListSwipeResponse delegate;

    /**
     * The caller's own list, not a copy: filter, the scroll listener and onItemDismiss all change
     * it in place, so the caller sees the same changes.
     */
    private List<VideoSong> items = new ArrayList<>();
    /**
     * Songs marked by a first swipe and still in items; the next scroll state change removes them
     * from items, while they stay in itemsCopy and the database.
     */
    private List<VideoSong> items_swiped = new ArrayList<>();
    /**
     * Snapshot of the list at construction that filter searches; only a confirmed removal in
     * onItemDismiss takes a song out of it.
     */
    private List<VideoSong> itemsCopy = new ArrayList<>();

    private int animation_type = 0;

    private Context ctx;
    private Activity activity;
    private OnItemClickListener mOnItemClickListener;
    private SQLiteDatabaseHandler db;
    private int CountTutorial=0;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    /**
     * True until the first scroll state change, after which setAnimation passes -1 instead of the
     * row position to ItemAnimation.
     */
    private boolean on_attach = true;


    /**
     * Both constructors keep the list by reference and copy its current contents into itemsCopy.
     */
    public AdapterListSwipe(Context ctx, List<VideoSong> items, int animation_type, Activity activity) {
        this.items = items;
        this.ctx = ctx;
        this.activity = activity;
        this.db = new SQLiteDatabaseHandler(ctx);
        this.animation_type = animation_type;
        this.itemsCopy.addAll(items);
    }

    public AdapterListSwipe(Context ctx, List<VideoSong> items, int animation_type, AdapterListSwipeResponse delegate, Activity activity) {
        this.items = items;
        this.ctx = ctx;
        this.activity = activity;
        this.db = new SQLiteDatabaseHandler(ctx);
        this.animation_type = animation_type;
        this.itemsCopy.addAll(items);
        this.delegate = delegate;
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Matches case-insensitively on title or artist as substrings, and an empty text restores
     * every song in itemsCopy. For example, "ROCK" becomes "rock" and keeps a song titled "Rock
     * Ballad".
     */
    public void filter(String text) {
        items.clear();
        if(text.isEmpty()){
            items.addAll(itemsCopy);
        } else{
            text = text.toLowerCase();
            for(VideoSong item: itemsCopy){
                if(item.title.toLowerCase().contains(text) || item.artist.toLowerCase().contains(text)){
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder implements SwipeItemTouchHelper.TouchViewHolder {

        public ImageView image;
        public TextView name;
        public TextView btnremoved;
        public View lyt_parent;
        public ImageButton bt_move;
        public Button bt_undo;
        public ProgressBar progressPL;
        public View panel;
        public TextView text1;
        public TextView text2;

        public OriginalViewHolder(View v) {
            super(v);
            image =     v.findViewById(R.id.image);
            name =      v.findViewById(R.id.name);
            bt_move =   v.findViewById(R.id.bt_move);
            bt_undo =   v.findViewById(R.id.bt_undo);
            btnremoved =v.findViewById(R.id.btnremoved);
            lyt_parent =v.findViewById(R.id.lyt_parent);
            progressPL= v.findViewById(R.id.progressPL);
            panel=      v.findViewById(R.id.panel);
            text1 =     v.findViewById(R.id.text1);
            text2 =     v.findViewById(R.id.text2);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while the touch helper holds it; onItemClear resets the
            // background.
            itemView.setBackgroundColor(ctx.getResources().getColor(R.color.grey_5));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder view = (OriginalViewHolder) holder;

            final VideoSong p = items.get(position);
            // Both typefaces are loaded from assets again on each bind.
            Typeface Encode_Sans_Bold = Typeface.createFromAsset(ctx.getAssets(), "fonts/EncodeSansBold.ttf");
            Typeface Encode_Sans_Medium = Typeface.createFromAsset(ctx.getAssets(), "fonts/EncodeSansMedium.ttf");
            view.name.setTypeface(Encode_Sans_Bold);
            view.text1.setTypeface(Encode_Sans_Medium);
            view.text2.setTypeface(Encode_Sans_Medium);

            view.name.setText(p.title);
            // getIdentifier yields 0 when no drawable has the name stored in imageresource.
            Tools.displayImageOriginal(ctx, view.image, ctx.getResources().getIdentifier(p.imageresource, "drawable", ctx.getPackageName()));

            // The listener looks up the song at the row's current position, which a drag or a
            // removal changes without binding the row again.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(view.getAdapterPosition()), view.getAdapterPosition());
                    }
                }
            });

            view.bt_undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, then clears the mark and rebinds the row
                    // so lyt_parent shows again.
                    int current = view.getAdapterPosition();
                    items.get(current).swiped = false;
                    items_swiped.remove(items.get(current));
                    notifyItemChanged(current);
                }
            });

            // Runs once per adapter instance, on whichever row binds first.
            if (CountTutorial==0) {
                CountTutorial++;
                Session.getPointTutorial(ctx);
            }

            // A marked song keeps its slot but shows with lyt_parent gone; a rebind after
            // recycling must reproduce that hidden state.
            if (p.swiped) {
                view.lyt_parent.setVisibility(View.GONE);
            } else {
                view.lyt_parent.setVisibility(View.VISIBLE);
            }

            setAnimation(view.itemView, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including the start of a drag, commits pending swipes. Marked
        // songs are removed from items one by one, each with its own notifyItemRemoved, and then
        // the pending list is emptied.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                on_attach = false;

                for (VideoSong p : items_swiped) {
                    int position = items.indexOf(p);
                    if (position != -1) {
                        items.remove(position);
                        notifyItemRemoved(position);
                    }
                }
                items_swiped.clear();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A swipe on an unmarked song only marks and hides it. A swipe on an already marked song
     * deletes it from the database, itemsCopy, the pending list and items, then hands the
     * shortened list to the delegate.
     */
    @Override
    public void onItemDismiss(final int position) {
        if (items.get(position).swiped) {

            // These reads come before items.remove(position), which would shift the following song
            // into this index.
            db.deleteSong(items.get(position));
            itemsCopy.remove(items.get(position));
            items_swiped.remove(items.get(position));
            items.remove(position);
            notifyItemRemoved(position);
            delegate.callFragment(items);

        } else {
            // Marks the song and queues it, so the next scroll state change removes it unless it
            // is undone first.
            items.get(position).swiped = true;
            items_swiped.add(items.get(position));
            notifyItemChanged(position);
        }
    }

    private void setAnimation(View view, int position) {
        // Only rows beyond the furthest position seen so far animate; with positions 0 to 4
        // already bound, scrolling back to 2 shows no animation.
        if (position > lastPosition) {
            ItemAnimation.animate(view, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }
}
