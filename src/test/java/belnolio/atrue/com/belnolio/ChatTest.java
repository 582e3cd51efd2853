/*
 * Exercises the chat and image-chat walls of HomeActivity under Robolectric, signed in as "1"
 * before each test. The helpers `open`, `send` and `attachPicture` each trigger an action, then
 * block in StandIn.waitFor until the shared qandarecyclerview is visible with an exact row count.
 * Every test builds on that count. The tests cover message placement (left for others, right for
 * own), empty input, the @-mention picker, what happens after StandIn.down(), likes and picture
 * attachment. Several tests take StandIn.volleyThreads() before acting and assert the same value
 * afterwards.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import belnolio.atrue.com.belnolio.Fragment.AttachImage;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Rebuilt by setUp for every test, so no wall state carries over between tests.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is created, so whatever session it records is already present
        // when HomeActivity starts.
        StandIn.signIn(RuntimeEnvironment.getApplication(), "1");
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /**
     * `section` is a button id and `rows` the exact child count expected. Both walls use the same
     * R.id.qandarecyclerview, so the lookup must come after the click and the idle.
     */
    private RecyclerView open(int section, int rows) {
        home.findViewById(section).performClick();
        // Runs the pending main-looper work, such as the fragment change, before the wall is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView wall = (RecyclerView) home.findViewById(R.id.qandarecyclerview);
        // The count must match exactly, so a wall showing more rows than expected does not satisfy
        // the wait.
        StandIn.waitFor(() -> wall.getVisibility() == View.VISIBLE && wall.getChildCount() == rows);
        return wall;
    }

    /**
     * `row` indexes the attached child views, not the adapter position.
     */
    private static String text(RecyclerView wall, int row, int view) {
        return ((TextView) wall.getChildAt(row).findViewById(view)).getText().toString();
    }

    private void send(RecyclerView wall, String message, int rows) {
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).append(message);
        home.findViewById(R.id.bt_qanda_send).performClick();
        // Callers pass the previous count plus one, so the wait ends only once the sent message is
        // on the wall.
        StandIn.waitFor(() -> wall.getVisibility() == View.VISIBLE && wall.getChildCount() == rows);
    }

    @Test
    public void chatShowsOthersLeftOwnRightAndSendsAMessage() {
        // The chat wall opens with two posts: row 0 by someone else, on the left, and row 1 by the
        // signed-in user, on the right.
        RecyclerView wall = open(R.id.chatbutton, 2);
        assertEquals(View.VISIBLE, wall.getChildAt(0).findViewById(R.id.qanda_lay_left_lay).getVisibility());
        assertEquals("Welcome to the event, everyone!", text(wall, 0, R.id.qanda_lay_left_msg));
        assertEquals(View.VISIBLE, wall.getChildAt(1).findViewById(R.id.qanda_lay_right_lay).getVisibility());
        assertEquals("Glad to be here", text(wall, 1, R.id.qanda_lay_right_msg));
        // A message sent by the user becomes a third row, laid out on the right.
        send(wall, "Hello all", 3);
        assertEquals("Hello all", text(wall, 2, R.id.qanda_lay_right_msg));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        RecyclerView wall = open(R.id.chatbutton, 2);
        // The field is still empty here. The toast is checked without waiting, and the wall must
        // stay visible.
        home.findViewById(R.id.bt_qanda_send).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.getVisibility());
    }

    /** Types "@", narrows the picker to Joanna and picks her. */
    private void mentionJoanna() {
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).setText("@");
        // The picker must already be visible straight after "@" is set, with no looper idle in
        // between.
        View picker = home.findViewById(R.id.attenddelistlayout);
        assertEquals(View.VISIBLE, picker.getVisibility());
        RecyclerView attendees = (RecyclerView) home.findViewById(R.id.attendeelistforselect);
        // The full attendee list of four has to load before filtering, or the count of 1 below
        // could be met by chance.
        StandIn.waitFor(() -> attendees.getAdapter().getItemCount() == 4);
        ((EditText) home.findViewById(R.id.searchtheattendee)).setText("jo");
        // Idles so the "jo" filter is applied to the adapter before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, attendees.getAdapter().getItemCount());
        // Choosing an attendee must hide the picker again.
        attendees.getChildAt(0).performClick();
        assertEquals(View.GONE, picker.getVisibility());
    }

    @Test
    public void anAtOpensThePickerWhoseChoiceIsMentioned() {
        RecyclerView wall = open(R.id.chatbutton, 2);
        mentionJoanna();
        // The leading space keeps the appended text apart from the inserted mention.
        send(wall, " see you", 3);
        assertEquals("@Joanna see you", text(wall, 2, R.id.qanda_lay_right_msg));
        // a mention typed over is dropped: the text is sent as it stands
        mentionJoanna();
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).setText("");
        // The field was cleared after the mention, so the fourth row carries only the new text and
        // no "@Joanna".
        send(wall, "Hello everyone", 4);
        assertEquals("Hello everyone", text(wall, 3, R.id.qanda_lay_right_msg));
    }

    @Test
    public void withNoServerTheWallComesBackAndKeepsTheTypedText() throws Exception {
        RecyclerView wall = open(R.id.chatbutton, 2);
        // After StandIn.down() the send cannot reach a server. The wall must return with the
        // progress bar hidden and the typed text left in place.
        StandIn.down();
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).setText("Hello all");
        home.findViewById(R.id.bt_qanda_send).performClick();
        StandIn.waitFor(() -> wall.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.qprogress).getVisibility());
        assertEquals("Hello all", ((EditText) home.findViewById(R.id.ed_qanda_msg)).getText().toString());

        // The image chat gets the same check, and it also requires the wall to be hidden at the
        // moment of the send.
        home.findViewById(R.id.imagechatbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView imageWall = (RecyclerView) home.findViewById(R.id.qandarecyclerview);
        StandIn.waitFor(() -> imageWall.getVisibility() == View.VISIBLE);
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).setText("Hello all");
        home.findViewById(R.id.bt_qanda_send).performClick();
        assertEquals(View.GONE, imageWall.getVisibility());
        StandIn.waitFor(() -> imageWall.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.qprogress).getVisibility());
        assertEquals("Hello all", ((EditText) home.findViewById(R.id.ed_qanda_msg)).getText().toString());
    }

    @Test
    public void leavingTheChatBeforeItsAnswerArrives() {
        // Sends, then swaps to the image chat before the answer arrives. The test has no assertion
        // on the chat and passes if the late answer, handled during StandIn.settle(), throws
        // nothing.
        RecyclerView wall = open(R.id.chatbutton, 2);
        ((EditText) home.findViewById(R.id.ed_qanda_msg)).setText("Bye");
        home.findViewById(R.id.bt_qanda_send).performClick();
        open(R.id.imagechatbutton, 2);
        StandIn.settle();
    }

    @Test
    public void imageChatShowsOthersTextAndAnAttachedPicture() throws Exception {
        // The image-chat wall has two rows: row 0 is text from someone else and row 1 shows a
        // received image.
        RecyclerView wall = open(R.id.imagechatbutton, 2);
        assertEquals("Hello from the image chat", text(wall, 0, R.id.qanda_lay_left_msg));
        assertEquals(View.VISIBLE, wall.getChildAt(1).findViewById(R.id.recievdimage).getVisibility());
        long threads = StandIn.volleyThreads();
        wall.getChildAt(0).findViewById(R.id.likebuttonimage).performClick();

        // The attached picture becomes a third row, placed on the right with my_image_view shown.
        attachPicture(wall, 3);
        assertEquals(threads, StandIn.volleyThreads());
        assertEquals(View.VISIBLE, wall.getChildAt(2).findViewById(R.id.qanda_lay_right_lay).getVisibility());
        assertEquals(View.VISIBLE, wall.getChildAt(2).findViewById(R.id.my_image_view).getVisibility());
    }

    @Test
    public void aPictureAttachedInTheChatIsPostedToTheChatWall() throws Exception {
        RecyclerView wall = open(R.id.chatbutton, 2);
        // Grants storage and camera permissions before attaching in the plain chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachPicture(wall, 3);
        SimpleDraweeView picture = (SimpleDraweeView) wall.getChildAt(2).findViewById(R.id.my_image_view);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The picture's controller must refer to a URL built from ServerUrl.commentsurlimage
        // followed by "chat".
        assertTrue(picture.getController().toString().contains(ServerUrl.commentsurlimage + "chat"));
        // Reopening the image chat with exactly two rows shows that the picture posted in the chat
        // did not reach the image-chat wall.
        open(R.id.imagechatbutton, 2); // the image chat wall keeps its two posts
    }

    /** Picks a picture in the attach dialog of the open wall, which then shows that many rows. */
    private void attachPicture(RecyclerView wall, int rows) {
        // Opens the attach dialog. The idle lets the AttachImage fragment with tag "attacheimage"
        // be added before it is looked up.
        home.findViewById(R.id.IattachImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AttachImage attach = (AttachImage) home.getSupportFragmentManager().findFragmentByTag("attacheimage");
        attach.getView().findViewById(R.id.pickphoto).performClick();
        // Picking a photo must start an ACTION_GET_CONTENT request. Robolectric only records it,
        // so the result is delivered by hand below.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        StandIn.waitFor(() -> wall.getVisibility() == View.VISIBLE && wall.getChildCount() == rows);
        // Once the result is handled, the dialog must be on its way out or already detached.
        assertTrue(attach.isRemoving() || !attach.isAdded());
    }

    @Test
    public void aLikeCountsOnceAndItsLikersAreListed() {
        RecyclerView wall = open(R.id.chatbutton, 2);
        long threads = StandIn.volleyThreads();
        View post = wall.getChildAt(0);
        // Row 0 starts at one like. The first click raises it to 2 and the second leaves it at 2.
        // After settle, reopening the wall must still show 2.
        assertEquals("1", text(wall, 0, R.id.totalikes));
        post.findViewById(R.id.likebuttonimage).performClick();
        assertEquals("2", text(wall, 0, R.id.totalikes));
        post.findViewById(R.id.likebuttonimage).performClick();
        assertEquals("2", text(wall, 0, R.id.totalikes));
        StandIn.settle();
        RecyclerView reloaded = open(R.id.chatbutton, 2);
        assertEquals("2", text(reloaded, 0, R.id.totalikes));

        // ShowingAllLikes is built from the captured intent, because Robolectric does not launch
        // started activities itself.
        reloaded.getChildAt(0).findViewById(R.id.showingalllikes).performClick();
        Intent likers = shadowOf(home).getNextStartedActivity();
        ShowingAllLikes screen = Robolectric.buildActivity(ShowingAllLikes.class, likers).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listrecyclerview);
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sandeep", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Anita", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The second post has no likes. Its list button only shows a toast, and the unchanged
        // thread count is asserted last.
        reloaded.getChildAt(1).findViewById(R.id.usershowingalllikes).performClick();
        assertEquals("No likes given", ShadowToast.getTextOfLatestToast());
        assertEquals(threads, StandIn.volleyThreads());
    }
}
