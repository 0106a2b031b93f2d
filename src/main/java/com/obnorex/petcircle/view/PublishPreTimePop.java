/*
 * Bottom popup with two non-cyclic wheels, each listing 24 hour labels. The confirm button reads
 * both wheels' current indices, looks up the labels, hands them to the hosting activity through
 * CallbacksSele.getTimeData and dismisses. The return button only dismisses. Any change on the
 * left wheel resets the right wheel to its first entry. The right wheel's height and text sizes
 * scale with the screen height read in the constructor.
 */
package com.obnorex.petcircle.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.wheelview.ArrayWheelAdapter;
import com.obnorex.petcircle.wheelview.OnWheelChangedListener;
import com.obnorex.petcircle.wheelview.WheelView;

import java.util.ArrayList;

public class PublishPreTimePop extends PopupWindow implements View.OnClickListener {
	/**
	 * Screen height in pixels, read once in the constructor and used only to size the right wheel.
	 */
	private int windowHeight;
	private Button title_left;
	private Button title_right;
	private WheelView wvLeft;
	/**
	 * Both lists are public and index-matched to the wheels, and onClick reads them by each
	 * wheel's current item, so entries must not be removed after the adapters are set.
	 */
	public ArrayList<String> startHours = new ArrayList<String>();
	public ArrayList<String> endHours = new ArrayList<String>();
	private WheelView wvRight;
	private CallbacksSele callbacksele;

    public PublishPreTimePop(Activity context) {
		windowHeight = getWindowHeight(context);
		// The activity must implement CallbacksSele; otherwise this cast throws ClassCastException
		// and the popup is never built.
		callbacksele = (CallbacksSele) context;
       
		// Builds labels from "0:00" to "23:00" with no zero padding, so index 9 gives "9:00".
		for (int i = 0; i < 24; i++) {
			startHours.add(i+":00");
		}
		for (int i = 0; i < 24; i++) {
			endHours.add(i+":00");
		}
        //设置contentView
        View view = LayoutInflater.from(context).inflate(R.layout.pre_time_dialog, null);
       
        // 设置背景透明度
        view.getBackground().setAlpha(140);
        
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        d.getHeight();
        d.getWidth();
        
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
 
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
       
        this.update();
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        title_left=(Button) view.findViewById(R.id.pre_time_title_return);
        title_right=(Button) view.findViewById(R.id.pre_time_title_true);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // Zero width with weight 1 on both wheels splits the row evenly between them.
        LayoutParams paramsLeft=new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1);
        paramsLeft.gravity=Gravity.LEFT;
        // The right wheel is 400/1280 of the screen height: on a 1920-pixel screen,
        // 1920*400.0/1280.0 = 600 pixels.
        LayoutParams paramsright=new LinearLayout.LayoutParams(0,(int)(windowHeight*400.0/1280.0),1);
        paramsright.gravity=Gravity.RIGHT;
        wvLeft = (WheelView) view.findViewById(R.id.pre_time_wv_left);
        wvLeft.setLayoutParams( paramsLeft);
        wvRight = (WheelView) view.findViewById(R.id.pre_time_wv_right);
        wvRight.setLayoutParams( paramsright);

        
        
		wvLeft.setVisibleItems(5);
		wvLeft.setCyclic(false);
		wvLeft.setAdapter(new ArrayWheelAdapter<String>(startHours));// 设置左侧的显示数据


		wvRight.setVisibleItems(5);
		// Both values are fractions of that wheel height: for 600 pixels, 600*24/400 = 36 and
		// 600*66/400 = 99, with integer division.
		wvRight.setTextExtraSize((int)(windowHeight*400.0/1280.0)*24/400, (int)(windowHeight*400.0/1280.0)*66/400);// 根据屏幕高度计算
		wvRight.setCyclic(false);
		setContentView(view);
		wvRight.setAdapter(new ArrayWheelAdapter<String>(endHours));
		
		wvLeft.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each left-wheel change puts the right wheel back at index 0 ("0:00"), discarding
				// any end hour chosen earlier.
				wvRight.setAdapter(new ArrayWheelAdapter<String>(endHours));// 重置右侧的显示数据
				wvRight.setCurrentItem(0);// 初始化时显示的数据

			}
		});
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_time_title_return:
            	dismiss();
                break;
            case R.id.pre_time_title_true:
            	// Both adapters wrap these same lists, so each wheel index falls within 0 to 23
            	// and the get calls stay in range.
            	int leftPosition = wvLeft.getCurrentItem();
            	String vLeft = startHours.get(leftPosition);
            	int rightPosition = wvRight.getCurrentItem();
            	String vRight = endHours.get(rightPosition);
            	// getTimeData runs before dismiss, so the activity receives both labels while the
            	// popup is still showing.
            	callbacksele.getTimeData(vLeft,vRight);
            	dismiss();
                break;
            default:
                break;
        }
    }


      /**
     * 获取屏幕的高度
     *
     */
    public int getWindowHeight(Context context) {
 
        // Reads the default display's metrics, and only heightPixels is returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
       
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

         return outMetrics.heightPixels;
    }

    public interface CallbacksSele {
		void getTimeData(String left,String right);

	}

	public void showPopupWindow(View parent) {
		      
        // Works as a toggle: a call made while the popup is showing closes it instead.
        if (!this.isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
          
        } else {
            this.dismiss();
        }
    }
}
