/*
 * Exercises KCallback and KInterceptor on real requests sent through QSHttp. The cases are a login
 * with a wrong password and then the right one, a call that needs the token, and a call with a
 * token the server does not know. A Call subclass flags when onEnd runs, and run pumps the main
 * looper until then, so callbacks posted to the main thread execute inside the test. Login state
 * is cleared before and after each test. Outcomes are read from UserManager, the toast view and
 * EventBus events.
 */
package cn.norterex.uiframe.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.song.http.QSHttp;
import org.song.http.framework.RequestParams;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

/** KCallback and KInterceptor over the HTTP client, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallTest {
    private static Backend server;

    /** Before MyApp starts, so that it takes the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
        System.setProperty("api.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared here so the address does not outlive this class.
        System.clearProperty("api.host");
        server.stop();
    }

    @Before
    @After
    public void logout() {
        UserManager.cleanUser();
    }

    /** A KCallback that tells when it has ended. */
    private abstract static class Call<T> extends KCallback<T> {
        boolean ended;

        @Override
        public void onEnd() {
            // The base class's onEnd runs first, so its own work is done before the flag lets run
            // return.
            super.onEnd();
            ended = true;
        }
    }

    /** Sends the request and runs the main looper until the callback has ended. */
    private static void run(RequestParams.Builder request, Call<?> callback) throws InterruptedException {
        request.buildAndExecute(callback);
        // Waits at most 10 seconds, then fails with "no answer" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!callback.ended) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            // Idling the main looper runs callbacks posted from the network thread, and the short
            // sleep gives that thread time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static String toastText() {
        // Reads the text from the toast's custom layout, at tv_toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static void login(String phone, String password) throws InterruptedException {
        run(QSHttp.postJSON("/client/api/login").param("phone", phone).param("password", password), new Call<User>() {
            @Override
            public void onComplete(User user) {
                // Only onComplete saves the user. After a wrong password nothing is saved, and the
                // error shows as a toast instead.
                UserManager.saveUsers(user);
            }
        });
    }

    @Test
    public void loginByPassword() throws Exception {
        server.addUser("13800138000", "abc123");

        login("13800138000", "wrong");
        assertFalse(UserManager.isLogin());
        assertEquals("账号或密码错误", toastText());

        login("13800138000", "abc123");
        assertTrue(UserManager.isLogin());
        assertNotNull(UserManager.getUsers().getToken());

        // the own info is found by the token that the interceptor sends
        UserInfo[] info = new UserInfo[1];
        // This path has no leading slash but a trailing one, unlike the login path. The phone
        // check below shows it still reaches the info endpoint.
        run(QSHttp.get("client/api/info/"), new Call<UserInfo>() {
            @Override
            public void onComplete(UserInfo userInfo) {
                info[0] = userInfo;
            }
        });
        assertEquals("13800138000", info[0].getPhone());
        assertEquals(UserManager.getUsers().getUserid(), info[0].getId());
    }

    /**
     * Collects every ELoginEvent posted while it is registered on the bus.
     */
    public static class Events {
        final List<ELoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLoginEvent(ELoginEvent event) {
            events.add(event);
        }
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        User stale = new User();
        // A token the server never issued.
        stale.setToken("0123456789abcdef");
        UserManager.saveUsers(stale);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            run(QSHttp.get("/client/api/info"), new Call<UserInfo>() {
                @Override
                public void onComplete(UserInfo userInfo) {
                }
            });
        } finally {
            // Unregistered in finally, so a failed run cannot leave the subscriber on the default
            // bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        assertFalse(UserManager.isLogin());
        // Exactly one logout event is posted, together with the toast that asks the user to log
        // in.
        assertEquals(1, events.events.size());
        assertEquals(ELoginEvent.logout, events.events.get(0));
        assertEquals("请先登录", toastText());
    }
}
