/*
 * Shows a list of coupons passed in as JSON in the launching intent. The custom title bar is built
 * with explanation and back buttons, then annotated views are injected. On every resume the list
 * is parsed with Gson and given a CouponAdapter and click listener. When the list is empty,
 * fl_coupon_list is shown instead.
 */
package cn.ralledor.sxphone.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.festicity.bean.Coupon;

import com.a.a.d_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends Activity {
    @com.a.a.f.a.d(a=R.id.list)
    private ListView list;
    private TextView tv_title,tv_right,btn_left;
    /**
     * Starts empty so the size check below still works when the intent carries neither extra.
     */
    List<Coupon> mList = new ArrayList<Coupon>();
    List<Coupon> mList1;
    List<Coupon> mList2;
	@com.a.a.f.a.d(a=R.id.fl_coupon_list)
	private FrameLayout fl_coupon_list;
	private boolean clickEnable = false; // 是否可点击
	private PopupWindow popupWindow;
	/*
	 * OnCreate()方法
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView; initViews then fills the
		// custom title with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(2131361914);
		initViews();
		// Views are set up first; annotated fields are assigned only afterwards, and loadCoupons
		// uses them on resume.
		injectViews();
	}
	/*
	 * 优惠券列表
	 * */
	private void loadCoupons() {
    	try{ 
    		Gson gson = new Gson();
    		Intent intent =getIntent();
    		// "list" takes precedence; "lists" is read only when "list" is absent.
    		if(intent.getStringExtra("list") != null){
				mList1 = gson.fromJson(intent.getStringExtra("list"), new CouponListTokenOne(this).getType());
				mList = mList1;
				
			}else if(intent.getStringExtra("lists") != null){
				mList2 = gson.fromJson(intent.getStringExtra("lists"), new CouponListTokenTwo(this).getType());
				mList=mList2;
			}
    		if(mList.size()>0){ //有优惠券
    			CouponAdapter mAdapter = new CouponAdapter(this, mList);
    			list.setAdapter(mAdapter);
    			list.setOnItemClickListener(new CouponItemClickListener(this));
    		}else{
				// This only ever makes the frame visible; nothing here hides it again.
				fl_coupon_list.setVisibility(View.VISIBLE);
    		}
	    }catch (Exception e) {
	    	// Any parse or adapter error is printed and its message shown as a toast instead of
	    	// ending the activity.
	    	e.printStackTrace();
	    	MyApplication.showToast(e.getMessage());
	    }
	}
	private void injectViews(){
		// 注入带注解的视图
		d_2.a(this);
	}
	/*
	 * 标题栏样式
	 * */
	private void initViews() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131362027);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.btn_right);
        btn_left = (TextView) findViewById(R.id.btn_left);
        tv_title.setText("我的优惠券");
        tv_right.setText("说明");
        btn_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        btn_left.setCompoundDrawablesWithIntrinsicBounds(2131165317,0, 0, 0);
		tv_right.setOnClickListener(new CouponNoteClickListener(this));
		btn_left.setOnClickListener(new CouponBackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to the page rebuilds the adapter and listener from
		// the intent.
		loadCoupons();
	}
}
