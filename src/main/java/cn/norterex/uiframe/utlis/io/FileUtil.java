package cn.norterex.uiframe.utlis.io;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * The app's cache folder, on external storage when it is mounted.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        // External storage is used only while mounted. getExternalCacheDir can still be null, and
        // then the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * The file name in dir, making dir when it is missing.
     */
    public static File getFile(File dir, String name) {
        if (!dir.exists()) {
            // The mkdirs result is ignored, so a failure shows up only when the file is written.
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Copies what uri points at into the cache folder and returns the copy's path; null when it
     * can't be read.
     */
    public static String copyFromUri(Context context, Uri uri) {
        // The name is the current milliseconds with no extension. Two copies in the same
        // millisecond share one file.
        File file = getFile(getDiskCacheDir(context), String.valueOf(System.currentTimeMillis()));
        // A null stream from openInputStream fails at read and is caught below as a
        // RuntimeException.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
