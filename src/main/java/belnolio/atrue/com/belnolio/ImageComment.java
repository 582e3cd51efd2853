/*
 * Points the three address fields that Comments reads at the image-post calls and overrides its
 * adapter hook, so the inherited screen draws image-post comments through CommentImageAdapter.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.Adapter.CommentImageAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_getter_setter;

/**
 * The comments of one image-chat post: the Comments screen through the image-post calls.
 */
public class ImageComment extends Comments {

    {
        // An instance initializer runs during construction, after the Comments constructor, so
        // these addresses are set before any lifecycle method of the activity runs.
        showUrl = ServerUrl.show_wallpost_image_comments;
        addUrl = ServerUrl.add_wallpost_image_comments;
        replyUrl = ServerUrl.add_wallpost_image_comments_replies;
    }

    @Override
    RecyclerView.Adapter commentAdapter(ArrayList<Comment_getter_setter> rows) {
        CommentImageAdapter adapter = new CommentImageAdapter(this, wallpost_id, replyto, replyusername);
        adapter.setData(rows);
        return adapter;
    }
}
