/*
 * Runs the app's home screen: it shows a banner ad, styles the album labels, and wires buttons for
 * listening, favourites, rating, the Facebook page, sharing, other apps and the privacy policy.
 * Each onResume loads a fresh interstitial through affichageAds and then rebuilds views, listeners
 * and the playlist rows in init. The listen and favourite buttons first run the remote check on a
 * background thread, which fills the shared alternatif fields. Back on the main thread, they
 * either show the NouvelleVersion dialog, or show the interstitial and leave navigation to
 * onAdClosed through playerOrPlaylist, or navigate at once when no ad is loaded.
 */
package net.solriro.ahajpart1;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Index extends AppCompatActivity {
    TextView textAlbum,textYearNbSong, titreAlbum, titreAlbum2, privacy_txt;
    private InterstitialAd interstitial;
    LinearLayout listen, favorite, rate, fb, share, apps, privacy;
    int compteurAds = 0;
    private RewardedVideoAd mAd;
    /**
     * Lines read from the remote alternatif.json on the latest check: line one becomes the flag
     * and line two the package name.
     */
    private ArrayList<String> alternatif = new ArrayList<String>();
    ArrayList<Playlist> myPlaylist = new ArrayList<>();
    ArrayList<String> listPackage = new ArrayList<String>();

    /**
     * Only the exact value "yes" makes the two navigation buttons show the dialog. A failed or
     * offline check leaves the previous value in place.
     */
    String alternatifYesOrNo = "no";
    String alternatifPackage = "no";

    /**
     * Set just before an ad may be shown, so that onAdClosed knows which screen the user asked
     * for.
     */
    String playerOrPlaylist = "";

    private NouvelleVersion nouvelleVersionDialog;
    private NoConnectionDialog noConnexionDialog;

    private PlaylistDB mydb;

    /**
     * Runs on every onResume, so the dialog, fonts, listeners and myPlaylist are rebuilt each time
     * and playlist changes made in other screens are picked up.
     */
    public void init() {
        noConnexionDialog = new NoConnectionDialog(this, "_en");
        noConnexionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noConnexionDialog.setCancelable(true);

        titreAlbum = (TextView) findViewById(R.id.titre_alb);
        titreAlbum2 = (TextView) findViewById(R.id.titre_alb2);
        privacy_txt = (TextView) findViewById(R.id.privacy_policy_txt);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        titreAlbum.setTypeface(font);
        titreAlbum2.setTypeface(font);

        privacy_txt.setTypeface(font);
        privacy_txt.setTextSize(17);

        // Resolves text_Album1..6 and text_year_nbr_song1..6 by name. The layout must define all
        // twelve ids, because getIdentifier returns 0 for a missing one, findViewById then gives
        // null, and setTypeface throws.
        for (int i = 0; i < 6; i++) {
            int textAlbumId = getResources().getIdentifier("text_Album" + Integer.toString(i + 1), "id", getPackageName());
            int textYearNbSongId = getResources().getIdentifier("text_year_nbr_song" + Integer.toString(i + 1), "id", getPackageName());

            textAlbum = (TextView) findViewById(textAlbumId);
            textYearNbSong = (TextView) findViewById(textYearNbSongId);

            textAlbum.setTypeface(font);
            textAlbum.setTextSize(18);

            textYearNbSong.setTypeface(font);
            textYearNbSong.setTextSize(18);
        }


        mydb = new PlaylistDB(this);
        // The row count decides later whether the favourite button opens the playlist screen or
        // falls back to the sound list.
        myPlaylist = mydb.getAllPlaylistRows();

        listen = (LinearLayout) findViewById(R.id.listen);
        favorite = (LinearLayout) findViewById(R.id.favorite);
        rate = (LinearLayout) findViewById(R.id.rate);
        fb = (LinearLayout) findViewById(R.id.fb);
        share = (LinearLayout) findViewById(R.id.share);
        apps = (LinearLayout) findViewById(R.id.apps);
        privacy = (LinearLayout) findViewById(R.id.privacy_policy_lay);

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, this click does nothing; the other network buttons show the
                // no-connection dialog instead.
                if (isInternetConnected(getApplicationContext())) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/0islamic_apps/privacy_policy.html"));
                    startActivity(browserIntent);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected(getApplicationContext())) {
                    shareApplication();
                } else {
                    noConnexionDialog.show();
                }
            }
        });
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected(getApplicationContext())) {
                    Intent intentt = new Intent(v.getContext(), OurApplications.class);
                    startActivity(intentt);
                } else {
                    noConnexionDialog.show();
                }
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected(getApplicationContext())) {
                    openFacebookApp();
                } else {
                    noConnexionDialog.show();
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnected(getApplicationContext())) {
                    // The market: scheme opens the store app. If no activity handles it, the https
                    // store page is opened instead.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                    try {
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                } else {
                    noConnexionDialog.show();
                }
            }
        });
        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote check blocks, so it runs off the main thread, and this step runs
                // afterwards on the main thread.
                checkAlternatifThen(new Runnable() {
                    public void run() {
                        // Must be set before displayInterstitial, because a shown ad defers
                        // navigation to onAdClosed, which reads this field.
                        playerOrPlaylist = "player";

                        if (alternatifYesOrNo.equals("yes") ) {
                            nouvelleVersionDialog = new NouvelleVersion(Index.this, alternatifPackage);
                            nouvelleVersionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            nouvelleVersionDialog.setCancelable(true);
                            nouvelleVersionDialog.show();

                        } else {
                            // false means no ad was ready, so this click navigates directly; true
                            // means onAdClosed will navigate later.
                            if( !displayInterstitial() ) {
                                Intent intentt = new Intent(getApplicationContext(), SoundActivity.class);
                                startActivity(intentt);
                            }
                        }
                    }
                });
            }
        });
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlternatifThen(new Runnable() {
                    public void run() {
                        playerOrPlaylist = "playlist";

                        if (alternatifYesOrNo.equals("yes") ) {
                            nouvelleVersionDialog = new NouvelleVersion(Index.this, alternatifPackage);
                            nouvelleVersionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            nouvelleVersionDialog.setCancelable(true);
                            nouvelleVersionDialog.show();
                        }
                        else {
                            if( !displayInterstitial() ) {
                                // An empty favourites list shows a fixed Arabic toast and opens
                                // SoundActivity instead.
                                if( myPlaylist.size() > 0 ) {
                                    Intent intentt = new Intent(v.getContext(), SoundPlaylistActivity.class);
                                    startActivity(intentt);
                                }
                                else {
                                    String redirection = "القائمة المفضلة فارغة\nتوجيه آلي إلى قائمة السور";
                                    Toast.makeText(getApplicationContext(), redirection, Toast.LENGTH_LONG).show();

                                    Intent intentt = new Intent(v.getContext(), SoundActivity.class);
                                    startActivity(intentt);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById for the banner, and before init runs in
        // onResume.
        setContentView(R.layout.accueil);

        getSupportActionBar().hide();
        /********************** BANNIERE ADMOB ********************/
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        /********************** FIN BANNIERE ADMOB ********************/
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are prepared before init, so interstitial is non-null by the time any button can
        // call displayInterstitial.
        affichageAds();
        init();
    }

    // Runs the remote check off the main thread, then the given step on it
    private void checkAlternatifThen(final Runnable then) {
        // Each click starts a new thread. The given step is always posted to the main thread, even
        // when the fetch failed, and then reads whatever the flag fields hold.
        new Thread(new Runnable() {
            public void run() {
                tryCheckingAlternatif();
                runOnUiThread(then);
            }
        }).start();
    }

    public void tryCheckingAlternatif () {
        // Allows the remote check on the calling thread; the buttons call it off the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Only the list is reset. alternatifYesOrNo and alternatifPackage keep their earlier
        // values ("no" at first) when offline or on error.
        alternatif = new ArrayList<String>();

        if( isInternetConnected(getApplicationContext()) ) {
            try {
                // The URL is the url_data string resource with alternatif.json appended. If the
                // file has one line, say "yes", the flag updates, then get(1) throws and is
                // swallowed, so the package stays at its old value.
                alternatif = getList(getResources().getString(R.string.url_data) + "alternatif.json");
                alternatifYesOrNo = alternatif.get(0).toString();
                alternatifPackage = alternatif.get(1).toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns whether an ad was shown. It returns false while the ad is still loading or after a
     * failed load.
     */
    public boolean displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A new InterstitialAd is created and loaded on each call, replacing the previous one along
     * with its listener.
     */
    public  void affichageAds() {
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest2);

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Loading the next ad here, as soon as this one opens, means it may be ready by the
            // next button press.
            @Override
            public void onAdOpened() {
                // Load the next interstitial.
                interstitial.loadAd(adRequest2);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // "player" opens SoundActivity; any other value, including the initial empty
                // string, takes the playlist branch, which repeats the favourite button's
                // empty-list fallback.
                if( playerOrPlaylist.equals("player") ) {
                    Intent intentt = new Intent(getApplicationContext(), SoundActivity.class);
                    startActivity(intentt);
                }
                else {
                    if( myPlaylist.size() > 0 ) {
                        Intent intentt = new Intent(getApplicationContext(), SoundPlaylistActivity.class);
                        startActivity(intentt);
                    }
                    else {
                        String redirection = "القائمة المفضلة فارغة\nتوجيه آلي إلى قائمة السور";
                        Toast.makeText(getApplicationContext(), redirection, Toast.LENGTH_LONG).show();

                        Intent intentt = new Intent(getApplicationContext(), SoundActivity.class);
                        startActivity(intentt);
                    }
                }
            }
        });
    }

    /**
     * super is not called, so Back never finishes the activity itself; the ExitDialog handles what
     * happens next.
     */
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this, "_en");
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    /**
     * Prefers the installed Facebook app and falls back to the web page in the browser.
     */
    private void openFacebookApp( ) {
        final String facebookUrl = "https://www.facebook.com/pg/ExamplePage/";
        final String facebookID = "YOUR_FACEBOOK_PAGE_ID";

        try {
            // Throws NameNotFoundException when the app is not installed, which sends control to
            // the web-URL fallback below.
            final int versionCode = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;

            if (!facebookID.isEmpty()) {
                Uri uri = Uri.parse("fb://page/" + facebookID);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Uri uri = Uri.parse(facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Uri uri = Uri.parse(facebookUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting; with no
     * active network it returns false. It is static, so any Context can be passed.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();

        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.isConnectedOrConnecting()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Blocks the calling thread while reading every line from the URL. On a malformed URL or an
     * I/O error it prints the message and returns the lines read so far, possibly none, in file
     * order.
     */
    private ArrayList<String> getList (String url) {
        ArrayList<String> monList = new ArrayList<String>(), monListReturn =  new ArrayList<String>();
        URL MonUrl = null;

        try {
            MonUrl = new URL(url);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(MonUrl.openStream()))) {
                String ma_ligne = "";

                while ((ma_ligne = in.readLine()) != null) {
                    monList.add(ma_ligne);
                }
            }
        } catch (MalformedURLException e) {
            System.out.println("Malformed URL: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("I/O Error: " + e.getMessage());
        }

        for (int i = monList.size()-1 ; i >= 0 ; i--) {
            monListReturn.add(monList.get(i));
        }

        return monList;
    }

    /**
     * Builds plain text from the share_txt_singer_name resource, a fixed Arabic line and the store
     * link for this package, then offers a chooser. Any exception, such as a missing resource, is
     * swallowed and nothing is shown.
     */
    private void shareApplication() {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

            String sAux = getStringResourceByName("share_txt_singer_name");
            sAux = sAux + "\nبدون نت +الكلمات / على بلاي ستور";
            sAux = sAux + "\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);

            startActivity(Intent.createChooser(i, "شارك عبر"));

        } catch (Exception e) {
        }
    }

    /**
     * The lookup by name happens at run time. An unknown name gives id 0, and getString(0) then
     * throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources()
                .getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

}
