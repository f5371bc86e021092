/*
 * Plays the songs listed in the user's playlist database from bundled raw audio tracks, showing
 * the playlist rows, the current title, a seek bar with elapsed and total time, and a lyrics panel
 * the user can switch to. onCreate loads titles and lyrics from string resources, reads the rows
 * from PlaylistDB, draws them through init, binds views through InstallationdAffichage and starts
 * a MediaPlayer for the first row. Two Handler loops then run: one refreshes the seek bar and
 * rebinds every listener every 250 ms, and the other cycles the banner animation frames. Next,
 * previous, track completion and row clicks each follow the same path: change indice, redraw,
 * release the old player, create a new one from the row's song number, and restart playback with
 * the mute state reapplied. Interstitial and banner ads are requested on resume and on create.
 */
package net.solriro.yadopart1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import net.solriro.ahajpart1.ConnexionTropLente;
import net.solriro.ahajpart1.CustonLoadingDialog;
import net.solriro.ahajpart1.MinimiseDialog;
import net.solriro.ahajpart1.PleaseCOSDA;

/**
 * All playback state lives in fields shared by the button handlers, the row handlers, the
 * completion listener and both Handler loops. All of these run on the main thread.
 */
public class SoundPlaylistActivity extends AppCompatActivity {
    public ImageView banner;
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    /**
     * Dialog id that onCreateDialog turns into the download progress dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public String url;
    /**
     * Loading dialog shown while one player is swapped for another; cddIsShowing mirrors its
     * visibility.
     */
    CustonLoadingDialog cdd;
    public MediaPlayer soundPlayer;
    public TextView positionCourante;

    public ImageView group;
    Menu optionsMenu;
    MinimiseDialog minimiseDialog;
    TextView text_lyrics;
    TextView textChanson;
    RelativeLayout linearAdView;
    Typeface ubuntuBold;
    Typeface ubuntuMedium;
    public ImageView album;
    public String alb;
    public Chanson currentChanson; // Current song that is being played back
    public SeekBar soundSeekBar;
    /**
     * Last playback position in milliseconds, read from the player on each progress tick.
     */
    int currentPosition;
    public ImageView startButton;
    public ImageView muteunmute;
    private boolean isMute = false;
    public ImageView nextBtn;
    public ImageView previousBtn;
    public ImageView btnrepeatAB;
    /**
     * Number of playlist rows, refreshed in onCreate and on every setupListeners call.
     */
    public int lenthPlaylist = 0;
    /**
     * Zero-based song number of the current row, written by InstallationdAffichage; the raw track
     * choice and the lyrics index both use it.
     */
    public int n = 0;
    /**
     * Position of the current row inside myPlaylist, which is not the same as its song number.
     */
    public int indice = 0;
    /**
     * True while the lyrics panel is shown instead of the song list.
     */
    boolean isLyrics = false;
    private boolean isPlaying = false;
    /**
     * Banner frame counter. Worked sequence: it runs 1, 2 … 7, 8, then wraps to 1. Only values 1
     * to 6 have images, so at 7 and 8 the banner holds frame 6 for two ticks.
     */
    private int imgPlaying = 1;
    private PlaylistDB mydb;
    /**
     * Repeat mode: 0 replays the same song, 1 advances through the list, 2 picks a random other
     * row.
     */
    public int repeat = 1;
    /**
     * Playlist rows from PlaylistDB. Each row's getNum is a one-based song number, and many
     * handlers reload this list from the database.
     */
    ArrayList<Playlist> myPlaylist = new ArrayList();
    boolean adBannerClicked = false;
    boolean adBannerFirst = true;
    boolean adBanneraffiche = false;
    String language;
    /**
     * Count of song and lyrics string resources to load, read from the nb_song resource.
     */
    int nbSong = 0;
    /**
     * Progress loop: each tick updates the seek bar and time label and calls setupListeners, then
     * posts itself again on mHandler.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // Duration is read on every tick, so the bar's maximum follows whichever player is
            // current after a song switch.
            int soundTotal = soundPlayer.getDuration();
            soundSeekBar.setMax(soundTotal);
            reglerSeekBarAffichage();
            // Calling setupListeners every tick rebinds the controls and the completion listener
            // to the current soundPlayer and reloads myPlaylist from PlaylistDB.
            setupListeners();
            try {
                currentPosition = soundPlayer.getCurrentPosition();
                soundSeekBar.setProgress(currentPosition);
                afficherPositionCourante(currentPosition);
            } finally {
                // Reposting in finally queues the next tick however the try block exits; only
                // stopRepeatingTask ends the loop.
                mHandler.postDelayed(mStatusChecker, 250);
            }
        }
    };
    /**
     * Animation tick counter, reset to 0 whenever a song switch begins.
     */
    int c = 0;
    int delai10m =  2400, cbanad = delai10m - 1;
    /**
     * Period of the banner animation loop in milliseconds.
     */
    int delayTest = 250;
    /**
     * Tracks whether cdd is currently shown.
     */
    boolean cddIsShowing = true;

