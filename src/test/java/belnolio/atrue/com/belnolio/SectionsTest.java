/*
 * Tests the list screens under Robolectric against the local EventServer: contacts, emergency
 * contacts, notifications, Q&A sessions, selected attractions and agenda tabs. Each test signs in
 * as attendee "1", opens a screen and uses rows() to wait until its RecyclerView shows the
 * expected number of rows from the server. It then reads their texts through text(). callConfirmed
 * drives a row's call button through its confirmation dialog. numberRecycledTo rebinds the first
 * row's holder to another position, which checks that a reused view does not keep the previous
 * row's number.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication(), "1");
    }

    /**
     * Waits until exactly count rows are attached. If a different number arrives, or the answer
     * never comes, StandIn.waitFor gives up after 15 seconds.
     */
    private static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        StandIn.waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    private static String text(View row, int view) {
        // The view must be a TextView; any other kind fails with a ClassCastException.
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /** Binds the first row's views to another row, as scrolling reuses them, and shows its number. */
    private static String numberRecycledTo(RecyclerView list, int row) {
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        // Calls the adapter directly with the row's position, which is what a scroll does when it
        // reuses a holder.
        list.getAdapter().onBindViewHolder(first, row);
        return text(first.itemView, R.id.number);
    }

    /** Taps the row's call button and answers the confirmation with yes. */
    private static Intent callConfirmed(AppCompatActivity screen, View row) {
        row.findViewById(R.id.Ecall).performClick();
        // Runs the pending main-looper work so that the dialog fragment is added and shown before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // If the click showed no dialog, this lookup returns null and the next line fails the
        // test.
        DialogFragment popup = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("description");
        ((AlertDialog) popup.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive button so that the call activity is started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aContactIsCalledOnConfirmationUnlessItHasNoNumber() {
        Contacts contacts = Robolectric.setupActivity(Contacts.class);
        RecyclerView list = rows(contacts, R.id.listrecyclerview, 3);
        Intent call = callConfirmed(contacts, list.getChildAt(0));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9100000001", call.getDataString());
        // This contact has no number, so the click shows a toast instead of the dialog.
        list.getChildAt(1).findViewById(R.id.Ecall).performClick();
        assertEquals("No mobile number assigned", ShadowToast.getTextOfLatestToast());
        // Row 2 has an empty number. Rebinding the first row's holder, which showed "9100000001",
        // must clear the number text instead of leaving the old one.
        assertEquals("", numberRecycledTo(list, 2));
    }

    @Test
    public void anEmergencyContactIsCalledOnConfirmation() {
        EmergencyContacts emergency = Robolectric.setupActivity(EmergencyContacts.class);
        RecyclerView list = rows(emergency, R.id.listrecyclerview, 3);
        // Confirms the second row, so the number dialled is that row's number and not the first
        // row's.
        Intent call = callConfirmed(emergency, list.getChildAt(1));
        assertEquals("tel:9200000002", call.getDataString());
        assertEquals("", numberRecycledTo(list, 2));
    }

    @Test
    public void notificationsShowTitleTextAndDate() {
        RecyclerView list = rows(Robolectric.setupActivity(Notifications.class), R.id.listrecyclerview, 2);
        View keynote = list.getChildAt(1);
        assertEquals("Keynote", text(keynote, R.id.Notitiitle));
        assertEquals("The keynote starts in the main hall", text(keynote, R.id.Notinotificatiomessage));
        // The date shown is the server's sending_date, which EventServer copies from the
        // notification's added_date.
        assertEquals("2026-12-18 09:45:00", text(keynote, R.id.notidate));
    }

    @Test
    public void aSessionOpensItsQuestionsWhereAQuestionIsAsked() {
        QandAsessions sessions = Robolectric.setupActivity(QandAsessions.class);
        RecyclerView list = rows(sessions, R.id.listrecyclerview, 2);
        assertEquals("Opening keynote", text(list.getChildAt(0), R.id.sessionname));
        // Tapping a session starts QandA; building that activity from the recorded intent passes
        // on the intent's extras.
        list.getChildAt(0).performClick();
        QandA questions = Robolectric.buildActivity(QandA.class, shadowOf(sessions).getNextStartedActivity()).setup().get();
        RecyclerView wall = rows(questions, R.id.qandarecyclerview, 1);
        // Another attendee's question is read from the left-hand message view.
        assertEquals("Will the slides be shared?", text(wall.getChildAt(0), R.id.qanda_lay_left_msg));
        ((EditText) questions.findViewById(R.id.ed_qanda_msg)).setText("How long is the break?");
        questions.findViewById(R.id.bt_qanda_send).performClick();
        // After sending, the list reloads from the server and now has the new question as its
        // second row, read from the right-hand view.
        RecyclerView reloaded = rows(questions, R.id.qandarecyclerview, 2);
        assertEquals("How long is the break?", text(reloaded.getChildAt(1), R.id.qanda_lay_right_msg));
    }

    @Test
    public void attractionsAreTheAttendeesOwnSelection() {
        // Only the two attractions that attendee "1" selected are listed, in the order of that
        // attendee's selections.
        RecyclerView list = rows(Robolectric.setupActivity(SelectedAttractions.class), R.id.listrecyclerview, 2);
        assertEquals("Old fort", text(list.getChildAt(0), R.id.attractionname));
        assertEquals("Night market", text(list.getChildAt(1), R.id.attractionname));
    }

    @Test
    public void eachAgendaTabShowsItsDaysItems() {
        Agenda agenda = Robolectric.setupActivity(Agenda.class);
        ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
        // The pager's adapter is set only after the tab list arrives, so the test waits for it.
        StandIn.waitFor(() -> pager.getAdapter() != null);
        assertEquals("Day 2", pager.getAdapter().getPageTitle(1));
        for (int day = 0; day < 2; day++) {
            pager.setCurrentItem(day);
            // Running the looper lets the pager create the fragment for the selected day.
            shadowOf(Looper.getMainLooper()).idle();
            // For a page the pager has already created, instantiateItem returns that fragment,
            // whose root view is the day's ListView.
            ListView items = (ListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, day)).getView();
            StandIn.waitFor(() -> items.getAdapter() != null);
            assertEquals(2, items.getAdapter().getCount());
            // Each item is shown as time, two spaces, then title; for example the first item on
            // day 0 reads "09:00  Registration".
            assertEquals(day == 0 ? "09:00  Registration" : "09:30  Design in practice", items.getAdapter().getItem(0));
        }
    }
}
