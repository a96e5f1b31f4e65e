/*
 * Feeds a RecyclerView with one mixed list that holds search boxes, promotional image rows, native
 * ads and songs, and picks a layout and binder for each entry by its runtime type. Either
 * constructor builds that list by inserting the extra entries into the songs at fixed indices,
 * then keeps a copy that filter later rebuilds from. Text typed in the search row calls filter,
 * which rebuilds the list and notifies the view, so the search row itself is rebound and must not
 * register its watcher again. Song taps go to the two listeners the host sets, image-row taps open
 * a link directly, and rows animate once as they first come into view.
 */
package com.gallador.delagranja.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallador.delagranja.NativeAppInstallAdViewHolder;
import com.gallador.delagranja.NativeContentAdViewHolder;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.utils.ItemAnimation;
import com.gallador.delagranja.utils.Tools;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class AdapterListMusicSongADS extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; MENU_ITEM_VIEW_TYPE is the song row and also the fallback for any other
     * code.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private static final int IMAGEVIEW = 3;
    private static final int EDITTEXT = 4;
    private Context ctx;
    private Activity activity;
    /**
     * The list the RecyclerView shows; every position passed to getItemViewType and
     * onBindViewHolder indexes into it, so each change must be followed by a notify call, as
     * filter does.
     */
    private List<Object> generico = new ArrayList<>();
    /**
     * Snapshot of the full list taken at the end of construction, with ads and marker entries
     * included; filter and validateDownload read it and never change it.
     */
    private List<Object> genericoCopy = new ArrayList<>();
    /**
     * These ImageView and EditText objects serve only as type markers in the list: each row
     * inflates its own views, and the given instances are never shown or read beyond the
     * instanceof tests.
     */
    private List<ImageView> imagen;
    private List<EditText> searchbox;
    private OnItemClickListener mOnItemClickListener;
    private OnMoreButtonClickListener onMoreButtonClickListener;
    private int animation_type = 0;
    private int CountTutorial = 0;
    private int CountTutorialDownload = 0;
    private boolean DownloadVideo = false;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates, and it is
     * never lowered, so after filter shrinks the list, rows at positions already passed do not
     * animate again.
     */
    private int lastPosition = -1;
    /**
     * True until the first scroll state change, which the listener added in
     * onAttachedToRecyclerView clears.
     */
    private boolean on_attach = true;

    /**
     * Holds the song-row views from item_music_song; text1 and text2 only get fonts here and are
     * never given text.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public LinearLayout lyt_parent;
        public ImageButton more, button_download;
        public TextView text1, text2;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            more = v.findViewById(R.id.more);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            button_download = v.findViewById(R.id.button_download);
            text1 = v.findViewById(R.id.text1);
            text2 = v.findViewById(R.id.text2);
        }
    }

    /**
     * Shared by the image row and the search row: binding reads only image for the first and only
     * search for the second.
     */
    public class ViewHolderToyAds extends RecyclerView.ViewHolder {

        public ImageView image;
        public EditText search;

        public ViewHolderToyAds(View v) {
            super(v);
            image = v.findViewById(R.id.imagepublicidad);
            search = v.findViewById(R.id.et_search);
        }
    }

    /**
     * Called for taps on a song row and on its download button, with the position from bind time;
     * the view argument tells the two sources apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, VideoSong obj, int position);
    }

    /**
     * Called for taps on the more button, which is visible only for songs already downloaded.
     */
    public interface OnMoreButtonClickListener {
        void onItemClick(View view, VideoSong obj);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnMoreButtonClickListener(final OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    public AdapterListMusicSongADS(Context context, List<VideoSong> selectedItems, int animation_type,
                                   List<NativeAd> mNativeAds, List<ImageView> imagen, List<EditText> searchbox, Activity activity) {
        this.ctx = context;
        this.activity = activity;
        this.animation_type = animation_type;
        this.imagen = imagen;
        this.searchbox = searchbox;
        // Songs come first. Each search box is then put at index 0, so several boxes end up at the
        // front in reverse order.
        this.generico.addAll(selectedItems);
        if (searchbox != null && searchbox.size() > 0) {
            for (EditText box : searchbox) {
                if (generico.size() < 0) {
                    break;
                }
                this.generico.add(0, box);
            }
        }

        // Each image goes to index 1, just after the first entry, so several images stack there in
        // reverse order; with an empty list the break skips them all.
        if (imagen != null && imagen.size() > 0) {
            for (ImageView image : imagen) {
                if (1 > generico.size()) {
                    break;
                }
                this.generico.add(1, image);
            }
        }

        // one native ad every 9 positions
        if (mNativeAds != null && mNativeAds.size() > 0) {
            // Indices count in the list as it has already grown. With one search box, one image
            // and 20 songs (size 22), ads land at 9 and 18, and the third try at 27 stops because
            // 27 exceeds the new size of 24. An index equal to the size appends at the end.
            int i = 9;
            for (NativeAd ad : mNativeAds) {
                if (i > generico.size()) {
                    break;
                }
                this.generico.add(i, ad);
                i += 9;
            }
        }

        genericoCopy.addAll(generico);

        validateDownload();

    }

    public AdapterListMusicSongADS(Context context, List<VideoSong> selectedItems,
                                   List<ImageView> imagen, List<EditText> searchbox, Activity activity) {
        this.ctx = context;
        this.activity = activity;
        // This constructor has no animation_type parameter and always uses FADE_IN. It also takes
        // no ads.
        this.animation_type = ItemAnimation.FADE_IN;
        this.imagen = imagen;
        this.searchbox = searchbox;
        this.generico.addAll(selectedItems);
        if (searchbox != null && searchbox.size() > 0) {
            for (EditText box : searchbox) {
                if (generico.size() < 0) {
                    break;
                }
                this.generico.add(0, box);
            }
        }

        if (imagen != null && imagen.size() > 0) {
            // Images are spaced 8 apart starting at 1, counted after earlier inserts. With one
            // search box and 10 songs (size 11), images go to 1 and 9, and a third would need 17,
            // which is beyond the new size of 13.
            int i = 1;
            for (ImageView image : imagen) {
                if (i > generico.size()) {
                    break;
                }
                this.generico.add(i, image);
                i += 8;
            }
        }

        genericoCopy.addAll(generico);

        validateDownload();

    }

    /**
     * Scans the snapshot for the first entry whose exact class is VideoSong and has isDownload
     * set. On a match it raises the stored tutorial point to at least 1, sets DownloadVideo and
     * stops. Subclasses of VideoSong fail the exact-class test and are skipped.
     */
    public void validateDownload() {
        for (Object object : genericoCopy) {
            if (object.getClass().equals(VideoSong.class)) {
                VideoSong entity = (VideoSong) object;
                if (entity.isDownload) {
                    if (Session.getPointTutorial(ctx) < 1) {
                        Session.setPointTutorial(ctx, 1);
                    }
                    DownloadVideo = true;
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the shown list from the snapshot and redraws it. Empty text restores everything,
     * ads included. Otherwise ads are dropped, and only songs whose title or artist contains the
     * text, compared in lower case, follow the search boxes and images.
     */
    public void filter(String text) {
        generico.clear();
        if (text.isEmpty()) {
            generico.addAll(genericoCopy);
        } else {
            text = text.toLowerCase();
            if (searchbox != null && searchbox.size() > 0) {
                for (EditText box : searchbox) {
                    if (generico.size() < 0) {
                        break;
                    }
                    this.generico.add(0, box);
                }
            }

            // Unlike the spacing in the second constructor, all images are put together from index
            // 1 here. With no search box the list is still empty, so no image is added.
            if (imagen != null && imagen.size() > 0) {
                for (ImageView image : imagen) {
                    if (1 > generico.size()) {
                        break;
                    }
                    this.generico.add(1, image);
                }
            }
            // Matching songs are appended after the markers in snapshot order; for example, the
            // text "Sol" keeps a song titled "El Sol" and one by the artist "Soledad".
            for (Object object : genericoCopy) {
                if (object.getClass().equals(VideoSong.class)) {
                    VideoSong entity = (VideoSong) object;
                    if (entity.title.toLowerCase().contains(text) || entity.artist.toLowerCase().contains(text)) {
                        generico.add(entity);
                    }
                }
            }
        }
        // A full data-set notify rebinds every row, including the search row whose watcher
        // triggered this call.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
            // Unknown codes fall through to the song layout, which matches the default in
            // getItemViewType.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                                .item_music_song, viewGroup,
                        false);
                return new OriginalViewHolder(view);
            case NATIVE_APP_INSTALL_AD_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_app_install,
                        viewGroup,
                        false);
                return new NativeAppInstallAdViewHolder(view);
            case NATIVE_CONTENT_AD_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_content,
                        viewGroup,
                        false);
                return new NativeContentAdViewHolder(view);
            case IMAGEVIEW:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imagetoyads,
                        viewGroup,
                        false);
                return new ViewHolderToyAds(view);
            case EDITTEXT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchbox,
                        viewGroup,
                        false);
                return new ViewHolderToyAds(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The type is read again for position i and matches the holder, because the RecyclerView
        // asked getItemViewType for this position before it chose the holder.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
            default:
                final OriginalViewHolder holder = (OriginalViewHolder) viewHolder;
                final VideoSong p = (VideoSong) generico.get(i);

                // Downloaded songs show the more button and hide the download button; other songs
                // show the reverse. Both branches set both views because holders are recycled
                // across songs.
                if (p.isDownload) {
                    holder.more.setVisibility(View.VISIBLE);
                    holder.button_download.setVisibility(View.GONE);
                } else {
                    holder.button_download.setBackground(ctx.getResources().getDrawable(R.drawable.icn_download));
                    holder.more.setVisibility(View.GONE);
                    holder.button_download.setVisibility(View.VISIBLE);
                }

                // Both typefaces are loaded from assets on every bind of a song row.
                Typeface fontBold = Typeface.createFromAsset(ctx.getAssets(), "fonts/EncodeSansBold.ttf");
                Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/EncodeSansMedium.ttf");

                holder.title.setTypeface(fontBold);
                holder.text1.setTypeface(font);
                holder.text2.setTypeface(font);

                holder.title.setText(p.title);

                // The drawable is looked up by the name in imageresource. getIdentifier returns 0
                // when no drawable has that name, and that 0 is passed on unchanged.
                int id = ctx.getResources().getIdentifier(p.imageresource, "drawable", ctx.getPackageName());

                Tools.displayImageOriginal(ctx, holder.image, id);

                // The listener captures p and i from this bind. They stay current because every
                // list change here goes through notifyDataSetChanged, which rebinds the rows.
                holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, p, i);

                        }


                    }
                });

                holder.button_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, p, i);

                        }


                    }
                });


                holder.more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));
                        // With no listener set, the tap still plays the click animation and then
                        // does nothing.
                        if (onMoreButtonClickListener == null) return;
                        onMoreButtonClickListener.onItemClick(v, p);

                    }
                });

                setAnimation(holder.itemView, i);
                break;
            case NATIVE_APP_INSTALL_AD_VIEW_TYPE:
                populateAppInstallAdView((NativeAppInstallAd) generico.get(i),
                        (NativeAppInstallAdView) viewHolder.itemView);
                setAnimation(viewHolder.itemView, i);
                break;
            case NATIVE_CONTENT_AD_VIEW_TYPE:
                populateContentAdView((NativeContentAd) generico.get(i),
                        (NativeContentAdView) viewHolder.itemView);
                setAnimation(viewHolder.itemView, i);
                break;
            case IMAGEVIEW:
                final ViewHolderToyAds imageview = (ViewHolderToyAds) viewHolder;
                // When the path is null or empty, nothing is loaded or wired, so the row keeps
                // whatever its layout or an earlier bind left in it.
                if (PlayerGeneral.pathAdsToy != null && !PlayerGeneral.pathAdsToy.equals("")) {
                    // Both callbacks return false, so Glide handles the result on the target just
                    // as it would without a listener.
                    Glide.with(ctx).load(PlayerGeneral.pathAdsToy).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e instanceof UnknownHostException) {
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageview.image);
                    imageview.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_click));
                            // The redirect link is used when set; otherwise the channel address
                            // from the string resources opens.
                            if (PlayerGeneral.pathAdsToyredirect != null) {
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerGeneral.pathAdsToyredirect)));
                            } else {
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getResources().getString(R.string.youtubechannel))));
                            }
                        }
                    });
                    imageview.image.setVisibility(View.VISIBLE);
                }
                break;
            case EDITTEXT:
                final ViewHolderToyAds searchview = (ViewHolderToyAds) viewHolder;
                // filter rebinds this row on every change: its watcher is added on the first bind only.
                if (searchview.search.getTag() != null) {
                    break;
                }
                searchview.search.setTag(EDITTEXT);
                searchview.search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
                        // Each change refilters the list from the full current text of the box.
                        filter(searchview.search.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }
                });
                break;
        }
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        // Optional ad fields are hidden when the ad has no value for them. INVISIBLE keeps their
        // space in the layout.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The ad is registered with its view only after every asset view has been filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown. With no images, the view is cleared of an earlier ad's.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        } else {
            ((ImageView) adView.getImageView()).setImageDrawable(null);
        }
        // The logo follows the same rule as the optional install-ad fields: it is hidden when
        // absent and shown again when an ad has one.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order. Every other object, songs included, maps to the song row,
        // whose binder then casts it to VideoSong.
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

        if (recyclerViewItem instanceof EditText) {
            return EDITTEXT;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The count includes the marker entries and ads, not just songs.
        return this.generico.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds a new scroll listener. Any scroll state change, even the first touch
        // drag, clears on_attach for good.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, scrollState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Animates a row only when its position is beyond every one animated before, so scrolling back
     * up does not replay it. While on_attach holds, ItemAnimation.animate receives the position;
     * after the first scroll it receives -1.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }

    private void onMoreButtonClick(final View view, final VideoSong p) {
    }
}
