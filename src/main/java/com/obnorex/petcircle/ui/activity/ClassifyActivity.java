/*
 * Lists the service categories passed in under "classis" and returns the one tapped to the caller.
 * A tap puts the category's name and id into a result intent with RESULT_OK and closes the screen.
 * Back closes it without setting a result, so the caller receives a cancel.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.ServeTypeBean;
import com.obnorex.petcircle.ui.adapter.ClassisAdapter;

import java.util.ArrayList;
import java.util.List;

//选择分类
public class ClassifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvTitle;
    private ListView lsvClassify;
    private ClassisAdapter adapter;
    private List<ServeTypeBean.ClassisEntity> mClassisList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_classify;
    }

    @Override
    public void onInitView() {
        // Replaces the empty initial list; the extra must be a serialized list of ClassisEntity.
        mClassisList = (List<ServeTypeBean.ClassisEntity>) getIntent().getSerializableExtra("classis");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvTitle.setText("选择分类");
        lsvClassify = ((ListView) findViewById(R.id.lsv_classify));
        adapter = new ClassisAdapter(ClassifyActivity.this, mClassisList, "choice");
        lsvClassify.setAdapter(adapter);
        lsvClassify.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the position maps straight onto the adapter's items.
        ServeTypeBean.ClassisEntity classisBean = (ServeTypeBean.ClassisEntity) parent.getItemAtPosition(position);
        // This intent only carries the result extras back through onActivityResult; the named
        // class is not started.
        Intent intent = new Intent(ClassifyActivity.this, ServeEditActivity.class);
        intent.putExtra("classisName", classisBean.getName());
        intent.putExtra("classisId", classisBean.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
