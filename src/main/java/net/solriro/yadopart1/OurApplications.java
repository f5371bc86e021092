/*
 * Builds a screen of app tiles from two text lists fetched over HTTP, one of Play Store package
 * ids and one of image links. A worker thread reads both through getList, then posts to the UI
 * thread, which pairs entries by index, starts one DownloadImageTask per image link to fill the
 * ImageView named ivN, and makes each tile open the store page of its paired id. Layout rows past
 * those the tiles need are then hidden. A banner ad is requested first and loads on its own.
 */
package net.solriro.yadopart1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class OurApplications extends AppCompatActivity {

    /**
     * Written by each tile click just before its store intent is built, so it holds the last
     * package id opened.
     */
    private String appPac = "";
    int c = 0;
    /**
     * Tile views in list order, so index i here matches index i in urlList and minList.
     */
    ArrayList<ImageView> listeImageView;
    /**
     * The worker thread replaces both lists whole; the empty lists made in onCreate keep them
     * non-null until then. Entries are last line first, as getList returns them.
     */
    private ArrayList<String> urlList, minList;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    /**
     * Reused for each row as it is looked up and hidden, so afterwards it points at the last row
     * handled.
     */
    LinearLayout linear3Apps;

    /**
     * Sets the layout and banner ad, starts the fetch thread and returns; all work that needs the
     * fetched lists runs later in that thread's runOnUiThread block, so the tiles are filled after
     * onCreate ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_our_applications);

        //Hide the SuppoartActionBar
        getSupportActionBar().hide();


        //Load the Banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        //Allow network access; the lists below are read off the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        urlList = new ArrayList<>();
        minList = new ArrayList<>();
        listeImageView = new ArrayList<>();
        StrictMode.setThreadPolicy(policy);
        //Read the PlayStore ids and the Imgs links, one per line
        new Thread(new Runnable() {
            public void run() {
                // The two fetches run one after the other on this worker thread; a failed fetch
                // gives an empty or partial list, and an empty one leads to zero tiles.
                urlList = getList("http://apps.example/0islamic_apps/our_apps/playstore.json");
                minList = getList("http://apps.example/0islamic_apps/our_apps/imgs.json");
                // Views may only be changed on the UI thread, so tile building is posted there
                // once both lists are in.
                runOnUiThread(new Runnable() {
                    public void run() {
                        //Use the size of the shorter list
                        int compteurList = 0;
                        // Example: 9 package ids and 7 image links give 7 tiles, and the ids at
                        // indexes 7 and 8 get no tile.
                        if (urlList.size() == minList.size()) {
                            compteurList = minList.size();
                        } else if (urlList.size() > minList.size()) {
                            compteurList = minList.size();
                        } else if (urlList.size() < minList.size()) {
                            compteurList = urlList.size();
                        }
                        //Add Images to ListeImagesViews
                        for (int i = 0; i < compteurList; i++) {
                            // Tiles are found by the names iv1 to ivN, so the layout needs such an
                            // id for every index up to compteurList; getIdentifier returns 0 for a
                            // name it does not know.
                            int resID = getResources().getIdentifier("iv" + Integer.toString(i+1), "id", getPackageName());
                            ImageView imView = (ImageView) findViewById(resID);
                            // Each image loads in its own AsyncTask, so the tile is stored and
                            // made clickable before its picture arrives.
                            new DownloadImageTask(imView).execute(minList.get(i));
                            listeImageView.add(imView);
                        }
                        //OnClickListener
                        for (int i = 0; i < compteurList; i++) {
                            // An anonymous listener can capture only an effectively final local,
                            // so the loop index is copied.
                            final int finalI = i;
                            listeImageView.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // urlList is read at click time with the tile's own index, so
                                    // tile i opens the id paired with image link i.
                                    appPac = urlList.get(finalI);
                                    // A VIEW intent on the store's web details URL; the system
                                    // chooses which installed app handles it.
                                    Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPac));
                                    startActivity(appIntent);
                                }
                            });
                        }


                        // First row number to hide. The ranges below step by three tiles per row
                        // and give ceil(n/3)+1 for n from 1 to 147: 7 tiles fall in 6 < n <= 9,
                        // giving 4, so rows 1 to 3 stay and rows 4 to 50 are hidden. With 0 tiles
                        // the value stays 1 and every row is hidden.
                        int mninYabdaYfase5lesLinear=1;
                        if (compteurList > 0 && compteurList <= 3) {
                            mninYabdaYfase5lesLinear = 2;
                        }
                        if (compteurList > 3 && compteurList <= 6) {
                            mninYabdaYfase5lesLinear = 3;
                        }
                        if (compteurList > 6 && compteurList <= 9) {
                            mninYabdaYfase5lesLinear = 4;
                        }
                        if (compteurList > 9 && compteurList <= 12) {
                            mninYabdaYfase5lesLinear = 5;
                        }
                        if (compteurList > 12 && compteurList <= 15) {
                            mninYabdaYfase5lesLinear = 6;
                        }
                        if (compteurList > 15 && compteurList <= 18) {
                            mninYabdaYfase5lesLinear = 7;
                        }
                        if (compteurList > 18 && compteurList <= 21) {
                            mninYabdaYfase5lesLinear = 8;
                        }
                        if (compteurList > 21 && compteurList <= 24) {
                            mninYabdaYfase5lesLinear = 9;
                        }
                        if (compteurList > 24 && compteurList <= 27) {
                            mninYabdaYfase5lesLinear = 10;
                        }
                        if (compteurList > 27 && compteurList <= 30) {
                            mninYabdaYfase5lesLinear = 11;
                        }
                        if (compteurList > 30 && compteurList <= 33) {
                            mninYabdaYfase5lesLinear = 12;
                        }
                        if (compteurList > 33 && compteurList <= 36) {
                            mninYabdaYfase5lesLinear = 13;
                        }
                        if (compteurList > 36 && compteurList <= 39) {
                            mninYabdaYfase5lesLinear = 14;
                        }
                        if (compteurList > 39 && compteurList <= 42) {
                            mninYabdaYfase5lesLinear = 15;
                        }
                        if (compteurList > 42 && compteurList <= 45) {
                            mninYabdaYfase5lesLinear = 16;
                        }
                        if (compteurList > 45 && compteurList <= 48) {
                            mninYabdaYfase5lesLinear = 17;
                        }
                        if (compteurList > 48 && compteurList <= 51) {
                            mninYabdaYfase5lesLinear = 18;
                        }
                        if (compteurList > 51 && compteurList <= 54) {
                            mninYabdaYfase5lesLinear = 19;
                        }
                        if (compteurList > 54 && compteurList <= 57) {
                            mninYabdaYfase5lesLinear = 20;
                        }
                        if (compteurList > 57 && compteurList <= 60) {
                            mninYabdaYfase5lesLinear = 21;
                        }
                        if (compteurList > 60 && compteurList <= 63) {
                            mninYabdaYfase5lesLinear = 22;
                        }
                        if (compteurList > 63 && compteurList <= 66) {
                            mninYabdaYfase5lesLinear = 23;
                        }
                        if (compteurList > 66 && compteurList <= 69) {
                            mninYabdaYfase5lesLinear = 24;
                        }
                        if (compteurList > 69 && compteurList <= 72) {
                            mninYabdaYfase5lesLinear = 25;
                        }
                        if (compteurList > 72 && compteurList <= 75) {
                            mninYabdaYfase5lesLinear = 26;
                        }
                        if (compteurList > 75 && compteurList <= 78) {
                            mninYabdaYfase5lesLinear = 27;
                        }
                        if (compteurList > 78 && compteurList <= 81) {
                            mninYabdaYfase5lesLinear = 28;
                        }
                        if (compteurList > 81 && compteurList <= 84) {
                            mninYabdaYfase5lesLinear = 29;
                        }
                        if (compteurList > 84 && compteurList <= 87) {
                            mninYabdaYfase5lesLinear = 30;
                        }
                        if (compteurList > 87 && compteurList <= 90) {
                            mninYabdaYfase5lesLinear = 31;
                        }
                        if (compteurList > 90 && compteurList <= 93) {
                            mninYabdaYfase5lesLinear = 32;
                        }
                        if (compteurList > 93 && compteurList <= 96) {
                            mninYabdaYfase5lesLinear = 33;
                        }
                        if (compteurList > 96 && compteurList <= 99) {
                            mninYabdaYfase5lesLinear = 34;
                        }
                        if (compteurList > 99 && compteurList <= 102) {
                            mninYabdaYfase5lesLinear = 35;
                        }
                        if (compteurList > 102 && compteurList <= 105) {
                            mninYabdaYfase5lesLinear = 36;
                        }
                        if (compteurList > 105 && compteurList <= 108) {
                            mninYabdaYfase5lesLinear = 37;
                        }
                        if (compteurList > 108 && compteurList <= 111) {
                            mninYabdaYfase5lesLinear = 38;
                        }
                        if (compteurList > 111 && compteurList <= 114) {
                            mninYabdaYfase5lesLinear = 39;
                        }
                        if (compteurList > 114 && compteurList <= 117) {
                            mninYabdaYfase5lesLinear = 40;
                        }
                        if (compteurList > 117 && compteurList <= 120) {
                            mninYabdaYfase5lesLinear = 41;
                        }
                        if (compteurList > 120 && compteurList <= 123) {
                            mninYabdaYfase5lesLinear = 42;
                        }
                        if (compteurList > 123 && compteurList <= 126) {
                            mninYabdaYfase5lesLinear = 43;
                        }
                        if (compteurList > 126 && compteurList <= 129) {
                            mninYabdaYfase5lesLinear = 44;
                        }
                        if (compteurList > 129 && compteurList <= 132) {
                            mninYabdaYfase5lesLinear = 45;
                        }
                        if (compteurList > 132 && compteurList <= 135) {
                            mninYabdaYfase5lesLinear = 46;
                        }
                        if (compteurList > 135 && compteurList <= 138) {
                            mninYabdaYfase5lesLinear = 47;
                        }
                        if (compteurList > 138 && compteurList <= 141) {
                            mninYabdaYfase5lesLinear = 48;
                        }
                        if (compteurList > 141 && compteurList <= 144) {
                            mninYabdaYfase5lesLinear = 49;
                        }
                        // The last range, 145 to 147 tiles, fills rows 1 to 49 and leaves only row
                        // 50 to hide.
                        if (compteurList > 144 && compteurList <= 147) {
                            mninYabdaYfase5lesLinear = 50;
                        }
                        //Hide the unused rows
                        for (int b = mninYabdaYfase5lesLinear; b < 51; b++) {
                            // Rows are found by the names linear_layout_1 to linear_layout_50, so
                            // the layout needs each of them; b runs from the computed start up to
                            // 50.
                            int linearChansonId = getResources().getIdentifier("linear_layout_" + Integer.toString(b), "id", getPackageName());
                            linear3Apps = (LinearLayout) findViewById(linearChansonId);
                            linear3Apps.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Reads the text at url as one entry per line; it blocks on the network, which is why it is
     * called from the fetch thread. A bad URL or read error is printed to standard output and the
     * lines read before it are kept, so the result may be empty or partial. The lines come back
     * last first: a file with a, b, c gives [c, b, a].
     */
    private ArrayList<String> getList(String url) {
        ArrayList<String> monList = new ArrayList<>();
        ArrayList<String> monListReturn = new ArrayList<>();
        try {
            URL MonUrl = new URL(url);
            // try-with-resources closes the reader and the stream under it even when readLine
            // throws.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(MonUrl.openStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    monList.add(line);
                }
            } catch (IOException e) {
                System.out.println("I/O Error: " + e.getMessage());
            }
        } catch (MalformedURLException e) { // new URL() failed
            System.out.println("Malformed URL: " + e.getMessage());
        }
        //reverse the monList
        for (int i = monList.size() - 1; i >= 0; i--) {
            monListReturn.add(monList.get(i));
        }
        return monListReturn;
    }
    /**
     * Fetches one image link and shows the decoded bitmap in the ImageView passed to the
     * constructor; an AsyncTask instance can be executed once, so each tile gets a new one.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Runs off the UI thread and uses only urls[0]. Any failure is logged and gives null, and
         * decodeStream itself returns null for data it cannot decode.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                    mIcon11 = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread after doInBackground, so the view can be set here; a null result
         * from a failed load is passed to the view as is.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
