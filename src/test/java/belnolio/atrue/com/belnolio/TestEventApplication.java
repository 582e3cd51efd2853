package belnolio.atrue.com.belnolio;

import com.facebook.soloader.SoLoader;

/**
 * The app's own Application under Robolectric: SoLoader has no native library folder here, so it
 * is put in test mode before Fresco starts.
 */
public class TestEventApplication extends EventApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
