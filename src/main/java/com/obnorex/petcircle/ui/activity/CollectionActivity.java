/*
 * Shows a favourites list in a ListViews with a header row, highlighting whichever data row is
 * tapped through the adapter's selected index. The first data row starts selected.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.ui.adapter.CollectionAdapter;
import com.obnorex.petcircle.widget.ListViews;

//收藏列表
public class CollectionActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_collection;
    }

    @Override
    public void onInitView() {
        ListViews listViews = ((ListViews) findViewById(R.id.listview));
        final CollectionAdapter adapter = new CollectionAdapter(CollectionActivity.this);
        listViews.setAdapter(adapter);
        listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so tapping position 1 selects data index 0.
                adapter.setSelectItem(position - 1);//有头部局设置position-1
                adapter.notifyDataSetChanged();
                System.out.println("点击了" + position);
            }
        });
        View headView = getLayoutInflater().inflate(R.layout.head_item_collection, null);
        listViews.addHeaderView(headView);
        listViews.setSelection(0);//设置初始化选中第一条数据
        // Index 0 is the first data row, matching the list's initial selection.
        adapter.setSelectItem(0);
    }
}
