/*
 * Tests the background notification run under Robolectric against the local EventServer. setUp
 * signs in as attendee "1" and fetches the NotificationManager; poll() then runs
 * NotificationService once, and the test waits on the main looper for the posted notifications.
 * nextAlarm() reads the alarm that run scheduled and requires it to address UpdateStatusReciver.
 * The last test broadcasts that alarm's intent to check that the service is started again.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.Services.NotificationService;
import belnolio.atrue.com.belnolio.Services.UpdateStatusReciver;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, "1");
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void poll() {
        // Builds a new service for each call and delivers one start command with no flags and
        // start id 1, so each call is a separate run.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
    }

    /** The alarm the last run set: it must address UpdateStatusReciver. */
    private Intent nextAlarm() {
        // If the run scheduled no alarm, alarm is null and the next line throws, failing the test.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm's PendingIntent is unwrapped to the Intent it was made from.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdateStatusReciver.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aRunPostsEachWaitingNotificationOnceAndSetsTheNextAlarm() {
        new SharedPrferences().setnotificationenable("true", app);
        // Flags network use on this thread, which is the main looper's thread in Robolectric; the
        // later check shows the service never had to change this policy.
        StrictMode.ThreadPolicy noNetwork = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
        StrictMode.setThreadPolicy(noNetwork);
        poll();
        // Waits for both notifications the server holds for this attendee, or fails after
        // StandIn's 15-second limit.
        StandIn.waitFor(() -> shadowOf(notifications).size() == 2);
        // the picture was fetched away from the main thread, whose policy nothing had to lift
        assertEquals(noNetwork.toString(), StrictMode.getThreadPolicy().toString());
        // Lifts the policy so that the rest of the test is not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        // Counts Volley's dispatcher threads now, so the second run can be shown to reuse the same
        // request queue.
        long threads = StandIn.volleyThreads();
        Notification plain = shadowOf(notifications).getNotification(1);
        assertEquals("Registration opens at 9:00", plain.extras.getString(Notification.EXTRA_TEXT));
        // The text-only notification carries no big picture; the one with an image does.
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        Notification pictured = shadowOf(notifications).getNotification(2);
        assertEquals("The keynote starts in the main hall", pictured.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(pictured.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("2", new SharedPrferences().getNotification_count(app));
        nextAlarm();

        // EventServer marks each notification as delivered to this user when it first answers, so
        // after clearing the shade a second run should post nothing.
        notifications.cancelAll();
        poll();
        // Nothing on screen changes, so there is no condition to wait for; the looper just runs
        // for a fixed time.
        StandIn.settle();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("2", new SharedPrferences().getNotification_count(app));
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void withPollingOffNothingIsFetchedButTheNextAlarmIsSet() {
        new SharedPrferences().setnotificationenable("false", app);
        // With polling off, the run makes no request, so the server records nothing as delivered.
        poll();
        StandIn.settle();
        assertEquals(0, shadowOf(notifications).size());
        nextAlarm();
        // nothing was handed out: turned on, the next run still gets both
        new SharedPrferences().setnotificationenable("true", app);
        poll();
        // Both notifications still arrive once polling is turned back on, which proves the
        // disabled run fetched none.
        StandIn.waitFor(() -> shadowOf(notifications).size() == 2);
    }

    @Test
    public void theAlarmStartsTheServiceAgain() {
        poll();
        // Sends the scheduled intent as a broadcast, as the alarm firing would.
        app.sendBroadcast(nextAlarm());
        // The receiver runs through the main looper, so the test polls until a started service is
        // recorded.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
