/*
 * Feeds a RecyclerView with a mixed list of app entries (MusicAlbum) and banner slots, built once
 * in the constructor by inserting banner ImageViews every six positions into a copy of the album
 * list. The shown list generico and its unfiltered snapshot genericoCopy are shared by filter,
 * getItemViewType, getItemCount and onBindViewHolder, so each position the RecyclerView passes is
 * an index into generico, banners included. getItemViewType picks a layout from the runtime class
 * of each entry, onCreateViewHolder inflates it, and onBindViewHolder fills it, sending app-row
 * clicks to the registered OnItemClickListener. Entry animations depend on lastPosition and
 * on_attach, which the scroll listener clears.
 */
package com.gallador.delagranja.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.NativeContentAdViewHolder;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.model.MusicAlbum;
import com.gallador.delagranja.utils.FabricEvents;
import com.gallador.delagranja.utils.ItemAnimation;
import com.gallador.delagranja.utils.Tools;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class AdapterAppsList   extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private static final int IMAGEVIEW = 3;

    /**
     * Holds the views of one item_album_app row; subtitle is looked up here but onBindViewHolder
     * does not set it.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title,subtitle;
        public Button button;
        public View lyt_parent;


        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            button = v.findViewById(R.id.button);
            subtitle = v.findViewById(R.id.subtitle);
        }
    }



    /**
     * Holds the single ImageView of the imagetoyads banner layout.
     */
    public class ViewHolderToyAds extends RecyclerView.ViewHolder
    {

        public ImageView image;

        public ViewHolderToyAds(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imagepublicidad);
        }
    }

    private List<MusicAlbum> items = new ArrayList<>();
    private List<MusicAlbum> itemsCopy = new ArrayList<>();

    /**
     * Rows actually shown, with MusicAlbum entries and banner ImageViews interleaved; every
     * adapter position is an index into this list.
     */
    private List<Object> generico = new ArrayList<>();
    /**
     * Snapshot of generico taken at the end of the constructor; filter rebuilds generico from it
     * and never changes it.
     */
    private List<Object> genericoCopy = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private OnMoreButtonClickListener onMoreButtonClickListener;

    private int animation_type = 0;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;


    /**
     * True until the first scroll state change; while true, setAnimation passes the real position
     * to ItemAnimation instead of -1.
     */
    private boolean on_attach = true;




    public interface OnItemClickListener {
        void onItemClick(View view, MusicAlbum obj, int position);
    }

    public interface OnMoreButtonClickListener {
        void onItemClick(View view, MusicAlbum obj, MenuItem item);
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnMoreButtonClickListener(final OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    /**
     * Example: 10 albums and 4 ads put ads at indexes 0, 6 and 12, giving 13 rows where each ad is
     * followed by five albums; the fourth ad has count 18, which exceeds size 13, so it is
     * dropped.
     */
    public AdapterAppsList(Context context, List<MusicAlbum> items, int animation_type, List<ImageView> ads) {
        this.items = items;
        ctx = context;
        this.animation_type = animation_type;
        this.itemsCopy.addAll(items);
        this.generico.addAll(items);
        if(ads != null && ads.size() > 0)
        {
            // Insert an ad banner every six positions
            int count = 0;
            for(ImageView im: ads) {
                // An index equal to the current size is accepted by add and appends at the end;
                // once count passes the size, the loop stops and the remaining ads are discarded.
                if(count > generico.size())
                {
                    break;
                }
                this.generico.add(count, im);
                count += 6;
            }
        }

        // Taken after the banners are inserted, so clearing the filter brings them back as well.
        this.genericoCopy.addAll(generico);

    }

    /**
     * buscar must be non-null, since isEmpty is called on it directly; matching is a
     * case-insensitive substring test on the album name.
     */
    public  void  filter(String buscar)
    {
        generico.clear();
        if (buscar.isEmpty()) {
            generico.addAll(genericoCopy);
        } else {
            buscar = buscar.toLowerCase();
            for (Object mi : genericoCopy) {
                // Only app entries can match, by name. Banner entries are dropped whenever the
                // query is non-empty.
                if (mi.getClass().equals(MusicAlbum.class)) {
                    MusicAlbum vi = (MusicAlbum) mi;
                    if (vi.name.toLowerCase().contains(buscar)) {
                        generico.add(vi);
                    }
                }
            }


        }
        // A full refresh is used because filtering can remove or restore any number of rows at any
        // position.
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the layout according to the view type
        View adLayout;
        View view;
        // Codes with no case of their own, MENU_ITEM_VIEW_TYPE among them, get the app row layout.
        switch (viewType) {

            case NATIVE_CONTENT_AD_VIEW_TYPE:
                adLayout = inflater.inflate(R.layout.ad_content, parent, false);
                return new NativeContentAdViewHolder(adLayout);



            case IMAGEVIEW:
                adLayout = inflater.inflate(R.layout.imagetoyads, parent, false);
                return new AdapterAppsList.ViewHolderToyAds(adLayout);
            default:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_app, parent, false);
                return new OriginalViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {

            case NATIVE_CONTENT_AD_VIEW_TYPE:
                populateContentAdView((NativeContentAd) generico.get(position),(NativeContentAdView) holder.itemView);
                setAnimation(holder.itemView, position);

                break;

            case IMAGEVIEW:
                final AdapterAppsList.ViewHolderToyAds vhad = (AdapterAppsList.ViewHolderToyAds) holder;

                // Banner content comes from PlayerGeneral.pathtoyadsapps, not from the ImageView
                // stored in generico; with no path the slot is hidden.
                if (PlayerGeneral.pathtoyadsapps == null || PlayerGeneral.pathtoyadsapps.equals("")) {
                    vhad.image.setVisibility(View.GONE);
                } else {
                    Glide.with(ctx).load(PlayerGeneral.pathtoyadsapps).into(vhad.image);
                    vhad.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FabricEvents.SendEvent(Constantes.PantallaMas, "Click Banner Mas App");
                            v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));
                            // When no redirect URL is set, the youtubechannel string resource is
                            // opened instead.
                            if (PlayerGeneral.urlredirectadstoyapps != null) {
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerGeneral.urlredirectadstoyapps)));

                            } else {
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getResources().getString(R.string.youtubechannel))));
                            }

                        }
                    });
                    // Holders are recycled, so visibility is set back explicitly in case this view
                    // was made GONE on an earlier bind.
                    vhad.image.setVisibility(View.VISIBLE);
                }
                break;

            default:

                final OriginalViewHolder ovh = (OriginalViewHolder) holder;
                // position indexes generico, so with banners or an active filter it differs from
                // the album's index in the items list.
                final MusicAlbum album = (MusicAlbum) generico.get(position);

                ovh.title.setText(album.name);

                // Both typefaces are created from assets anew on every bind.
                Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/SF.otf");
                ovh.title.setTypeface(font);
                Tools.displayImageOriginal(ctx, ovh.image,album.pathimage);

                ovh.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));

                        if (mOnItemClickListener != null) {
                            // The listener receives the position captured when this row was bound.
                            mOnItemClickListener.onItemClick(v, album, position);
                        }
                    }
                });

                Typeface fontbold = Typeface.createFromAsset(ctx.getAssets(), "fonts/SFBold.otf");
                ovh.button.setTypeface(fontbold);
                // The button fires the same callback as a click anywhere on the row.
                ovh.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, album, position);
                        }

                    }
                });


                setAnimation(holder.itemView, position);

                break;



        }




    }
    /**
     * Copies headline, body, call to action and advertiser text, the first image and the optional
     * logo from the ad into the matching views of the content ad layout, then attaches the ad
     * object to the view.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is used; an empty list leaves the image view unchanged.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            // INVISIBLE keeps the logo's space in the layout, unlike GONE.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    @Override
    public int getItemViewType(int position) {
        // Classes are tested in this order; any entry that matches none of them is treated as an
        // app row.
        Object recyclerViewItem = generico.get(position);
        if (recyclerViewItem instanceof NativeAppInstallAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        }
        if (recyclerViewItem instanceof NativeContentAd) {
            return NATIVE_CONTENT_AD_VIEW_TYPE;
        }

        if (recyclerViewItem instanceof ImageView) {
            return IMAGEVIEW;
        }


        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Shows the menu_song_more popup anchored to the given view and forwards the chosen menu item,
     * together with the view and album, to onMoreButtonClickListener.
     */
    private void onMoreButtonClick(final View view, final MusicAlbum obj) {
        PopupMenu popupMenu = new PopupMenu(ctx, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // No null check here, so onMoreButtonClickListener must be set before a menu item
                // is chosen.
                onMoreButtonClickListener.onItemClick(view, obj, item);
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        popupMenu.inflate(R.menu.menu_song_more);
        popupMenu.getMenu();
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return generico.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // on_attach is never set back to true, so after the first scroll, rows animate
                // with -1 instead of their position.
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }
}
