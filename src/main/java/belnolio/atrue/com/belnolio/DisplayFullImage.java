/*
 * Builds a lone ImageView in code and loads into it the picture at commentsurlimage followed by
 * the "imagename" extra.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * Shows one chat picture, named by the "imagename" extra, as large as the screen allows.
 */
public class DisplayFullImage extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView fullimage = new ImageView(this);
        // FIT_CENTER scales the whole picture to fit inside the view, keeps its aspect ratio and
        // centres it.
        fullimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(fullimage);
        Picasso.with(this).load(ServerUrl.commentsurlimage + getIntent().getStringExtra("imagename")).into(fullimage);
    }
}
