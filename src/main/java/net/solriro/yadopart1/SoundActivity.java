/*
 * Plays a fixed set of bundled audio tracks one at a time through the single MediaPlayer in
 * soundPlayer, beside a song list with favorite toggles, a lyrics pane and the controls for
 * play/pause, next, previous, repeat mode, mute and seeking. onCreate reads the song count, titles
 * and lyrics from string resources, binds the views with InstallationdAffichage, wires the
 * handlers with setupListeners, starts track 0 and then starts two self-rescheduling Handler
 * loops: one refreshes the seek bar and time label every 250 ms, the other animates the banner
 * while playing. The field n is the shared zero-based index of the current song. The next,
 * previous and completion handlers change songs in one order: move n, redraw the list, rebind the
 * views, release the old player, create the new one from the matching raw resource, start it and
 * reapply mute. Favorites are read and written through PlaylistDB, and banner and interstitial ads
 * are loaded with the Google Mobile Ads library.
 */
package net.solriro.yadopart1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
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

import java.util.ArrayList;

import net.solriro.ahajpart1.ConnexionTropLente;
import net.solriro.ahajpart1.CustonLoadingDialog;
import net.solriro.ahajpart1.MinimiseDialog;
import net.solriro.ahajpart1.NotificationPanel;
import net.solriro.ahajpart1.PleaseCOSDA;

public class SoundActivity extends AppCompatActivity {

    /**
     * Scratch references that init reassigns for each song row while it walks the layout.
     */
    ImageView ImageViewAddedOrNot, ImageViewLogoPlay;
    /**
     * Favorite rows from PlaylistDB, reloaded in onCreate, on every isAdded call and after each
     * favorite toggle.
     */
    ArrayList<Playlist> myPlaylist = new ArrayList<>();
    /**
     * currentChanson and url are refreshed by InstallationdAffichage from chansonCourante; alb is
     * set to "" in onCreate and passed to chansonCourante, which does not read it.
     */
    public Chanson currentChanson;
    public String url, alb;
    /**
     * The one active player; each song change releases it and replaces it with a new instance, and
     * releaseMediaPlayer sets it to null.
     */
    public MediaPlayer soundPlayer;
    /**
     * Both handlers are created in onCreate on the main thread, so the runnables they post run on
     * the UI thread and can touch views.
     */
    private Handler mHandler;
    private Handler myTestHandler;
    /**
     * View references that InstallationdAffichage looks up again on every call, so they always
     * point at the current layout's widgets.
     */
    public ImageView startButton, banner, muteunmute, forward, backward, nextBtn, previousBtn, btnrepeatAB;
    public SeekBar soundSeekBar;
    public TextView paroles, positionCourante;
    /**
     * Zero-based index of the current song into list_songs, list_paroles and the raw-resource
     * switch; the reglage methods keep it within 0..nbSong-1.
     */
    public int n = 0;
    private boolean nothingBool = false;
    private int nothingInt = 1;
    boolean adBannerClicked = false;
    boolean adBannerFirst = true;
    boolean adBanneraffiche = false;
    /**
     * Replaced by a fresh interstitial on every onResume; displayInterstitial shows it only once
     * it has loaded.
     */
    private InterstitialAd interstitial;
    private PlaylistDB mydb;
    /**
     * Number of songs, parsed from the nb_song string resource; it sizes both text lists and
     * bounds n.
     */
    int nbSong = 0;

