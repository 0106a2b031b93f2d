/*
 * Collects a free-text remark and returns it to the screen that opened this one as the "remark"
 * extra on a RESULT_OK result, then closes. The caller names itself in the "from" extra, and that
 * name only chooses which activity class the result Intent points at; the remark value is the same
 * in every case. Tapping the back icon closes the screen without setting any result.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;

public class RemarkActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText editText;
    private String from;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_remark;
    }

    @Override
    public void onInitView() {
        // Read once here and compared with equals on save, so the opener must supply a non-null
        // "from" extra.
        from = getIntent().getStringExtra("from");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("备注信息");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // The result goes back to whichever activity started this one; a "from" value that
                // matches none of these names leaves the Intent without a class, and the remark is
                // still returned.
                if (from.equals("HandleMemberInfoActivity")) {
                    intent.setClass(this, HandleMemberInfoActivity.class);
                } else if (from.equals("NewMembersCardActivtiy")) {
                    intent.setClass(this, NewMembersCardActivtiy.class);
                } else if (from.equals("EditMemberCardActivity")) {
                    intent.setClass(this, EditMemberCardActivity.class);
                }
                // The text is read at the moment of saving, so an empty field returns "".
                intent.putExtra("remark", editText.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (textView.getId() == R.id.et_remark) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Intent intent = new Intent();
                if (from.equals("HandleMemberInfoActivity")) {
                    intent.setClass(this, HandleMemberInfoActivity.class);
                } else if (from.equals("NewMembersCardActivtiy")) {
                    intent.setClass(this, NewMembersCardActivtiy.class);
                }
                intent.putExtra("remark", editText.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        return false;
    }
}
