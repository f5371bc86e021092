/*
 * Robolectric tests of the second app package, yadopart1, covering its splash, both players, its
 * favourites store and its OurApplications page. The splash is expected to open ahajpart1's Index,
 * and back on the player to show ahajpart1's MinimiseDialog; resource ids and the other classes
 * come from yadopart1. tearDown stops any server Host started. Since there is no setUp, each
 * player test sets the 1000 ms media length itself.
 */
package net.solriro.yadopart1;

import android.view.View;
import android.widget.ImageView;

import net.solriro.Host;
import net.solriro.ahajpart1.Index;
import net.solriro.ahajpart1.MinimiseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YadoTest {
    @After
    public void tearDown() {
        // This also releases a held slow answer, so its handler thread can end.
        Host.stop();
    }

    @Test
    public void splashOpensIndexWhenItsTimerRunsOut() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Two seconds of looper time let the splash timer fire.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Index.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        // Pressing back and then destroying the splash before the timer fires must leave nothing
        // started.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void playerPlaysPausesMovesRepeatsMutesShowsLyricsAndKeepsFavourites() {
        Host.media();
        SoundActivity player = Robolectric.buildActivity(SoundActivity.class).setup().get();
        player.startButton.performClick();
        assertFalse(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnplay, Host.art(player.startButton));
        player.startButton.performClick();
        assertTrue(player.soundPlayer.isPlaying());

        // Previous from song 0 wraps to 8, the last of nine; two nexts then go from 8 to 0 to 1.
        player.findViewById(R.id.previous).performClick();
        assertEquals(8, player.n);
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.next).performClick();
        assertEquals(1, player.n);
        assertTrue(player.soundPlayer.isPlaying());

        // Repeat cycles from its starting mode through 2 (random art), then 0, then 1.
        player.btnrepeatAB.performClick();
        assertEquals(2, player.repeat);
        assertEquals(R.drawable.random, Host.art(player.btnrepeatAB));
        player.btnrepeatAB.performClick();
        assertEquals(0, player.repeat);
        player.btnrepeatAB.performClick();
        assertEquals(1, player.repeat);

        // Muted volume is 0 and unmuted volume is 1.
        player.muteunmute.performClick();
        assertEquals(0f, shadowOf(player.soundPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.mute, Host.art(player.muteunmute));
        player.muteunmute.performClick();
        assertEquals(1f, shadowOf(player.soundPlayer).getLeftVolume(), 0);

        // n is 1 here, so the lyrics are parole2, prefixed by a newline.
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals("\n" + player.getString(R.string.parole2), Host.text(player, R.id.paroles));
        player.findViewById(R.id.linear_album).performClick();

        // Row 5 selects n 4; row 10 stays hidden because the list has nine songs.
        player.findViewById(R.id.linear_all_ch5).performClick();
        assertEquals(4, player.n);
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_ch10).getVisibility());

        // The favourite marker stores song number 3 on the first click and removes it on the
        // second.
        ImageView added = player.findViewById(R.id.addedornot3);
        added.performClick();
        assertEquals(R.drawable.logo_added_true, Host.art(added));
        assertEquals("3", new PlaylistDB(player).getAllPlaylistRows().get(0).getNum());
        added.performClick();
        assertEquals(0, new PlaylistDB(player).numberOfRows());

        player.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MinimiseDialog);
    }

    @Test
    public void favouritesPlayInOrderAndSuppDuFavRemovesOne() {
        Host.media();
        PlaylistDB db = new PlaylistDB(RuntimeEnvironment.getApplication());
        db.addChansonToPlaylist("", 3);
        db.addChansonToPlaylist("", 5);
        SoundPlaylistActivity player = Robolectric.buildActivity(SoundPlaylistActivity.class).setup().get();
        // Favourites 3 and 5 start on song 3 (n 2), show song5 in row 2 and hide row 3; next moves
        // to song 5 (n 4).
        assertEquals(2, player.n);
        assertTrue(player.soundPlayer.isPlaying());
        assertEquals(player.getString(R.string.song5), Host.text(player, R.id.text_ch2));
        assertEquals(View.GONE, player.findViewById(R.id.linear_all_ch3).getVisibility());
        player.findViewById(R.id.next).performClick();
        assertEquals(4, player.n);

        player.findViewById(R.id.supp_du_fav1).performClick();
        assertEquals(1, db.numberOfRows());
        assertEquals(player.getString(R.string.song5), Host.text(player, R.id.text_ch1));
        player.findViewById(R.id.supp_du_fav1).performClick();
        assertEquals(0, db.numberOfRows());
        // Removing the last favourite hands over to yadopart1's own SoundActivity.
        assertEquals(net.solriro.yadopart1.SoundActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingAFavouriteKeepsTheLyricsOnThePlayingRow() {
        Host.media();
        PlaylistDB db = new PlaylistDB(RuntimeEnvironment.getApplication());
        db.addChansonToPlaylist("", 3);
        db.addChansonToPlaylist("", 5);
        db.addChansonToPlaylist("", 7);
        SoundPlaylistActivity player = Robolectric.buildActivity(SoundPlaylistActivity.class).setup().get();
        // Next plays song 5 in row 2; once row 1 is removed, the lyrics still follow song 5.
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.supp_du_fav1).performClick();
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals("\n" + player.getString(R.string.parole5), Host.text(player, R.id.paroles));
        player.findViewById(R.id.linear_album).performClick();
        player.findViewById(R.id.next).performClick();
        // Next plays song 7; removing its row leaves song 5, whose lyrics are shown.
        player.findViewById(R.id.supp_du_fav2).performClick();
        player.findViewById(R.id.linear_lyrics).performClick();
        assertEquals("\n" + player.getString(R.string.parole5), Host.text(player, R.id.paroles));
    }

    @Test
    public void ourApplicationsReadsASlowNetworkOffTheMainThread() throws Exception {
        // The held body lists one package. The server holds each answer for up to five seconds,
        // and setup must still return in under four, so the read runs off the main thread.
        Host.slow("net.solriro.app1\n");
        long start = System.nanoTime();
        OurApplications apps = Robolectric.buildActivity(OurApplications.class).setup().get();
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
        Host.release();
        assertTrue(Host.waitFor(() -> apps.findViewById(R.id.iv1).hasOnClickListeners()));
        // After release, iv1 gets a click listener and the second row of icons stays hidden.
        assertFalse(apps.findViewById(R.id.linear_layout_2).isShown());
    }

    @Test
    public void ourApplicationsShowsTheListedAppsAndOpensTheirStorePage() throws Exception {
        Host.serve(new File("stubs/data"));
        OurApplications apps = Robolectric.buildActivity(OurApplications.class).setup().get();
        // With stubs/data, iv4 gets an image, iv5 none, and the third row is hidden; iv2 opens the
        // https store page of net.solriro.app3.
        assertTrue(Host.waitForImage((ImageView) apps.findViewById(R.id.iv4)));
        assertNull(((ImageView) apps.findViewById(R.id.iv5)).getDrawable());
        assertFalse(apps.findViewById(R.id.linear_layout_3).isShown());
        apps.findViewById(R.id.iv2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=net.solriro.app3",
                shadowOf(apps).getNextStartedActivity().getData().toString());
    }
}
