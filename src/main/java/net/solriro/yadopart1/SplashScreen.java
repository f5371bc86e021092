/*
 * Shows a splash layout, then opens Index and finishes. A Handler reposts one Runnable every 100
 * ms, counting calls in i, until i reaches 15 or stop is true.
 */
package net.solriro.yadopart1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

import net.solriro.ahajpart1.Index;

public class SplashScreen extends AppCompatActivity {
    int i;
    private Handler mHandler;
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        //Hide the SuppoartActionBar
        getSupportActionBar().hide();

        stop = false;

        //the Variable mHandler(Handler)
        mHandler = new Handler();
        // The first call runs at once and moves i from its default 0 to 1; the reset to -1 that
        // follows makes the posted calls count from 0, so Index opens on the sixteenth post, about
        // 1.6 s in.
        startRepeatingTask();

        //Reset the counter
        i = -1;
    }// End Of OnCreate Methode




    //the handler that launch the Handling of the variable i
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            i++;
            if ( i >=15 || stop == true ) {
                Intent indexIntent= new Intent(SplashScreen.this, Index.class);
                startActivity(indexIntent);

                stopRepeatingTask();

                SplashScreen.this.finish();
            } else {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    //Methode startRepeatingTask() & stopRepeatingTask()
    void startRepeatingTask() {
        runnable.run();
    }
    void stopRepeatingTask() {
        mHandler.removeCallbacks(runnable);
    }
    @Override
    protected void onDestroy() {
        // Dropping pending posts here keeps the Runnable from opening Index after the activity is
        // gone.
        stopRepeatingTask();
        super.onDestroy();
    }




    //MY VARIABLES
    boolean stop;
}
