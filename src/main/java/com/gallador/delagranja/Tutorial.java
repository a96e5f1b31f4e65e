package com.gallador.delagranja;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallador.delagranja.model.tutorialmodel;

/**
 * Tutorial hints shown once each, step by step.
 */
public class Tutorial {

    /**
     * Shows the model's title, text and icon in a dialog. However it is closed, Session's tutorial
     * point moves past step, so the hint is not shown again.
     */
    public static void showtutorialmodal(final Context ctx, Activity activity, tutorialmodel model, final int step) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial);
        dialog.setCancelable(true);

        TextView title = dialog.findViewById(R.id.tutorial_title);
        TextView text = dialog.findViewById(R.id.tutorial_text);
        ImageView icon = dialog.findViewById(R.id.tutorial_icon);
        Button close = dialog.findViewById(R.id.tutorial_close);

        // An empty title leaves only the text and icon.
        if (model.title != null && !model.title.equals("")) {
            title.setText(model.title);
        } else {
            title.setVisibility(View.GONE);
        }
        text.setText(model.text1);
        icon.setImageDrawable(model.icon1);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (Session.getPointTutorial(ctx) <= step) {
                    Session.setPointTutorial(ctx, step + 1);
                }
            }
        });
        dialog.show();
    }
}
