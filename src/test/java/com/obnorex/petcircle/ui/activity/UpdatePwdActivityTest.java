/*
 * Robolectric tests of UpdatePwdActivity against Backend, signed in as the boss unless a test
 * overrides the stored role. The submit helper builds a fresh screen, fills the current, new and
 * confirm fields and taps confirm. It returns the screen so the caller can check whether it
 * finished. Results are then checked from the server side: signIn tries a real login, and password
 * reads the stored password from a Backend table. The tests cover changing the boss password
 * twice, a clerk changing only their own employee row, and the checks that reject input without
 * finishing the screen or changing the password.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the password and its checks. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * The application context, which SharedPreUtils needs to write the role and ids a clerk test
     * uses.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        Backend.signInAsBoss();
    }

    private static UpdatePwdActivity submit(String current, String fresh, String confirm) {
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.dq_pwd)).setText(current);
        ((EditText) screen.findViewById(R.id.xin_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.que_pwd)).setText(confirm);
        // Each call builds a new activity, so no text or state carries over from an earlier
        // submit.
        screen.findViewById(R.id.qrtj).performClick();
        return screen;
    }

    private static String signIn(String phone, String password) throws Exception {
        // Logs in straight against Backend and returns the JSON "result" field, for example
        // "success" or the error text.
        return new JSONObject(Backend.call("POST", "/app/login/login_login?username=" + phone
                + "&password=" + password)).getString("result");
    }

    private static String password(String table, String id) throws Exception {
        JSONArray rows = new JSONArray(Backend.call("GET", "/stub/table?name=" + table));
        // Scans every row of the table for a matching id; if none matches, the AssertionError
        // below fails the test instead of returning null.
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i).getString("password");
            }
        }
        throw new AssertionError("no row " + id + " in " + table);
    }

    @Test
    public void bossChangesPasswordTwiceThenSignsInWithTheNewOne() throws Exception {
        // The second round uses the first round's new password as the current one, so it only
        // passes if the first change was stored.
        for (String[] c : new String[][]{{"123456a", "newpass88"}, {"newpass88", "newpass99"}}) {
            // Clears the previous round's 修改成功 toast; otherwise the await would succeed at once.
            ShadowToast.reset();
            UpdatePwdActivity screen = submit(c[0], c[1], c[1]);
            Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(screen.isFinishing());
        }
        assertEquals("success", signIn("13800000001", "newpass99"));
        assertEquals("用户名或密码错误", signIn("13800000001", "123456a"));
    }

    @Test
    public void clerkChangesOwnPasswordOnly() throws Exception {
        // Marks the signed-in user as a clerk with id 3; the asserts below expect Employee row 3
        // to change while Merchant 25 keeps 123456a.
        SharedPreUtils.putString("zhiwei", "dianyuan", context);
        SharedPreUtils.putString("uid", "3", context);
        SharedPreUtils.putString("yuangongid", "3", context);
        submit("123456a", "clerk999", "clerk999");
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("clerk999", password("Employee", "3"));
        assertEquals("123456a", password("Merchant", "25"));
    }

    @Test
    public void checksKeepTheScreenAndThePassword() throws Exception {
        // Each case is current, new, confirm and the expected toast; abc12 (5 characters) and
        // abcdefgh123456789 (17) sit just outside the 6 to 16 range.
        String[][] cases = {
                {"", "abcdef1", "abcdef1", "请输入当前密码"},
                {"123456a", "", "abcdef1", "新密码不能为空"},
                {"123456a", "abcdef1", "", "确认密码不能为空"},
                {"123456a", "abc12", "abc12", "请输入6到16位的数字和字母"},
                {"123456a", "abcdefgh123456789", "abcdefgh123456789", "请输入6到16位的数字和字母"},
                {"123456a", "abcdef1", "abcdef2", "两次输入密码不一致"},
        };
        for (String[] c : cases) {
            UpdatePwdActivity screen = submit(c[0], c[1], c[2]);
            // These checks toast at once on the click, so no await is needed, and the toast text
            // also labels the isFinishing assert.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(c[3], screen.isFinishing());
        }
        // A wrong current password passes every local check, so only the server rejects it, which
        // is why this one is awaited.
        UpdatePwdActivity screen = submit("654321a", "abcdef1", "abcdef1");
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("123456a", password("Merchant", "25"));
    }
}
