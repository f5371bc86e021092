/*
 * Plays a fixed set of bundled audio tracks and shows, on one screen, the song list, lyrics, a
 * seek bar, ads and a favourites toggle backed by PlaylistDB. onCreate reads the song count,
 * titles and lyrics from string resources, binds the views through InstallationdAffichage, starts
 * track s1, builds the list with init and starts two 250 ms Handler loops: one for the seek bar
 * and one for the banner animation. Next, previous, track completion and a tap on a list row all
 * follow one sequence: pick the index n, refresh the views, replace soundPlayer with a new player
 * for that index, start it and reapply mute. The shared state is n, repeat, isMute, isLyrics and
 * soundPlayer, and views must be looked up before setupListeners binds to them.
 */
package net.solriro.ahajpart1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

/**
 * Activity that owns the player, the view references and both timer loops; most of its fields are
 * read and written by the click handlers and by the periodic runnables.
 */
public class SoundActivity extends AppCompatActivity {

	public String alb;
	ImageView ImageViewAddedOrNot, ImageViewLogoPlay;
	/**
	 * Zero-based index of the current song in list_songs; index k plays raw resource s(k+1) and
	 * matches string resources song(k+1) and parole(k+1).
	 */
	public int n = 0;
	public ImageView startButton, banner, muteunmute, backward, forward, previousBtn, nextBtn, btnrepeatAB;
	public TextView paroles;
	public SeekBar soundSeekBar;
	TextView textChanson;
	public TextView positionCourante;
	public MediaPlayer soundPlayer;
	private boolean nothingBool = false;
	private PlaylistDB mydb;
	private int nothingInt = 1;
	Typeface ubuntuBold,ubuntuMedium;
	LinearLayout linearChanson;
	TextView text_album,text_lyrics;
	LinearLayout linear_album,linear_lyrics,linear_paroles,linear_all_songs;
	boolean isLyrics = false;
	/**
	 * Play mode as cycled by btnrepeatAB: 0 restarts the same track on completion, 1 advances
	 * through the album with wrap-around, 2 picks a random other track.
	 */
	public int repeat = 1;
	ScrollView bgparoles;
	ImageView clar_img_paroles;
	boolean paire;
	public boolean isMute = false;
	private boolean isPlaying = false;
	/**
	 * Current frame, 1 to 6, of the banner animation driven by testDelaiAvantCommencement.
	 */
	private int imgPlaying = 1;
	ArrayList<Playlist> myPlaylist = new ArrayList<Playlist>();
	public String url;
	ConnexionTropLente lowConnexion;
	PleaseCOSDA pleaseCOSDA;
	RelativeLayout linearAdView;
	boolean adBannerClicked = false,adBannerFirst = true, adBanneraffiche = false;
	/**
	 * Song count read from the nb_song string resource; it bounds n and the number of list rows
	 * that init fills in.
	 */
	int nbSong = 0;
	//Para el menu
	Menu optionsMenu;
	private android.os.Handler mHandler;
	private Handler myTestHandler;

