/*
 * Tests sign-in on HomeActivity, starting from StandIn.start() with no one signed in, so the
 * sign-in form shows first. A registered number hides the form and shows the sections. It stores
 * id "1" and notifications "true", then starts NotificationService. Each of nine section buttons
 * must start its matching screen, while chat and image chat swap the fragment in sectionframe. An
 * unknown number or an empty field must leave the user signed out.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.Services.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Unlike the other test classes, this one does not sign in first, so the sign-in form is
        // what HomeActivity shows.
        StandIn.start();
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    private void signIn(String mobile) {
        ((EditText) home.findViewById(R.id.mobile)).setText(mobile);
        home.findViewById(R.id.signin).performClick();
    }

    @Test
    public void signsInStartsPollingAndOpensEverySection() {
        signIn("9000000001");
        StandIn.waitFor(() -> home.findViewById(R.id.sectionslayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.signinlayout).getVisibility());
        // A successful sign-in stores the returned id and switches notifications on.
        assertEquals("1", new SharedPrferences().getId(home));
        assertEquals("true", new SharedPrferences().getnotificationenable(home));
        assertEquals(NotificationService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // The two arrays are paired by index, so a new button must be added at the same index as
        // its screen.
        int[] buttons = {R.id.attendeesbutton, R.id.albumsbutton, R.id.chatimagesbutton, R.id.contactsbutton, R.id.emergencybutton,
                R.id.notificationsbutton, R.id.qandabutton, R.id.attractionsbutton, R.id.agendabutton};
        Class<?>[] screens = {AttendeeTabs.class, Albums.class, ChatImages.class, Contacts.class, EmergencyContacts.class,
                Notifications.class, QandAsessions.class, SelectedAttractions.class, Agenda.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the recorded intents in order, so each click is checked
            // against its own intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        home.findViewById(R.id.chatbutton).performClick();
        // Idles so the fragment change commits before sectionframe is queried.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ChatThread.class, home.getSupportFragmentManager().findFragmentById(R.id.sectionframe).getClass());
        home.findViewById(R.id.imagechatbutton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PRIImageChat.class, home.getSupportFragmentManager().findFragmentById(R.id.sectionframe).getClass());
    }

    @Test
    public void refusesAnUnknownNumberWithTheServersMessage() {
        signIn("1234");
        // The refusal arrives asynchronously, so the test waits for any toast to appear before
        // reading its text.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.sectionslayout).getVisibility());
        // A refused number leaves the stored id as the empty string.
        assertEquals("", new SharedPrferences().getId(home));
    }

    @Test
    public void refusesAnEmptyFieldWithoutAsking() {
        signIn("");
        // An empty field is refused at once with a toast, and no service is started.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedService());
    }
}
