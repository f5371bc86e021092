/*
 * Plays songs from a saved playlist. Each database row's song number selects a bundled raw audio
 * resource (s1 to s9), a title from list_songs and lyrics from list_paroles, all loaded from
 * string resources. The field indice is the playlist position, and every track change goes through
 * it: the next and previous buttons, a tap on a row and the completion listener each stop and
 * release the player, create a new one for the row at indice, and repaint the list or lyrics pane.
 * Views are looked up again in InstallationdAffichage, which must run before setupListeners
 * attaches click handlers to them. Two Handler loops repost themselves every 250 ms, one updating
 * the seek bar and time label and one animating the banner, and onDestroy stops both before
 * releasing the player. A banner ad loads at start, and an interstitial loads on each resume and
 * is shown when playback is paused.
 */
package net.solriro.ahajpart1;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class SoundPlaylistActivity extends AppCompatActivity {
    /**
     * Replaced on every track change: the old instance is stopped and released, and a new one
     * comes from MediaPlayer.create with the raw resource picked by the row's song number.
     */
    public MediaPlayer soundPlayer;


    public SeekBar soundSeekBar;
    public TextView positionCourante;
    public ImageView btnrepeatAB;
    /**
     * Last playback position in milliseconds, read on each tick of mStatusChecker and fed to the
     * seek bar and the time label.
     */
    int currentPosition;
    public Chanson currentChanson;
    public String url;
    public TextView paroles;
    public String alb;
    public ImageView group;
    public ImageView album;
    public ImageView banner;
    public ImageView startButton;
    public ImageView nextBtn;
    public ImageView previousBtn;
    public ImageView muteunmute;
    PleaseCOSDA pleaseCOSDA;
    /**
     * Survives track changes: each newly created player gets volume 0 or 1 from this flag, and the
     * mute icon is redrawn to match.
     */
    private boolean isMute = false;
    boolean paire;
    LinearLayout linearChanson, linear_album, linear_lyrics, linear_paroles, linear_all_songs;
    /**
     * Dialog id passed to showDialog and dismissDialog by the download task and matched by
     * onCreateDialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    ImageView ImageViewSuppDuFav, ImageViewLogoPlay, clar_img_paroles;
    TextView textChanson, text_album, text_lyrics;
    ScrollView bgparoles;
    String Myparole;
    String language;
    MinimiseDialog minimiseDialog;
    /**
     * indice is the zero-based position in myPlaylist of the current song. InstallationdAffichage
     * sets n to that row's song number minus one, and that is the value the switch in onCreate
     * uses.
     */
    public int lenthPlaylist = 0, n = 0, indice = 0;
    /**
     * True while the lyrics pane replaces the song list; track changes skip init while it is set,
     * and InstallationdAffichage refreshes the lyrics text instead.
     */
    boolean isLyrics = false;
    private Handler mHandler;
    private Handler myTestHandler;
    /**
     * Shown at the start of each track change and hidden once the new player has started;
     * cddIsShowing mirrors its state.
     */
    CustonLoadingDialog cdd;
    ConnexionTropLente lowConnexion;
    private boolean isPlaying = false;
    /**
     * Frame counter for the banner animation; it cycles through 1 to 8, but only 1 to 6 have
     * images.
     */
    private int imgPlaying = 1;
    /**
     * Playback mode, cycled 0 to 1 to 2 to 0 by the repeat button. On completion, 1 moves to the
     * next row and wraps, 2 picks a random other row, and 0 leaves indice alone so the same song
     * is loaded again.
     */
    public int repeat = 1;
    private InterstitialAd interstitial;
    RelativeLayout linearAdView;
    private PlaylistDB mydb;
    /**
     * Rows from PlaylistDB, reloaded by setupListeners, isAdded and row removal; getNum holds a
     * one-based song number as a string.
     */
    ArrayList<Playlist> myPlaylist = new ArrayList<Playlist>();
    boolean adBannerClicked = false, adBannerFirst = true, adBanneraffiche = false;
    Menu optionsMenu;
    /**
     * Song count read from the nb_song string resource; it bounds the loops that fill list_songs
     * and list_paroles.
     */
    int nbSong = 0;

    /**
     * Polling loop on mHandler. Each tick resets the seek bar maximum to the current duration,
     * rebinds the seek and click listeners, and then shows the position, so the bar follows a
     * newly loaded track without any extra call.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            int soundTotal = soundPlayer.getDuration();
            soundSeekBar.setMax(soundTotal);
            reglerSeekBarAffichage();
            // Track changes call setupListeners before soundPlayer is replaced by the created
            // player, so this per-tick call is what gives the playing instance its completion
            // listener and mute volume.
            setupListeners();
            try {
                currentPosition = soundPlayer.getCurrentPosition();
                soundSeekBar.setProgress(currentPosition);
                afficherPositionCourante(currentPosition);
            } finally {
                // The finally block schedules the next tick even when the try body throws; 250 ms
                // gives four updates per second.
                mHandler.postDelayed(mStatusChecker, 250);
            }
        }
    };
    /**
     * delai10m is 2400 ticks, and at 250 ms per tick that is 600,000 ms, or ten minutes; cbanad
     * starts one below it at 2399. c is reset to 0 on every track change.
     */
    int c = 0, delai10m = 2400, cbanad = delai10m - 1, delayTest = 250;
    boolean cddIsShowing = true;

    /**
     * Banner animation loop on myTestHandler. While isPlaying is set it shows the frame matching
     * imgPlaying; frames 7 and 8 have no image, so frame 6 stays on screen for three ticks before
     * the counter goes from 8 back to 1.
     */
    Runnable testDelaiAvantCommencement = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPlaying) {
                    delayTest = 250;
                    if (imgPlaying == 1) {
                        banner.setImageResource(R.drawable.banner_playing_1);
                    }
                    if (imgPlaying == 2) {
                        banner.setImageResource(R.drawable.banner_playing_2);
                    }
                    if (imgPlaying == 3) {
                        banner.setImageResource(R.drawable.banner_playing_3);
                    }
                    if (imgPlaying == 4) {
                        banner.setImageResource(R.drawable.banner_playing_4);
                    }
                    if (imgPlaying == 5) {
                        banner.setImageResource(R.drawable.banner_playing_5);
                    }
                    if (imgPlaying == 6) {
                        banner.setImageResource(R.drawable.banner_playing_6);
                    }
                }
                // Trace: at 8 the counter is set to 0, and the increment below makes it 1 for the
                // next tick.
                if (imgPlaying == 8) {
                    imgPlaying = 0;
                }
                c++;
                imgPlaying++;
            } finally {
                // Reposted even while paused, so the animation resumes by itself once isPlaying
                // becomes true again.
                myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);
            }
        }
    };
    /**
     * Both lists are appended on every init call and never cleared. Row i always maps to the
     * layout ids with suffix i + 1, so index cc still refers to the view for row cc.
     */
    ArrayList<LinearLayout> listeChanson = new ArrayList<LinearLayout>();
    ArrayList<ImageView> listeSuppDuFav = new ArrayList<ImageView>();
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    /**
     * Indexed by song number minus one: entry 0 comes from the string resources song1 and parole1,
     * and so on up to nbSong.
     */
    private ArrayList<String> list_songs = new ArrayList<String>(), list_paroles = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_layout_20);

        // Removes the action bar shadow.
        getSupportActionBar().setElevation(0);

        // To load the total number of songs
        nbSong = Integer.parseInt(getStringResourceByName("nb_song"));


        // Both dialogs get a transparent window background so only their own layout shows, and
        // cannot be dismissed with the back key.
        lowConnexion = new ConnexionTropLente(this);
        lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowConnexion.setCancelable(false);

        pleaseCOSDA = new PleaseCOSDA(this);

        cdd = new CustonLoadingDialog(this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        // Kept on screen while the lists load and the first player is created, and hidden just
        // before playback starts.
        cdd.show();
        // These must run before init and chansonCourante, which index into list_songs and
        // list_paroles.
        loadSongslist();
        loadParolesList();
        myTestHandler = new Handler();
        // Starting the animation before banner is bound works because isPlaying is still false, so
        // the early runs only advance the counter.
        startTestDelaiTask();
        getIntent();

        mydb = new PlaylistDB(this);
        // Precondition: the playlist has at least one row, since myPlaylist.get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();

        ubuntuBold = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.otf");
        ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");

        alb = "";
        n = Integer.parseInt(myPlaylist.get(0).getNum());
        indice = 0;
        language = "_en";
        currentPosition = 0;


        // Order matters: init paints the rows, InstallationdAffichage binds the buttons and seek
        // bar, and only then can setupListeners attach handlers to them.
        init(indice);
        InstallationdAffichage();
        AdViewBannerReglage();

        currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
        // setupListeners calls setVolume and setOnCompletionListener on soundPlayer, so an
        // instance must exist here. It is released right after and replaced by the player created
        // for the song.
        soundPlayer = new MediaPlayer();

        setupListeners();
        soundPlayer.release();
        // Maps the zero-based song number to a raw resource: 0 to 8 pick s1 to s9, and anything
        // else plays s1. Example: a row with number 3 gives n = 2, which plays s3.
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
            case 6:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7);
                break;
            case 7:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8);
                break;
            case 8:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9);
                break;
            default:
                soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                break;
        }

        cdd.hide();
        cddIsShowing = false;
        lowConnexion.hide();
        isPlaying = true;
        soundPlayer.start();
        // Created just before the first tick, because mStatusChecker reposts itself to mHandler.
        mHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Runs the first tick at once on the calling thread; later ticks come from the handler's own
     * reposting.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Drops any pending tick, which ends the loop since each tick only schedules the next.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Runs the first animation step synchronously; the step reposts itself afterwards.
     */
    void startTestDelaiTask() {
        testDelaiAvantCommencement.run();
    }

    void stopRepeatingTestDelaiTask() {
        myTestHandler.removeCallbacks(testDelaiAvantCommencement);
    }

    /**
     * Attaches every control handler to the current views and player. Each call replaces earlier
     * listeners, and the playlist is reloaded first so that index bounds reflect removals saved in
     * the database.
     */
    private void setupListeners() {


        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle based on the player's real state, not isPlaying. Pausing also offers the
                // interstitial loaded in onResume.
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
            public void onClick(View currentView) {
                // Volume 1 is full level and 0 is silence on both channels; the flag keeps the
                // choice for the players created later.
                if (isMute) {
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
        // Applies the stored mute state to whichever instance soundPlayer holds at this call.
        if (isMute) {
            soundPlayer.setVolume(0, 0);
        } else {
            soundPlayer.setVolume(1, 1);
        }


        btnrepeatAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click advances the mode and swaps the icon: 0 to 1 shows repeat_album, 1 to
                // 2 shows random, and 2 to 0 shows repeat_single.
                if (repeat == 0) {
                    btnrepeatAB.setImageResource(R.drawable.repeat_album);
                    repeat = 1;
                } else {
                    if (repeat == 1) {
                        btnrepeatAB.setImageResource(R.drawable.random);
                        repeat = 2;
                    } else {
                        btnrepeatAB.setImageResource(R.drawable.repeat_single);
                        repeat = 0;
                    }
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View currentView) {
                cdd.show();
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                // Example: with 5 rows and indice 2, this gives 3. In random mode the draw then
                // covers 0 to 4 and excludes 2, the row that was playing before the increment.
                indice++;
                if ((repeat == 2) && (myPlaylist.size() > 1)) {
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice - 1);
                }
                // Only the sequential path can go past the end, since a random draw is always
                // within 0 to size - 1. For example, 5 with 5 rows wraps to 0.
                if (indice >= myPlaylist.size()) {
                    indice = 0;
                }
                currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";

                // While lyrics are shown, the list is left as is, and InstallationdAffichage below
                // puts the new song's lyrics in the pane.
                if (!isLyrics) {
                    init(indice);
                }

                InstallationdAffichage();

                // The old player is stopped and released first. A fresh instance lets
                // setupListeners run, and it is released again before the song's own player is
                // created.
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = new MediaPlayer();

                setupListeners();
                soundPlayer.release();
                // Uses the same song-number to resource mapping as onCreate, applied to the row
                // now at indice.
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
                    case 6:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7);
                        break;
                    case 7:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8);
                        break;
                    case 8:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }
                cdd.hide();
                cddIsShowing = false;
                lowConnexion.hide();
                isPlaying = true;
                soundPlayer.start();
                // A player created by MediaPlayer.create starts at full volume, so the mute state
                // is reapplied here and the icon is synced.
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
            public void onClick(View currentView) {
                cdd.show();
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                InstallationdAffichage();
                // Example: indice 0 becomes -1 and wraps to the last row. In random mode, indice +
                // 1 excludes the row that was playing.
                indice--;
                if ((repeat == 2) && (myPlaylist.size() > 1)) {
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice + 1);
                }
                if (indice < 0) {
                    indice = myPlaylist.size() - 1;
                }

                currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";
                if (!isLyrics) {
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
                    case 6:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7);
                        break;
                    case 7:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8);
                        break;
                    case 8:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }
                cdd.hide();
                cddIsShowing = false;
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

        // Bound to the instance soundPlayer holds when setupListeners runs. After a track change,
        // the next mStatusChecker tick binds it to the created player.
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                cdd.show();
                cddIsShowing = true;
                c = 0;
                isPlaying = false;
                InstallationdAffichage();

                // With repeat 0, or with repeat 2 and a single row, indice is unchanged, so the
                // same song is rebuilt and played again.
                currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                if (repeat == 1) {
                    indice++;
                    if (indice >= myPlaylist.size()) {
                        indice = 0;
                    }
                    currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                } else if ((repeat == 2) && (myPlaylist.size() > 1)) {
                    // randomIntervalle already returns a value within 0 to size - 1, so the two
                    // bounds checks below leave it unchanged.
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice);
                    if (indice >= myPlaylist.size()) {
                        indice = 0;
                    }
                    if (indice < 0) {
                        indice = myPlaylist.size() - 1;
                    }
                    currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                }

                alb = "";

                if (!isLyrics) {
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
                    case 6:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7);
                        break;
                    case 7:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8);
                        break;
                    case 8:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9);
                        break;
                    default:
                        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                        break;
                }
                cdd.hide();
                cddIsShowing = false;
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


        // Texte Album
        linear_album.setOnClickListener(new View.OnClickListener() {
            // Switches back to the song list only if lyrics were shown: it repaints the rows
            // through init, clears the lyrics text and swaps the tab colors.
            public void onClick(View v) {
                if (isLyrics) {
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

        // Text Lyrics
        linear_lyrics.setOnClickListener(new View.OnClickListener() {
            // Shows the lyrics for the current row, using the song number minus one as the index
            // into list_paroles, and swaps the tab colors.
            public void onClick(View v) {
                if (isLyrics == false) {
                    isLyrics = true;
                    linear_paroles.setVisibility(View.VISIBLE);
                    linear_all_songs.setVisibility(View.GONE);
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
     * Recomputes the current song, n and url from the row at indice. It then looks up all views
     * again, applies the lyrics or list state and the tab colors, sets the title, and draws the
     * play, mute and repeat icons from the stored flags.
     */
    private void InstallationdAffichage() {
        currentChanson = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
        alb = "";
        n = Integer.parseInt(myPlaylist.get(indice).getNum()) - 1;
        url = currentChanson.getUrl();
        paroles = (TextView) findViewById(R.id.paroles);
        Typeface fontParoles = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        clar_img_paroles = (ImageView) findViewById(R.id.clar_img_paroles);
        linearAdView = (RelativeLayout) findViewById(R.id.linLiFihaAdView);

        paroles.setTypeface(fontParoles);
        linear_paroles = (LinearLayout) findViewById(R.id.linear_paroles);
        // In lyrics mode only the text is refreshed; otherwise the lyrics pane and its image are
        // hidden.
        if (isLyrics) {
            paroles.setText("\n" + list_paroles.get(n));
        } else {
            linear_paroles.setVisibility(View.GONE);
            clar_img_paroles.setVisibility(View.GONE);
        }
        // setTitle replaces all action bar display options, so the up arrow is turned back on just
        // below.
        setTitle(currentChanson.getTitre() + "");

        linear_album = (LinearLayout) findViewById(R.id.linear_album);
        linear_lyrics = (LinearLayout) findViewById(R.id.linear_lyrics);
        linear_all_songs = (LinearLayout) findViewById(R.id.linear_all_songs);
        text_album = (TextView) findViewById(R.id.text_album);
        text_lyrics = (TextView) findViewById(R.id.text_lyrics);
        bgparoles = (ScrollView) findViewById(R.id.bgparoles);

        text_lyrics.setTypeface(fontParoles);
        text_album.setTypeface(fontParoles);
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

        startButton = (ImageView) findViewById(R.id.btnplay);
        banner = (ImageView) findViewById(R.id.banner);
        muteunmute = (ImageView) findViewById(R.id.muteunmute);
        nextBtn = (ImageView) findViewById(R.id.next);
        previousBtn = (ImageView) findViewById(R.id.previous);
        btnrepeatAB = (ImageView) findViewById(R.id.btnrepeat);
        soundSeekBar = (SeekBar) findViewById(R.id.soundSeekBar);
        positionCourante = (TextView) findViewById(R.id.positioncourante);

        // Always draws the playing state, because every caller is about to start a player.
        banner.setImageResource(R.drawable.banner1);
        startButton.setImageResource(R.drawable.btnpause);
        reglerButtonGroupAlbum();

        if (isMute) {
            muteunmute.setImageResource(R.drawable.mute);
        } else {
            muteunmute.setImageResource(R.drawable.unmute);
        }

        // Mode 1 shows repeat_album, mode 2 shows random, and any other value shows repeat_single.
        if (repeat == 1) {
            btnrepeatAB.setImageResource(R.drawable.repeat_album);
        } else {
            if (repeat == 2) {
                btnrepeatAB.setImageResource(R.drawable.random);
            } else {
                btnrepeatAB.setImageResource(R.drawable.repeat_single);
            }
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

    /**
     * Builds and starts loading a new interstitial on every resume, so the field is set before the
     * pause button can call displayInterstitial.
     */
    @Override
    public void onResume() {
        super.onResume();
        affichageInterstitialAds();
    }

    /**
     * Loads an interstitial with the unit id from the admob_interstitial_id string. Once an ad
     * opens, the same request is loaded again so that a later pause has an ad ready.
     */
    public void affichageInterstitialAds() {
        final AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new AdListener() {

                                       // Called when an ad is successfully loaded.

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
                                   }

        );
    }

    /**
     * Loads the banner ad in the layout's adView once, from onCreate.
     */
    public void AdViewBannerReglage() {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
    }

    /**
     * Returns a uniform integer in [min, max] that differs from n. Example: min 0 and max 3 give
     * range 4, and Math.random() times 4 truncates to 0 to 3. Callers only use it with more than
     * one row, so a different value always exists and the loop ends.
     */
    public int randomIntervalle(int min, int max, int n) {
        // Draws random values in [min, max] until one differs from n
        int res = 1;
        boolean searching = true;
        while (searching) {
            int range = (max - min) + 1;
            res = (int) (Math.random() * range) + min;
            if (res != n) {
                searching = false;
            }
        }
        return res;

    }

    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Example: 3,725,000 ms gives 1 hour, a remainder of 125,000, 2 minutes and 5 seconds, so
        // the result is 1:02:05.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            // The hour part appears only when at least one full hour is present; 65,000 ms gives
            // 01:05, with minutes still padded to two digits.
            finalTimerString = hours + ":";
        }

        // Prepending 0 to minutes if it is one digit

        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutesString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Formats the label as position / duration, for example 01:05 / 03:20.
     */
    public void afficherPositionCourante(int c) {
        positionCourante.setText(milliSecondsToTimer(c) + " / " + milliSecondsToTimer(soundPlayer.getDuration()) + "");

    }

    /**
     * Only drags by the user seek the player. The ticker's own setProgress calls arrive with
     * fromUser false, so they cause no feedback seek.
     */
    public void reglerSeekBarAffichage() {
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    soundPlayer.seekTo(progress);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.mymenu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() != android.R.id.home) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops only a player that is playing, then releases it and clears the field, so a second call
     * does nothing.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        stopRepeatingTestDelaiTask();
        AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        releaseMediaPlayer();
    }

    /**
     * A String argument selects this overload. It shows a centered 18sp label, padded with three
     * leading spaces, as the action bar's custom view, and DISPLAY_SHOW_CUSTOM clears the other
     * display option bits.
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
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    public void reglerButtonGroupAlbum() {
    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise the pause goes ahead
     * with no ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    Typeface ubuntuBold, ubuntuMedium;

    /**
     * Reloads myPlaylist as a side effect and returns true if any row's getAlbnum text equals n.
     */
    public boolean isAdded(String alb, int n) {
        boolean result = false;

        myPlaylist = mydb.getAllPlaylistRows();
        if (myPlaylist != null) {
            for (int i = 0; i < myPlaylist.size(); i++) {
                if (myPlaylist.get(i).getAlbnum().equals(new String(n + ""))) {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        minimiseDialog = new MinimiseDialog(SoundPlaylistActivity.this);
        minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        minimiseDialog.show();
    }

    /**
     * Builds the song for zero-based number n: the title comes from list_songs, and the URL is
     * url_data, then n + 1, then /song.mp3. Example: n = 2 yields url_data followed by 3/song.mp3.
     * The lyrics field gets a fixed string, while the screen takes its lyrics from list_paroles.
     */
    public Chanson chansonCourante(String alb, int n) {
        String titre = list_songs.get(n).toString();

        String parole = "aaaaa paroles";

        String url = getResources().getString(R.string.url_data) + (n + 1) + "/song.mp3";

        Chanson MyCurrentSong = new Chanson(titre, parole, url);
        return MyCurrentSong;
    }

    /**
     * Looks up a string resource by name. getIdentifier returns 0 for an unknown name, and
     * getString(0) then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * Holds a song's title, lyrics text and remote URL, as built by chansonCourante.
     */
    class Chanson {
        String titre, parole, url;

        public Chanson(String titre, String parole, String url) {
            this.titre = titre;
            this.parole = parole;
            this.url = url;
        }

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
    }

    /*Displays the songs of the playlist, highlighting the current one */
    public void init(int indice) {
        // Stores the highlighted position in the field, so the row handlers below and later track
        // changes use it.
        this.indice = indice;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        paire = true;

        for (int i = 0; i < myPlaylist.size(); i++) {

            // Row i uses the layout ids suffixed with i + 1; for example, row 0 uses text_ch1,
            // linear_all_ch1, supp_du_fav1 and imageview_logo_play1.
            int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(i + 1), "id", getPackageName());
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewSuppDuFavId = getResources().getIdentifier("supp_du_fav" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewLogoPlayId = getResources().getIdentifier("imageview_logo_play" + Integer.toString(i + 1), "id", getPackageName());

            linearChanson = (LinearLayout) findViewById(linearChansonId);
            ImageViewSuppDuFav = (ImageView) findViewById(ImageViewSuppDuFavId);
            ImageViewLogoPlay = (ImageView) findViewById(ImageViewLogoPlayId);
            listeSuppDuFav.add(ImageViewSuppDuFav);

            if (paire == true) {
                paire = false;
            } else {
                paire = true;
            }

            // Every row is first reset to the plain look, so exactly one row, the one at indice,
            // ends up highlighted.
            linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
            ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);
            listeChanson.add(linearChanson);

            textChanson = (TextView) findViewById(textChansonId);
            textChanson.setTypeface(font);
            textChanson.setTextSize(18);
            textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
            // The label comes from list_songs at the row's song number minus one, so the order
            // follows the playlist, not the song numbers.
            textChanson.setText(list_songs.get(Integer.parseInt(myPlaylist.get(i).getNum()) - 1).toString());

            if (i == indice) {
                linearChanson.setBackgroundColor(getResources().getColor(R.color.colorbackgroundlinearcurrentsong));
                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);
                textChanson.setTextColor(getResources().getColor(R.color.colorChansonCurrent));
            }
        }
        // Boucle des ecouters
        for (int cc = 0; cc < myPlaylist.size(); cc++) {
            // finalC is captured per iteration, so each handler acts on its own row position.
            final int finalC = cc;
            listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {
                public void onClick(View vv) {
                    isPlaying = false;
                    cdd.show();
                    cddIsShowing = true;
                    c = 0;
                    // Quick touch feedback; init(finalC) below repaints every row, so these colors
                    // do not persist.
                    listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));


                    int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(finalC + 1), "id", getPackageName());
                    textChanson = (TextView) findViewById(textChansonId);
                    textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));

                    if (isLyrics) {
                        paroles.setText("\n" + list_paroles.get(Integer.parseInt(myPlaylist.get(indice).getNum()) - 1));
                    }

                    // Same teardown and creation order as the next button, here using the tapped
                    // row's song number to pick the resource.
                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer = new MediaPlayer();
                    setupListeners();
                    soundPlayer.release();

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
                        case 6:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7);
                            break;
                        case 7:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8);
                            break;
                        case 8:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9);
                            break;
                        default:
                            soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
                            break;
                    }
                    cdd.hide();
                    cddIsShowing = false;
                    lowConnexion.hide();
                    isPlaying = true;
                    soundPlayer.start();
                    setTitle(chansonCourante(alb, Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1).getTitre() + "");
                    // Moves indice to the tapped row and repaints the highlight; if lyrics are
                    // shown, the list is repainted anyway.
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
                public void onClick(View vv) {
                    String redirection = "القائمة المفضلة فارغة\n" + "توجيه آلي إلى قائمة السور";
                    String toast_message_removed = "تم حذف السورة من القائمة المفضلة";
                    if (myPlaylist.size() > 1) {
                        // Deletes by song number with alb, which is the empty string here. The
                        // reloaded list then has one row fewer.
                        mydb.deleteChanson(alb, Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        myPlaylist = mydb.getAllPlaylistRows();
                        // Keeps indice on the playing row, or on the new last row when the last one was removed.
                        if (finalC < SoundPlaylistActivity.this.indice || SoundPlaylistActivity.this.indice >= myPlaylist.size()) {
                            // Example with 4 rows and indice 2: removing row 0 gives 1, the same
                            // song; removing row 3 leaves 2. If indice is 3 and row 3 is removed,
                            // the new size 3 makes it 2.
                            SoundPlaylistActivity.this.indice--;
                        }
                        Toast.makeText(getApplicationContext(), toast_message_removed, Toast.LENGTH_LONG).show();
                        init(SoundPlaylistActivity.this.indice);
                    } else {
                        // Removing the only row empties the playlist, so the user is sent to
                        // SoundActivity and this screen finishes.
                        mydb.deleteChanson(alb, Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        Toast.makeText(getApplicationContext(), redirection, Toast.LENGTH_LONG).show();
                        Intent soundActivityIntent = new Intent(getApplicationContext(), SoundActivity.class);
                        startActivity(soundActivityIntent);
                        finish();
                    }
                }
            });
        }
        // Hide the rows not used by the playlist
        for (int b = myPlaylist.size(); b < 114; b++) {
            // Layout suffixes run to 114, so with 3 rows linear_all_ch4 to linear_all_ch114 are
            // hidden. After a removal, the freed last row is hidden by the next init.
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(b + 1), "id", getPackageName());
            linearChanson = (LinearLayout) findViewById(linearChansonId);
            linearChanson.setVisibility(View.GONE);
        }
    }

    private void startDownload() {

        // Uses the URL and title of the row at indice; the task receives the URL first and the
        // title second.
        String url = chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getUrl();
        new DownloadFileAsync().execute(url, chansonCourante(alb, Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getTitre());
    }


    @Override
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
     * onPreExecute and onPostExecute run on the main thread and show and dismiss the progress
     * dialog. doInBackground streams the URL on a worker thread into download/title.mp3 under
     * external storage, publishing a percentage after each chunk.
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

                // Example: after 524,288 of 2,097,152 bytes, total * 100 / length gives 25. total
                // is a long, so the multiplication cannot overflow an int for large files.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                File root = Environment.getExternalStorageDirectory();
                File dir = new File(root.getAbsolutePath() + "/download");
                dir.mkdirs();
                // The file name is the song title with .mp3 appended, inside the download folder
                // created just above.
                File file = new File(dir, aurl[1] + ".mp3");

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(file);
                // Copies in 1 KB chunks and writes exactly count bytes each time, since read may
                // fill less than the buffer.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the main thread with the percentage string published by the worker, and moves
         * the dialog's bar to it.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network the result is false.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

    /**
     * Returns the page's lines in server order. After a malformed URL or I/O error it returns the
     * lines read so far, which may be none.
     */
    private ArrayList<String> getList(String url) {
        ArrayList<String> monList = new ArrayList<String>();
        ArrayList<String> monListReturn = new ArrayList<String>();

        try {
            // Create a URL for the desired page
            URL MonUrl = new URL(url);

            // Read all the text returned by the server
            BufferedReader in = new BufferedReader(new InputStreamReader(MonUrl.openStream()));
            String str;
            while ((str = in.readLine()) != null) {
                monList.add(str);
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
     * Relaxes StrictMode checks on the calling thread, then rebuilds list_songs from the string
     * resources song1 to songN, where N is nbSong.
     */
    public void loadSongslist() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        list_songs = new ArrayList<String>();
        for (int iii = 0; iii < nbSong; iii++) {
            list_songs.add(getStringResourceByName("song" + (iii + 1)));
        }
    }

    /**
     * Fetches url_data, then num, then /parole.txt, adding a newline before each line, so any
     * result that is not empty starts with a newline. On error it returns what was read so far.
     */
    private String getParoles(int num) {
        String Myurl = getResources().getString(R.string.url_data) + num + "/parole.txt";
        String str, parolesResult = "";
        try {
            // Create a URL for the desired page
            URL MonUrl = new URL(Myurl);

            // Read all the text returned by the server
            BufferedReader in = new BufferedReader(new InputStreamReader(MonUrl.openStream()));
            while ((str = in.readLine()) != null) {
                parolesResult = parolesResult + "\n" + str;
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
     * Appends parole1 to paroleN to list_paroles without clearing it first. onCreate calls it
     * once, so index k holds the lyrics for song k + 1.
     */
    public void loadParolesList() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        for (int iii = 0; iii < nbSong; iii++) {
            list_paroles.add(getStringResourceByName("parole" + (iii + 1)));
        }
    }
}
