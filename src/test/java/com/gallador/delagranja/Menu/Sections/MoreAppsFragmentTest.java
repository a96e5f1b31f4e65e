/*
 * Tests of the More apps section. setUp opens a Menu, taps the more-apps tab and keeps the app
 * list. One test filters the apps by name, then opens the shown app from its button only after the
 * parental question is answered correctly. The other test checks that, with no network, a tap on a
 * row shows the no-internet dialog and starts nothing.
 */
package com.gallador.delagranja.Menu.Sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsFragmentTest {

    private Menu menu;
    private RecyclerView list;

    @Before
    public void setUp() {
        menu = TestDevice.startMenu();
        menu.findViewById(R.id.navigation_moreapps).performClick();
        TestDevice.advance(1000);
        list = menu.findViewById(R.id.recyclerViewMoreAppList);
    }

    @Test
    public void listsFiltersAndOpensTheShownAppBehindTheParentalCheck() {
        assertEquals(Arrays.asList("Colores de la granja", "Animales y sus sonidos",
                "Rompecabezas de la granja"), rows());
        EditText search = menu.findViewById(R.id.searchBoxApps).findViewById(R.id.edittext);
        // Filtering ignores case, and the advance lets the list rebind before rows reads it.
        search.setText("SONIDOS");
        TestDevice.advance(100);
        assertEquals(Arrays.asList("Animales y sus sonidos"), rows());

        // After the filter, adapter position 0 holds the animals app, so the tap must open that
        // app and not the first app of the full list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ap_button).performClick();
        Dialog parental = ShadowDialog.getLatestDialog();
        EditText box = parental.findViewById(R.id.parental_answer);
        // The wrong answer moves the first digit up by one, so 9 becomes 0. It must start nothing,
        // keep the dialog open and empty the answer box.
        box.setText(ParentalAnswer.wrong(parental));
        parental.findViewById(R.id.parental_accept).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(parental.isShowing());
        assertEquals("", box.getText().toString());

        // The right answer opens the app's store link with ACTION_VIEW and closes the dialog.
        box.setText(ParentalAnswer.of(parental));
        parental.findViewById(R.id.parental_accept).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.granja.animales", opened.getDataString());
        assertFalse(parental.isShowing());

        // Clearing the search brings back all three apps.
        search.setText("");
        TestDevice.advance(100);
        assertEquals(3, rows().size());
    }

    @Test
    public void withoutNetworkATapShowsTheNoInternetDialog() {
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // A tap on the whole row at position 1, not only its button, must also reach the network
        // check.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lyt_parent_app).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.close_no_internet_dialog));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Names are read by adapter position through findViewHolderForAdapterPosition, so each item
     * must be laid out, or its holder is null.
     */
    private List<String> rows() {
        String[] names = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.app_name)).getText().toString();
        return Arrays.asList(names);
    }
}
