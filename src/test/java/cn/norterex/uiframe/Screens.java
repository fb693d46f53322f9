package cn.norterex.uiframe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ai.xuan.R;

/** Opening pages the way the app does, and finding what they show. */
public final class Screens {
    private Screens() {
    }

    /** Opens the page in a new page activity, as the app's openNewPage does, and returns that activity. */
    public static XPageActivity open(PageOption page) {
        clicksEnabled();
        // A blank page activity only launches the page. The page runs in the new activity that
        // next builds.
        XPageActivity from = Robolectric.buildActivity(XPageActivity.class).setup().get();
        page.setNewActivity(true).open(from);
        return next(from);
    }

    /**
     * ButterKnife's tap debounce is static: a test that ended before the tap was re-enabled left
     * it off.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the null receiver is ignored. A missing field fails the test
            // instead of leaving taps off.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // This takes the intent off the queue, so the same start cannot be read twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page on top of the activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity activity) {
        // Settled first, so a pending page transaction has landed.
        TestSupport.settle();
        Fragment top = null;
        // The last XPageFragment in the manager's list counts as the top. Other fragments, such as
        // dialogs, are passed over.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof XPageFragment) {
                top = f;
            }
        }
        assertNotNull("no page", top);
        return (T) top;
    }

    /** The text of the app's latest toast (its own toast view, or a plain one). */
    public static String toast() {
        // The app's own toast view holds its text in tv_toast. A toast without that view falls
        // back to its plain text.
        TextView tv = ShadowToast.getLatestToast().getView() == null ? null
                : ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view in the latest dialog whose text is the given one. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the text shown under root: the nearest view that listens for the tap gets it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " shown", view);
        // Climbs to the nearest ancestor with a click listener, as a tap on a label inside a
        // clickable row would. At the top of the tree it clicks whatever view it reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the tap's calls time to answer.
        TestSupport.settle();
    }

    /** All the texts shown under root, one a line. */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        // Parent before children, with hidden views included.
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The first view of the type under root that listens for taps. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T tappable(View root, Class<T> type) {
        if (type.isInstance(root) && root.hasOnClickListeners()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = tappable(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing the text. */
    public static View find(View root, String text) {
        // Matches the whole text, depth first, so the first view in layout order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
