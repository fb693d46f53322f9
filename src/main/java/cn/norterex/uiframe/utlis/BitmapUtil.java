package cn.norterex.uiframe.utlis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import cn.norterex.uiframe.MyApp;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Writes the picture at uri to outPath as a JPEG, scaled down by powers of two until it fits
     * in maxWidth x maxHeight (either way round).
     */
    public static void compressionImg(Uri uri, String outPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, without decoding pixels.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        // Long side against the larger limit and short side against the smaller, so orientation
        // doesn't matter.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        // Ceiling division. Example: 4000x3000 into 1280x720. At 4 it is 1000x750, and 750 > 720,
        // so sample becomes 8, giving 500x375. Both limits must be above 0.
        while ((longSide + sample - 1) / sample > Math.max(maxWidth, maxHeight) || (shortSide + sample - 1) / sample > Math.min(maxWidth, maxHeight)) {
            sample *= 2;
        }
        // Fresh options, so the second decode reads pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // A failed decode gives null, and saveBitmap then leaves outPath unwritten.
        saveBitmap(decode(uri, options), outPath);
    }

    public static Bitmap getBitmapWithUri(Uri uri) {
        return decode(uri, new BitmapFactory.Options());
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        // The stream is opened anew on each call, since the first pass used up the previous one.
        try (InputStream in = MyApp.getInstance().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The bitmap turned by degree degrees.
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // -360, 0 and 720 all return the same object without a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap. The input is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to path as a JPEG; false when it can't.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90. An existing file at path is overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * What the view shows, drawn into a bitmap.
     */
    public static Bitmap shotView(ImageView view) {
        // createBitmap throws for a width or height of 0, as happens before layout, so the size is
        // at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Downloads the picture at url; null when it can't. Blocks, so not on the main thread.
     */
    public static Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            // Null when the stream isn't a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
