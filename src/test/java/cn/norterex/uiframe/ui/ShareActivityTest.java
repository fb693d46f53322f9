/*
 * Checks the invite poster. A new member is logged in through the test server and ShareActivity is
 * built. The test waits until the code text equals the memberCode the login returned, checks that
 * the QR view holds a bitmap, then taps copy and reads the clipboard. The server is started once
 * for the class and the user is cleared after each test.
 */
package cn.norterex.uiframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.UserManager;

/** SH2: the invite poster shows my member code and its QR; the code can be copied. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @After
    public void logout() {
        UserManager.cleanUser();
    }

    @Test
    public void posterShowsMyMemberCode() {
        String code = TestSupport.loginAs("13900000601").getString("memberCode");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        // The member code is shown only after a background call, so the test polls for it.
        TestSupport.until(() -> code.equals(((TextView) share.findViewById(R.id.tvCode)).getText().toString()));
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        share.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip's first item must hold exactly the member code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
