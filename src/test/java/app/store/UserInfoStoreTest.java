/*
 * Checks that UserInfoStore round-trips a single user. After saving, hasUserInfo finds the user by
 * user id, loadUserInfos(true) returns that one record with every saved field read back, and
 * clearTable leaves nothing to load.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {
    @Test
    public void savedWeiboUserIsReadBackByColumnAndClearedWithTheTable() {
        UserInfoStore store = new UserInfoStore(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserId("open-1");
        user.setToken("tok");
        user.setUserName("runner");
        user.setUserNick("Runner");
        user.setExpiresIn("3600");
        user.setOpenId("oid");
        user.setOpenKey("okey");
        store.saveUserInfo(user);
        assertTrue(store.hasUserInfo("open-1"));

        List<?> loaded = store.loadUserInfos(true);
        // A count of one means the save wrote a single row.
        assertEquals(1, loaded.size());
        UserInfo back = (UserInfo) loaded.get(0);
        assertEquals("tok", back.getToken());
        assertEquals("runner", back.getUserName());
        assertEquals("Runner", back.getUserNick());
        assertEquals("3600", back.getExpiresIn());
        assertEquals("oid", back.getOpenId());
        assertEquals("okey", back.getOpenKey());

        // Reloading after clearTable checks that it empties what loadUserInfos(true) reads.
        store.clearTable();
        assertEquals(0, store.loadUserInfos(true).size());
        store.close();
    }
}
