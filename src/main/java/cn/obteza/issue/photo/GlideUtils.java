package cn.obteza.issue.photo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads an image into a view with Glide: from a url, or from a local file path.
 */
public class GlideUtils {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadFile(String path, ImageView imageView) {
        Glide.with(imageView).load(new File(path)).into(imageView);
    }
}