	/**
	 * Song built by InstallationdAffichage from alb and n each time the display is refreshed.
	 */
	public Chanson currentChanson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound);
		//desactiver l'elevation
		getSupportActionBar().setElevation(0);
		//calculer nbrsong
		nbSong = Integer.parseInt(getStringResourceByName("nb_song"));
		lowConnexion = new ConnexionTropLente(this);
		lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		lowConnexion.setCancelable(false);
		pleaseCOSDA = new PleaseCOSDA(this);
		cdd = new CustonLoadingDialog(this);
		cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cdd.setCancelable(false);
		cdd.show();
		loadSongslist();
		loadParolesList();

		myTestHandler = new Handler();
		// The first run happens at once, while banner is still null; this works because isPlaying
		// is still false, so no frame is drawn, and the next run is posted 250 ms later, after the
		// views are bound.
		startTestDelaiTask();

		mydb = new PlaylistDB(this);
		// The database must be open before init, whose isAdded calls read the playlist rows.
		myPlaylist = mydb.getAllPlaylistRows();

		ubuntuBold = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.otf");
		ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");

		n = 0;
		alb = "";

		language = "_en";

		// Binds all view fields; it must run before setupListeners, which attaches listeners to
		// those fields.
		InstallationdAffichage();

		AdViewBannerReglage();

		// A fresh player exists only so setupListeners has an object to set the volume and
		// completion listener on; it is then released and replaced by the player for s1, which
		// gets its listener at the first mStatusChecker tick.
		soundPlayer = new MediaPlayer();

		setupListeners();
		soundPlayer.release();

		soundPlayer = MediaPlayer.create(getBaseContext(),
				R.raw.s1);
		cdd.hide();
		cddIsShowing = false;
		lowConnexion.hide();
		isPlaying = true;
		soundPlayer.start();
		init(n);

		mHandler = new android.os.Handler();
		// Starts the 250 ms seek bar loop; it calls soundPlayer.getDuration, so the player has to
		// exist by now.
		startRepeatingTask();
	}
	/**
	 * Runs mStatusChecker immediately; that runnable reposts itself every 250 ms until
	 * stopRepeatingTask removes the pending posts.
	 */
	void startRepeatingTask() {
		mStatusChecker.run();
	}

	void stopRepeatingTask() {
		mHandler.removeCallbacks(mStatusChecker);
	}
	/**
	 * Same pattern for the banner animation loop, stopped by stopRepeatingTestDelaiTask from
	 * onDestroy.
	 */
	void startTestDelaiTask() {
		testDelaiAvantCommencement.run();
	}

	void stopRepeatingTestDelaiTask() {
		myTestHandler.removeCallbacks(testDelaiAvantCommencement);
	}

	/**
	 * Attaches click listeners to the current view fields and a completion listener to the current
	 * soundPlayer. It is called again after every track change and on every mStatusChecker tick,
	 * and each set call replaces the previous listener, so the bindings always follow whatever
	 * objects the fields hold at that moment.
	 */
	private void setupListeners() {

		// Cycles the mode 1 to 2 to 0 and back to 1, updating the icon to match;
		// InstallationdAffichage uses the same mapping when it redraws.
		btnrepeatAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		muteunmute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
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

		// Reapplies the stored mute state, because every newly created MediaPlayer starts at full
		// volume.
		if (isMute)
			soundPlayer.setVolume(0, 0);
		else
			soundPlayer.setVolume(1, 1);

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles playback; pausing also shows the interstitial if one has loaded, and
				// that object always exists here because onResume creates it before the user can
				// click.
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

		// Next track: picks the new n, refreshes the list (only while the album tab is shown) and
		// the header, swaps in a player for n, then restores the mute state on it.
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View currentView) {
				isPlaying = false;
				cdd.show();
				cddIsShowing = true;
				// Resets the tick counter that the banner runnable increments.
				c = 0;
				reglageChansonNumeroAndAlbumsNEXT();
				if (!isLyrics)
					init(n);
				InstallationdAffichage();
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = new MediaPlayer();
				setupListeners();
				soundPlayer.release();

				// Maps index to raw resource, 0 to s1 through 8 to s9; any other value falls back
				// to s1, so with nbSong of 10, n = 9 would play s1.
				switch (n) {
					case 0: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
					case 1: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2); break;
					case 2: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3); break;
					case 3: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4); break;
					case 4: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5); break;
					case 5: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6); break;
					case 6: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7); break;
					case 7: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8); break;
					case 8: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9); break;
					default: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
				}
				cdd.hide();
				cddIsShowing = false;
				lowConnexion.hide();
				isPlaying = true;
				soundPlayer.start();
				// The new player ignores the earlier mute state, so both the volume and the icon
				// are set again.
				if (isMute) {
					soundPlayer.setVolume(0, 0);
					muteunmute.setImageResource(R.drawable.mute);
				} else {
					soundPlayer.setVolume(1, 1);
					muteunmute.setImageResource(R.drawable.unmute);

				}
			}
		});

		// Same sequence as next, with the index moved backwards by
		// reglageChansonNumeroAndAlbumsPREVIOUS.
		previousBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View currentView) {
				isPlaying = false;
				cdd.show();
				cddIsShowing = true;
				c = 0;
				reglageChansonNumeroAndAlbumsPREVIOUS();
				if (!isLyrics)
					init(n);
				InstallationdAffichage();
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = new MediaPlayer();
				setupListeners();
				soundPlayer.release();

				switch (n) {
					case 0: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
					case 1: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2); break;
					case 2: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3); break;
					case 3: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4); break;
					case 4: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5); break;
					case 5: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6); break;
					case 6: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7); break;
					case 7: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8); break;
					case 8: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9); break;
					default: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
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

		// When a track ends, the repeat mode decides the next index; with repeat 0
		// reglageChansonNumeroAndAlbumsOnCOMPLETION leaves n alone, so the same track is recreated
		// and played again.
		soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlaying = false;
				cdd.show();
				cddIsShowing = true;
				c = 0;
				reglageChansonNumeroAndAlbumsOnCOMPLETION();
				if (!isLyrics)
					init(n);
				InstallationdAffichage();
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = new MediaPlayer();
				setupListeners();
				soundPlayer.release();

				switch (n) {
					case 0: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
					case 1: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2); break;
					case 2: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3); break;
					case 3: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4); break;
					case 4: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5); break;
					case 5: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6); break;
					case 6: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7); break;
					case 7: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8); break;
					case 8: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9); break;
					default: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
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
		// Returning to the album tab hides the lyrics and re-runs init(n) so the list shows the
		// current song highlighted.
		linear_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLyrics) {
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
		});
		// Showing lyrics reads list_paroles at n, which lines up with list_songs because both
		// lists are filled from the same 1-based resource numbering.
		linear_lyrics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isLyrics) {
					isLyrics = true;
					linear_paroles.setVisibility(View.VISIBLE);
					linear_all_songs.setVisibility(View.GONE);
					paroles.setText("\n" + list_paroles.get(n));
					text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
					text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
					linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
					linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
					paroles.setText("\n" +list_paroles.get(n));
					clar_img_paroles.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Looks up all views again and redraws the header, title, tab colours, play, mute and repeat
	 * icons from the current state. It does not touch the player, so callers swap the track
	 * themselves.
	 */
	private void InstallationdAffichage(){

		currentChanson = chansonCourante(alb,n);
		url = chansonCourante(alb,n).getUrl();

		paroles = (TextView)findViewById(R.id.paroles);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
		clar_img_paroles = (ImageView)findViewById(R.id.clar_img_paroles);
		paroles.setTypeface(font);
		linearAdView = (RelativeLayout)findViewById(R.id.linLiFihaAdView);
		linear_paroles = (LinearLayout)findViewById(R.id.linear_paroles);
		// In lyrics mode the text follows n, so after a track change the lyrics of the new song
		// appear.
		if(isLyrics)
			paroles.setText("\n" +list_paroles.get(n));
		else{
			linear_paroles.setVisibility(View.GONE);
			clar_img_paroles.setVisibility(View.GONE);
		}

		linear_album = (LinearLayout)findViewById(R.id.linear_album);
		linear_lyrics = (LinearLayout)findViewById(R.id.linear_lyrics);
		linear_all_songs = (LinearLayout)findViewById(R.id.linear_all_songs);
		text_album = (TextView)findViewById(R.id.text_album);
		text_lyrics = (TextView)findViewById(R.id.text_lyrics);
		bgparoles = (ScrollView)findViewById(R.id.bgparoles);

		text_album.setTypeface(ubuntuBold);
		text_lyrics.setTypeface(ubuntuBold);
		//Reglage des couleurs
		if(isLyrics){
			text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
			text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
			linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
			linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
		}else{
			text_album.setTextColor(getResources().getColor(R.color.paroleschansons_txt_clicked));
			text_lyrics.setTextColor(getResources().getColor(R.color.paroleschansons_txt_notclicked));
			linear_album.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_clicked));
			linear_lyrics.setBackgroundColor(getResources().getColor(R.color.paroleschansons_bg_notclicked));
		}

		// This local variable shadows the field; the title always comes from list_songs at n.
		Chanson currentChanson = chansonCourante("", n);
		setTitle(currentChanson.titre);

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

		// Draws the playing state, since every caller starts playback right after the refresh.
		banner.setImageResource(R.drawable.banner1);
		startButton.setImageResource(R.drawable.btnpause);

		if (isMute)
			muteunmute.setImageResource(R.drawable.mute);
		else
			muteunmute.setImageResource(R.drawable.unmute);


		if (repeat == 1)
			btnrepeatAB.setImageResource(R.drawable.repeat_album);

		else if (repeat == 2)
			btnrepeatAB.setImageResource(R.drawable.random);

		else
			btnrepeatAB.setImageResource(R.drawable.repeat_single);

		if(getSupportActionBar()!=null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}
	public void affichageAdsInterStitielNOW(){
	}
	public void affichageAds(){
	}
	@Override
	public void onResume() {
		super.onResume();
		affichageInterstitialAds();
	}
	private InterstitialAd interstitial;
	/**
	 * Builds a new interstitial on each resume; when an ad opens, another request is loaded so
	 * that the next pause has an ad ready.
	 */
	public void affichageInterstitialAds(){
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
		interstitial.loadAd(adRequest2);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {}
			public void onAdFailedToLoad(int errorCode) {}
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
	 * Moves forward with wrap-around; for example nbSong 9 and n 8 gives 9, which wraps to 0. In
	 * random mode, n-1 is the old index, so the draw never repeats the current song.
	 */
	public void reglageChansonNumeroAndAlbumsNEXT() {
		n++;
		if(repeat==2)
			n=randomIntervalle(0,nbSong-1,n-1);
		if (n >= nbSong) {
			n = 0;
		}
	}

	/**
	 * Moves backward with wrap-around, so n 0 becomes nbSong-1. In random mode, n+1 is the old
	 * index and is excluded from the draw.
	 */
	public void reglageChansonNumeroAndAlbumsPREVIOUS() {
		n--;
		if(repeat==2)
			n=randomIntervalle(0,nbSong-1,n+1);
		if (n < 0) {
			n = nbSong-1;
		}


	}

	/**
	 * Resets the finished player, then advances: mode 1 goes to the next index with wrap, mode 2
	 * draws a random index other than the old one, and mode 0 matches no branch, which keeps the
	 * same track.
	 */
	public void reglageChansonNumeroAndAlbumsOnCOMPLETION() {

		if (repeat == 1) {
			soundPlayer.reset();
			n++;
			if(repeat==2)
				n=randomIntervalle(0,nbSong-1,n-1);
			if (n >= nbSong) {
				n = 0;
			}
		}
		else if (repeat == 2) {
			soundPlayer.reset();
			n++;
			if(repeat==2)
				n=randomIntervalle(0,nbSong-1,n-1);
			if (n >= nbSong) {
				n = 0;
			}
		}
		else if (repeat == 3) {
			soundPlayer.reset();
			n++;
			if(repeat==2)
				n=randomIntervalle(0,nbSong-1,n-1);
			if (n >= nbSong) {
				n = 0;
			}
		}
	}

	/**
	 * Back does not finish the activity; it shows MinimiseDialog with a transparent window
	 * background instead.
	 */
	@Override
	public void onBackPressed() {
		minimiseDialog = new MinimiseDialog(this);
		minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		minimiseDialog.show();
	}

	/**
	 * Loads a banner ad into the adView from the layout.
	 */
	public void AdViewBannerReglage(){
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Draws uniformly from min to max inclusive and retries until the result differs from n. For
	 * example, min 0 and max 8 give range 9, Math.random()*9 lies in [0,9), and the cast yields 0
	 * to 8. The range has to contain some value other than n, or the loop never ends, as when
	 * nbSong is 1.
	 */
	public int randomIntervalle(int min, int max, int n) {

		boolean searching = true;

		int res = 1;

		while (searching) {
			int range = max - min + 1;

			res = (int) (Math.random() * range) + min;
			if (res != n)
				searching = false;
		}
		return res;
	}

	/**
	 * Formats a duration as [h:]mm:ss; for example 3725000 ms gives 1 hour, 2 minutes and 5
	 * seconds, so "1:02:05", while 65000 ms gives "01:05".
	 */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String minutesString = "";
		String secondsString = "";

		// Convert total duration into time
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}

		// Prepending 0 to minutes if it is one digit
		if(minutes < 10){
			minutesString = "0" + minutes;
		}else{
			minutesString = "" + minutes;}

		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}

		finalTimerString = finalTimerString + minutesString + ":" + secondsString;

		// return timer string
		return finalTimerString;
	}

	/**
	 * Shows position and total as "mm:ss / mm:ss"; c is a position in milliseconds.
	 */
	public void afficherPositionCourante(int c){
		positionCourante.setText(milliSecondsToTimer(c)+" / "+milliSecondsToTimer(soundPlayer.getDuration()));
	}

	/**
	 * Only changes made by the user seek the player. The periodic setProgress calls come with
	 * fromUser false, so updating the bar does not feed back into the playback position.
	 */
	public void reglerSeekBarAffichage(){
		soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				if (fromUser) {
					soundPlayer.seekTo(progress);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu to add items to action bar if it is present.
		getMenuInflater().inflate(R.menu.mymenu_actionbar, menu);

		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Up (home) finishes the activity; any other menu item sends the user to the launcher with
	 * ACTION_MAIN and CATEGORY_HOME, leaving this activity and its playback running.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		if(item.getItemId() != android.R.id.home){
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		}


		return super.onOptionsItemSelected(item);
	}

	/**
	 * Nulls the field after release, so a second call does nothing.
	 */
	public void releaseMediaPlayer() {
		if (soundPlayer != null) {
			if (soundPlayer.isPlaying())
				soundPlayer.stop();
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both loops are stopped before the player is released; otherwise a pending tick would
		// call getDuration on a null soundPlayer.
		stopRepeatingTask();
		stopRepeatingTestDelaiTask();

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Clears any mute on the music stream when leaving.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

		releaseMediaPlayer();
	}


	/**
	 * Replaces the action bar title with a centred custom TextView in the Ubuntu font; the leading
	 * spaces shift the text slightly right.
	 */
	public void setTitle(String title) {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		TextView textView = new TextView(this);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
		textView.setTypeface(font);
		textView.setText("   "+title);
		textView.setTextSize(18);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);

		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(textView);
	}

	/**
	 * Shows the ad only once it has loaded; interstitial must already have been created by
	 * affichageInterstitialAds.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Reloads every playlist row and reports whether any row's albnum equals n written as a
	 * string. Callers pass the 1-based song number, so the third song is checked as "3".
	 */
	public boolean isAdded(String alb,int n){
		boolean result=false;

		//Reload myPlaylist from the database
		myPlaylist = mydb.getAllPlaylistRows();

		if(myPlaylist != null) {
			for (int i = 0; i < myPlaylist.size(); i++) {
				if(myPlaylist.get(i).getAlbnum().equals(new String(n+""))) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a song from list_songs at n with a URL of the url_data resource followed by n+1 and
	 * "/song.mp3"; for example n 0 gives url_data + "1/song.mp3".
	 */
	public Chanson chansonCourante(String alb,int n) {
		String titre = list_songs.get(n).toString();
		String parole = "aaaaa paroles";
		String url = getResources().getString(R.string.url_data) + (n + 1) + "/song.mp3";
		Chanson MyCurrentSong = new Chanson(titre, parole, url);
		return MyCurrentSong;
	}

	/**
	 * Resolves a string resource by name at run time; if no resource has that name the id is 0,
	 * and getString throws Resources.NotFoundException.
	 */
	private String getStringResourceByName(String aString)
	{
		String packageName = getPackageName();
		int resId = getResources()
				.getIdentifier(aString, "string", packageName);
		return getString(resId);
	}
	/**
	 * Sets n and styles one list row per song, using layout ids numbered from 1 (text_ch1,
	 * linear_all_chN and so on). Each row shows whether that song is a favourite, and the row at n
	 * is highlighted. It then attaches the tap and favourite listeners and hides the unused rows.
	 */
	public void init(int n) {
		this.n =n;
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.otf");
		paire = true;

		for (int i = 0; i < list_songs.size(); i++) {
			int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(i + 1), "id", getPackageName());
			int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(i + 1), "id", getPackageName());
			int ImageViewAddedOrNotId = getResources().getIdentifier("addedornot" + Integer.toString(i + 1), "id", getPackageName());
			int ImageViewLogoPlayId = getResources().getIdentifier("imageview_logo_play" + Integer.toString(i + 1), "id", getPackageName());
			linearChanson = (LinearLayout) findViewById(linearChansonId);
			ImageViewAddedOrNot = (ImageView) findViewById(ImageViewAddedOrNotId);
			ImageViewLogoPlay = (ImageView) findViewById(ImageViewLogoPlayId);
			//Set the image AddedOrNot
			if(isAdded("", i+1))
				ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_true);
			else
				ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_false);
			listeAddedOrNot.add(ImageViewAddedOrNot);
			if (paire) {
				paire = false;
			} else {
				paire = true;
			}
			//set background
			linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
			ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);
			listeChanson.add(linearChanson);
			//textChanson : setTypeface, setTextSize, setTextColor
			textChanson = (TextView) findViewById(textChansonId);
			textChanson.setTypeface(font);
			textChanson.setTextSize(18);
			textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
			textChanson.setText(list_songs.get(i));
			if(i==n){
				linearChanson.setBackgroundColor(getResources().getColor(R.color.colorbackgroundlinearcurrentsong));
				ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);
				textChanson.setTextColor(getResources().getColor(R.color.colorChansonCurrent));
			}
		}
		for (int cc = 0; cc < list_songs.size(); cc++) {
			final int finalC = cc;
			// Tapping a row plays that song directly by its index finalC; init(finalC) later
			// stores it into n and redraws the list.
			listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPlaying = false;
					cdd.show();
					cddIsShowing = true;
					c = 0;
					listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));
					int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(finalC + 1), "id", getPackageName());
					textChanson = (TextView) findViewById(textChansonId);
					textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));
					if (isLyrics) {}
					soundPlayer.stop();
					soundPlayer.release();
					soundPlayer = new MediaPlayer();
					setupListeners();
					// The released object is replaced at once; the new player gets its completion
					// listener at the next mStatusChecker tick, which calls setupListeners.
					soundPlayer.release();
					switch (finalC) {
						case 0: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;
						case 1: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s2); break;
						case 2: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s3); break;
						case 3: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s4); break;
						case 4: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s5); break;
						case 5: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s6); break;
						case 6: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s7); break;
						case 7: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s8); break;
						case 8: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s9); break;
						default: soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.s1); break;

					}cdd.hide();
					cddIsShowing = false;
					lowConnexion.hide();
					isPlaying = true;
					soundPlayer.start();

					Chanson currentChanson = chansonCourante("", finalC);
					setTitle(currentChanson.titre);
					init(finalC);
					isPlaying = true;
					banner.setImageResource(R.drawable.banner1);
					startButton.setImageResource(R.drawable.btnpause);


					if(getSupportActionBar()!=null) {
						getSupportActionBar().setDisplayHomeAsUpEnabled(true);
						getSupportActionBar().setDisplayShowHomeEnabled(true);
					}
				}
			});
			// Toggles the favourite state of song finalC+1, the same 1-based number that isAdded
			// checks, then reloads the cached rows and shows a toast.
			listeAddedOrNot.get(cc).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String toast_message_removed = "تم حذف السورة من القائمة المفضلة";
					String toast_message_added = "تمت إضافة السورة إلى القائمة المفضلة";
					if(isAdded("", finalC+1)){
						listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_false);
						mydb.deleteChanson("", finalC+1);
						myPlaylist = mydb.getAllPlaylistRows();
						Toast.makeText(getApplicationContext(),toast_message_removed , Toast.LENGTH_LONG).show();
					}else{
						listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_true);
						mydb.addChansonToPlaylist("", finalC+1);
						myPlaylist = mydb.getAllPlaylistRows();
						Toast.makeText(getApplicationContext(),toast_message_added , Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		// The layout holds rows numbered up to 114; those past the song count are hidden, so with
		// nbSong 9 rows 10 to 114 disappear.
		for (int b = list_songs.size(); b < 114; b++) {
			int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(b + 1), "id", getPackageName());
			linearChanson = (LinearLayout) findViewById(linearChansonId);
			linearChanson.setVisibility(View.GONE);
		}
	}
	CustonLoadingDialog cdd;

	/**
	 * True when an active network exists and is connected or connecting; false when there is no
	 * active network.
	 */
	public static boolean isInternetConnected(Context ctx) {
		ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	String language;

	/**
	 * Every 250 ms, sets the seek bar maximum to the track duration, reattaches the seek and other
	 * listeners to the current objects, then moves the bar and the time label to the current
	 * position. The finally block reposts the runnable even if an update throws.
	 */
	Runnable mStatusChecker = new Runnable() {
		@Override
		public void run() {
			int soundTotal = soundPlayer.getDuration();
			soundSeekBar.setMax(soundTotal);
			reglerSeekBarAffichage();
			setupListeners();
			try {
				int currentPosition = soundPlayer.getCurrentPosition();

				soundSeekBar.setProgress(currentPosition);
				afficherPositionCourante(currentPosition);
			} finally {
				// 100% guarantee that this always happens, even if
				// your update method throws an exception
				mHandler.postDelayed(mStatusChecker, 250);
			}
		}
	};

	/**
	 * c counts banner ticks and is reset to 0 on each track change.
	 */
	int c=0,delai10m=2400,cbanad=delai10m-1;
	int delayTest = 250;
	/**
	 * Tracks whether the loading dialog is visible; it is set around each track swap.
	 */
	boolean cddIsShowing = true;
	/**
	 * Every 250 ms while playing, shows banner frame imgPlaying and then advances it, wrapping
	 * from 6 to 1 (6 is set to 0, then incremented). The frame counter and c advance even while
	 * paused.
	 */
	Runnable testDelaiAvantCommencement = new Runnable() {
		@Override
		public void run() {
			try {
				if (isPlaying)
				{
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
				if (imgPlaying == 6) {
					imgPlaying = 0;
				}
				c++;
				imgPlaying++;
			}
			finally {
				myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);
			}
		}
	};
	//list of chansons
	private ArrayList<String> list_songs = new ArrayList<>();
	private ArrayList<String> list_paroles = new ArrayList<>();
	MinimiseDialog minimiseDialog;
	NotificationPanel nPanel;


	/**
	 * Rebuilds the title list from resources song1 to song<nbSong>, so list_songs.get(k) is the
	 * title for index k.
	 */
	public void loadSongslist(){
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		list_songs = new ArrayList<>();
		for(int iii=0;iii<nbSong;iii++){
			list_songs.add(getStringResourceByName("song"+(iii+1)));
		}
	}
	/**
	 * Appends lyrics from parole1 to parole<nbSong> in the same order as the titles, so both lists
	 * share the index n.
	 */
	public void loadParolesList(){
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		for(int iii=0;iii<nbSong;iii++){
			list_paroles.add(getStringResourceByName("parole"+(iii+1)));
		}
	}

	/**
	 * Row layouts and favourite icons collected by init; the listeners index them by song
	 * position.
	 */
	ArrayList<LinearLayout> listeChanson = new ArrayList<>();
	ArrayList<ImageView> listeAddedOrNot = new ArrayList<>();

	/**
	 * Holds one song's title, lyrics text and remote URL, as built by chansonCourante.
	 */
	class Chanson {
		String titre;
		String parole;
		String url;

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
}
