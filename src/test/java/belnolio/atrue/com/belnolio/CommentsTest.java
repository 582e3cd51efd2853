/*
 * Tests the Comments screen and its ImageComment subtype, each opened from the first post of a
 * HomeActivity wall. openComments clicks that post's comment button and checks which class the
 * intent names. It then builds the activity from that intent and waits for the expected number of
 * comment rows. The tests cover adding a comment, a like that counts once, replies nested inside a
 * comment row, behaviour with no server, and an empty comment. `recycled` rebinds a holder to
 * another position to check that a picture shown on one comment is not left showing on the next.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Created fresh in setUp. Each Comments screen the tests build is started from this activity's
     * recorded intents.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication(), "1");
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /** Opens the wall of the section, then the comments of its first post. */
    private Comments openComments(int section, Class<? extends Comments> screen, int rows) {
        home.findViewById(section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView wall = (RecyclerView) home.findViewById(R.id.qandarecyclerview);
        // Waits only for at least one row, since only the first post is used.
        StandIn.waitFor(() -> wall.getVisibility() == View.VISIBLE && wall.getChildCount() > 0);
        wall.getChildAt(0).findViewById(R.id.commentbutton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Comparing class names tells the screens apart: the chat opens Comments and the image
        // chat opens ImageComment.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the screen is built and
        // set up from that intent here.
        Comments comments = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for the exact row count the caller expects on the new screen.
        StandIn.waitFor(() -> list(comments).getChildCount() == rows);
        return comments;
    }

    private static RecyclerView list(Comments comments) {
        return (RecyclerView) comments.findViewById(R.id.commentsrecyclerview);
    }

    private static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /** Binds the first row's views to the second comment, as scrolling reuses them. */
    private static View recycled(RecyclerView list) {
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        list.getAdapter().onBindViewHolder(first, 1);
        return first.itemView;
    }

    /**
     * Does not wait, so each caller waits for whatever result it expects.
     */
    private static void send(Comments comments, String comment) {
        ((EditText) comments.findViewById(R.id.commentmessage)).setText(comment);
        comments.findViewById(R.id.sendcomment).performClick();
    }

    @Test
    public void listsAPostsCommentsAndAddsOne() {
        Comments comments = openComments(R.id.chatbutton, Comments.class, 1);
        assertEquals("Welcome to the event, everyone!", ((TextView) comments.findViewById(R.id.postmessage)).getText().toString());
        assertEquals("Thank you!", text(list(comments).getChildAt(0), R.id.message));
        send(comments, "Nice start");
        // The new comment is added as a second row, and the header count then reads "Comments 2".
        StandIn.waitFor(() -> list(comments).getChildCount() == 2);
        assertEquals("Nice start", text(list(comments).getChildAt(1), R.id.message));
        assertEquals("Anita", text(list(comments).getChildAt(1), R.id.name));
        assertEquals("Comments 2", ((TextView) comments.findViewById(R.id.posttotalcomments)).getText().toString());
        assertEquals(View.VISIBLE, list(comments).getChildAt(0).findViewById(R.id.messageimage).getVisibility());
        assertEquals(View.GONE, recycled(list(comments)).findViewById(R.id.messageimage).getVisibility());
    }

    @Test
    public void aCommentsLikeCountsOnce() {
        Comments comments = openComments(R.id.chatbutton, Comments.class, 1);
        View row = list(comments).getChildAt(0);
        // Two clicks on the same row must leave the count at "1". The "Liked" toast comes
        // asynchronously, so it is awaited.
        row.findViewById(R.id.commentlikebutton).performClick();
        row.findViewById(R.id.commentlikebutton).performClick();
        assertEquals("1", text(row, R.id.commenttotallikes));
        StandIn.waitFor(() -> "Liked".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyShowsTheRepliesAndSendsOneUnderThatComment() {
        Comments comments = openComments(R.id.chatbutton, Comments.class, 1);
        // Reply opens the nested reply list inside row 0 and shows the reply bar naming that
        // comment's author, Sandeep.
        list(comments).getChildAt(0).findViewById(R.id.replyusercomment).performClick();
        RecyclerView replies = (RecyclerView) list(comments).getChildAt(0).findViewById(R.id.commentreplyrecyclerview);
        StandIn.waitFor(() -> replies.getChildCount() == 1);
        long threads = StandIn.volleyThreads();
        assertEquals("You are welcome", text(replies.getChildAt(0), R.id.message));
        ImageView picture = (ImageView) replies.getChildAt(0).findViewById(R.id.messageimage);
        // Waits until the reply's picture is both visible and loaded.
        StandIn.waitFor(() -> picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.replyto).getVisibility());
        assertEquals("Sandeep", ((TextView) comments.findViewById(R.id.replyusername)).getText().toString());

        send(comments, "Me too");
        StandIn.waitFor(() -> comments.findViewById(R.id.replyto).getVisibility() == View.GONE
                && "2".equals(text(list(comments).getChildAt(0), R.id.commentscomment)));
        list(comments).getChildAt(0).findViewById(R.id.replyusercomment).performClick();
        RecyclerView reloaded = (RecyclerView) list(comments).getChildAt(0).findViewById(R.id.commentreplyrecyclerview);
        StandIn.waitFor(() -> reloaded.getChildCount() == 2);
        assertEquals("Me too", text(reloaded.getChildAt(1), R.id.message));
        assertEquals(1, list(comments).getChildCount());
        // Opening replies, sending and reloading must leave the thread count as it was recorded.
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void anImagePostsCommentsGoThroughTheImageCalls() {
        // A post from the image chat must open ImageComment, with its own comment "Hi Sandeep".
        Comments comments = openComments(R.id.imagechatbutton, ImageComment.class, 1);
        assertEquals("Hi Sandeep", text(list(comments).getChildAt(0), R.id.message));
        send(comments, "Hello Joanna");
        StandIn.waitFor(() -> list(comments).getChildCount() == 2);
        long threads = StandIn.volleyThreads();
        assertEquals(View.GONE, recycled(list(comments)).findViewById(R.id.messageimage).getVisibility());
        list(comments).getChildAt(0).findViewById(R.id.commentlikebutton).performClick();
        list(comments).getChildAt(0).findViewById(R.id.replyusercomment).performClick();
        send(comments, "Thanks");
        // Like, reply and send on the image side raise the reply count of row 0 to "1", with no
        // change in thread count.
        StandIn.waitFor(() -> "1".equals(text(list(comments).getChildAt(0), R.id.commentscomment)));
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void repliesThatCannotBeFetchedLeaveNoSpinner() throws Exception {
        // Both screens are opened while the server is still up, and only then is StandIn.down()
        // called.
        Comments chat = openComments(R.id.chatbutton, Comments.class, 1);
        Comments image = openComments(R.id.imagechatbutton, ImageComment.class, 1);
        StandIn.down();
        for (Comments comments : new Comments[] {chat, image}) {
            View row = list(comments).getChildAt(0);
            row.findViewById(R.id.replyusercomment).performClick();
            // For each screen the reply list must become visible and its spinner must be gone,
            // even though the fetch fails.
            StandIn.waitFor(() -> row.findViewById(R.id.commentreplyrecyclerview).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, row.findViewById(R.id.cprogress).getVisibility());
        }
    }

    @Test
    public void anEmptyCommentIsRefused() {
        Comments comments = openComments(R.id.chatbutton, Comments.class, 1);
        // An empty comment is refused with a toast.
        send(comments, "");
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
    }
}
