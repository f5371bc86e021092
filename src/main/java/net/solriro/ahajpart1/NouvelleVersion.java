/*
 * A dialog that sends the user to a package's store page. It inflates the nouvelle_version layout,
 * and a click on the update view starts a view intent from the activity kept by the constructor.
 * It tries the market URI scheme first and falls back to the https store page when no activity
 * handles that scheme. Either way the dialog then dismisses itself.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class NouvelleVersion extends Dialog implements View.OnClickListener {
    public Activity c;
    String packageName;

    public NouvelleVersion(Activity activity, String packageName) {
        super(activity);
        this.c = activity;
        this.packageName = packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nouvelle_version);

        findViewById(R.id.update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity can handle the market scheme; the same package id goes
            // into the web URL.
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dismiss();
    }
}
