/*
 * Robolectric tests of the first app's two players: SoundActivity over the full song list and
 * SoundPlaylistActivity over the stored favourites. They drive the players through clicks and
 * looper time. They read back n, the zero-based index of the current song, along with repeat,
 * isMute and soundPlayer, and the drawable resource each button shows. setUp makes every media
 * source report a length of 1000 ms. That fixes the timer text and lets a song end after a little
 * over a second of looper time.
 */
package net.solriro.ahajpart1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.solriro.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void setUp() {
        // MediaInfo(1000, 0) means each source lasts 1000 ms and needs no preparation delay, so
        // playback already runs once setup returns.
        Host.media();
    }

    @Test
    public void playPauseSwapsTheArtAndThePlayer() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        assertTrue(player.soundPlayer.isPlaying());
        player.startButton.performClick();
        assertFalse(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnplay, Host.art(player.startButton));
        player.startButton.performClick();
        assertTrue(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnpause, Host.art(player.startButton));
    }

    @Test
    public void nextAndPreviousMoveTheCurrentSongAndWrap() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // Next from song 0 selects 1 and plays it; row 2's logo becomes the current one while row
        // 1 goes back to the plain logo.
        player.findViewById(R.id.next).performClick();
        assertEquals(1, player.n);
        assertTrue(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.logo_play_song_current, Host.art((ImageView) player.findViewById(R.id.imageview_logo_play2)));
        assertEquals(R.drawable.logo_play_song, Host.art((ImageView) player.findViewById(R.id.imageview_logo_play1)));
        // Previous from 1 goes to 0 and then wraps to 8, the last of the nine songs; next from 8
        // wraps back to 0.
        player.findViewById(R.id.previous).performClick();
        player.findViewById(R.id.previous).performClick();
        assertEquals(8, player.n);
        player.findViewById(R.id.next).performClick();
        assertEquals(0, player.n);
    }

    @Test
    public void repeatCyclesItsThreeModesAndMuteToggles() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // The starting mode shows repeat_album. Clicks then cycle repeat through 2 with the random
        // art, 0 with repeat_single and back to 1.
        assertEquals(R.drawable.repeat_album, Host.art(player.btnrepeatAB));
        player.btnrepeatAB.performClick();
        assertEquals(2, player.repeat);
        assertEquals(R.drawable.random, Host.art(player.btnrepeatAB));
        // In random mode, next lands on a song other than 0, the one that was playing.
        player.findViewById(R.id.next).performClick();
        assertTrue(player.n != 0);
        player.btnrepeatAB.performClick();
        assertEquals(0, player.repeat);
        assertEquals(R.drawable.repeat_single, Host.art(player.btnrepeatAB));
        player.btnrepeatAB.performClick();
        assertEquals(1, player.repeat);

        player.muteunmute.performClick();
        assertTrue(player.isMute);
        assertEquals(0f, shadowOf(player.soundPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.mute, Host.art(player.muteunmute));
        // Muting survives a move to the next song: the left volume read from soundPlayer
        // afterwards is still 0, and unmuting brings it back to 1.
        player.findViewById(R.id.next).performClick();
        assertEquals(0f, shadowOf(player.soundPlayer).getLeftVolume(), 0);
        player.muteunmute.performClick();
        assertFalse(player.isMute);
        assertEquals(1f, shadowOf(player.soundPlayer).getLeftVolume(), 0);
    }

    @Test
    public void lyricsTabShowsTheCurrentSongsLyrics() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.linear_paroles).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_songs).getVisibility());
        // After one next, n is 1 and the lyrics view shows parole2 with a leading newline, so
        // resource names count from 1 while n counts from 0.
        assertEquals("\n" + player.getString(R.string.parole2), Host.text(player, R.id.paroles));
        player.findViewById(R.id.linear_album).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.linear_all_songs).getVisibility());
    }

    @Test
    public void rowClickPlaysThatSongAndRowsPastTheSongsAreHidden() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // Rows count from 1: text_ch9 shows song9, and row 10 is hidden because there are nine
        // songs. Clicking row 5 sets n to 4.
        assertEquals(player.getString(R.string.song9), Host.text(player, R.id.text_ch9));
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_ch10).getVisibility());
        player.findViewById(R.id.linear_all_ch5).performClick();
        assertEquals(4, player.n);
        assertTrue(player.soundPlayer.isPlaying());
        // The action bar's custom title is three spaces followed by the song name.
        assertEquals("   " + player.getString(R.string.song5),
                ((TextView) player.getSupportActionBar().getCustomView()).getText().toString());
    }

    @Test
    public void addedOrNotAddsTheSongToTheFavouritesAndASecondClickRemovesIt() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        ImageView added = player.findViewById(R.id.addedornot3);
        // Row 3's marker toggles. The first click stores song number 3 and shows the added art;
        // the second removes it and empties the table.
        assertEquals(R.drawable.logo_added_false, Host.art(added));
        added.performClick();
        assertEquals(R.drawable.logo_added_true, Host.art(added));
        assertEquals("3", new PlaylistDB(player).getAllPlaylistRows().get(0).getNum());
        added.performClick();
        assertEquals(R.drawable.logo_added_false, Host.art(added));
        assertEquals(0, new PlaylistDB(player).numberOfRows());
    }

    @Test
    public void backShowsMinimiseDialog() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        player.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MinimiseDialog);
        // Back only shows MinimiseDialog and does not finish the player.
        assertFalse(player.isFinishing());
    }

    @Test
    public void favouritesPlayInOrderAndSuppDuFavRemovesOne() {
        PlaylistDB db = new PlaylistDB(org.robolectric.RuntimeEnvironment.getApplication());
        db.addChansonToPlaylist("", 3);
        db.addChansonToPlaylist("", 5);
        SoundPlaylistActivity player = Robolectric.buildActivity(SoundPlaylistActivity.class).setup().get();
        // With favourites 3 and 5, the playlist player starts on song 3 (n 2), lists the
        // favourites in insertion order and hides row 3.
        assertEquals(2, player.n);
        assertTrue(player.soundPlayer.isPlaying());
        assertEquals(player.getString(R.string.song3), Host.text(player, R.id.text_ch1));
        assertEquals(player.getString(R.string.song5), Host.text(player, R.id.text_ch2));
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_ch3).getVisibility());
        // Next goes from song 3 to song 5 (n 4) and then wraps to the first favourite (n 2).
        player.findViewById(R.id.next).performClick();
        assertEquals(4, player.n);
        player.findViewById(R.id.next).performClick();
        assertEquals(2, player.n);

        // Deleting row 1 shifts song5 up into row 1 and hides row 2. Deleting the last favourite
        // starts SoundActivity and finishes this activity.
        player.findViewById(R.id.supp_du_fav1).performClick();
        assertEquals(1, db.numberOfRows());
        assertEquals(player.getString(R.string.song5), Host.text(player, R.id.text_ch1));
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_ch2).getVisibility());
        player.findViewById(R.id.supp_du_fav1).performClick();
        assertEquals(0, db.numberOfRows());
        assertEquals(SoundActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void removingAFavouriteKeepsTheLyricsOnThePlayingRow() {
        PlaylistDB db = new PlaylistDB(org.robolectric.RuntimeEnvironment.getApplication());
        db.addChansonToPlaylist("", 3);
        db.addChansonToPlaylist("", 5);
        db.addChansonToPlaylist("", 7);
        SoundPlaylistActivity player = Robolectric.buildActivity(SoundPlaylistActivity.class).setup().get();
        // With favourites 3, 5 and 7, next plays song 5 in row 2. Removing row 1 moves song 5 to
        // row 1, and the lyrics must still be its own.
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.supp_du_fav1).performClick();
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals("\n" + player.getString(R.string.parole5), Host.text(player, R.id.paroles));
        player.findViewById(R.id.linear_album).performClick();
        // Next then plays song 7 in row 2. Removing that row leaves only song 5, whose lyrics are
        // the ones shown.
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.supp_du_fav2).performClick();
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals("\n" + player.getString(R.string.parole5), Host.text(player, R.id.paroles));
    }

    @Test
    public void timerTextAndRandomDrawFollowTheirRules() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // 65000 ms is 1 min 5 s, printed with two-digit minutes. 3725000 ms is 1 h 2 min 5 s, with
        // the hour unpadded ahead of the minutes.
        assertEquals("01:05", player.milliSecondsToTimer(65000));
        assertEquals("1:02:05", player.milliSecondsToTimer(3725000));
        // With the range 0 to 1 and 0 as the third argument, each of 50 draws returns 1, so the
        // third value is never drawn.
        for (int i = 0; i < 50; i++) {
            assertTrue(player.randomIntervalle(0, 1, 0) == 1);
        }
        // The position text is current time over total, and the 1000 ms length shows as 00:01.
        assertEquals("00:00 / 00:01", Host.text(player, R.id.positioncourante));
    }

    @Test
    public void aFinishedSongIsFollowedByTheNextOneOrReplayedInSingleMode() {
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // 1100 ms of looper time passes the 1000 ms length, so song 0 ends and the default mode
        // moves on to song 1 and plays it.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, player.n);
        assertTrue(player.soundPlayer.isPlaying());
        // Two clicks take repeat from 1 through 2 to 0, the single mode.
        player.btnrepeatAB.performClick();
        player.btnrepeatAB.performClick();
        android.media.MediaPlayer finished = player.soundPlayer;
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, player.n);
        // When the song ends again, it is replayed through a new MediaPlayer rather than the
        // finished one.
        assertTrue(player.soundPlayer != finished);
        assertTrue(player.soundPlayer.isPlaying());
    }
}
