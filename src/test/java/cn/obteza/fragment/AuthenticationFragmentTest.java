/*
 * Drives the real-name verification screen against a test backend that is started once for the
 * class, and checks both the fields read from ID-card photos and the verified flag stored after
 * submitting. The Gallery provider is registered under the "media" authority and answers each
 * content URI with one row holding a file path. The pick helper taps a card side, takes the intent
 * that tap started for a result, and answers it with a content URI for one gallery row. The test
 * then waits for toasts or field text and reads the server's records. The user is logged out after
 * each test.
 */
package cn.obteza.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.UserManager;

/** ST5: real-name verification from photos of both sides of the ID card. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationFragmentTest {
    /**
     * Set once in start and read at the end to check the ID card that the server stored.
     */
    private static Backend server;

    /** The gallery: media row n is the file at the path given for it. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be filled before any query, and is indexed by the URI's numeric last segment, so
         * ".../media/1" returns paths[1].
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // A non-numeric last segment throws NumberFormatException, and an index past the array
            // throws ArrayIndexOutOfBoundsException; otherwise the cursor has exactly one DATA
            // row.
            cursor.addRow(new Object[]{paths[Integer.parseInt(uri.getLastPathSegment())]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as JPEG, whatever the file holds.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @After
    public void logout() {
        UserManager.cleanUser();
    }

    /**
     * The file holds the given text as UTF-8 bytes, not image data, and the test expects that text
     * back in the recognised fields.
     */
    private static String photo(String text) throws Exception {
        File file = File.createTempFile("idcard", ".jpg");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** Taps the side, and picks media row n in the gallery. */
    private static void pick(XPageActivity activity, int side, int n) {
        activity.findViewById(side).performClick();
        // The tap started the picker for a result; its intent is needed so that receiveResult can
        // route the answer back to the same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + n)));
        // Lets the screen's reading of the picked file and any follow-up work run before the
        // caller checks anything.
        TestSupport.settle();
    }

    private static String text(XPageActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void verifyFromIdCardPhotos() throws Exception {
        // Later read for its auth flag, which the test expects to stay false after a refused
        // submit and turn true after an accepted one.
        JSONObject me = TestSupport.loginAs("13900000401");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Gallery.paths = new String[]{photo("张三 11010119900307777X"), photo("2020.01.01-2040.01.01"), photo("模糊")};
        Robolectric.buildContentProvider(Gallery.class).create("media");

        XPageActivity auth = Screens.open(PageOption.to(AuthenticationFragment.class));
        TestSupport.settle();

        // an unreadable front side: nothing is recognised
        pick(auth, R.id.iv_left, 2);
        // The failure toast is awaited only after both sides are picked, with the front side on
        // row 2.
        pick(auth, R.id.iv_right, 1);
        TestSupport.until(() -> "识别失败".equals(Screens.toast()));
        assertEquals("", text(auth, R.id.tv_name));

        // Re-picking the front side with row 0, while the back keeps row 1, fills the name, number
        // and validity period.
        pick(auth, R.id.iv_left, 0);
        TestSupport.until(() -> text(auth, R.id.tv_name).equals("张三"));
        assertEquals("11010119900307777X", text(auth, R.id.tv_id_num));
        assertEquals("2020.01.01-2040.01.01", text(auth, R.id.tv_date));

        // a wrong number is refused by the server
        ((EditText) auth.findViewById(R.id.tv_id_num)).setText("1234");
        // Submitting opens a confirmation dialog, and only its 提交 button sends the request.
        auth.findViewById(R.id.btn_submit).performClick();
        Screens.clickInDialog("提交");
        TestSupport.until(() -> "身份证信息有误".equals(Screens.toast()));
        assertFalse(me.getBooleanValue("auth"));

        ((EditText) auth.findViewById(R.id.tv_id_num)).setText("11010119900307777X");
        auth.findViewById(R.id.btn_submit).performClick();
        Screens.clickInDialog("提交");
        // A finishing activity is the sign that the server accepted the submission.
        TestSupport.until(auth::isFinishing);
        assertTrue(me.getBooleanValue("auth"));
        // The server keeps ID cards keyed by user id.
        assertEquals("张三", server.profile.idCards.get(me.getIntValue("id")).getString("realName"));
    }
}
