/*
 * Checks that the manifest's application object is MyApp's single instance, and that UserManager
 * rebuilds the session from the JSON stored under KEY_USER_UserManage. restart() replays that load
 * by reflection, so a value written with SPManager is read without a new process. The test stores
 * a user, restarts and checks the logged-in state, then removes the value, restarts again and
 * checks the signed-out state.
 */
package cn.norterex.uiframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;

/** The program's start: MyApp from the manifest, and the user a previous run stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Does again what UserManager does once when it loads at start. */
    private static void restart() throws Exception {
        // parserUser and _user are private statics, so invoke and set below take null as their
        // target.
        Method parser = UserManager.class.getDeclaredMethod("parserUser");
        parser.setAccessible(true);
        Field user = UserManager.class.getDeclaredField("_user");
        user.setAccessible(true);
        // Replaces the cached user with what parserUser builds from the stored value at this
        // moment.
        user.set(null, parser.invoke(null));
    }

    @Test
    public void storedUserIsLoggedInAtStart() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        assertSame(MyApp.instance, MyApp.getInstance());

        SPManager.put("KEY_USER_UserManage",
                "{\"token\":\"t1\",\"userid\":7,\"userinfo\":{\"id\":7,\"memberName\":\"Ann\"}}");
        restart();
        assertTrue(UserManager.isLogin());
        User user = UserManager.getUsers();
        assertEquals("t1", user.getToken());
        assertEquals("Ann", user.getUserInfoNotNull().getMemberName());
        // The stored userid 7 is the id checked here.
        assertTrue(UserManager.isCurrentUser(7));

        SPManager.remove("KEY_USER_UserManage");
        restart();
        assertFalse(UserManager.isLogin());
        // Even when signed out, getUsers() and getUserInfoNotNull() return objects, so this chain
        // does not throw.
        assertFalse(UserManager.getUsers().getUserInfoNotNull().isLogin());
    }
}
