/*
 * Robolectric tests of the Menu activity's bottom bar. Each tab puts its section fragment into
 * fragment_container and records that same fragment in DataBase.selectedFragment. A new Menu opens
 * the playlist when DataBase.isPlayList is set before it starts, and otherwise the section picked
 * last. Both tests read the shown section through shown, which looks it up in the container by id.
 */
package com.gallador.delagranja.Menu;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Sections.HelpFragment;
import com.gallador.delagranja.Menu.Sections.HomeFragment;
import com.gallador.delagranja.Menu.Sections.MoreAppsFragment;
import com.gallador.delagranja.Menu.Sections.PlayListFragment;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void bottomBarSwitchesSections() {
        Menu menu = TestDevice.startMenu();
        TestDevice.advance(400);
        assertEquals(HomeFragment.class, shown(menu).getClass());

        // items and sections are parallel arrays: the tab at index i must show the class at index
        // i. Home comes last, so the bar must also return from another section to the starting
        // one.
        int[] items = {R.id.navigation_playlist, R.id.navigation_moreapps, R.id.navigation_help,
                R.id.navigation_home};
        Class<?>[] sections = {PlayListFragment.class, MoreAppsFragment.class, HelpFragment.class,
                HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            menu.findViewById(R.id.bottom_navigation).findViewById(items[i]).performClick();
            TestDevice.advance(500);
            assertEquals(sections[i], shown(menu).getClass());
            // The static DataBase.selectedFragment must hold the very instance in the container,
            // not just one of the same class.
            assertEquals(DataBase.selectedFragment, shown(menu));
        }
    }

    @Test
    public void opensThePlaylistWhenFlaggedAndTheStoredSectionWhenStartedAgain() {
        TestDevice.setUp();
        // The state is reset and the flag set before the activity is built, because the first
        // section is chosen while Menu starts.
        TestDevice.resetMenuState();
        DataBase.isPlayList = true;
        ActivityController<Menu> first = Robolectric.buildActivity(Menu.class).setup();
        TestDevice.advance(400);
        assertEquals(PlayListFragment.class, shown(first.get()).getClass());

        first.get().findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_help).performClick();
        TestDevice.advance(500);
        // The first Menu is fully destroyed before the second is built, so the second can only
        // know about Help from state that outlives an activity.
        first.pause().stop().destroy();
        Menu second = Robolectric.buildActivity(Menu.class).setup().get();
        TestDevice.advance(400);
        assertEquals(HelpFragment.class, shown(second).getClass());
    }

    private static Fragment shown(Menu menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