    /**
     * Status loop: each tick resets the seek bar maximum to the current track's duration,
     * reinstalls the seek listener and setupListeners, then moves the bar and the time label to
     * the play position.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // Read on every tick because the player is replaced on each song change, so the bar's
            // maximum follows the new track without any extra call.
            int soundTotal = soundPlayer.getDuration();
            soundSeekBar.setMax(soundTotal);
            reglerSeekBarAffichage();
            // Because this runs every tick, the completion listener and the mute volume end up
            // attached to whichever player soundPlayer holds at that moment, including one just
            // built with MediaPlayer.create.
            setupListeners();
            try {
                int currentPosition = soundPlayer.getCurrentPosition();
                soundSeekBar.setProgress(currentPosition);
                afficherPositionCourante(currentPosition);

            } finally {
                // The finally block posts the next tick however the try block ends;
                // stopRepeatingTask removes that pending post.
                mHandler.postDelayed(mStatusChecker, 250);
            }
        }
    };
    /**
     * c is incremented on each banner tick and zeroed on every song change; delai10m of 2400 ticks
     * at the 250 ms delayTest period comes to 600 000 ms, and cbanad starts one tick below it at
     * 2399.
     */
    int c = 0, delai10m = 2400, cbanad = delai10m - 1, delayTest = 250;
    /**
     * Banner loop: while isPlaying is true it shows frame imgPlaying (1 to 6) and then advances
     * the frame counter, posting itself again after delayTest ms.
     */
    Runnable testDelaiAvantCommencement = new Runnable() {
        @Override
        public void run() {
            try {
                // While paused the counter still advances but the banner is left alone, so the
                // pause image set by the play button stays visible.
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

                // Wrap-around: with imgPlaying at 6, frame 6 is shown, the counter is set to 0 and
                // then incremented to 1, so the next tick shows frame 1 again.
                if (imgPlaying == 6) {
                    imgPlaying = 0;
                }
                c++;
                imgPlaying++;
            } finally {
                // Reposted in finally so the animation keeps running; stopRepeatingTestDelaiTask
                // removes the pending post.
                myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);
            }

        }

    };


    /**
     * init appends to both lists on every call and never clears them; the click loop only reads
     * indexes below list_songs.size(), and since the layout is set once those first entries refer
     * to the same row views that later appends add again.
     */
    ArrayList<LinearLayout> listeChanson = new ArrayList<>();
    ArrayList<ImageView> listeAddedOrNot = new ArrayList<>();
    /**
     * cdd is the loading dialog, shown while a song switches and hidden once the new player
     * starts; lowConnexion is hidden at the same point.
     */
    CustonLoadingDialog cdd;
    PleaseCOSDA pleaseCOSDA;
    ConnexionTropLente lowConnexion;
    TextView textChanson;
    Typeface ubuntuMedium, ubuntuBold;
    LinearLayout linear_lyrics, linear_album, linear_all_songs, linear_paroles, linearChanson;
    TextView text_lyrics, text_album;
    ScrollView bgparoles;
    ImageView clar_img_paroles;
    /**
     * Titles and lyrics in song order, filled once in onCreate before anything indexes them with
     * n.
     */
    private ArrayList<String> list_songs = new ArrayList<>();
    private ArrayList<String> list_paroles = new ArrayList<>();
    String language;
    boolean paire;
    Menu optionsMenu;
    RelativeLayout linearAdView;
    MinimiseDialog minimiseDialog;
    NotificationPanel nPanel;
    /**
     * Repeat mode: 0 replays the same song on completion, 1 moves through the album in order, 2
     * picks a random different song; the repeat button cycles it 0 → 1 → 2 → 0.
     */
    public int repeat = 1;

    /**
     * Setup order matters: nbSong must be read before the two lists are loaded, the lists before
     * InstallationdAffichage (chansonCourante indexes list_songs), the views before
     * setupListeners, and each Handler before the loop that posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        getSupportActionBar().setElevation(0);
        // Integer.parseInt throws NumberFormatException if the nb_song resource is not a plain
        // integer.
        nbSong = Integer.parseInt(getStringResourceByName("nb_song"));
        lowConnexion = new ConnexionTropLente(SoundActivity.this);
        lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lowConnexion.setCancelable(false);
        pleaseCOSDA = new PleaseCOSDA(SoundActivity.this);
        cdd = new CustonLoadingDialog(SoundActivity.this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        cdd.setCancelable(false);
        // The loading dialog stays up through the loading steps below and is hidden just before
        // the first track starts.
        cdd.show();
        loadSongslist();
        loadParolesList();
        myTestHandler = new Handler();
        startTestDelaiTask();
        mydb = new PlaylistDB(this);
        // Loaded before init runs, although isAdded queries the database again for every row it
        // checks.
        myPlaylist = mydb.getAllPlaylistRows();
        ubuntuBold = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.otf");
        ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        alb = "";
        n = 0;
        language = "_en";
        InstallationdAffichage();
        AdViewBannerReglage();
        // A placeholder player takes the listeners and is released right away; the player that
        // actually plays is created next from R.raw.s1, which matches n = 0.
        soundPlayer = new MediaPlayer();
        setupListeners();
        soundPlayer.release();
        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1);
            cdd.hide();
            cddIsShowing = false;
            lowConnexion.hide();
            // Setting isPlaying here makes the banner loop start animating on its next tick.
            isPlaying = true;
            soundPlayer.start();

            // Draws the song list with row 0 highlighted as the current song.
            init(n);
        mHandler = new Handler();
        // The first tick runs at once on this thread, and later ticks follow every 250 ms through
        // mHandler.
        startRepeatingTask();
    }

    /**
     * Calls run() directly instead of posting, so the first status update happens synchronously;
     * mHandler must already exist because run() posts the next tick.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Runs the banner tick synchronously; myTestHandler must already be set because the tick
     * reposts itself through it.
     */
    void startTestDelaiTask() {
        testDelaiAvantCommencement.run();
    }

    void stopRepeatingTestDelaiTask() {
        myTestHandler.removeCallbacks(testDelaiAvantCommencement);
    }

    /**
     * Installs click handlers on the views bound by InstallationdAffichage and a completion
     * listener on the current soundPlayer, then reapplies the mute state. It is called from
     * onCreate, from every song change and from every status tick; setOnClickListener replaces the
     * previous handler each time, so handlers are never stacked.
     */
    private void setupListeners() {
        btnrepeatAB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cycle traced: 0 (single) → image repeat_album, mode 1; 1 → random image, mode 2;
                // any other value → repeat_single, mode 0.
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
        muteunmute.setOnClickListener(new View.OnClickListener() {

                                          @Override
                                          public void onClick(View currentView) {
                                              AudioManager audioManager =
                                                      (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                                              // Muting sets the player's volume rather than the
                                              // system stream, so isMute is the only record of it
                                              // and each new player has it reapplied after
                                              // creation.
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
                                      }

        );
        // Brings the current player in line with isMute whenever the listeners are reinstalled.
        if (isMute) {
            soundPlayer.setVolume(0, 0);
        } else {
            soundPlayer.setVolume(1, 1);

        }
        startButton.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               // Pausing also offers the interstitial (shown only
                                               // if loaded) and swaps in the paused banner and the
                                               // play icon; resuming restores the playing images.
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
                                       }
        );
        // Next: raise the loading dialog, advance n by the repeat mode, redraw the list, rebind
        // the views (which reset the banner and the button to their playing images), then release
        // the old player and start the one for the new n.
        nextBtn.setOnClickListener(new View.OnClickListener() {

                                       @Override
                                       public void onClick(View currentView) {
                                           isPlaying=false;
                                           cdd.show();
                                           cddIsShowing = true;
                                           c = 0;
                                           reglageChansonNumeroAndAlbumsNEXT();
                                           // When the lyrics pane is open the list is not redrawn;
                                           // InstallationdAffichage below still writes the new
                                           // song's lyrics into the pane.
                                           if (!isLyrics) {
                                               init(n);
                                           }

                                           InstallationdAffichage();
                                           soundPlayer.stop();
                                           soundPlayer.release();
                                           soundPlayer = new MediaPlayer();
                                           setupListeners();
                                           soundPlayer.release();
                                           // Maps index 0..5 to resources s1..s6; any other index
                                           // falls back to s1, so n = 5 plays s6 and n = 7 plays
                                           // s1.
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

                                           }
                                           cdd.hide();
                                           cddIsShowing = false;
                                           lowConnexion.hide();
                                           isPlaying = true;

                                           soundPlayer.start();
                                           // A freshly created player starts at full volume, so
                                           // the mute state and its icon are reapplied straight
                                           // after start.
                                           if (isMute) {
                                               soundPlayer.setVolume(0, 0);
                                               muteunmute.setImageResource(R.drawable.mute);
                                           } else {
                                               soundPlayer.setVolume(1, 1);
                                               muteunmute.setImageResource(R.drawable.unmute);
                                           }

                                       }
                                   }

        );
        // Previous: the same switch sequence as next, except that n moves backward and wraps from
        // 0 to nbSong - 1.
        previousBtn.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View currentView) {
                                               isPlaying=false;
                                               cdd.show();
                                               cddIsShowing = true;
                                               c = 0;
                                               reglageChansonNumeroAndAlbumsPREVIOUS();
                                               if (!isLyrics) {
                                                   init(n);
                                               }

                                               InstallationdAffichage();
                                               soundPlayer.stop();
                                               soundPlayer.release();
                                               soundPlayer = new MediaPlayer();
                                               setupListeners();
                                               soundPlayer.release();

                                               // Same index-to-resource mapping as the next button:
                                               // 0..5 select s1..s6 and any other index falls back
                                               // to s1.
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
                                       }

        );
        // On track end, reglageChansonNumeroAndAlbumsOnCOMPLETION resets the player and advances n
        // for repeat modes 1 and 2; with mode 0, n is unchanged, so the same resource is created
        // and played again.
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isPlaying=false;
                                                    cdd.show();
                                                    cddIsShowing = true;
                                                    c = 0;
                                                    reglageChansonNumeroAndAlbumsOnCOMPLETION();
                                                    if (!isLyrics) {
                                                        init(n);
                                                    }

                                                    InstallationdAffichage();
                                                    soundPlayer.stop();
                                                    soundPlayer.release();
                                                    soundPlayer = new MediaPlayer();
                                                    setupListeners();
                                                    soundPlayer.release();
                                                    // Same index-to-resource mapping as the buttons,
                                                    // with s1 as the fallback for an index outside 0..5.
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
                                            }

        );
        // Album tab: it acts only while lyrics are showing; it hides the lyrics pane, shows the
        // list again, redraws it for n and swaps the tab colors.
        linear_album.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (isLyrics) {
                                                    isLyrics = false;
                                                    linear_paroles.setVisibility(View.GONE);
                                                    linear_all_songs.setVisibility(View.VISIBLE);
                                                    init(n);

                                                    paroles.setText("");
                                                    text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
                                                    text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
                                                    linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
                                                    linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
                                                    clar_img_paroles.setVisibility(View.GONE);

                                                }

                                            }
                                        }

        );
        // Lyrics tab: it acts only while the list is showing; it hides the list and fills the pane
        // with list_paroles.get(n), so n must be below nbSong.
        linear_lyrics.setOnClickListener(new View.OnClickListener() {

                                             @Override
                                             public void onClick(View v) {
                                                 if (!isLyrics) {
                                                     isLyrics = true;
                                                     linear_paroles.setVisibility(View.VISIBLE);
                                                     linear_all_songs.setVisibility(View.GONE);
                                                     paroles.setText("\n" + list_paroles.get(n));
                                                     text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
                                                     text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
                                                     linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
                                                     linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
                                                     paroles.setText("\n" + list_paroles.get(n));
                                                     clar_img_paroles.setVisibility(View.GONE);

                                                 }

                                             }
                                         }

        );
    }

    /**
     * Rebinds every view by id and resets the screen to the playing state for song n: the lyrics
     * pane or list, the tab colors, the title, the banner and pause icons, and the mute and repeat
     * icons. It runs on start and on every song change, before setupListeners needs the bound
     * views.
     */
    private void InstallationdAffichage() {
        currentChanson = chansonCourante(alb, n);
        url = chansonCourante(alb, n).getUrl();
        paroles = (TextView) findViewById(R.id.paroles);
        Typeface fontParoles = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        clar_img_paroles = (ImageView) findViewById(R.id.clar_img_paroles);
        paroles.setTypeface(fontParoles);
        linearAdView = (RelativeLayout) findViewById(R.id.linLiFihaAdView);
        linear_paroles = (LinearLayout) findViewById(R.id.linear_paroles);
        // Throws IndexOutOfBoundsException if n is not below list_paroles.size().
        if (isLyrics) paroles.setText("\n" + list_paroles.get(n));
        else {
            linear_paroles.setVisibility(View.GONE);
            clar_img_paroles.setVisibility(View.GONE);
        }
        linear_album = (LinearLayout) findViewById(R.id.linear_album);
        linear_lyrics = (LinearLayout) findViewById(R.id.linear_lyrics);
        linear_all_songs = (LinearLayout) findViewById(R.id.linear_all_songs);
        text_album = (TextView) findViewById(R.id.text_album);
        text_lyrics = (TextView) findViewById(R.id.text_lyrics);
        bgparoles = (ScrollView) findViewById(R.id.bgparoles);
        text_album.setTypeface(ubuntuBold);
        text_lyrics.setTypeface(ubuntuBold);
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
        // setTitle replaces every action bar display flag with DISPLAY_SHOW_CUSTOM, which is why
        // the home-as-up calls that follow come after it.
        setTitle(chansonCourante("", n).getTitre());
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
        // Always shows the playing images, because each caller starts playback right after this
        // method returns.
        banner.setImageResource(R.drawable.banner1);
        startButton.setImageResource(R.drawable.btnpause);
        if (isMute) {
            muteunmute.setImageResource(R.drawable.mute);
        } else {
            muteunmute.setImageResource(R.drawable.unmute);
        }
        // Icon mapping: mode 1 shows repeat_album, mode 2 shows random, and any other value shows
        // repeat_single.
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
     * Builds and loads a new interstitial each time the activity returns to the foreground, so the
     * one shown on pause is never older than the last resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        affichageInterstitialAds();


    }

    /**
     * Creates the interstitial, requests an ad with the unit id from the string resources and
     * attaches a listener; only onAdOpened does any work.
     */
    public void affichageInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            ;

            public void onAdOpened() {
                // Requests the next ad as soon as one opens, so a later pause has a loaded ad
                // ready.
                interstitial.loadAd(adRequest);
            }

            ;

            public void onAdLeftApplication() {
            }

            ;

            public void onAdClosed() {
            }

            ;


        });
    }

    /**
     * Next index: n + 1, wrapping to 0 past the last song (nbSong = 6, n = 5 → 6 → 0). In random
     * mode n - 1 is the old index, so randomIntervalle returns any index in range except the song
     * just played.
     */
    public void reglageChansonNumeroAndAlbumsNEXT() {
        n = n + 1;
        if (repeat == 2) {
            n = randomIntervalle(0, nbSong - 1, n - 1);
        }
        if (n >= nbSong) {
            n = 0;

        }
    }

    /**
     * Previous index: n - 1, wrapping to nbSong - 1 below 0 (n = 0 → -1 → 5 when nbSong = 6). In
     * random mode n + 1 is the old index, which randomIntervalle excludes.
     */
    public void reglageChansonNumeroAndAlbumsPREVIOUS() {
        n = n - 1;
        if (repeat == 2) {
            n = randomIntervalle(0, nbSong - 1, n + 1);
        }
        if (n < 0) {
            n = nbSong - 1;
        }
    }

    /**
     * Resets the finished player, then moves n exactly as the next button does for modes 1 and 2;
     * in mode 0 n stays put and the same song replays.
     */
    public void reglageChansonNumeroAndAlbumsOnCOMPLETION() {
        if (repeat == 1 || repeat == 2 || repeat == 3) {
            soundPlayer.reset();
            n = n + 1;
            if (repeat == 2) {
                n = randomIntervalle(0, nbSong - 1, n - 1);
            }
            if (n >= nbSong) {
                n = 0;
            }
        }

    }

    /**
     * Back shows the MinimiseDialog instead of calling super, so pressing back never finishes the
     * activity by itself.
     */
    @Override
    public void onBackPressed() {
        minimiseDialog = new MinimiseDialog(SoundActivity.this);
        minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        minimiseDialog.show();

    }

    /**
     * Loads one banner ad request into the AdView of the layout; it is called once from onCreate.
     */
    public void AdViewBannerReglage() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Uniform random integer in [min, max] that differs from n, found by drawing again until it
     * differs. With min 0 and max 5, range is 6 and Math.random() * 6 truncates to 0..5; if n lies
     * outside the range, the first draw is accepted.
     */
    public int randomIntervalle(int min, int max, int n) {
        int range = max - min + 1;
        int res = 1;
        boolean searching = true;
        while (searching) {
            res = (int) (Math.random() * range) + min;
            if (res != n) {
                searching = false;
            }
        }
        return res;
    }

    /**
     * Formats a duration as [h:]mm:ss. Example: 3 725 000 ms → 1 hour, a remainder of 125 000 ms →
     * 2 minutes and 5 seconds → "1:02:05"; 65 000 ms → "01:05". Hours are shown only when above
     * zero and are not padded.
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convertir les secondes totales en heures, minutes et secondes

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division, so the remainder is converted to
        // int before it is divided into whole minutes.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Ajouter des heures si il y en a
        if (hours > 0) {
            finalTimerString = hours + ":";
        }


        // Rajouter le zéro devant pour le format d'affichage d'une horloge digitale
        String minutesString;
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
        return finalTimerString + minutesString + ":" + secondsString;
    }


    /**
     * Shows "position / duration" as, for example, "01:05 / 03:20", with both values in
     * milliseconds from the player.
     */
    public void afficherPositionCourante(int c) {
        positionCourante.setText(milliSecondsToTimer(c) + " / " + milliSecondsToTimer(soundPlayer.getDuration()));
    }

    /**
     * Seeks only when the user drags the bar; the status loop's own setProgress calls report
     * fromUser as false, so they never seek the player.
     */
    public void reglerSeekBarAffichage() {
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    soundPlayer.seekTo(progress);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow finishes this activity; any other menu item brings the launcher home screen
     * forward and leaves the activity running in the background.
     */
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
     * Safe to call more than once: after the first call soundPlayer is null and the check skips
     * the rest.
     */
    public void releaseMediaPlayer() {
        if (soundPlayer != null) {
            // on regarde si le mediaplayer n'est pas déja à null
            if (soundPlayer.isPlaying())
                soundPlayer.stop();         // si la musique tourne, on l'arrete
            soundPlayer.release();      // on relache les ressources
            soundPlayer = null;         // on met le lecteur à null
        }
    }

    /**
     * Both loops are stopped before the player is released, because a later status tick would read
     * the released or null soundPlayer; the music stream is also unmuted at the system level.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        stopRepeatingTestDelaiTask();
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        releaseMediaPlayer();
    }


    /**
     * Shows the title as a centered custom action bar view with three leading spaces and size-18
     * text. It is an overload taking String, not the activity's CharSequence setTitle;
     * setDisplayOptions replaces all display flags, undoing the home-as-up call above.
     */
    public void setTitle(String title) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = new TextView(this);
        Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        textView.setTypeface(fontTitle);
        textView.setText("   " + title);
        textView.setTextSize(18);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    /**
     * interstitial is first assigned in onResume, which always runs before any click can reach
     * this method.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Queries the database on every call and reports whether any favorite row's album number
     * equals n as a decimal string; callers pass the one-based song number, and alb is not read.
     */
    public boolean isAdded(String alb, int n) {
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
     * Playback and pane state shared by the two loops and every handler; cddIsShowing mirrors the
     * loading dialog's visibility.
     */
    private boolean isPlaying = false;
    boolean isLyrics = false, cddIsShowing = true;
    public boolean isMute = false;
    /**
     * Banner frame shown on the next animation tick, kept within 1..6 by the wrap-around in the
     * loop.
     */
    private int imgPlaying = 1;

    /**
     * Builds the song's record from the title at index n and a URL made of the url_data resource
     * followed by n + 1 and "/song.mp3" (index 0 gives "1/song.mp3" after the prefix); parole is a
     * fixed string, since the lyrics shown come from list_paroles, and playback here uses raw
     * resources rather than this URL.
     */
    public Chanson chansonCourante(String alb, int n) {
        String titre = list_songs.get(n).toString();
        String parole = "aaaaa paroles";
        String url = getResources().getString(R.string.url_data) + (n + 1) + "/song.mp3";
        Chanson MyCurrentSong = new Chanson(titre, parole, url);
        return MyCurrentSong;
    }

    /**
     * Plain holder for a song's title, lyrics text and URL.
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

    /**
     * Redraws the song list for current index n: each row's views are found by generated ids
     * (text_chK, linear_all_chK and so on with K = i + 1), the favorite icon and the default
     * colors are set, and row n is highlighted. It then binds the row and favorite click handlers
     * and hides the leftover layout rows.
     */
    public void init(int n) {
        this.n = n;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
        paire = true;
        for (int i = 0; i < list_songs.size(); i++) {

            // getIdentifier returns 0 when no id has that name, and findViewById then returns
            // null, so the layout must define these ids for every song number.
            final int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(i + 1), "id", getPackageName());
            final int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(i + 1), "id", getPackageName());
            final int ImageViewAddedOrNotId = getResources().getIdentifier("addedornot" + Integer.toString(i + 1), "id", getPackageName());
            final int ImageViewLogoPlayId = getResources().getIdentifier("imageview_logo_play" + Integer.toString(i + 1), "id", getPackageName());
            linearChanson = (LinearLayout) findViewById(linearChansonId);
            ImageViewAddedOrNot = (ImageView) findViewById(ImageViewAddedOrNotId);
            ImageViewLogoPlay = (ImageView) findViewById(ImageViewLogoPlayId);
            // Favorites are keyed by the one-based song number, so row i is looked up as i + 1.
            if (isAdded("", i + 1)) {
                ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_true);
            } else
                ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_false);
            listeAddedOrNot.add(ImageViewAddedOrNot);

            if (paire) {
                paire = false;

            } else {
                paire = true;
            }
            linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
            ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);
            listeChanson.add(linearChanson);
            textChanson = (TextView) findViewById(textChansonId);
            textChanson.setTypeface(font);
            textChanson.setTextSize(18);
            textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
            textChanson.setText(list_songs.get(i).toString());
            // Only the row at the current index gets the highlight color, the current-song icon
            // and the current text color.
            if (i == n) {
                linearChanson.setBackgroundColor(getResources().getColor(R.color.colorbackgroundlinearcurrentsong));
                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);
                textChanson.setTextColor(getResources().getColor(R.color.colorChansonCurrent));
            }
        }
