/*
 * Application class holding process-wide statics that the other classes read: the application and
 * session contexts, a message handler for toasts and dialogs, the local user store, the device id
 * and the location client. a() initialises the map SDK and the AppManager. d() captures the
 * context, derives the device id, opens the database, loads the user and sets the login flag. It
 * then syncs passengers when the user is logged in and, when mobile data or Wi-Fi is up, starts
 * location and syncs configuration. Static helpers post to MessageHandler and set up tables and
 * DAOs.
 */
package cn.ralledor.sxphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.sxphone.app.bean.ClientInfo;
import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.app.util.AppManager;
import cn.ralledor.sxphone.app.util.DaoInitializer;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.bean.BusLine;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.UserService;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.ta.e.b.e;

/**
 * 全局上下文，包括buffer
 */
public class MyApplication extends com.ta.b_2 {
	/**
	 * Set in d() or by setAppContext; showToast does nothing while it is null, and MessageHandler
	 * builds the toast from it.
	 */
	static Context appContext;
	/**
	 * Set by setSessionContext; sendMessage drops messages while it is null, because the error
	 * dialog is built on it.
	 */
	static Context sessionContext;
	public static void setSessionContext(Context sessionContext) {
		MyApplication.sessionContext = sessionContext;
	}
	private static Gson gson=new Gson();
	private static SharedPrefsStore localUser;
	/**
	 * Handler created when the class is initialised; every message posted by the static helpers
	 * goes to MessageHandler.
	 */
	private static Handler messageHandler=new MessageHandler();
	static Toast toast;
	static TextView toastView;
	static TipDialog serverErrorDialog;
	public static String macAddress = "";
	/**
	 * Assigned only in startLocation; LocationReceiver stops it after the first fix that carries a
	 * city.
	 */
	static LocationClient locationClient;

	@Override
	protected void a() {
		SDKInitializer.initialize(getApplicationContext());
		resetBuffer();
		initAppData();
	}

	private static void configLocation() {
		LocationClientOption locationOption = new LocationClientOption();

		locationOption.setOpenGps(true);// 是否打开GPS
		locationOption.setCoorType("bd09ll");// 设置返回值的坐标类型。
		locationOption.setServiceName("com.baidu.location.service_v2.9");// 设置定位服务的名字
		locationOption.setAddrType("all");
		locationOption.setPriority(2); // 设置定位模式
		locationOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
		locationOption.setPoiNumber(10); // 最多返回POI个数
		locationOption.disableCache(true);
		// locationClient must already be assigned, which is why startLocation creates it before
		// calling this method.
		locationClient.setLocOption(locationOption);
	}

	public void initDatabase() {
		e database = e.a(this, "bus365.db", 1, true);
		database.a();
		a(database);
	}
	public void initAppData() {
		AppManager appManager = AppManager.getInstance(getApplicationContext());
		a(appManager);
		appManager.init();
	}

	/**
	 * 同步配置
	 * */
	public static void syncConfig(String paramcode){
		// The pipe-separated codes are sent as one string, and ListCallback writes the returned
		// values into CoachAppState.
		new UserService().queryParameters(paramcode,new ListCallback());
	}	
	public static void   syncOftenUses(final com.ta.e.a.a_2 database){
		// Uses the user id read from the given store; OftenUseSyncCallback replaces that user's
		// stored passengers with the result.
		new OftenUseServer().findPassenger(database.a(VipUser.class).getUserid(), "1", "100", new OftenUseSyncCallback(database));
	}

	@Override
	protected void d() {
		appContext = getApplicationContext();
		macAddress = ((WifiManager)appContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// getMacAddress can return null or a blank string; the current time in milliseconds, as a
		// string of digits, then serves as the device id.
		if(macAddress==null||macAddress.trim().length()==0)macAddress = String.valueOf(System.currentTimeMillis());
		
		this.initDatabase();
		localUser = MyApplication.loadLocalUser();
		VipUser user = localUser.a(VipUser.class);
		// Logged in means the stored user id is neither empty nor "0"; only then are passengers
		// synced.
		CoachAppState.isLoggedIn = !(TextUtils.isEmpty(user.getUserid())||"0".equals(user.getUserid()));
		if(CoachAppState.isLoggedIn) syncOftenUses(localUser);//同步用户的常用乘车人（乘车人管理）
		//判断当前网络是否已经连接
		ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);	
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Location and configuration sync start only when Wi-Fi or mobile data is connected or
		// connecting; otherwise locationClient stays null and CoachAppState keeps its current
		// values.
		if ((wifi!=null&&wifi.isConnectedOrConnecting())||(gprs!=null&&gprs.isConnectedOrConnecting())) {
			startLocation();
			//截取配置并同步
			MyApplication.syncConfig("007|008|012|015|016|018|020|031|032|037");
		}
	}

