package cn.obteza;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ai.xuan.R;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;

/** For the tests of the screens: the activities pages open in, their views, dialogs and toasts. */
public final class Pages {
    /**
     * Static helpers only; never instantiated.
     */
    private Pages() {
    }

    /** An empty page activity, to open the first page from as the app's own screens do. */
    public static XPageActivity host() {
        // setup() takes the activity to resumed, so it can start the first page's activity as a
        // running screen would.
        return Robolectric.buildActivity(XPageActivity.class).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Takes the intent off the started queue, so a second call gets the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The intent is handed to the new activity so its page extras reach the page.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page shown last in the activity (Glide adds fragments of its own). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Index 0 is never tested. If no later entry is a page, the first fragment is returned as
        // it is, and an empty list throws.
        for (int i = fragments.size() - 1; i > 0; i--) {
            if (fragments.get(i) instanceof XPageFragment) {
                return (T) fragments.get(i);
            }
        }
        return (T) fragments.get(0);
    }

    /** The views of the dialog shown last, null before any. */
    public static View dialog() {
        // Null until some dialog has been shown.
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the view and runs the main looper (ButterKnife takes a next click only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows exactly this text (or the row it is in). */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest ancestor with a click listener. It stops at the top of the view
        // tree and taps that view even if it has none.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Whether a view under root shows exactly this text. */
    public static boolean has(View root, String text) {
        return root != null && find(root, text) != null;
    }

    private static View find(View view, String text) {
        // Depth-first in child order: the first view showing exactly the text wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtil's own view), null before any. */
    public static String toast() {
        // The cast assumes the toast carries a view with R.id.tv_toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
