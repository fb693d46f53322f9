package cn.norterex.uiframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): the backend stand-in on 127.0.0.1, then the launcher that the
 * manifest names, as Android starts it. Prints the texts on its screen and draws it into shot.png.
 * Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the app starts, so the app reads the server's address from the system
        // properties that startServer sets.
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Clears the address properties, stops the server and drops EventBus's default instance,
        // so the next class starts with none of this one's state.
        TestSupport.stopServer();
    }

    /** The launcher activity of the manifest's MAIN/LAUNCHER intent, started as Android would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // setPackage limits the query to this app's own activities, so a launcher from another
        // package can't answer.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is used; if the manifest names no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        // The class is loaded by name, which makes the cast unchecked; setup() takes the activity
        // through create, start, resume and visible, as a real launch does.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), main).setup();
    }

    private static void texts(View view, StringBuilder out) {
        // views of the pager's other pages lie outside the window
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            // A view that fails either check is skipped together with all of its children.
            return;
        }
        // Empty texts are left out, so the printout holds one non-empty text per line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        // Runs the main looper for about 300 ms, so texts loaded by the app's first HTTP calls are
        // on screen before they are read.
        TestSupport.settle();
        View decor = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(decor, out);
        System.out.println(activity.getClass().getName() + "\n" + out);

        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // user.dir is the directory the test run was started from.
        File shot = new File(System.getProperty("user.dir"), "shot.png");
        try (FileOutputStream png = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + shot);
    }
}
