/*
 * Checks UserDao ordering: getLatestLoginUser(i) returns the i-th most recently saved user and
 * null past the end. Saving an existing name again moves it to the front instead of adding a
 * duplicate. deleteUserWithoutId removes only entries with no user id, so b survives once it has
 * been updated with id 42 and a token.
 */
package com.velvonex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velvonex.base.bean.User;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private static User user(String name) {
        User user = new User();
        user.setUserName(name);
        user.setPassword("pw");
        return user;
    }

    @Test
    public void newestLoginFirstAndTempEntriesGo() {
        // AppContext is set before UserDao.getInstance is first used.
        AppContext.set(RuntimeEnvironment.getApplication());
        UserDao dao = UserDao.getInstance();
        assertNull(dao.getLatestLoginUser(0));
        dao.saveUser(user("a"));
        dao.saveUser(user("b"));
        assertEquals("b", dao.getLatestLoginUser(0).getUserName());
        dao.saveUser(user("a"));
        assertEquals("a", dao.getLatestLoginUser(0).getUserName());
        assertEquals("b", dao.getLatestLoginUser(1).getUserName());
        assertNull(dao.getLatestLoginUser(2));

        User b = dao.getLatestLoginUser(1);
        b.setUserId("42");
        b.setAccessToken("token");
        dao.updateUser(b);
        dao.deleteUserWithoutId("a");
        dao.deleteUserWithoutId("b");
        User left = dao.getLatestLoginUser(0);
        assertEquals("b", left.getUserName());
        assertEquals("42", left.getUserId());
        assertEquals("token", left.getAccessToken());
        assertNull(dao.getLatestLoginUser(1));
    }
}