    /**
     * Banner animation loop; it reposts itself on myTestHandler after delayTest milliseconds.
     */
    Runnable testDelaiAvantCommencement = new Runnable() {
        @Override
        public void run() {
            try {
                // Frames advance only while isPlaying is true. When paused or loading, the banner
                // keeps its last image, but the counters keep running.
                if(isPlaying){
                    delayTest = 250;
                    if(imgPlaying == 1)  {
                        banner.setImageResource(R.drawable.banner_playing_1);
                    }
                    if(imgPlaying == 2)   {
                        banner.setImageResource(R.drawable.banner_playing_2);
                    }
                    if(imgPlaying == 3)  {
                        banner.setImageResource(R.drawable.banner_playing_3);
                    }
                    if(imgPlaying == 4)  {
                        banner.setImageResource(R.drawable.banner_playing_4);
                    }
                    if(imgPlaying == 5)  {
                        banner.setImageResource(R.drawable.banner_playing_5);
                    }
                    if(imgPlaying == 6)  {
                        banner.setImageResource(R.drawable.banner_playing_6);
                    }
                }
                // Setting 0 here and incrementing below makes the value after 8 equal 1.
                if(imgPlaying == 8) {
                    imgPlaying = 0;
                }
                c++;
                imgPlaying++;
            } finally {
                myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);
            }
        }
    };

    PleaseCOSDA pleaseCOSDA;
    private InterstitialAd interstitial;
    LinearLayout linearChanson;
    ImageView ImageViewSuppDuFav;
    ImageView ImageViewLogoPlay;
    /**
     * Row layouts collected by init, indexed by playlist position, for attaching click handlers.
     */
    ArrayList<LinearLayout> listeChanson = new ArrayList();
    ArrayList<ImageView> listeSuppDuFav = new ArrayList();
    ConnexionTropLente lowConnexion;

    /**
     * Song titles indexed by zero-based song number: index k holds resource song(k+1).
     */
    private ArrayList<String> list_songs = new ArrayList();
    /**
     * Lyrics indexed the same way as list_songs.
     */
    private ArrayList<String> list_paroles = new ArrayList();
    LinearLayout linear_album;
    LinearLayout linear_lyrics;
    LinearLayout linear_paroles;
    LinearLayout linear_all_songs;
    TextView text_album;
    public TextView paroles;
    String Myparole;
    ImageView clar_img_paroles;
    ScrollView bgparoles;
    boolean paire;
    private Handler myTestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_layout_20);
        getSupportActionBar().setElevation(0);
        // nb_song must hold a numeric string, since parseInt throws otherwise. It bounds the loads
        // below, so it has to be set before loadSongslist and loadParolesList.
        nbSong = Integer.parseInt(getStringResourceByName("nb_song"));

        lowConnexion = new ConnexionTropLente(this);
        lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowConnexion.setCancelable(false);

        pleaseCOSDA = new PleaseCOSDA(this);

        // loading activate calling...
        cdd = new CustonLoadingDialog(this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        // The loading dialog stays up while lists, rows and views are prepared, and is hidden just
        // before playback starts.
        cdd.show();

        // Titles must be loaded before init and chansonCourante, which index list_songs by song
        // number.
        loadSongslist();
        loadParolesList();

        // The handler must exist before the animation loop starts, because the loop's finally
        // block posts to it.
        myTestHandler = new Handler();
        startTestDelaiTask();
        getIntent();

        mydb = new PlaylistDB(this);
        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();

        ubuntuBold = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.otf");
        ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");

        alb = "";
        // Requires at least one playlist row, since get(0) throws IndexOutOfBoundsException on an
        // empty table. This one-based value is replaced by the zero-based song number once
        // InstallationdAffichage runs.
        n = Integer.parseInt(myPlaylist.get(0).getNum());
        indice = 0;

        language = "_en";

        currentPosition = 0;

        // Installation
        init(indice);

        // Binds the buttons, tabs and seek bar; setupListeners attaches handlers to the views
        // found here.
        InstallationdAffichage();
        AdViewBannerReglage();

        //Song Url Get Here
        currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
        soundPlayer = new MediaPlayer();
        setupListeners();
        soundPlayer.release();

        // The zero-based song number selects a bundled track: 0 to 5 map to s1 to s6, and any
        // other value falls back to s1. For a first row whose getNum is "3", n is 2 and s3 plays.
        switch (n) {
            case 0:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                break;
            case 1:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2);
                break;
            case 2:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3);
                break;
            case 3:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4);
                break;
            case 4:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5);
                break;
            case 5:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6);
                break;
            default:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                break;
        }
        // loading activate desactivation.....
        cdd.hide();
        cddIsShowing = false;

        // lowConnexion desactivation....
        lowConnexion.hide();

        // Setting isPlaying lets the banner loop start changing frames on its next tick.
        isPlaying = true;
        soundPlayer.start();

        // mHandler must exist before startRepeatingTask, because the first tick runs synchronously
        // and then posts the next one to it.
        mHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Runs the first progress tick at once on the calling thread; later ticks come through
     * mHandler every 250 ms.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Removes the pending tick. Each tick only schedules its successor, so this ends the loop.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Starts the banner loop the same way: one immediate run, after which it posts itself through
     * myTestHandler.
     */
    void startTestDelaiTask() {
        testDelaiAvantCommencement.run();
    }

    void stopRepeatingTestDelaiTask() {
        myTestHandler.removeCallbacks(testDelaiAvantCommencement);
    }

    /**
     * Rebinds play/pause, mute, repeat mode, next, previous, the current player's completion
     * listener and the album and lyrics tabs. It runs on every progress tick and after each player
     * swap. It first reloads myPlaylist and lenthPlaylist, so database deletions reach the
     * handlers.
     */
    private void setupListeners() {
        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();
        // Listeners come here ....
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also tries to show the interstitial requested in onResume. Resuming
                // restores the pause icon and the static banner, and the animation loop then takes
                // over because isPlaying is true.
                if (soundPlayer.isPlaying()) {
                    soundPlayer.pause();
                    displayInterstitial();
                    startButton.setImageResource(R.drawable.btnplay);
                    banner.setImageResource(R.drawable.banner2);
                    isPlaying = false;
                } else {
                    soundPlayer.start();
                    startButton.setImageResource(R.drawable.btnpause);
                    banner.setImageResource(R.drawable.banner1);
                    isPlaying = true;
                }
            }
        });

        muteunmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                // Muting only changes the current MediaPlayer's volume; the isMute flag is what
                // carries the state over to the next player.
                if (isMute == true) {
                    soundPlayer.setVolume(1, 1);
                    isMute = false;
                    muteunmute.setImageResource(R.drawable.unmute);
                } else {
                    soundPlayer.setVolume(0, 0);
                    isMute = true;
                    muteunmute.setImageResource(R.drawable.mute);
                }
            }
        });

        // Reapplies the mute flag to whatever player is current, so a newly created player
        // inherits the muted or unmuted state.
        if (isMute) {
            soundPlayer.setVolume(0,0);
        } else {
            soundPlayer.setVolume(1,1);
        }
        btnrepeatAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the mode 0, 1, 2, 0 with the icons repeat_single, repeat_album and
                // random. In the completion listener, 1 advances with wrap, 2 picks a random other
                // row, and 0 leaves indice unchanged so the same song starts again.
                if (repeat == 0) {

                    btnrepeatAB.setImageResource(R.drawable.repeat_album);
                    repeat = 1;
                } else if (repeat == 1) {

                    btnrepeatAB.setImageResource(R.drawable.random);
                    repeat = 2;
                } else {

                    btnrepeatAB.setImageResource(R.drawable.repeat_single);
                    repeat = 0;
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View currentView) {

                //loading activate calling...

                cdd.show();
                // Shows the loading state and resets the animation counter while the old player is
                // swapped out.
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                // incrementing the indice...
                indice++;
                //To test the Repeat Case
                if (repeat == 2 && myPlaylist.size() > 1) {
                    // indice has already been incremented, so indice - 1 is the row that was
                    // playing and is excluded from the pick. With four rows and position 2
                    // playing, the pick comes from 0, 1 and 3. The size check matters: with one
                    // row, the only candidate equals the excluded value and randomIntervalle would
                    // never return.
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice - 1);
                }
                // Wraps past the end: with three rows, stepping on from position 2 gives 3, which
                // becomes 0.
                if (indice >= myPlaylist.size()) {
                    indice = 0;
                }
                // Converts the row's one-based song number into the zero-based index used by
                // list_songs and the URL builder.
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";

                // The row list is redrawn only in list mode. In lyrics mode the list is hidden,
                // and InstallationdAffichage refreshes the lyrics text instead.
                if (isLyrics == false) {
                    init(indice);
                }
                InstallationdAffichage();
                // The old player is stopped and released before a new one is created, freeing its
                // native resources.
                soundPlayer.stop();
                soundPlayer.release();

                soundPlayer = new MediaPlayer();
                setupListeners();
                soundPlayer.release();

                // Same raw-track mapping as in onCreate, keyed on the new row's zero-based song
                // number.
                switch (Integer.parseInt(myPlaylist.get(indice).getNum()) - 1) {
                    case 0:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                    case 1:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2);
                        break;
                    case 2:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3);
                        break;
                    case 3:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4);
                        break;
                    case 4:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5);
                        break;
                    case 5:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }

                // loading activate desactivation.....
                cdd.hide();
                cddIsShowing = false;

                // lowConnexion desactivation....
                lowConnexion.hide();
                // isPlaying resumes the banner animation, and the block below restores the volume
                // and mute icon on the new player.
                isPlaying = true;
                soundPlayer.start();
                if (isMute) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);
                } else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);
                }

            }

        });

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                //loading activate calling...
                cdd.show();
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                InstallationdAffichage();
                // Moves to the previous position. The random branch then excludes indice + 1,
                // which is the row that was playing.
                indice--;
                //To test the Repeat Case
                if (repeat == 2 && myPlaylist.size() > 1) {
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice + 1);
                }
                // Wraps before the start: with five rows and position 0 playing, indice becomes -1
                // and then 4.
                if (indice < 0) {
                    indice = myPlaylist.size() - 1;
                }
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";

                if (isLyrics == false) {
                    init(indice);
                }
                InstallationdAffichage();
                soundPlayer.stop();
                soundPlayer.release();

                soundPlayer = new MediaPlayer();
                setupListeners();
                soundPlayer.release();

                switch (Integer.parseInt(myPlaylist.get(indice).getNum()) - 1) {
                    case 0:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                    case 1:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2);
                        break;
                    case 2:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3);
                        break;
                    case 3:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4);
                        break;
                    case 4:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5);
                        break;
                    case 5:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }
                // loading activate desactivation.....
                cdd.hide();
                cddIsShowing = false;
                // lowConnexion desactivation....
                lowConnexion.hide();

                isPlaying = true;
                soundPlayer.start();

                if (isMute) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);

                } else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);

                }
            }
        });
        // Runs when the current track ends. currentChanson is first taken from the finished row,
        // and is recomputed only when the mode moves indice.
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //loading activate calling...
                cdd.show();
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                InstallationdAffichage();
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                // Album mode advances with wrap, like the next button without its random branch.
                // With mode 0, or mode 2 and a single row, neither branch runs and the finished
                // row's song starts again below.
                if (repeat == 1) {
                    indice++;
                    if (indice >= myPlaylist.size()) {
                        indice = 0;
                    }
                    currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                } else if (repeat == 2 && myPlaylist.size() > 1) {
                    // Random mode excludes the finished row itself, because indice has not been
                    // moved yet.
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice);

                    if (indice >= myPlaylist.size()) {
                        indice = 0;
                    }
                    if (indice < 0) {
                        indice = myPlaylist.size() - 1;
                    }
                    currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                }

                alb = "";

                if (isLyrics == false) {
                    init(indice);
                }
                InstallationdAffichage();

                // The finished player is released and replaced by a new one for the chosen row,
                // which then starts with the mute state reapplied.
                soundPlayer.stop();
                soundPlayer.release();

                soundPlayer = new MediaPlayer();

                setupListeners();
                soundPlayer.release();
                switch (Integer.parseInt(myPlaylist.get(indice).getNum()) - 1) {
                    case 0:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                    case 1:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2);
                        break;
                    case 2:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3);
                        break;
                    case 3:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4);
                        break;
                    case 4:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5);
                        break;
                    case 5:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }
                // loading activate desactivation.....
                cdd.hide();
                cddIsShowing = false;
                // lowConnexion desactivation....
                lowConnexion.hide();

                isPlaying = true;
                soundPlayer.start();

                if (isMute) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);

                } else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);

                }
            }
        });

        // Switches from lyrics back to the song list; a click while already in list mode does
        // nothing. init redraws the rows with indice highlighted, and the lyrics text is cleared.
        linear_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLyrics == true) {
                    isLyrics = false;
                    linear_paroles.setVisibility(View.GONE);
                    linear_all_songs.setVisibility(View.VISIBLE);
                    init(indice);
                    paroles.setText("");
                    text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
                    text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
                    linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
                    linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
                    clar_img_paroles.setVisibility(View.GONE);
                }
            }
        });

        linear_lyrics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to lyrics for the current row, indexed by zero-based song number: a row
                // whose getNum is "5" shows list_paroles.get(4) after a leading blank line.
                if (isLyrics == false) {
                    isLyrics = true;
                    linear_paroles.setVisibility(View.VISIBLE);
                    linear_all_songs.setVisibility(View.GONE);
                    // change the content of Paroles for the current song

                    paroles.setText("\n" + list_paroles.get(Integer.parseInt(myPlaylist.get(indice).getNum()) - 1));

                    text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
                    text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
                    linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
                    linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));

                    paroles.setText("\n" + list_paroles.get(Integer.parseInt(myPlaylist.get(indice).getNum()) - 1));
                    clar_img_paroles.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * Derives the current song, n and url from indice, then rebinds all views, sets the title, and
     * styles the tabs and buttons to match isLyrics, isMute and repeat. Callers run it after
     * changing indice.
     */
    private void InstallationdAffichage() {
        currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
        alb = "";
        n = Integer.parseInt(myPlaylist.get(indice).getNum()) - 1;
        url = currentChanson.getUrl();

        paroles = (TextView) findViewById(R.id.paroles);
        Typeface fontParoles = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");

        clar_img_paroles = (ImageView) findViewById(R.id.clar_img_paroles);
        linearAdView = (RelativeLayout) findViewById(R.id.linLiFihaAdView);

        paroles.setTypeface(fontParoles);
        linear_paroles = (LinearLayout) findViewById(R.id.linear_paroles);

        // In lyrics mode the text follows the new song; in list mode the lyrics panel and its
        // image are hidden.
        if (isLyrics) {
            paroles.setText("\n" + list_paroles.get(n));
        } else {
            linear_paroles.setVisibility(View.GONE);
            clar_img_paroles.setVisibility(View.GONE);
        }

        // setTitle replaces the action bar's display options, so home-as-up is enabled again
        // further down.
        setTitle(currentChanson.getTitre());
        linear_album = (LinearLayout) findViewById(R.id.linear_album);
        linear_lyrics = (LinearLayout) findViewById(R.id.linear_lyrics);
        linear_all_songs = (LinearLayout) findViewById(R.id.linear_all_songs);

        text_album = (TextView) findViewById(R.id.text_album);
        text_lyrics = (TextView) findViewById(R.id.text_lyrics);
        bgparoles = (ScrollView) findViewById(R.id.bgparoles);


        text_lyrics.setTypeface(fontParoles);
        text_album.setTypeface(fontParoles);

        // The selected tab gets the clicked text and background colours, and the other tab gets
        // the not-clicked ones.
        if (isLyrics) {
            text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
            text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
            linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
            linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
        } else {
            text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
            text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
            linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
            linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //-------Binding the views Here.
        startButton = (ImageView) findViewById(R.id.btnplay);
        banner = (ImageView) findViewById(R.id.banner);

        muteunmute = (ImageView) findViewById(R.id.muteunmute);
        nextBtn = (ImageView) findViewById(R.id.next);
        previousBtn = (ImageView) findViewById(R.id.previous);
        btnrepeatAB = (ImageView) findViewById(R.id.btnrepeat);
        soundSeekBar = (SeekBar) findViewById(R.id.soundSeekBar);
        positionCourante = (TextView) findViewById(R.id.positioncourante);

        // Reset to the playing images, because callers start a player right after.
        banner.setImageResource(R.drawable.banner1);
        startButton.setImageResource(R.drawable.btnpause);

        reglerButtonGroupAlbum();

        if (isMute) {
            muteunmute.setImageResource(R.drawable.mute);
        } else {
            muteunmute.setImageResource(R.drawable.unmute);
        }

        // Icon follows the repeat mode: 1 album, 2 random, anything else single.
        if (repeat == 1) {
            btnrepeatAB.setImageResource(R.drawable.repeat_album);
        } else if (repeat == 2) {
            btnrepeatAB.setImageResource(R.drawable.random);
        } else {
            btnrepeatAB.setImageResource(R.drawable.repeat_single);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void affichageAdsInterStitielNOW() {

    }

    public void affichageAds() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is built and requested every time the activity resumes, replacing the
        // previous instance.
        affichageInterstitialAds();
    }

    public void affichageInterstitialAds() {

        final AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest2);
        // Only onAdOpened acts: it requests another ad with the same request, so a later
        // displayInterstitial call can find one loaded.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
                interstitial.loadAd(adRequest2);
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
            }
        });
    }

    /**
     * Loads the layout's banner ad once, called from onCreate.
     */
    public void AdViewBannerReglage() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Returns a uniform integer in the inclusive range [min, max] that differs from n, retrying
     * until it finds one. Math.random() lies in [0, 1), so with min 0 and max 3 the range is 4,
     * and a draw of 0.6 gives (int) 2.4 = 2. If min, max and n are all equal the loop never ends,
     * so callers use it only with more than one row. The parameter n hides the field n.
     */
    public int randomIntervalle(int min, int max, int n) {
        boolean retry = true;
        int res = 1;
        while (retry == true) {
            int range = max - min + 1;
            res = (int) (Math.random() * range) + min;
            if (res != n) {
                retry = false;
            }
        }
        return res;
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Example: 3,725,000 ms gives 1 hour, a 125,000 ms remainder, 2 minutes and 5 seconds, so
        // "1:02:05". 65,000 ms gives "01:05" with no hour part. Hours are never padded.
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Integer division truncates at each step, so partial minutes and seconds are dropped
        // rather than rounded.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Prepending 0 to minutes and seconds if they are one digit
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        // return timer string

        finalTimerString = finalTimerString + minutesString + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Shows elapsed and total time: 65,000 and 200,000 ms give "01:05 / 03:20". The parameter c
     * hides the animation counter field.
     */
    public void afficherPositionCourante(int c) {

        positionCourante.setText(milliSecondsToTimer(c) + " / " + milliSecondsToTimer(soundPlayer.getDuration()));

    }

    /**
     * Only user drags move the player. The progress tick's setProgress calls arrive with fromUser
     * false, so they never seek back into the track.
     */
    public void reglerSeekBarAffichage() {
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    soundPlayer.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
    }

    /**
     * Inflates the action bar menu; onOptionsItemSelected handles the items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow finishes this activity. Any other item sends the user to the device home screen
     * with a CATEGORY_HOME intent, leaving this activity in the background.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == android.R.id.home) {
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stops the player if it is playing, releases it and nulls the field, so a second call does
     * nothing.
     */
    public void releaseMediaPlayer() {
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /**
     * Both Handler loops stop before the player is released, because the progress tick calls
     * getDuration on soundPlayer and would fail once the field is null. The music stream is also
     * explicitly unmuted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();

        stopRepeatingTestDelaiTask();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        releaseMediaPlayer();
    }

    /**
     * Replaces the default title with a centred TextView in the app font, prefixed by three
     * spaces. setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears the flags set just above, so
     * InstallationdAffichage and the row click handler enable home-as-up again afterwards.
     */
    public void setTitle(String title) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textView = new TextView(this);

        Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        textView.setTypeface(fontTitle);
        textView.setText("   " + title);
        textView.setTextSize(18);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    /**
     * Shows the interstitial only once onResume's request has finished loading; otherwise pausing
     * shows no ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Returns true when any playlist row's albnum equals n as text, so n 7 matches "7". It also
     * reloads myPlaylist from PlaylistDB as a side effect.
     */
    public boolean isAdded(String alb, int n) {
        // Checking if the song is already added if yes return true
        // else return false
        boolean result = false;
        myPlaylist = mydb.getAllPlaylistRows();
        if (myPlaylist != null) {

            for (int i = 0; i < myPlaylist.size(); i++) {
                if (myPlaylist.get(i).getAlbnum().equals(new String("" + n))) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Back shows MinimiseDialog and does not call super, so the back key never finishes the
     * activity directly.
     */
    @Override
    public void onBackPressed() {

        minimiseDialog = new MinimiseDialog(this);
        minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        minimiseDialog.show();
    }

    public void reglerButtonGroupAlbum() {

    }

    /**
     * n is the zero-based song number. The title comes from list_songs.get(n), and the URL is
     * url_data followed by n + 1 and "/song.mp3", so n 2 gives url_data + "3/song.mp3". The lyrics
     * field gets a fixed text; the lyrics actually displayed come from list_paroles.
     */
    public Chanson chansonCourante(String alb, int n) {

        String titre = list_songs.get(n).toString();
        String parole = "aaaaa paroles";
        String url = getResources().getString(R.string.url_data) + (n + 1) + "/song.mp3";

        Chanson MyCurrentSong = new Chanson(titre, parole, url);
        return MyCurrentSong;
    }

    /**
     * Resolves a string resource by name at run time. getIdentifier returns 0 for an unknown name,
     * and getString then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString){
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * Draws the playlist into views named by position plus one: text_chK, linear_all_chK,
     * supp_du_favK and imageview_logo_playK. It stores indice, highlights that row, binds play and
     * delete handlers to each shown row, and hides the remaining rows up to 114. The layout must
     * define these ids for every position used, since findViewById returns null for a missing id.
     */
    public void init(int indice) {
        this.indice = indice;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        paire = true;
        for (int i = 0; i < myPlaylist.size(); i++) {

            int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(i + 1), "id", getPackageName());
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewSuppDuFavId = getResources().getIdentifier("supp_du_fav" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewLogoPlayId = getResources().getIdentifier("imageview_logo_play" + Integer.toString(i + 1), "id", getPackageName());

            // Installing the list of songs
            linearChanson = (LinearLayout) findViewById(linearChansonId);
            ImageViewSuppDuFav = (ImageView) findViewById(ImageViewSuppDuFavId);
            ImageViewLogoPlay = (ImageView) findViewById(ImageViewLogoPlayId);

            listeSuppDuFav.add(ImageViewSuppDuFav);

            if (paire) {
                paire = false;
            } else {
                paire = true;
            }

            // Every row is first reset to the default look, so the previous highlight is gone
            // before the current one is applied.
            linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
            ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);

            listeChanson.add(linearChanson);

            textChanson = (TextView) findViewById(textChansonId);
            textChanson.setTypeface(font);
            textChanson.setTextSize(18);
            textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
            // The index here must be that of the favorite
            textChanson.setText(list_songs.get(Integer.parseInt(myPlaylist.get(i).getNum()) - 1).toString());

            // With indice 1, the row whose ids end in 2 gets the current-song background, icon and
            // text colour.
            if (i == indice) {
                linearChanson.setBackgroundColor(getResources().getColor(R.color.colorbackgroundlinearcurrentsong));

                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);
                textChanson.setTextColor(getResources().getColor(R.color.colorChansonCurrent));
            }
        }

        for (int cc = 0; cc < myPlaylist.size(); cc++) {
            // finalC captures the position for the anonymous listeners, which need an effectively
            // final value.
            final int finalC = cc;
            listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clicking a row plays that row's song. The row flashes white with the accent
                    // colour, the old player is released, and a new one is created from the row's
                    // song number. init(finalC) then moves indice to the clicked row and restyles
                    // the list.
                    isPlaying = false;

                    //loading activate calling...
                    cdd.show();
                    cddIsShowing = true;
                    c = 0;
                    listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(finalC + 1), "id", getPackageName());
                    textChanson = (TextView) findViewById(textChansonId);
                    textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));

                    if (isLyrics) {
                        paroles.setText("\n" + list_paroles.get(Integer.parseInt(myPlaylist.get(indice).getNum()) - 1));
                    }

                    soundPlayer.stop();
                    soundPlayer.release();

                    soundPlayer = new MediaPlayer();
                    setupListeners();
                    soundPlayer.release();

                    // Same raw-track mapping, keyed on the clicked row rather than on indice.
                    switch (Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1) {
                        case 0:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                            break;
                        case 1:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2);
                            break;
                        case 2:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3);
                            break;
                        case 3:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4);
                            break;
                        case 4:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5);
                            break;
                        case 5:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6);
                            break;
                        default:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                            break;
                    }
                    // loading activate desactivation.....
                    cdd.hide();
                    cddIsShowing = false;

                    // lowConnexion desactivation....
                    lowConnexion.hide();
                    isPlaying = true;
                    soundPlayer.start();

                    // The title follows the clicked row. setTitle resets the action bar options,
                    // so the up arrow is re-enabled below.
                    setTitle(chansonCourante("", Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1).getTitre());
                    init(finalC);
                    isPlaying = true;
                    banner.setImageResource(R.drawable.banner1);
                    startButton.setImageResource(R.drawable.btnpause);

                    soundPlayer.start();

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }
                }
            });

            listeSuppDuFav.get(cc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String redirection = "القائمة المفضلة فارغة\nتوجيه آلي إلى قائمة السور";
                    String toast_message_removed = "تم حذف السورة من القائمة المفضلة";

                    // With more than one row, the song is deleted by its song number, the list is
                    // reloaded and the view redrawn. Deleting the only remaining row instead shows
                    // a toast and replaces this activity with SoundActivity.
                    if (myPlaylist.size() > 1) {
                        mydb.deleteChanson("", Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        myPlaylist = mydb.getAllPlaylistRows();
                        // Keeps indice on the playing row, or on the new last row when the last one was removed.
                        if (finalC < SoundPlaylistActivity.this.indice || SoundPlaylistActivity.this.indice >= myPlaylist.size()) {
                            // Rows 0 to 3 with 2 playing: deleting row 0 gives indice 1, which is
                            // still the same song. Deleting row 3 while 3 plays leaves three rows,
                            // so indice drops to 2.
                            SoundPlaylistActivity.this.indice--;
                        }
                        Toast.makeText(getApplicationContext(), toast_message_removed, Toast.LENGTH_LONG).show();
                        // init redraws with the new size, so its hiding loop also hides the row
                        // that has just become spare.
                        init(SoundPlaylistActivity.this.indice);
                    } else {
                        mydb.deleteChanson("", Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        Toast.makeText(getApplicationContext(), redirection, Toast.LENGTH_LONG).show();
                        Intent soundActivityIntent = new Intent(getApplicationContext(), SoundActivity.class);
                        startActivity(soundActivityIntent);
                        finish();
                    }
                }
            });
        }

        // Making the hidden the other remaining songs in the view
        for (int b = myPlaylist.size(); b < 114; b++) {
            // Positions from the playlist size up to 113 map to linear_all_ch(size+1) through
            // linear_all_ch114; with three rows, rows 4 to 114 are hidden.
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(b + 1), "id", getPackageName());
            linearChanson = (LinearLayout) findViewById(linearChansonId);
            linearChanson.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one song's title, lyrics text and remote URL, as built by chansonCourante.
     */
    class Chanson {
        public Chanson(String titre, String parole, String url) {
            this.titre = titre;
            this.parole = parole;
            this.url = url;
        }

        String titre;
        String parole;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setParole(String parole) {
            this.parole = parole;
        }

        public void setTitre(String titre) {
            this.titre = titre;
        }

        public String getUrl() {
            return url;
        }

        public String getParole() {
            return parole;
        }

        public String getTitre() {
            return titre;
        }

        String url;
    }

    // Downloads the current song into the directory : download

    private void startDownload() {
        new DownloadFileAsync().execute(chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum())-1).getUrl(), chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum())-1).getTitre());
    }

    /**
     * Downloads a URL to external storage on a background thread; params[0] is the URL and
     * params[1] the file name without extension. onPreExecute opens the progress dialog through
     * showDialog, doInBackground publishes percentages, onProgressUpdate moves the bar and
     * onPostExecute dismisses it. All of these except doInBackground run on the main thread.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The reported length is the divisor for the percentages published below.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                File root = Environment.getExternalStorageDirectory();

                // Files go to download/<name>.mp3 under external storage; mkdirs creates the
                // folder when it is absent.
                File dir = new File (root.getAbsolutePath() + "/download");
                dir.mkdirs();
                File file = new File(dir, aurl[1] + ".mp3");

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(file);

                // Copies in 1 KB chunks. total is a long, so total * 100 does not overflow for
                // large files. Example: 1,024,000 of 2,048,000 bytes publishes "50".
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {}
            // An exception leaves the try at once; the task returns null either way, and
            // onPostExecute closes the dialog.
            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            // mProgressDialog exists by now, because onPreExecute created it through
            // onCreateDialog before the background work began.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
    }
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;


    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        String message = "Downloading..";
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(message);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * True when an active network exists and is connected or connecting; with no active network it
     * returns false.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private ArrayList<String> getList(String url) {
        ArrayList<String> monList = new ArrayList<String>();
        ArrayList<String> monListReturn = new ArrayList<String>();

        try {
            URL MonUrl = null;
            MonUrl = new URL(url);


            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            MonUrl.openStream()));

            String line;
            while ((line = in.readLine()) != null) {
                monList.add(line);
            }
            in.close();
        } catch (MalformedURLException e) {
            System.out.println("Malformed URL: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("I/O Error: " + e.getMessage());
        }
        for (int i = monList.size() - 1; i >= 0; i--) {
            monListReturn.add(monList.get(i));
        }
        return monList;
    }

    /**
     * Sets the calling thread's StrictMode policy to permit all operations, which stays in force
     * for that thread afterwards. The list is rebuilt so that index k holds resource song(k+1):
     * with nb_song 6, song1 to song6 fill indices 0 to 5.
     */
    public void loadSongslist() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        list_songs = new ArrayList<String>();
        for (int iii=0; iii < nbSong; iii++) {
            list_songs.add(getStringResourceByName("song"+(iii+1)));
        }
    }

    private String getParoles(int num) {
        String Myurl = getResources().getString(R.string.url_data) + num + "/parole.txt";

        String parolesResult = "";
        try {
            URL MonUrl = null;
            MonUrl = new URL(Myurl);

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            MonUrl.openStream()));
            String line;
            while ((line = in.readLine()) != null) {
                parolesResult += "\n"+line;
            }

            in.close();
        } catch (MalformedURLException e) {
            System.out.println("Malformed URL: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("I/O Error: " + e.getMessage());
        }
        return parolesResult;
    }

    /**
     * Appends parole1 to parole(nbSong) so list_paroles lines up with list_songs by zero-based
     * song number. It appends without clearing, and onCreate calls it once.
     */
    public void loadParolesList() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        for (int iii=0; iii < nbSong; iii++) {
            list_paroles.add(getStringResourceByName("parole"+(iii+1)));
        }

    }
}
