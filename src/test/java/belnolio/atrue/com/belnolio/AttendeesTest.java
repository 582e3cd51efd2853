/*
 * Drives the attendee tabs screen under Robolectric. setUp signs in id "1" and starts
 * AttendeeTabs; page() selects a tab and returns its fragment's view; attendees() waits until that
 * tab's list has rows drawn. The tests cover first-name filtering, a type with no attendees, a
 * fetch that fails, and a row that opens AttendeeDetails. There, the message, email and call
 * buttons confirm through a dialog before starting an intent, and a denied call permission goes
 * through the permission library's screen instead of the dialog.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

    AttendeeTabs tabs;

    @Before
    public void setUp() throws Exception {
        // Called before setupActivity, so whatever it sets up is already in place when
        // AttendeeTabs' onCreate sends its first request.
        StandIn.signIn(RuntimeEnvironment.getApplication(), "1");
        tabs = Robolectric.setupActivity(AttendeeTabs.class);
    }

    private View page(int tab) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
        // Waits for an adapter before switching tabs, since setCurrentItem and instantiateItem
        // below both need one.
        StandIn.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        // Runs the main-thread work queued by the tab switch before the page's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already made for this
        // position, found by its tag, so this reads the page on screen rather than a fresh one.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private RecyclerView attendees(int tab) {
        RecyclerView list = (RecyclerView) page(tab).findViewById(R.id.vocumrecyclerview);
        // Waits for both data rows and laid-out child views, because name() reads the drawn row
        // views, not the adapter's data.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        // Reads the text drawn in a child view; the child index matches the adapter position only
        // while the list is scrolled to its top.
        return ((TextView) list.getChildAt(row).findViewById(R.id.attendeename)).getText().toString();
    }

    @Test
    public void listsOneTypeAndFiltersByFirstName() {
        RecyclerView list = attendees(0);
        assertEquals(3, list.getAdapter().getItemCount());
        EditText search = (EditText) page(0).findViewById(R.id.search);
        search.setText("ra");
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 starts with three attendees, and typing "ra" leaves one. The expected name begins
        // with a capital letter while the query is lower case, so the filter has to ignore case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rahul", name(list, 0));
        search.setText("");
        // This check runs without idling the looper, so clearing the box must restore all three
        // rows within setText itself.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aTypeWithNoAttendeeSaysNoneFound() {
        attendees(0);
        // Sampled after tab 0 has loaded and compared again once tab 2 shows its none-found text;
        // the test requires the two counts to be equal.
        long threads = StandIn.volleyThreads();
        View page = page(2);
        StandIn.waitFor(() -> page.findViewById(R.id.attendeesfoundtest).getVisibility() == View.VISIBLE);
        // With no attendees, the search box is hidden as well as the none-found text shown.
        assertEquals(View.GONE, page.findViewById(R.id.search).getVisibility());
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void attendeesThatCannotBeFetchedAreShownAsNoneFound() {
        attendees(0);
        // Called after tab 0 has loaded but before tab 2 is selected.
        StandIn.down();
        View page = page(2);
        StandIn.waitFor(() -> page.findViewById(R.id.attendeesfoundtest).getVisibility() == View.VISIBLE);
        // The loader must be gone too, so a failed fetch ends in the same state as an empty
        // answer.
        assertEquals(View.GONE, page.findViewById(R.id.Vloader).getVisibility());
    }

    /**
     * Opens tab 1, checks its first row, taps it, builds AttendeeDetails from the intent that the
     * tap started, and checks four profile fields before returning the activity.
     */
    private AttendeeDetails openProfile() {
        RecyclerView list = attendees(1);
        assertEquals("Joanna", name(list, 0));
        list.getChildAt(0).performClick();
        // Robolectric removes the intent it returns from its record, so each call gives the next
        // started activity, or null when there is none.
        Intent profile = shadowOf(tabs).getNextStartedActivity();
        AttendeeDetails details = Robolectric.buildActivity(AttendeeDetails.class, profile).setup().get();
        assertEquals("Joanna", ((TextView) details.findViewById(R.id.username)).getText().toString());
        assertEquals("Keynote Speaker", ((TextView) details.findViewById(R.id.designation)).getText().toString());
        assertEquals("joanna@example.com", ((TextView) details.findViewById(R.id.useremail)).getText().toString());
        assertEquals("9000000003", ((TextView) details.findViewById(R.id.mobilenumber)).getText().toString());
        return details;
    }

    /**
     * Taps a profile button, then the chosen button of the dialog fragment tagged "description",
     * and returns the activity that was started, or null if none was.
     */
    private static Intent answer(AttendeeDetails details, int button, int which) {
        details.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("description");
        ((AlertDialog) popup.getDialog()).getButton(which).performClick();
        // Lets any work posted by the dialog button run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void aRowOpensTheProfileWhoseButtonsMessageEmailAndCall() {
        AttendeeDetails details = openProfile();
        Intent sms = answer(details, R.id.message, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9000000003", sms.getDataString());
        Intent email = answer(details, R.id.Lemail, AlertDialog.BUTTON_POSITIVE);
        assertEquals("mailto:joanna@example.com", email.getDataString());
        // Granted before the call button is tapped, so the call path reaches the confirm dialog
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = answer(details, R.id.callbutton, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000003", call.getDataString());
        // The negative button starts nothing, so no intent is recorded.
        assertNull(answer(details, R.id.message, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void callingWithThePermissionDeniedOpensNoDialog() {
        AttendeeDetails details = openProfile();
        // With the permission denied, tapping the call button must start the permission library's
        // activity rather than show the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.callbutton).performClick();
        // Read from the application's record of started activities rather than the profile
        // activity's.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        assertNotNull(shadowOf(asking).getLastRequestedPermission());
        // Feeds the permission activity a result in which the user refused the request.
        asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The library's toast text is matched exactly, including the newline and brackets.
        assertEquals("Permission Denied\n[" + Manifest.permission.CALL_PHONE + "]", ShadowToast.getTextOfLatestToast());
        // No description dialog may exist after the refusal, so the call never reaches the confirm
        // step.
        assertNull(details.getSupportFragmentManager().findFragmentByTag("description"));
    }
}
