/*
 * Fetches a list of MusicAlbum entries from a server, shows them in a vertical list, and opens an
 * entry's redirect link when it is tapped. When the network is reported unavailable, onCreateView
 * returns a placeholder layout and sets nothing else up. Otherwise it prepares the RecyclerView,
 * starts ServerConnectionApps with this fragment as delegate, and attaches a watcher to the search
 * box in the host activity. processFinish later builds the adapter and the click handler. Until
 * then mAdapter is null, so typing does nothing. onDestroyView detaches the watcher again.
 */
package com.gallador.delagranja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.Interfaces.AsyncResponseApps;
import com.gallador.delagranja.R;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.adapter.AdapterAppsList;
import com.gallador.delagranja.functions.ServerConnectionApps;
import com.gallador.delagranja.model.MusicAlbum;
import com.gallador.delagranja.Utility.NetworkUtility;
import com.gallador.delagranja.utils.FabricEvents;
import com.gallador.delagranja.utils.ItemAnimation;

import java.util.ArrayList;
import java.util.List;

public class FragmentMusicAlbum extends Fragment implements AsyncResponseApps{
    private AdapterAppsList mAdapter;
    private RecyclerView recyclerView;
    private ServerConnectionApps getserverdata;
    private EditText et_search;
    private TextWatcher searchWatcher;
    private ImageView imagepublicidad;
    public static FragmentMusicAlbum newInstance() {
        return new FragmentMusicAlbum();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On this path recyclerView, et_search and searchWatcher all stay null, which is why
        // onDestroyView checks et_search before removing the watcher.
        if (!NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
            return inflater.inflate(R.layout.activity_no_item_internet_icon, container, false);
        } else {


            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_product_grid, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);




            // The request URL is the server path constant followed directly by the JSON name
            // constant. The delegate is set before execute() so that the finished list is routed
            // to processFinish.
            getserverdata = new ServerConnectionApps(Constantes.serverpathapps + Constantes.jsonappsname, getActivity(), getContext());
            getserverdata.delegate = this;
            getserverdata.execute();


            // The search box belongs to the host activity's layout, not to this fragment's view. A
            // new listener is added every time this view is created, and removed with the view.
            et_search = getActivity().findViewById(R.id.et_search);
            et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text typed before the data arrives is not filtered. Each later keystroke
                    // filters on the box's whole current text, not on the changed range passed in.
                    if(mAdapter!=null) {
                        mAdapter.filter(et_search.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ((PlayerMusicTabs)getActivity()).bannershow(View.GONE);
            // processFinish passes this view to the adapter inside a one-item list, so it is
            // looked up in the same inflated layout as the list.
            imagepublicidad = view.findViewById(R.id.imagepublicidad);
            return view;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (et_search != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void processFinish(ArrayList<MusicAlbum> output) {

        List<ImageView> ImagePublicidad = new ArrayList<>();
        ImagePublicidad.add(imagepublicidad);

        // A new adapter with a fade-in item animation replaces any earlier one each time results
        // arrive, and the click listener is attached to that new adapter.
        mAdapter = new AdapterAppsList(getActivity(),output,ItemAnimation.FADE_IN,ImagePublicidad );
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new AdapterAppsList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final MusicAlbum music, int position) {

                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.on_click));


                // Logs the tap as an event whose text is a fixed label followed by the entry's
                // name.
                FabricEvents.SendEvent(Constantes.PantallaMas, "Click App Sugerida " + music.name);

                // The entry's redirect string is parsed as a URI and given to whichever activity
                // handles ACTION_VIEW for it, which takes the user out of this screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(music.redirect));
                startActivity(intent);


            }
        });

    }
}
