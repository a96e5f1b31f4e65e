/*
 * Static helpers used across the app. They resolve a drawable name to its resource id, apply a
 * font from the assets folder to a TextView, and read a Firebase Dynamic Link from an activity's
 * launch intent. They also show a fixed no-internet dialog and turn titles into file names by
 * dropping question marks and removing accents from lowercase vowels. The video player uses that
 * last helper to build the path of each .mp4 file.
 */
package com.gallador.delagranja.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallador.delagranja.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class Utility {

    public static void FadeAnimationScreen(Activity activity) {
    }

    /**
     * The name has no extension, for example "logo" for a file in res/drawable; getIdentifier
     * returns 0 when no drawable of that name exists in this package.
     */
    public static int LoadImageAsInt(Context context, String image) {
        return context.getResources().
                getIdentifier(image, "drawable", context.getPackageName());
    }

    public static void ChangeFontFamily(Context context, TextView textView, String fontPath) {
        // The path is relative to the assets folder, for example "fonts/CabinSemiBold.ttf" as in
        // NoInternetDialog.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        textView.setTypeface(typeface);
    }

    public static void FirebaseDeepLinkSetup(Activity activity) {
        // The listeners are registered with the activity, so the Task API drops them when that
        // activity stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // The result is null when the intent carries no dynamic link.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("TAG", "getDynamicLink:onFailure", e);
                    }
                });
    }

    public static void NoInternetDialog(Context context) {

        // Any exception while building or showing the dialog, such as a missing view id, is only
        // logged and never reaches the caller.
        try {
            // Final, so the close button's listener dismisses the dialog it belongs to.
            final Dialog dialogNoInternet = new Dialog(context,R.style.DialogCustomThemeTrasparente);
            dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNoInternet.setContentView(R.layout.dialog_no_internet);
            // Back presses and taps outside are ignored, which leaves the close button as the only
            // way to dismiss it.
            dialogNoInternet.setCancelable(false);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/CabinSemiBold.ttf");
            ((TextView)dialogNoInternet.findViewById(R.id.text)).setTypeface(typeface);

            Button btnClose = dialogNoInternet.findViewById(R.id.close_no_internet_dialog);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNoInternet.dismiss();
                }
            });

            dialogNoInternet.show();
        } catch (Exception e) {
            Log.w("TAG", "NoInternetDialog:onFailure", e);
        }
    }

    public static String RemoveSpecialCharacters(String path) {

        // The replacements run one after another over the whole string, so "¿Qué es?" becomes "Que
        // es"; uppercase accented letters and other characters are left as they are.
        path = path.replace("?","");
        path = path.replace("¿","");
        path = path.replace("á","a");
        path = path.replace("é","e");
        path = path.replace("í","i");
        path = path.replace("ó","o");
        path = path.replace("ú","u");

        return path;
    }

    public static boolean testMediationMode = false;
}
