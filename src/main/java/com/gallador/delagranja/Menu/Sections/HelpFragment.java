/*
 * Shows a help screen with three contact buttons, for a messaging app, WhatsApp and email, and
 * applies custom fonts to its two texts. A tap plays a click animation. With no network it shows
 * the shared no-internet dialog. With a network it hands that button's Runnable to a
 * ParentalControl and shows the parental dialog. Each Runnable opens the matching external app
 * through an Intent and then closes the parental dialog. onCreateView inflates the view first,
 * because both setup helpers look up children of helpFragmentView.
 */
package com.gallador.delagranja.Menu.Sections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.NetworkUtility;
import com.gallador.delagranja.Utility.ParentalControl;
import com.gallador.delagranja.Utility.Utility;

/**
 * The view, the text fields, the buttons and the parental control are all set in onCreateView and
 * are null before it runs.
 */
public class HelpFragment extends Fragment{

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//CICLO DE VIDA

    private View helpFragmentView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        helpFragmentView = inflater.inflate(R.layout.fragment_help, container, false);
        SetupMessageTextFont();
        InteractionButtons();
        return helpFragmentView;
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//TEXTOS

    private TextView helpText1 = null;
    private TextView helpText2 = null;

    /**
     * The first text gets the bold face and the second gets the medium face, both loaded from
     * asset font files.
     */
    private void SetupMessageTextFont() {
        helpText1 = helpFragmentView.findViewById(R.id.text_help1);
        helpText2 = helpFragmentView.findViewById(R.id.text_help2);
        Utility.ChangeFontFamily(getContext(),helpText1,"fonts/EncodeSansBold.ttf");
        Utility.ChangeFontFamily(getContext(),helpText2, "fonts/EncodeSansMedium.ttf");
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//BOTONES

    //VIEWS
    private View messengerButton = null;
    private View whatsappButton = null;
    private View mailButton = null;
    //CONTROL PARENTAL
    private ParentalControl parentalControl = null;

    private void InteractionButtons(){
        // A new ParentalControl is made on every onCreateView, so each new view gets its own
        // dialog object.
        parentalControl = new ParentalControl(getContext());
        messengerButton = helpFragmentView.findViewById(R.id.pnlmessenger);
        whatsappButton = helpFragmentView.findViewById(R.id.pnlwhatsapp);
        mailButton = helpFragmentView.findViewById(R.id.pnlmail);
        // All three buttons are currently shown. Passing false for one removes it from the layout
        // with GONE.
        SetVisibilityButtons(true,true,true);
        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.on_click));
                if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                    // Only the Runnable given here decides which app opens. The dialog and textbox
                    // calls are the same for all three buttons.
                    parentalControl.AsingMethod(CallMessenger);
                    parentalControl.ShowParentalDialog();
                    // The textbox is cleared after the dialog is shown, so it opens empty each
                    // time.
                    parentalControl.ClearTextBox();
                }else
                    Utility.NoInternetDialog(getContext());
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.on_click));
                if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                    parentalControl.AsingMethod(CallWhatsApp);
                    parentalControl.ShowParentalDialog();
                    parentalControl.ClearTextBox();
                }else
                    Utility.NoInternetDialog(getContext());
            }
        });
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.on_click));
                if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                    parentalControl.AsingMethod(CallMail);
                    parentalControl.ShowParentalDialog();
                    parentalControl.ClearTextBox();
                }else
                    Utility.NoInternetDialog(getContext());
            }
        });
    }

    //ESTABLECER VISIBILIDAD
    private void SetVisibilityButtons(boolean facebook, boolean whatsapp, boolean mail) {
        // The facebook flag controls the messenger button.
        if (facebook)
            messengerButton.setVisibility(View.VISIBLE);
        else
            messengerButton.setVisibility(View.GONE);

        if (whatsapp)
            whatsappButton.setVisibility(View.VISIBLE);
        else
            whatsappButton.setVisibility(View.GONE);

        if (mail)
            mailButton.setVisibility(View.VISIBLE);
        else
            mailButton.setVisibility(View.GONE);
    }

    //REFERENCIAS
    private Runnable CallMessenger = new Runnable() {
        @Override
        public void run() {
            GoToMessenger();
        }
    };

    private Runnable CallWhatsApp= new Runnable() {
        @Override
        public void run() {
            GoToWhatsApp();
        }
    };

    private Runnable CallMail= new Runnable() {
        @Override
        public void run() {
            GoToMail();
        }
    };


    //PEDIR AYUDA
    private void GoToMessenger(){
        // ACTION_VIEW with a web URI opens any app or browser that handles the link. startActivity
        // throws ActivityNotFoundException if nothing can.
        Intent messenger = new Intent(Intent.ACTION_VIEW);
        messenger.setData(Uri.parse("http://m.me/melodiakids"));
        startActivity(messenger);
        // startActivity returns at once, so the parental dialog is closed while the other app is
        // opening.
        parentalControl.CloseParental();
    }

    private void GoToWhatsApp(){
        // The phone number and message travel as query parameters, which the WhatsApp link reads
        // to start a chat with prefilled text.
        Intent whatsapp = new Intent(Intent.ACTION_VIEW);
        whatsapp.setData(Uri.parse("https://api.whatsapp.com/send?phone=+570000000000&text=Hola melodiakids soy usuario de la vaca lola canciones infantiles de la granja"));
        startActivity(whatsapp);
        parentalControl.CloseParental();
    }

    private void GoToMail(){
        // ACTION_SEND with the extras below fills in the recipient array, the subject and the
        // start of the body.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,   new String[]{"soporte@melodiakids.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Usuario de La Vaca Lola Canciones Infantiles de la Granja");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,    "Hola melodiakids mi nombre es ");
        // The chooser lets the user pick the mail app every time instead of using a stored
        // default.
        startActivity(Intent.createChooser(emailIntent, "Enviar correo electronico..."));
        parentalControl.CloseParental();
    }

}
