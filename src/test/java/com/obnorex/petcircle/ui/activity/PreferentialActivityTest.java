/*
 * Tests the promotions list screen against the Backend stub, which is reset before each test. Each
 * test starts with the activity open and its RecyclerView holding four children, with promotions
 * at positions 1 to 3. The tests check titles, end dates and status icons, and that a pull-down
 * refresh leaves the same rows. They check that a list reply reaching a destroyed screen causes no
 * failure, and that tapping a promotion opens PreferentialDetailsActivity with the promotion's id
 * in a WebView. A refresh reply carrying other promotions replaces the rows.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.PreferentialBean;
import com.obnorex.petcircle.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/** The 优惠活动 entry of the 管理 tab: promotions and a promotion's page. */
@RunWith(RobolectricTestRunner.class)
public class PreferentialActivityTest {

    /**
     * Set afresh in open for every test.
     */
    private PreferentialActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // The stub is reset before the screen is built, so the screen's first request sees the
        // stub's starting promotions.
        Backend.reset();
        activity = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        // The list fills asynchronously from the backend reply, so reading rows before four
        // children exist would find an empty list.
        Backend.await(() -> list.getChildCount() == 4);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * only pass positions already on screen.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsPromotionsNewestFirstAndRefreshes() throws Exception {
        assertEquals("优惠活动", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("冬季驱虫季", text(1, R.id.tv_title));
        assertEquals("双十一宠物美容节", text(2, R.id.tv_title));
        assertTrue(text(2, R.id.tv_end).startsWith("2026-11-1"));
        assertEquals("会员储值送好礼", text(3, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.member_management_tv).getVisibility());
        // ObjectOutputStream throws NotSerializableException if the parsed PreferentialBean or
        // anything it holds is not Serializable. Writing it out therefore checks that the bean can
        // be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(
                GsonUtils.GsonToBean(Backend.call("GET", "/app/activityList"), PreferentialBean.class));

        // getCreatedFromResId reports which mipmap resource the status background was built from,
        // which distinguishes the two status icons.
        assertEquals(R.mipmap.activity_img_js, shadowOf(row(2).findViewById(R.id.iv_status).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.activity_img_xx, shadowOf(row(3).findViewById(R.id.iv_status).getBackground()).getCreatedFromResId());

        // Pulls the list down with SystemMessageActivity2Test's drag helper to start a refresh.
        SystemMessageActivity2Test.drag(list, 0, 400);
        Backend.await(() -> true);
        // The refresh reply replaces the rows instead of appending them, so the count is still
        // four and the first promotion is unchanged.
        assertEquals(4, list.getChildCount());
        assertEquals("冬季驱虫季", text(1, R.id.tv_title));
    }

    @Test
    public void aListAnsweredAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<PreferentialActivity> screen = Robolectric.buildActivity(PreferentialActivity.class);
        // Backend.replyAfter is given both setup and the pause–stop–destroy sequence. The test has
        // no assertion of its own, so it passes when that call returns without an exception.
        Backend.replyAfter(screen::setup, () -> screen.pause().stop().destroy());
    }

    @Test
    public void tappingAPromotionOpensItsPage() throws Exception {
        // Tapping the row at position 2 starts the details screen with that promotion's id, "2".
        row(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferentialDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));

        PreferentialDetailsActivity details = Robolectric.buildActivity(PreferentialDetailsActivity.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) details.findViewById(R.id.forum_context)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        String url = "https://api.petshop.example/app/activity/goView.do?id=2";
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String page = Backend.call("GET", "/app/activity/goView.do?id=2");
        assertTrue(page.contains("<h3>双十一宠物美容节</h3>"));
        assertTrue(page.contains("活动期间宠物美容全场八折。"));

        String link = "https://api.petshop.example/app/activity/goView.do?id=1";
        // shouldOverrideUrlLoading returns true, meaning the client handles the link itself. The
        // next assertion shows it loads the link into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
    }

    @Test
    public void aRefreshWithOtherPromotionsShowsAndOpensThem() throws Exception {
        List<PreferentialBean.DataEntity> two = GsonUtils.GsonToBean(Backend.call("GET",
                "/app/activityList?page=1&epage=2"), PreferentialBean.class).getData();
        // The refresh callback is called directly with two promotions. The list then has three
        // children, one more than the number of promotions, just as three promotions gave four in
        // open.
        activity.onInitPreferential(two, null, true); // as the refresh's reply
        Backend.await(() -> list.getChildCount() == 3);
        row(2).performClick();
        // Position 2 holds the second promotion, so the started id must be the id of two.get(1).
        assertEquals(two.get(1).getId() + "", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
