/*
 * Runs a shake-to-win lottery screen. onCreate sets a custom title bar, sizes a bitmap LruCache to
 * one eighth of the VM heap, decodes six frame images into it, and asks LotteryServer for a
 * lottery strategy using the order number, user id and device MAC. The strategy request, the
 * history request, the roll thread and the message Handler are each built with this activity. The
 * package-visible fields here (targetIndex, strategylottery, the views, popup and dialog) are the
 * state they can share, and frames are looked up by resource id through showLotteryBitmap.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.ShakeListener;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ShakeLotteryActivity extends Activity {

	// 弹窗
	PopupWindow popupWindow;
	ListView history_list;
	ImageView iv_lottery;
	// 摇动监听对象
	ShakeListener shakeListener;
	boolean clickEnable = false;
	Bitmap lotteryFrame1;
	Bitmap lotteryFrame2;
	Bitmap lotteryFrame3;
	Bitmap lotteryFrame4;
	Bitmap lotteryFrame5;
	Bitmap lotteryFrame6;
	private Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();// 图片

	private TextView tv_title;
	private TextView tv_right;
	private TextView btn_left;

	// 创建缓存
	private LruCache<String, Bitmap> mMemoryCache;
	// 更新界面
	Handler handler = new ShakeLotteryMessageHandler(this);

	// 加载数据对话框
	LoadingDialog2 pd;
	// 中奖结果
	TextView tv_result;

	private String orderno;// 订单号

	private String userid; // 用户信息
	private String deviceid;// 设备id
	private LotteryServer lotteryServer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(2131362004);
		// 使用最大内存的1/8来存储图片
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		// 创建缓存
		mMemoryCache = new ShakeLotteryBitmapCache(this, cacheSize);
		// 自定title
		initTitleBar();
		// 初始化
		initViews();

	}

	/**
	 * 把缓存放入内存中
	 *
	 * @param key
	 * @param bitmap
	 */
	public void putBitmapToCache(String key, Bitmap bitmap) {
		// The first bitmap stored under a key wins; a later put with the same key is ignored while
		// the earlier one is still cached. The lookup also marks that entry as recently used.
		if (getBitmapFromCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * 从内存缓存中获取图片
	 *
	 * @param key
	 * @return
	 */
	public Bitmap getBitmapFromCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * 显示到界面
	 *
	 * @param i
	 * @param iv_source
	 */
	public void showLotteryBitmap(int i, ImageView iv_source) {
		// Keys are resource ids as decimal strings, as stored in initViews; on a miss, for example
		// after eviction, the ImageView keeps its current image.
		Bitmap bitmap = getBitmapFromCache(String.valueOf(i));
		if (bitmap != null) {
			iv_source.setImageBitmap(bitmap);
		}
	}

	/**
	 * 在这里初始化
	 *
	 * @return void
	 */
	private void initViews() {
		iv_lottery = (ImageView) findViewById(2131231064);
		history_list = (ListView) findViewById(2131230989);
		// 设置位置
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) history_list.getLayoutParams();
		final int marginTop = layoutParams.topMargin;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		final int densityDpi = dm.densityDpi;
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
		int y = densityDpi / 320 * height / screenHeight;
		history_list.setLayoutParams(layoutParams);
		System.out.println("densityDpi:" + densityDpi);
		System.out.println("距离上边距:" + marginTop);

		// 展示中奖结果
		tv_result = (TextView) findViewById(2131231625);
		// 转图片
		lotteryFrame1 = BitmapFactory.decodeResource(getResources(), 2131165730);
		lotteryFrame2 = BitmapFactory.decodeResource(getResources(), 2131165731);
		lotteryFrame3 = BitmapFactory.decodeResource(getResources(), 2131165732);
		lotteryFrame4 = BitmapFactory.decodeResource(getResources(), 2131165733);
		lotteryFrame5 = BitmapFactory.decodeResource(getResources(), 2131165734);
		lotteryFrame6 = BitmapFactory.decodeResource(getResources(), 2131165735);
		// 添加
		bitmaps.put(2131165730, lotteryFrame1);
		bitmaps.put(2131165731, lotteryFrame2);
		bitmaps.put(2131165732, lotteryFrame3);
		bitmaps.put(2131165733, lotteryFrame4);
		bitmaps.put(2131165734, lotteryFrame5);
		bitmaps.put(2131165735, lotteryFrame6);
		// 放缓存中
		for (Map.Entry<Integer, Bitmap> entry : bitmaps.entrySet()) {
			String key = entry.getKey().toString();
			Bitmap value = entry.getValue();
			putBitmapToCache(key, value);
		}
		// 创建请求对象
		lotteryServer = new LotteryServer();
		// 请求弹窗
		pd = new LoadingDialog2(this, lotteryServer);
		// 从实体类获取订单号
		Intent intent = getIntent();
		Serializable ios = intent.getSerializableExtra("orders");
		// Without an "orders" extra, orderno stays null and that null goes into the strategy
		// request.
		if (ios != null) {
			Orders orders = (Orders) ios;
			orderno = orders.getOrderno();
		}

		VipUser vipUser = MyApplication.loadLocalUser().a(VipUser.class);
		userid = vipUser.getUserid();
		deviceid = MyApplication.macAddress;
		// The request starts as soon as the views are ready; pd wraps this same LotteryServer
		// instance.
		requestLottery(orderno, userid, deviceid);

	}

	/**
	 * The reply is delivered to a ShakeLotteryStrategyCallback built with this activity, not
	 * returned from here.
	 */
	private void requestLottery(String order, String uid, String deviceid) {

		// 创建异步请求
		lotteryServer.requestStrategy(order, uid, deviceid, new ShakeLotteryStrategyCallback(this));
	}

	/**
	 * Package-visible so helpers built with this activity can reach it; nothing in this class
	 * assigns it.
	 */
	int strategylottery;

	/*
	 * 载入历史
	 */
	final void loadHistory() {
		// 创建异步请求
		lotteryServer.requestWinningHistory(userid, new LaureatesListCallback(this));
	}

	// 随机结果 1~6
	int targetIndex = 8;

	// 开始摇动
	public void startShake() {
		// nextInt(6) gives 0 to 5, so adding 1 yields 1 to 6; e.g. a draw of 5 sets targetIndex to
		// 6. It is set before the thread starts, so the thread sees the new value.
		targetIndex = new Random().nextInt(6) + 1;
		Log.i("chz", "" + targetIndex);
		// 子线程开始执行
		new Thread(new LotteryRollTask(this)).start();

	}

	private void initTitleBar() {
		// Works only because onCreate requested FEATURE_CUSTOM_TITLE before setContentView; the
		// title views found below live in this custom layout.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131362027);
		this.tv_title = (TextView) findViewById(2131231675);
		this.tv_right = (TextView) findViewById(2131230835);
		this.btn_left = (TextView) findViewById(2131230808);
		this.tv_title.setText("摇一摇");
		this.tv_right.setText("说明");
		// 设置可见性
		this.btn_left.setVisibility(View.VISIBLE);
		this.tv_right.setVisibility(View.VISIBLE);
		// 此处加在左边
		this.btn_left.setCompoundDrawablesWithIntrinsicBounds(2131165317, 0, 0, 0);
		this.tv_right.setOnClickListener(new PopupClickListener(this));
		this.btn_left.setOnClickListener(new HomeClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 禁掉手机的物理返回键
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
