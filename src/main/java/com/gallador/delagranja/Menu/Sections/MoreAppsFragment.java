/*
 * Builds a list of other apps from the apps.json asset, shows it with MoreAppsAdapter and lets a
 * search box narrow it by name. onCreateView must run CreateMoreAppsList before SearchBox, because
 * filtering calls the adapter that the setup creates. When the network is available, a row tap
 * stores the tapped position and opens a parental-control dialog that has been given
 * CallGoToAppURL. When that callback runs, GoToAppURL opens the chosen app's redirect link with an
 * ACTION_VIEW intent and closes the dialog. appPosition and shownList are the state shared between
 * the tap and that later callback.
 */
package com.gallador.delagranja.Menu.Sections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.Menu.Sections.Adapters.MoreAppsAdapter;
import com.gallador.delagranja.Menu.Sections.Items.AppItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.functions.Helper;
import com.gallador.delagranja.Utility.NetworkUtility;
import com.gallador.delagranja.Utility.ParentalControl;
import com.gallador.delagranja.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsFragment extends Fragment
{
    //Views
    private View moreAppsFragmentView = null;
    private View searchBox = null;
    private RecyclerView recyclerView = null;

    //Adapters
    private MoreAppsAdapter adapter = null;

    //LayoutManagers
    private RecyclerView.LayoutManager layoutManager = null;

    //Others
    private ArrayList<AppItem> appList = new ArrayList<>();
    // The list the adapter shows (full or filtered); appPosition indexes it.
    private ArrayList<AppItem> shownList = appList;
    private ParentalControl parentalControl = new ParentalControl(getContext());
    private int appPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        moreAppsFragmentView = inflater.inflate(R.layout.fragment_moreapps, container, false);
        searchBox = moreAppsFragmentView.findViewById(R.id.searchBoxApps);

        CreateMoreAppsList();
        SearchBox();

        return moreAppsFragmentView;
    }

    //============================================== create more apps list ==============================================//
    private void CreateMoreAppsList()
    {
        GetItemsJSON();
        SetupMoreAppsList();
    }

    private void GetItemsJSON()
    {
        // A missing key or malformed text throws JSONException, which ends the loop; items added
        // before the failure stay in appList.
        String json = Helper.loadJSONFromAsset(getContext(),"apps.json");
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("apps");

            for (int i = 0; i < m_jArry.length(); i++)
            {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String appName = jo_inside.getString("name");
                String redirectURL = jo_inside.getString("redirect");
                String pathimage = jo_inside.getString("pathimage");
                String imageName = jo_inside.getString("imagename");

                // getIdentifier returns 0 when no drawable of that name exists in the package, and
                // that 0 is then stored as the item's image.
                int image = getResources().getIdentifier(imageName,"drawable",getContext().getPackageName());

                AppItem item = new AppItem();
                item.appName = appName;
                item.appImage = image;
                item.redirect = redirectURL;
                item.pathImage = pathimage;
                appList.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void SetupMoreAppsList()
    {
        recyclerView = moreAppsFragmentView.findViewById(R.id.recyclerViewMoreAppList);
        // Declares that changes in the adapter's content do not change the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts with appList itself, the same object shownList refers to, so before
        // the first search a position indexes both lists alike.
        adapter = new MoreAppsAdapter(getContext(), appList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemsInteraction();
    }

    private void ItemsInteraction()
    {
        // Made here from getContext() while the view is being created; GoToAppURL later closes
        // this same instance.
        parentalControl = new ParentalControl(getContext());

        adapter.SetOnItemClickListener(new MoreAppsAdapter.IOnItemClickListener()
        {
            @Override
            public void OnItemClick(View view, int position)
            {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.on_click);
                view.startAnimation(animation);

                if (NetworkUtility.getInstance(getContext()).isNetworkAvailable())
                {
                    // Stored before the dialog opens because the Runnable runs later, after the
                    // parental check, and needs the tapped index.
                    appPosition = position;

                    // The callback is registered before the dialog is shown, so passing the check
                    // runs CallGoToAppURL for the position stored above.
                    parentalControl.AsingMethod(CallGoToAppURL);
                    parentalControl.ShowParentalDialog();
                    parentalControl.ClearTextBox();
                }
                else
                    Utility.NoInternetDialog(getContext());
            }
        });
    }
    //================================================= GO TO URL APP METHODS =============================================//
    private Runnable CallGoToAppURL = new Runnable()
    {
        @Override
        public void run()
        {
            GoToAppURL();
        }
    };

    private void GoToAppURL()
    {
        // Positions come from the adapter, which shows shownList. For example, after a filter
        // leaves only the third app, position 0 must map to that app and not to appList's first
        // item.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shownList.get(appPosition).redirect)));
        parentalControl.CloseParental();
    }

    //================================================== Search Box ===============================================================//
    private void SearchBox()
    {
        // searchBox is a container view; only its EditText child gets the hint and the watcher.
        EditText editText = searchBox.findViewById(R.id.edittext);
        editText.setHint("¿Qué juego deseas?");

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs on every edit, deletions included, so shortening or clearing the text
                // filters again.
                Filter(s.toString());
            }
        });
    }

    private void Filter(String text)
    {
        ArrayList<AppItem> filteredList = new ArrayList<>();
        for (AppItem item : appList)
        {
            // Matches a case-insensitive substring. For example, a name "Farm Quiz" matches
            // "quiz". An empty query matches every name because every string contains "", so
            // clearing the box shows a new copy of all items.
            if (item.appName.toLowerCase().contains(text.toLowerCase()))
                filteredList.add(item);
        }

        // shownList is updated together with the adapter so that GoToAppURL looks up the same item
        // the user tapped.
        shownList = filteredList;
        adapter.FilterList(filteredList);
    }
}
