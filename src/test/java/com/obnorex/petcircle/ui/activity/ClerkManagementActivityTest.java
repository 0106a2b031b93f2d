/*
 * Exercises the staff list, the add form and the edit form against the backend helper, which is
 * reset before each test with the owner signed in. The list loads asynchronously, so helpers wait
 * on the adapter count and lay the RecyclerView out before reading rows by child index. The forms
 * report success with result code 2, which is handed back to the list with receiveResult so the
 * list reloads. The backend's table and login endpoints then confirm what was stored.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner and clerks list, adding a clerk, and marking a clerk as left. */
@RunWith(RobolectricTestRunner.class)
public class ClerkManagementActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    private ClerkManagementActivity openList(int clerks) {
        ClerkManagementActivity list = Robolectric.buildActivity(ClerkManagementActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Waits until the loaded list holds exactly the expected count. With 0, this is how the
        // last test proves that a departed clerk is no longer listed.
        Backend.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == clerks);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt returns null. For these short, unscrolled lists, the child index
        // equals the adapter position.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        return list;
    }

    private static String row(ClerkManagementActivity list, int i, int id) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        return ((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString();
    }

    private AddClerkActivity add(String name, String phone) {
        AddClerkActivity add = Robolectric.buildActivity(AddClerkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.yg_name)).setText(name);
        ((EditText) add.findViewById(R.id.yg_phone)).setText(phone);
        // Submits the form. Local checks answer at once with a toast, while a valid submission
        // finishes the activity only after the backend replies, which is why callers wait for
        // isFinishing.
        add.findViewById(R.id.btn_login).performClick();
        return add;
    }

    @Test
    public void showsOwnerAndClerks() {
        ClerkManagementActivity list = openList(1);
        assertEquals("张明", ((TextView) list.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("13800000001", ((TextView) list.findViewById(R.id.dz_phone)).getText().toString());
        assertEquals("李小美", row(list, 0, R.id.merchant_name));
        assertEquals("13800000002", row(list, 0, R.id.phone));
    }

    @Test
    public void addsTwoClerksAndListsThem() throws Exception {
        ClerkManagementActivity list = openList(1);
        list.findViewById(R.id.tv_right).performClick();
        // The same recorded request intent is reused for both hand-backs, because receiveResult
        // matches a result to the request that started it.
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddClerkActivity.class.getName(), next.intent.getComponent().getClassName());
        for (String[] clerk : new String[][]{{"王小花", "13900000011"}, {"赵大力", "13900000012"}}) {
            AddClerkActivity add = add(clerk[0], clerk[1]);
            Backend.await(add::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals(2, shadowOf(add).getResultCode());
            // Receiving result 2 makes the list reload. After the second clerk it reaches 3 rows:
            // the seeded clerk, then the two new ones in the order they were added. The layout is
            // repeated below so the reloaded rows get child views.
            shadowOf(list).receiveResult(next.intent, 2, shadowOf(add).getResultIntent());
        }
        RecyclerView recycler = list.findViewById(R.id.recycler);
        Backend.await(() -> recycler.getAdapter().getItemCount() == 3);
        recycler.layout(0, 0, 480, 800);
        assertEquals("王小花", row(list, 1, R.id.merchant_name));
        assertEquals("13900000012", row(list, 2, R.id.phone));
        assertTrue(Backend.call("GET", "/stub/table?name=Employee").contains("\"name\":\"赵大力\",\"phone\":\"13900000012\""));
    }

    @Test
    public void addClerkChecksNameAndPhone() throws Exception {
        // Each case is refused before any request is sent: the toast is read straight after the
        // click without waiting, and the form stays open. 1390000 has only seven digits, so it
        // fails the format check rather than the empty check.
        String[][] cases = {{"", "13900000011", "请输入员工姓名"}, {"王小花", "", "请输入员工手机号"},
                {"王小花", "1390000", "请输入正确的手机号"}};
        for (String[] c : cases) {
            AddClerkActivity add = add(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        // The seeded clerk's phone passes the local checks and is refused by the backend. That
        // toast therefore arrives asynchronously and is awaited, and the Employee table must not
        // gain the name.
        AddClerkActivity taken = add("王小花", "13800000002");
        Backend.await(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        assertFalse(Backend.call("GET", "/stub/table?name=Employee").contains("王小花"));
    }

    @Test
    public void rowOpensTheClerkWithNamePhoneAndId() {
        ClerkManagementActivity list = openList(1);
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditdyMessageActivity.class.getName(), next.intent.getComponent().getClassName());
        // The edit screen reads request code 2 and the extras n, p and id; the next test builds it
        // directly with the same three extras.
        assertEquals(2, next.requestCode);
        assertEquals("李小美", next.intent.getStringExtra("n"));
        assertEquals("13800000002", next.intent.getStringExtra("p"));
        assertEquals("3", next.intent.getStringExtra("id"));
    }

    @Test
    public void clerkWhoLeftIsDroppedAndCannotSignIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditdyMessageActivity.class)
                .putExtra("n", "李小美").putExtra("p", "13800000002").putExtra("id", "3");
        EditdyMessageActivity edit = Robolectric.buildActivity(EditdyMessageActivity.class, intent).setup().get();
        assertEquals("李小美", ((TextView) edit.findViewById(R.id.n)).getText().toString());
        // Saving with nothing changed gets the backend's failure toast, and the screen stays open.
        // Only after lizhi is tapped does save succeed and finish with result 2.
        edit.findViewById(R.id.save).performClick();
        Backend.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.lizhi).performClick();
        edit.findViewById(R.id.save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(edit).getResultCode());
        // Backend.call throws checked exceptions, so inside the wait condition a failure is
        // rethrown as an AssertionError that carries its cause. The stored row's status becomes 0
        // once the clerk has left.
        Backend.await(() -> {
            try {
                return Backend.call("GET", "/stub/table?name=Employee").contains("\"status\":\"0\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String login = Backend.call("POST", "/app/login/login_login?username=13800000002&password=123456a");
        // The reply itself is the assertion message, so a failure shows what the login endpoint
        // actually answered.
        assertTrue(login, login.contains("该账号已离职"));
        openList(0);
    }
}
