package belnolio.atrue.com.belnolio;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up, once for the whole app, what the libraries need before any screen opens: Fresco must be
 * initialised before a SimpleDraweeView is inflated, whichever activity starts first. It also
 * holds the one Volley queue that every screen and the notification service send through.
 */
public class EventApplication extends Application {

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }

    /** The app's request queue: its worker threads are started once, with the first request. */
    public static RequestQueue requestQueue(Context context) {
        EventApplication application = (EventApplication) context.getApplicationContext();
        if (application.requestQueue == null) {
            application.requestQueue = Volley.newRequestQueue(application);
        }
        return application.requestQueue;
    }

    /** Plays the like sound; its player is released once the sound has played. */
    public static void playLike(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.like);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
