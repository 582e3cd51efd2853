/*
 * Tests the gallery screens, built directly by Robolectric without going through HomeActivity;
 * setUp only signs in as "1". openFirstImage walks from Albums to ImageList to GallaryComment.
 * Each step takes the intent the previous screen started, builds the next screen from it, and
 * waits for its rows or header totals. The tests cover image likes and comments, a download gated
 * on write-storage permission, and ChatImages rows that open one image full size.
 */
package belnolio.atrue.com.belnolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication(), "1");
    }

    /**
     * Waits for an exact child count on listrecyclerview, which Albums, ImageList and ChatImages
     * all use.
     */
    private static RecyclerView rows(ListScreen screen, int count) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listrecyclerview);
        StandIn.waitFor(() -> list.getChildCount() == count);
        return list;
    }

    private static String text(android.app.Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Albums, the first album's images, then the first image's likes and comments. */
    private GallaryComment openFirstImage() {
        // Albums shows two rows and the first album shows two pictures. The first picture is
        // opened, and its totals must reach one comment and no likes.
        Albums albums = Robolectric.setupActivity(Albums.class);
        RecyclerView list = rows(albums, 2);
        list.getChildAt(0).performClick();
        ImageList images = Robolectric.buildActivity(ImageList.class, shadowOf(albums).getNextStartedActivity()).setup().get();
        RecyclerView pictures = rows(images, 2);
        assertEquals("Main stage", ((TextView) pictures.getChildAt(0).findViewById(R.id.albumnme)).getText().toString());
        pictures.getChildAt(0).performClick();
        GallaryComment image = Robolectric.buildActivity(GallaryComment.class, shadowOf(images).getNextStartedActivity()).setup().get();
        // Both headers are checked together, because the counts may arrive separately.
        StandIn.waitFor(() -> text(image, R.id.totalcomments).equals("Total Comments 1") && text(image, R.id.totalikes).equals("Total Likes 0"));
        assertEquals("Main stage", text(image, R.id.imagetitle));
        return image;
    }

    @Test
    public void anImagesLikeCountsOnceAndItsCommentsGrow() {
        GallaryComment image = openFirstImage();
        long threads = StandIn.volleyThreads();
        RecyclerView comments = (RecyclerView) image.findViewById(R.id.commentrecyclerview);
        StandIn.waitFor(() -> comments.getChildCount() == 1);
        assertEquals("What a crowd", ((TextView) comments.getChildAt(0).findViewById(R.id.comment)).getText().toString());

        // The first like raises the total to 1. A second like only gives the "You already liked
        // this" toast and leaves the total at 1.
        image.findViewById(R.id.liketheimage).performClick();
        StandIn.waitFor(() -> text(image, R.id.totalikes).equals("Total Likes 1"));
        image.findViewById(R.id.liketheimage).performClick();
        StandIn.waitFor(() -> "You already liked this".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Total Likes 1", text(image, R.id.totalikes));

        ((EditText) image.findViewById(R.id.Emessage)).setText("Great shot");
        // Sending raises the total to 2 and reloads the list with a second row by Anita. No Volley
        // thread count change is allowed.
        image.findViewById(R.id.sendmessage).performClick();
        StandIn.waitFor(() -> text(image, R.id.totalcomments).equals("Total Comments 2"));
        RecyclerView reloaded = (RecyclerView) image.findViewById(R.id.commentrecyclerview);
        StandIn.waitFor(() -> reloaded.getChildCount() == 2);
        assertEquals("Anita", ((TextView) reloaded.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals(threads, StandIn.volleyThreads());

        ((EditText) image.findViewById(R.id.Emessage)).setText("");
        // Sending again with an empty field is refused with a toast, checked without waiting.
        image.findViewById(R.id.sendmessage).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadQueuesThePictureOnlyWithStorageGranted() {
        GallaryComment image = openFirstImage();
        DownloadManager downloads = (DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE);
        // With write storage denied, even with read granted, the click queues nothing. Once write
        // is granted, exactly one request is queued.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        image.findViewById(R.id.downloadimage).performClick();
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        image.findViewById(R.id.downloadimage).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The expected URL is the value of the belnolio.server system property followed by
        // "images/gallery/stage.png".
        assertEquals(System.getProperty("belnolio.server") + "images/gallery/stage.png", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void chatImagesHideRowsWithoutAPictureAndOpenOneFullSize() {
        ChatImages chatImages = Robolectric.setupActivity(ChatImages.class);
        RecyclerView list = rows(chatImages, 2);
        // Row 0 has no picture and is hidden. Row 1 is shown, and clicking it opens
        // DisplayFullImage with imagename "stage.png".
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        list.getChildAt(1).performClick();
        Intent full = shadowOf(chatImages).getNextStartedActivity();
        assertEquals("stage.png", full.getStringExtra("imagename"));
        DisplayFullImage screen = Robolectric.buildActivity(DisplayFullImage.class, full).setup().get();
        // The full-size screen's image is looked up as the first child of the content view, then
        // awaited until it has a drawable.
        ImageView picture = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        StandIn.waitFor(() -> picture.getDrawable() != null);
    }
}
