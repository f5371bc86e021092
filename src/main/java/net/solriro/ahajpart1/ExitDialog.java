/*
 * Shows an exit dialog over a host activity with four image buttons: share the app's store
 * listing, close the dialog and finish the activity, open the store page to rate, and open a
 * Facebook page. onCreate inflates the layout and registers the dialog itself as the click
 * listener for all four images. onClick then dispatches on the view id and launches intents
 * through the host activity c. Separately, affichageAds loads an AdMob interstitial and shows it
 * once it has loaded; displayInterstitial relies on affichageAds having created the ad first.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ExitDialog extends Dialog implements View.OnClickListener {

    /**
     * The host activity supplies the package name, the resources and startActivity for every
     * action, and the close button finishes it.
     */
    public Activity c;
    public Dialog d;
    public ImageView logo,exit,rate,share,fb;
    String language;
    private InterstitialAd interstitial;


    public ExitDialog(Activity activity,String language) {
        super(activity);
        this.c=activity;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);


        share = (ImageView) findViewById(R.id.share_exit_layout);
        exit = (ImageView) findViewById(R.id.close_exit_layout);
        rate = (ImageView) findViewById(R.id.rate_exit_layout);
        fb = (ImageView) findViewById(R.id.fb_exit_layout);

        share.setImageResource(R.drawable.share_exit_layout_en);
        exit.setImageResource(R.drawable.close_exit_layout_en);
        rate.setImageResource(R.drawable.rate_exit_layout_en);
        fb.setImageResource(R.drawable.fb_exit_layout_en);


        exit.setOnClickListener(this);
        rate.setOnClickListener(this);
        fb.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Whichever case runs, control reaches the dismiss() after the switch, so the dialog
        // closes after any button.
        switch (v.getId()) {

            case R.id.share_exit_layout:
                // The catch also covers the string lookup: getIdentifier returns 0 when
                // share_txt_singer_name is not found, and getString(0) then throws, so sharing is
                // skipped while the dialog still closes.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    String sAux = getStringResourceByName("share_txt_singer_name");
                    sAux = sAux
                            + "\n\u0628\u062f\u0648\u0646 \u0646\u062a" + " +\u0627\u0644\u0643\u0644\u0645\u0627\u062a" + " / \u0639\u0644\u0649 \u0628\u0644\u0627\u064a \u0633\u062a\u0648\u0631";
                    // The shared text ends with the store listing address for this app's own
                    // package name.
                    sAux = sAux
                            + "\n\nhttps://play.google.com/store/apps/details?id="
                            + c.getApplicationContext()
                            .getPackageName() + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    c.startActivity(Intent.createChooser(i,
                            "\u0634\u0627\u0631\u0643 \u0639\u0628\u0631"));
                } catch (Exception e) {

                }
                break;
            // The dialog is dismissed before finish so that its window is removed before the
            // activity that owns it goes away.
            case R.id.close_exit_layout:
                dismiss();
                c.finish();
                break;
            case R.id.rate_exit_layout:
                // The market: scheme opens a store app; if no activity handles it,
                // ActivityNotFoundException is caught and the same package's web store page is
                // opened instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + c.getApplicationContext().getPackageName()));
                try {
                    c.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + c.getApplicationContext().getPackageName())));
                }
                break;


            case R.id.fb_exit_layout:
                openFacebookApp();
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    private void openFacebookApp(){
        String FACEBOOK_URL = "https://www.facebook.com/pg/ExamplePage/";
        String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";

        try {
            // Looking up com.facebook.katana tests whether the Facebook app is installed; if it is
            // not, NameNotFoundException sends the user to the page URL in a browser.
            int versionCode = c.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            // A non-empty page id opens the page directly in the app. Otherwise the installed
            // app's version code decides whether the facewebmodal link is used, and the plain web
            // URL is the last resort.
            if (!FACEBOOK_PAGE_ID.isEmpty()) {
                Uri uri = Uri.parse("fb://page/" + FACEBOOK_PAGE_ID);
                c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (versionCode >= 3002850 && !FACEBOOK_URL.isEmpty()) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + FACEBOOK_URL);
                c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Uri uri = Uri.parse(FACEBOOK_URL);
                c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Uri uri = Uri.parse(FACEBOOK_URL);
            c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    /**
     * Resolves a string resource by its name at run time in the activity's package; an unknown
     * name yields id 0, and getString then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = c.getPackageName();
        int resId = c.getResources().getIdentifier(aString, "string",
                packageName);
        return c.getString(resId);
    }

    public void affichageAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(c.getApplicationContext());
        interstitial.setAdUnitId(c.getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        // The onAdLoaded callback shows the ad as soon as loading completes, with no further call
        // needed from the caller.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }


    public void displayInterstitial() {
        // isLoaded makes an early call do nothing, but interstitial itself is null until
        // affichageAds has run.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
