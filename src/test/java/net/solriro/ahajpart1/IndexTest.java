/*
 * Robolectric tests of the first app's start path: the splash timer, each Index button with and
 * without network, the new-version and no-connection dialogs, the favourites branch and the
 * OurApplications page. Tests that reach the network point the HTTP proxy at the local server Host
 * starts on port 8087, which either serves a data folder or holds every answer. tearDown stops
 * that server after each test so the port is free for the next one.
 */
package net.solriro.ahajpart1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import net.solriro.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    @After
    public void tearDown() {
        // This also counts down any held latch, so a handler still waiting on a slow answer lets
        // its thread finish.
        Host.stop();
    }

    private static Index index() {
        // setup drives the activity through create, start, resume and visible, so its buttons can
        // be clicked at once.
        return Robolectric.buildActivity(Index.class).setup().get();
    }

    private static Intent next(Index index) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started activities in order; null means none are left.
        return shadowOf(index).getNextStartedActivity();
    }

    /** The next started activity, once the button's background check has let it start. */
    private static Intent started(Index index) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued. waitFor idles the main looper every 50
        // ms for up to ten seconds, giving the background check time to post its result.
        assertTrue(Host.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        return next(index);
    }

    @Test
    public void splashOpensIndexWhenItsTimerRunsOut() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing starts straight after setup; only after two seconds of looper time does Index
        // start and the splash finish.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Index.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        // Pressing back and then destroying the splash before its timer fires must cancel the
        // pending start, so idling the same two seconds starts nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void listenOpensThePlayerWhenNoNewVersion() throws Exception {
        Host.serve(new File("stubs/data"));
        Index index = index();
        index.findViewById(R.id.listen).performClick();
        assertEquals(SoundActivity.class.getName(), started(index).getComponent().getClassName());
    }

    @Test
    public void listenAndOurApplicationsReadASlowNetworkOffTheMainThread() throws Exception {
        // Every answer waits for release, for up to five seconds. The click and the
        // OurApplications setup must both return in under four seconds, which only works if
        // neither reads the network on the main thread.
        Host.slow("no\nnone\n");
        Index index = index();
        long start = System.nanoTime();
        index.findViewById(R.id.listen).performClick();
        OurApplications apps = Robolectric.buildActivity(OurApplications.class).setup().get();
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
        assertNull(next(index));
        Host.release();
        assertEquals(SoundActivity.class.getName(), started(index).getComponent().getClassName());
        assertTrue(Host.waitFor(() -> apps.findViewById(R.id.iv1).hasOnClickListeners()));
        // After release the same body also reaches OurApplications, which then sets iv1's listener
        // and leaves linear_layout_2 hidden.
        assertFalse(apps.findViewById(R.id.linear_layout_2).isShown());
    }

    @Test
    public void listenShowsNewVersionWhoseButtonOpensItsStorePage() throws Exception {
        // An alternatif.json whose lines are yes followed by a package name makes listen show
        // NouvelleVersion instead of starting the player.
        Host.serve(Host.alternatif("yes\nnet.solriro.newapp\n"));
        Index index = index();
        index.findViewById(R.id.listen).performClick();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NouvelleVersion));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NouvelleVersion);
        assertNull(next(index));
        dialog.findViewById(R.id.update).performClick();
        // The expected data is the market URI, so this covers the first branch of
        // NouvelleVersion's click, not its web fallback.
        assertEquals("market://details?id=net.solriro.newapp", next(index).getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouritesOpenThePlayerWithANoticeWhenEmptyAndTheFavouritesOtherwise() throws Exception {
        Host.serve(new File("stubs/data"));
        Index index = index();
        index.findViewById(R.id.favorite).performClick();
        assertEquals(SoundActivity.class.getName(), started(index).getComponent().getClassName());
        // With an empty favourites table the player still opens, along with a non-empty toast.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

        // This writes to the same app database the next Index reads, so one stored row switches
        // the button to SoundPlaylistActivity.
        new PlaylistDB(index).addChansonToPlaylist("", 2);
        index = index();
        index.findViewById(R.id.favorite).performClick();
        assertEquals(SoundPlaylistActivity.class.getName(), started(index).getComponent().getClassName());
    }

    @Test
    public void rateFacebookShareAndPrivacySendTheirIntents() {
        // No server runs here; with the default network these buttons start their intents during
        // the click, so next is read straight after each one.
        Index index = index();
        index.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=net.solriro.ahajpart1", next(index).getData().toString());
        index.findViewById(R.id.fb).performClick();
        assertEquals("https://www.facebook.com/pg/ExamplePage/", next(index).getData().toString());
        index.findViewById(R.id.share).performClick();
        // Share is wrapped in a chooser. The actual send intent is its EXTRA_INTENT, whose text
        // starts with the singer share string and contains the package id.
        Intent chooser = next(index);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(index.getString(R.string.share_txt_singer_name)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=net.solriro.ahajpart1"));
        index.findViewById(R.id.privacy_policy_lay).performClick();
        assertEquals("http://apps.example/0islamic_apps/privacy_policy.html", next(index).getData().toString());
    }

    @Test
    public void appsOpensOurApplicationsWhichShowsTheListedAppsAndOpensTheirStorePage() throws Exception {
        Host.serve(new File("stubs/data"));
        Index index = index();
        index.findViewById(R.id.apps).performClick();
        Intent intent = next(index);
        assertEquals(OurApplications.class.getName(), intent.getComponent().getClassName());

        OurApplications apps = Robolectric.buildActivity(OurApplications.class, intent).setup().get();
        // Images load in the background, so each one is awaited. With stubs/data, iv4 and iv1 get
        // images, iv5 none, and only the second row of icons shows; iv1 opens the https form of
        // the store page.
        assertTrue(Host.waitForImage((ImageView) apps.findViewById(R.id.iv4)));
        assertTrue(Host.waitForImage((ImageView) apps.findViewById(R.id.iv1)));
        assertNull(((ImageView) apps.findViewById(R.id.iv5)).getDrawable());
        assertTrue(apps.findViewById(R.id.linear_layout_2).isShown());
        assertFalse(apps.findViewById(R.id.linear_layout_3).isShown());
        apps.findViewById(R.id.iv1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=net.solriro.app4",
                shadowOf(apps).getNextStartedActivity().getData().toString());
    }

    @Test
    public void withoutNetworkTheButtonsShowNoConnection() {
        Index index = index();
        ConnectivityManager manager = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so rate starts nothing and shows
        // NoConnectionDialog, whose close view dismisses it.
        shadowOf(manager).setActiveNetworkInfo(null);
        index.findViewById(R.id.rate).performClick();
        assertNull(next(index));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoConnectionDialog);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsExitDialogWhoseCloseFinishesIndex() {
        Index index = index();
        index.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        // Clicking close_exit_layout in ExitDialog finishes Index itself, not just the dialog.
        dialog.findViewById(R.id.close_exit_layout).performClick();
        assertTrue(index.isFinishing());
    }
}