//clicks
        for (int cc = 0; cc < list_songs.size(); cc++) {
            final int finalC = cc;

            listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a row flashes it, then swaps the player straight to that index
                    // without calling a reglage method; n changes only through the init(finalC)
                    // call below, which also moves the highlight.
                    isPlaying=false;
                    cdd.show();
                    cddIsShowing = true;
                    c = 0;
                    listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    final int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(finalC + 1), "id", getPackageName());
                    textChanson = (TextView) findViewById(textChansonId);
                    textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));
                    if (isLyrics) {
                    }
                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer = new MediaPlayer();
                    setupListeners();
                    soundPlayer.release();
                    // Uses the clicked row's index instead of n, with the same mapping: 0..5
                    // select s1..s6 and any other index falls back to s1.
                    switch (finalC) {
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

                    }
                    cdd.hide();
                    cddIsShowing = false;
                    lowConnexion.hide();
                    isPlaying = true;
                    soundPlayer.start();
                    setTitle(chansonCourante("", finalC).getTitre());
                    // Sets this.n to the chosen song and redraws the list, so a later next or
                    // previous starts from this song.
                    init(finalC);
                    isPlaying = true;
                    banner.setImageResource(R.drawable.banner1);
                    startButton.setImageResource(R.drawable.btnpause);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);


                    }
                }

            });
            // Toggles the song's favorite state in the database by its one-based number, updates
            // the icon, reloads myPlaylist and shows the removal or addition toast.
            listeAddedOrNot.get(cc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toast_message_removed = "تم حذف السورة من القائمة المفضلة";
                    String toast_message_added = "تمت إضافة السورة إلى القائمة المفضلة";
                    if (isAdded("", finalC + 1)) {
                        listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_false);
                        mydb.deleteChanson("", finalC + 1);
                        myPlaylist = mydb.getAllPlaylistRows();
                        Toast.makeText(getApplicationContext(), toast_message_removed, Toast.LENGTH_LONG).show();
                    } else {
                        listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_true);
                        mydb.addChansonToPlaylist("", finalC + 1);
                        myPlaylist = mydb.getAllPlaylistRows();
                        Toast.makeText(getApplicationContext(), toast_message_added, Toast.LENGTH_LONG).show();
                    }


                }

            });


        }
        // hide the unused song rows of the layout
        for (int b = list_songs.size(); b < 114; b++) {
            // The layout holds row slots numbered up to 114; rows from list_songs.size() + 1
            // through 114 are hidden, so with 6 songs rows 7 to 114 are set to GONE.
            final int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(b + 1), "id", getPackageName());
            linearChanson = (LinearLayout) findViewById(linearChansonId);
            linearChanson.setVisibility(View.GONE);
        }
    }


    /**
     * True only when an active network exists and is connected or connecting; it needs no activity
     * instance, only a Context.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /**
     * Fills list_songs from the resources song1..songN, where N is nbSong, after applying a
     * permit-all StrictMode thread policy to the calling thread.
     */
    public void loadSongslist() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        list_songs = new ArrayList<>();
        for (int iii = 0; iii < nbSong; iii++) {
            list_songs.add(getStringResourceByName("song" + (iii + 1)));
        }


    }

    /**
     * Appends the resources parole1..paroleN to list_paroles without clearing it first, so it is
     * called once, from onCreate.
     */
    public void loadParolesList() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        for (int iii = 0; iii < nbSong; iii++) {
            list_paroles.add(getStringResourceByName("parole" + (iii + 1)));
        }

    }

    /**
     * Looks up a string resource by name at run time; getIdentifier returns 0 for an unknown name,
     * and getString(0) then throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources()
                .getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

}