	public void startLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiver());
		configLocation();
		locationClient.start();
	}

	public static void sendMessage(int what){
		// Messages are dropped while sessionContext is null; code 200, for example, opens a dialog
		// built on that context.
		if(MyApplication.sessionContext!=null){
			Message msg = android.os.Message.obtain(); 
			msg.what=what;
			messageHandler.sendMessage(msg);
		}
	}
	public static String buildClientInfoJson(){
		String releaseVersion = android.os.Build.VERSION.RELEASE;  // 系统版本号
		String model = android.os.Build.MODEL; // 设备型号
		String manufacturer = android.os.Build.MANUFACTURER + " " + model; // 制造厂商

		ClientInfo ci = new ClientInfo();

		ci.setOsinfo("android " + releaseVersion);
		ci.setComputerinfo(manufacturer);
		ci.setClienttype("1");

		return gson.toJson(ci);
	} 

	private static void resetBuffer(){
		char[] buffer = new char[1];
		for (int i = 0; i<buffer.length; i++)
			buffer[i] = '\0';
	}

	public static SharedPrefsStore loadLocalUser(){
		// Each call refreshes the static field from getInstance and opens the store once; later
		// calls find it already open.
		localUser = SharedPrefsStore.getInstance(appContext);
		if(!localUser.isOpened()){
			localUser.open();
		}
		return localUser;
	}
	public static void savePrefsStore(SharedPrefsStore store){
		localUser = store;
	}
	public static void showToast(String text){
		if(appContext!=null){
			Message msg = android.os.Message.obtain(); 
			msg.what=0;
			msg.obj=text;
			messageHandler.sendMessage(msg);
		}
	}


	/**
	 * 设置上下文
	 */
	public static void setAppContext(Context context){
		MyApplication.appContext=context;
	}
	/**
	 * 设置类型标签
	 */
	public static void setTypeLabel(String type, TextView obj){
		// Unlisted type codes leave the TextView's text unchanged; several codes share one label,
		// for example "3" and "5".
		if("1".equals(type)){//身份证
			obj.setText(R.string.typeid);			
		}else if("2".equals(type) || "7".equals(type)){//香港护照、台湾通行证
			obj.setText(R.string.typehkid);
		}else if("3".equals(type) || "5".equals(type)){//学生证、户口薄
			obj.setText(R.string.typestuid);
		}else if ("4".equals(type)){//驾驶证
			obj.setText(R.string.typejid);
		}else if ("6".equals(type)){//军人证
			obj.setText(R.string.typemid);
		}else if("0".equals(type)){//其他证件
			obj.setText(R.string.typeother);
		}
	}

	public static void initDaos(){
		DaoInitializer.initBusLineDao(appContext);
		DaoInitializer.initOftenUseDao(appContext);
		DaoInitializer.initNoticeDao(appContext);
		DaoInitializer.initStationDao(appContext);
		DaoInitializer.initPushMessageDao(appContext);
	}

	public static void syncSelectedTables(String[] tableSArray){
		// Flags are positional: index 0 is BusLine, 1 OftenUse, 2 NoticeBean and 4 PushMessage,
		// and each is acted on only for "1". For example, {"1","0","1"} prepares BusLine and
		// NoticeBean. Index 3 does nothing, and entries past index 4 are ignored.
		for(int i=0;i<tableSArray.length;i++){
			String str =tableSArray[i];
			switch (i){
			case 0:
				if("1".equals(str)){
					EntityRepository<BusLine> busline = new EntityRepository<BusLine>(BusLine.class);
					busline.ensureTable();
					busline.register();
				}
				break;
			case 1:
				if("1".equals(str)){
					EntityRepository<OftenUse> oftenuse = new EntityRepository<OftenUse>(OftenUse.class);
					oftenuse.ensureTable();
					oftenuse.register();
				}
				break;
			case 2:
				if("1".equals(str)){
					EntityRepository<NoticeBean> notice = new EntityRepository<NoticeBean>(NoticeBean.class);
					notice.ensureTable();
					notice.register();
				}
				break;
			case 3:
				if("1".equals(str)){
				}
				break;
			case 4:
				if("1".equals(str)){
					EntityRepository<PushMessage> message = new EntityRepository<PushMessage>(PushMessage.class);
					message.ensureTable();
					message.register();
				}
				break;
			}
		}
	}
}
