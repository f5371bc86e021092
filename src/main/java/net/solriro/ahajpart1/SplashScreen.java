/*
 * Shows a splash layout for about 1.6 seconds, then opens Index and finishes. A Runnable that
 * reposts itself on the main-thread Handler acts as the timer.
 */
package net.solriro.ahajpart1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {

    int i;
    boolean stop;
    private InterstitialAd interstitial;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Masquer la barre de titre
        getSupportActionBar().hide();

        stop = false;

        mHandler = new Handler();
        startRepeatingTask();

        // This reset runs after the first tick has already raised i to 1, so the posted ticks
        // count i from 0 up to 15. That makes 16 delays of 100 ms before Index starts.
        i = -1;

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            i ++;
            if(i<15 && !stop) {
                mHandler.postDelayed(this, 100);
            }
            else{

                Intent Index = new Intent(SplashScreen.this, Index.class);
                startActivity(Index);
                stopRepeatingTask();
                finish();
            }
        }
    };

    void startRepeatingTask() {
        runnable.run();
    }


    void stopRepeatingTask() {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks here keeps a queued run from starting Index after the activity is
        // gone.
        stopRepeatingTask();
        super.onDestroy();
    }


}
