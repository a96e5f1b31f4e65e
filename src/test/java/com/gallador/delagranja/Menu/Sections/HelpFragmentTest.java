/*
 * Tests of the Help section's three contact buttons. With a network, each button first shows the
 * parental dialog and starts its activity only after the right answer. Without a network, each
 * button shows the no-internet dialog and starts nothing. setUp opens a Menu on the help tab, and
 * answered takes one button through the parental dialog and returns the intent that followed.
 */
package com.gallador.delagranja.Menu.Sections;

import static org.junit.Assert.assertArrayEquals;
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

import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    private Menu menu;

    @Before
    public void setUp() {
        menu = TestDevice.startMenu();
        menu.findViewById(R.id.navigation_help).performClick();
        TestDevice.advance(1000);
    }

    @Test
    public void messengerWhatsAppAndMailOpenBehindTheParentalCheck() {
        // For WhatsApp only the start of the link is compared, so any message text after the
        // greeting passes.
        assertEquals("http://m.me/melodiakids", answered(R.id.pnlmessenger).getDataString());
        Intent whatsapp = answered(R.id.pnlwhatsapp);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getDataString().startsWith("https://api.whatsapp.com/send?phone=+570000000000&text=Hola"));

        // Mail goes through a chooser, so the send intent and its address list are read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = answered(R.id.pnlmail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"soporte@melodiakids.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void withoutNetworkEachButtonShowsTheNoInternetDialog() {
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.pnlmessenger, R.id.pnlwhatsapp, R.id.pnlmail}) {
            // Resetting the dialog record each round makes getLatestDialog return only the dialog
            // opened by this click.
            ShadowDialog.reset();
            menu.findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog.findViewById(R.id.close_no_internet_dialog));
            assertTrue(dialog.isShowing());
        }
        // A single check after the loop covers all three buttons: if any of them had started an
        // activity, it would still be waiting here.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the button, checks that nothing opens before the parental answer, answers it right. */
    private Intent answered(int button) {
        menu.findViewById(button).performClick();
        Dialog parental = ShadowDialog.getLatestDialog();
        assertTrue(parental.isShowing());
        // Nothing may start while the question is open. ParentalAnswer.of then turns the
        // question's number words into the digits typed, and accept must close the dialog before
        // the intent shows up.
        assertNull(shadowOf(menu).getNextStartedActivity());
        ((EditText) parental.findViewById(R.id.parental_answer)).setText(ParentalAnswer.of(parental));
        parental.findViewById(R.id.parental_accept).performClick();
        assertFalse(parental.isShowing());
        return shadowOf(menu).getNextStartedActivity();
    }
}
