package cn.norterex.uiframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.OpenAuthTask;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

/** Shared by the tests: the backend stand-in, logging in, and waiting for the app's calls. */
public final class TestSupport {
    /**
     * Set by startServer and shared statically: one server, with its users, serves all of a
     * class's tests.
     */
    public static Backend server;

    private TestSupport() {
    }

    /** From a test class's @BeforeClass, before MyApp starts, so that it takes the address. */
    public static Backend startServer() throws Exception {
        // ButterKnife takes clicks again only on the main loop's next turn, which a test that ended
        // right after a click never reached (once loaded: loading it needs the main looper)
        Class<?> debounce = Class.forName("butterknife.internal.DebouncingOnClickListener", false, TestSupport.class.getClassLoader());
        // shouldBeInitialized is false only after the class's static initializer has run. Before
        // that, the field is left alone.
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        if (!(Boolean) unsafeClass.getMethod("shouldBeInitialized", Class.class).invoke(theUnsafe.get(null), debounce)) {
            Field enabled = debounce.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        }
        // the Alipay SDK takes no auth within 3 s of its last one, a static time that outlives the
        // test's app while the boot clock starts again: a new app has had none
        Field lastAuth = OpenAuthTask.class.getDeclaredField("f");
        lastAuth.setAccessible(true);
        lastAuth.setLong(null, -1);
        // The server starts before the properties that carry its address.
        server = Backend.start();
        System.setProperty("api.host", server.url());
        // the calls to outside services (the map's place search) go to this server too
        System.setProperty("outside.url", server.url());
        return server;
    }

    /** From @AfterClass. */
    public static void stopServer() {
        System.clearProperty("api.host");
        System.clearProperty("outside.url");
        server.stop();
        // the pages a test left open stop hearing the next tests' events (EventBus outlives the app)
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls answer meanwhile). */
    public static void until(BooleanSupplier done) {
        // At most 30 s. Each pass sleeps 5 ms, then runs whatever the server's answers posted to
        // the main looper.
        long end = System.currentTimeMillis() + 30000;
        // Runs once first, so a condition already met by pending tasks returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's pending calls answer: runs the main looper for a moment. */
    public static void settle() {
        // 300 ms of looping, however many tasks that runs.
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);
    }

    /** A user of the server, stored as logged in the way a login stores it; returns the server's user. */
    public static JSONObject loginAs(String phone) {
        JSONObject u = server.findUser(phone);
        if (u == null) {
            u = server.addUser(phone, "abc123");
        }
        // The token comes from the server's login. The user info is a copy of u taken now, so
        // later changes to u need another call.
        User user = JSON.parseObject(server.login(u).toJSONString(), User.class);
        user.setUserinfo(JSON.parseObject(u.toJSONString(), UserInfo.class));
        UserManager.saveUsers(user);
        return u;
    }
}
