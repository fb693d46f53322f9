/*
 * Opens the secondary password page for a signed-in user and walks its checks in order. A password
 * that is not six digits is rejected with an error on its field, and so is a confirmation that
 * differs. Neither rejection stores anything on the server. A matching pair finishes the page and
 * stores the password under the user's id.
 */
package cn.norterex.uiframe.fragment.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;

/** WA13: setting the secondary (trade) password, as the watch-time ring opens it when none is set. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryPasswordTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void setsASixDigitPasswordTypedTwice() {
        int uid = TestSupport.loginAs("13700000001").getIntValue("id");
        XPageActivity page = Screens.open(new PageOption(ResetPswFragment3.class));
        // The phone field is filled from the signed-in user before anything is typed.
        assertEquals("13700000001", ((EditText) page.findViewById(R.id.input_phone)).getText().toString());
        EditText password = page.findViewById(R.id.input_psw);
        EditText again = page.findViewById(R.id.input_psw_again);

        password.setText("12345a");
        page.findViewById(R.id.step_next).performClick();
        assertEquals("二级密码为6位数字", password.getError().toString());
        password.setText("123456");
        again.setText("654321");
        // Idles the main looper after the text changes, so work queued on the main thread runs
        // before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.step_next).performClick();
        assertEquals("确认二级密码不一致", again.getError().toString());
        // settle lets any request that was sent complete, so the empty map shows the server
        // accepted nothing.
        TestSupport.settle();
        assertFalse(server.wallet.secondaryPasswords.containsKey(uid));

        again.setText("123456");
        page.findViewById(R.id.step_next).performClick();
        TestSupport.until(page::isFinishing);
        assertEquals("123456", server.wallet.secondaryPasswords.get(uid));
    }
}
