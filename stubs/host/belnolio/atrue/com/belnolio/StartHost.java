/*
 * Stand-in for the device: the host's part of the README's start command. It starts the server
 * stand-in, runs HomeActivity under Robolectric, prints what each screen shows, signs in with the
 * number given as -Dmobile and taps each section button in turn.
 */
package belnolio.atrue.com.belnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        StandIn.start();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        show("Start", home);
        ((EditText) home.findViewById(R.id.mobile)).setText(System.getProperty("mobile", ""));
        home.findViewById(R.id.signin).performClick();
        settle();
        show("Signed in", home);
        ViewGroup sections = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sectionslayout)).getChildAt(0);
        for (int i = 0; sections.getVisibility() == View.VISIBLE && i < sections.getChildCount(); i++) {
            Button section = (Button) sections.getChildAt(i);
            section.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started == null) {
                settle();
                show(section.getText(), home);
            } else {
                Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                settle();
                show(section.getText(), screen);
                screen.finish();
            }
        }
    }

    /**
     * Unlike a device, where the main looper runs by itself, queued work here runs only when the
     * looper is idled, so this idles it 30 times with 50 ms pauses, about 1.5 s in all, whether or
     * not the server's answers have arrived.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(CharSequence title, Activity screen) {
        System.out.println("==== " + title + " (" + screen.getClass().getSimpleName() + ")");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println(indent + "[" + kind + "] " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof android.support.v7.widget.RecyclerView ? "  " : ""));
            }
        }
    }
}
