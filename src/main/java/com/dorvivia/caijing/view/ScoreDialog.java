/*
 * Rating prompt: both buttons close the dialog first, and only the rate button then opens the
 * market page built from the running package name.
 */
package com.dorvivia.caijing.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvivia.caijing.R;

/**
 * Asks the user to rate the app: "rate" opens this app's page in the app market, "later" closes.
 */
public class ScoreDialog extends Dialog implements View.OnClickListener {

    public ScoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_score);
        findViewById(R.id.tv_score_go).setOnClickListener(this);
        findViewById(R.id.tv_score_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_score_go) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
            // Needed so the activity can start when the dialog's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
