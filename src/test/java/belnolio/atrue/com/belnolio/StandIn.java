package belnolio.atrue.com.belnolio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import standin.EventServer;

/**
 * Starts the server stand-in once on a free loopback port, points the app at it before ServerUrl
 * is first read, and sets its state back to the data file for each test (or starts it again on that
 * port after down()).
 */
public class StandIn {

    static EventServer server;
    static int port;

    static void start() throws IOException {
        // the like sound: Robolectric plays any media as 100 ms long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        if (server == null) {
            server = new EventServer(port);
            port = server.port();
            System.setProperty("belnolio.server", "http://127.0.0.1:" + port + "/");
        } else {
            server.load();
        }
    }

    /** Stops the stand-in, so that every call fails as with no network; the next test starts it again. */
    static void down() {
        server.stop();
        server = null;
    }

    /** The live Volley network threads: one queue's worth serves the whole app. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** Starts the stand-in and signs in as the attendee with this id. */
    static void signIn(Context context, String id) throws IOException {
        start();
        new SharedPrferences().setId(id, context);
    }

    /** Runs the main looper for a while, for requests whose answer changes nothing on screen. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper until the condition holds (the server's answers arrive on it). The
     * looper's clock moves on with the wait, so delayed work, such as Picasso's batched deliveries
     * of pictures, comes due as it would on a device.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
