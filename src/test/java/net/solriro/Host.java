package net.solriro;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the data stand-in server on url_data's port, media for the players. */
public final class Host {
    private static HttpServer server;

    /** Starts stubs/DataServer (default package, so by reflection) on port 8087, as the proxy too. */
    public static void serve(File folder) throws Exception {
        proxy();
        server = (HttpServer) Class.forName("DataServer").getMethod("start", int.class, File.class).invoke(null, 8087, folder);
    }

    private static void proxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8087");
    }

    /** A data folder whose alternatif.json holds the given lines. */
    public static File alternatif(String lines) throws Exception {
        File folder = Files.createTempDirectory("data").toFile();
        Files.write(new File(folder, "alternatif.json").toPath(), lines.getBytes());
        return folder;
    }

    private static CountDownLatch held;

    /** A slow network: every answer (the given body) waits, at most five seconds, for release(). */
    public static void slow(String body) throws Exception {
        proxy();
        CountDownLatch latch = held = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress(8087), 0);
        server.createContext("/", exchange -> {
            try {
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void release() {
        held.countDown();
    }

    public static void stop() {
        if (held != null) held.countDown();
        if (server != null) server.stop(0);
        server = null;
    }

    public static void media() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static boolean waitForImage(ImageView view) throws InterruptedException {
        return waitFor(() -> view.getDrawable() != null);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int art(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
