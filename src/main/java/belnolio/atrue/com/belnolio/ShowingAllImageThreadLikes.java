package belnolio.atrue.com.belnolio;

import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * Who liked the image-chat post whose id the "wallpostlikes" extra gives.
 */
public class ShowingAllImageThreadLikes extends ShowingAllLikes {

    @Override
    String url() {
        return ServerUrl.show_wallpost_image_likes;
    }
}
