/*
 * Collects up to six characters from an on-screen keypad of digit, double-zero, dot and clear
 * buttons, all routed through one click handler. Digit and dot buttons go through setEditText,
 * which refuses any append that would push the text past maxLength and shows a toast instead.
 * Clear removes the last character. The submit button opens the beautician-selection screen
 * without passing the entered text.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnorex.petcircle.R;

public class CheckCodeActivity extends Activity implements View.OnClickListener {

    /**
     * The limit applies to the combined length, so a "00" press at five characters makes seven and
     * is rejected whole rather than adding a single zero.
     */
    private int maxLength = 6;//最大输入长度
    private EditText check_code_et;//输入框
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_code_activity);
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        check_code_et = (EditText) findViewById(R.id.check_code_et);
        findViewById(R.id.check_code_submit).setOnClickListener(this);//确认键
        findViewById(R.id.check_code_one).setOnClickListener(this);//键入1
        findViewById(R.id.check_code_two).setOnClickListener(this);//键入2
        findViewById(R.id.check_code_three).setOnClickListener(this);//键入3
        findViewById(R.id.check_code_four).setOnClickListener(this);//键入4
        findViewById(R.id.check_code_five).setOnClickListener(this);//键入5
        findViewById(R.id.check_code_six).setOnClickListener(this);//键入6
        findViewById(R.id.check_code_seven).setOnClickListener(this);//键入7
        findViewById(R.id.check_code_eight).setOnClickListener(this);//键入8
        findViewById(R.id.check_code_nine).setOnClickListener(this);//键入9
        findViewById(R.id.check_code_zz).setOnClickListener(this);//键入00
        findViewById(R.id.check_code_z).setOnClickListener(this);//键入0
        findViewById(R.id.check_code_clear).setOnClickListener(this);//清除键
        findViewById(R.id.check_code_dot).setOnClickListener(this);//小数点
        findViewById(R.id.check_code_button).setOnClickListener(this);//收银键
    }

    /**
     * 追加输入的字符
     * @param text 追加的字符
     */
    private void setEditText(String text){
        // Trimmed before appending, so surrounding spaces never count toward the limit.
        String et = check_code_et.getText().toString().trim();
        String test_et = et + text;
        // Example: "12345" plus "6" gives length 6 and is accepted; a further "7" gives 7 and only
        // triggers the toast.
        if (test_et.length() <= maxLength){
            check_code_et.setText(test_et);
        }else {
            Toast.makeText(CheckCodeActivity.this, "最大长度为：" + maxLength, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the next screen whatever the field holds, including nothing.
            case R.id.check_code_submit:
                Intent intent0 = new Intent(CheckCodeActivity.this, ChooseBeauticianActivity.class);

                startActivity(intent0);
                break;
            case R.id.check_code_one://键入1
                setEditText("1");
                break;
            case R.id.check_code_two://键入2
                setEditText("2");
                break;
            case R.id.check_code_three://键入3
                setEditText("3");
                break;
            case R.id.check_code_four://键入4
                setEditText("4");
                break;
            case R.id.check_code_five://键入5
                setEditText("5");
                break;
            case R.id.check_code_six://键入6
                setEditText("6");
                break;
            case R.id.check_code_seven://键入7
                setEditText("7");
                break;
            case R.id.check_code_eight://键入8
                setEditText("8");
                break;
            case R.id.check_code_nine://键入9
                setEditText("9");
                break;
            case R.id.check_code_zz://键入00
                setEditText("00");
                break;
            case R.id.check_code_z://键入0
                setEditText("0");
                break;
            case R.id.check_code_clear://清除键：删除最后一位字符
                // Drops only the last character, e.g. "123" becomes "12"; an empty field is left
                // alone.
                String et = check_code_et.getText().toString().trim();
                if (!TextUtils.isEmpty(et)){
                    check_code_et.setText(et.substring(0, et.length() - 1));
                }
                break;
            case R.id.check_code_dot://小数点
                // The dot is appended like a digit and counts toward the six-character limit.
                setEditText(".");
                break;
        }
    }
}
