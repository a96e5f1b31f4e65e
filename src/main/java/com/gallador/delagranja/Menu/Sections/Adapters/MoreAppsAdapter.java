/*
 * Lists AppItem rows in a RecyclerView, each with an image, a name, author text and a button,
 * inflated from item_moreapp_button. Taps on the whole row and on its button both go to the single
 * OnItemClick callback with the bound position, so the listener can tell them apart only by the
 * view it receives. FilterList replaces the shown list and redraws all rows.
 */
package com.gallador.delagranja.Menu.Sections.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.Menu.Sections.Items.AppItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.Utility;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsListViewHolder>
{
    private IOnItemClickListener mListener = null;
    private ArrayList<AppItem> appList = null;
    /**
     * Passed to Utility.ChangeFontFamily together with a font path on each bind.
     */
    private Context context = null;

    /**
     * Stores the given list object itself and rebinds every row. A caller that maps a click
     * position back to an item must therefore index this same list.
     */
    public void FilterList(ArrayList<AppItem> filteredList)
    {
        appList = filteredList;
        notifyDataSetChanged();
    }

    public interface IOnItemClickListener
    {
        void OnItemClick(View view, int position);
    }

    public void SetOnItemClickListener(IOnItemClickListener listener)
    {
        mListener = listener;
    }

    public MoreAppsAdapter(Context con, ArrayList<AppItem> list)
    {
        context = con;
        appList = list;
    }

    @Override
    public MoreAppsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_moreapp_button, parent, false);

        return new MoreAppsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAppsListViewHolder holder, int position)
    {
        // position is captured by both click handlers, so it reflects the list at bind time; a
        // FilterList call rebinds all rows and refreshes it.
        AppItem currentItem = appList.get(position);
        holder.appImage.setImageResource(currentItem.appImage);
        holder.appName.setText(currentItem.appName);

        // Fonts are applied on every bind rather than once per holder, so a recycled view gets
        // them again for each new item.
        Utility.ChangeFontFamily(context, holder.appName, "fonts/SF.otf");
        Utility.ChangeFontFamily(context, holder.appAuthor, "fonts/SFBold.otf");

        holder.appItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                    mListener.OnItemClick(v, position);
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.OnItemClick(v, position);
            }
        });


    }

    @Override
    public int getItemCount()
    {
        // appList must not be null; an empty list shows no rows.
        return appList.size();
    }

    public class MoreAppsListViewHolder extends RecyclerView.ViewHolder
    {
        public View appItem = null;
        public TextView appName = null;
        public TextView appAuthor = null;
        public ImageView appImage = null;
        public Button button = null;

        public MoreAppsListViewHolder(View itemView)
        {
            super(itemView);
            button = itemView.findViewById(R.id.ap_button);
            appName = itemView.findViewById(R.id.app_name);
            appAuthor = itemView.findViewById(R.id.author_app);
            appImage = itemView.findViewById(R.id.thumbnail_app);
            appItem = itemView.findViewById(R.id.lyt_parent_app);
        }
    }
}
