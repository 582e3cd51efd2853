package belnolio.atrue.com.belnolio;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up, once for the whole app, what the libraries need before any screen opens: Fresco must be
 * initialised before a SimpleDraweeView is inflated, whichever activity starts first.
 */
public class EventApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
