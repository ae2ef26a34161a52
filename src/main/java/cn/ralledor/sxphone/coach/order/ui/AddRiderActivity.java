/*
 * Edits the rider list kept in the shared CoachAppState.oftenUseSelected, which the adapter shows;
 * a rider's flag is "1" when checked. onCreateFinish clears every flag and reads limits from the
 * intent and stored settings. onResume either reloads riders through OftenUseServer for a
 * logged-in user or restores checks from hashMapChecked, which onSelect and onDeselect maintain by
 * rider id. Submitting, from the button or the title, checks card ids and counts. It then copies
 * every rider, merges the checked copies into oftenUsedList and updates each copy's stored row.
 * Finally it finishes, reopening OrderActivity when source is "orderforme".
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachSettings;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.adapter.AddRiderAdapter;
import cn.ralledor.sxphone.coach.order.adapter.OnRiderSelectListener;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.coach.order.view.PassengerEditFragment;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

import com.ta.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user check riders in CoachAppState.oftenUseSelected. On submit it merges copies of the
 * checked ones into CoachAppState.oftenUsedList and writes every entry to storage.
 */
public class AddRiderActivity extends BaseActivity implements OnRiderSelectListener{

	private ListView lv_passengers;
	private EntityRepository<OftenUse> sqliteHanler;
	private SharedPrefsStore preferenceHandle;
	private boolean isFirst=false;
	/**
	 * onCreateFinish overwrites this with the "source" extra, so a missing extra makes it null and
	 * submit only finishes.
	 */
	private String source="orderforme";
	AddRiderAdapter adapter;
	@b
	private LinearLayout ll_add_passenger;
	@b
	private Button btn_add_passenger, btn_ok;
	private List<OftenUse> oftenUses = null;

	/**
	 * Checked riders keyed by id; cleared by onNewIntent and read by syncCheckedFlags when the
	 * user is not logged in.
	 */
	private HashMap<String,OftenUse> hashMapChecked;

	private OftenUseServer passengerServer;
	LoadingDialog2 dialog;
	private ArrayList<String> personArrayList;
	private ScrollView sclv_addrider;
	//最多能增加多少个乘车人
	private int maxPassger = 50;
	@b
	private Button btn_insurance_information;
	@b
	private TextView tv_insurance_information;
	private Button btn_premium_addrider;
	@b
	private TextView txt_maxpassger;
	private String specialcertsupport="";
	private String supportTicketName="";
	private int number = 1;

	@Override
	public void onCreateFinish() {
		setTitle("管理乘车人", "", "确定", 2131165317, 0);

		sqliteHanler = new EntityRepository<>(OftenUse.class);
		preferenceHandle = MyApplication.loadLocalUser();
		source=getIntent().getStringExtra("source");
		if(getIntent().getStringExtra("specialcertsupport")!=null)
			specialcertsupport=getIntent().getStringExtra("specialcertsupport");
		if(getIntent().getStringExtra("supportTicketName")!=null)
			supportTicketName=getIntent().getStringExtra("supportTicketName");

		Log.v("mSystem", "再次加载适配器执行了");
		// Every rider starts unchecked each time the screen is created.
		if(CoachAppState.oftenUseSelected!=null)
		{
			for(int i=0;i<CoachAppState.oftenUseSelected.size();i++)
			{
				CoachAppState.oftenUseSelected.get(i).setFlag("0");
			}
		}

		// The adapter gets the shared list itself, so riders added in setMsg show after
		// notifyDataSetChanged.
		adapter = new AddRiderAdapter(this, 2131361830, CoachAppState.oftenUseSelected, AddRiderActivity$ViewHold.class,this,preferenceHandle,specialcertsupport,supportTicketName);
		adapter.setSelectListener(this);
		lv_passengers.setAdapter(adapter);

		passengerServer = new OftenUseServer();
		hashMapChecked=new HashMap<String, OftenUse>();
		dialog = new LoadingDialog2(this, passengerServer);
		sclv_addrider.smoothScrollTo(0, 0);
		//去掉ScrollView皮筋现象
		if(Build.VERSION.SDK_INT>=10)
			sclv_addrider.setOverScrollMode(View.OVER_SCROLL_NEVER);

		String max_passger=preferenceHandle.getString(CoachSettings.maxPassengerKey,"50");
		// parseInt throws on a non-numeric stored value. For example, "6" shows the six-ticket
		// hint and submitRiders enforces 6, while "50" or more hides the hint and disables the
		// limit.
		maxPassger=Integer.parseInt(max_passger);
		if(maxPassger>=50){
			txt_maxpassger.setVisibility(View.INVISIBLE);
		}else{
			txt_maxpassger.setText("(一张订单可购"+maxPassger+"张票)");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Forgets earlier checks, so a new launch of this screen starts with none remembered.
		if(hashMapChecked!=null)
			hashMapChecked.clear();
		else
			hashMapChecked=new HashMap<String, OftenUse>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged in: riders reload from the server through OftenUseCallback. Otherwise the shared
		// list is kept and flags are rebuilt from hashMapChecked.
		if (CoachAppState.isLoggedIn) {
			String userid = preferenceHandle.loadObject(VipUser.class)
					.getUserid();
			//异步加载乘车人
			loadPassengers(userid);
		} else {

			//按已勾选记录恢复复选框状态
			syncCheckedFlags();

			adapter.notifyDataSetChanged();
		}

	}



	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case 2131230815:
				submitRiders();
				break;
			case 2131231097:
				openAppendRider();
				break;
			case 2131231329:
				// Tag 0 matches no case in this class's setMsg, so only the base setMsg acts on
				// the view's tag before the editor opens.
				setMsg(v.getTag(), 0);
				showPassengerEditor();
				break;
			case 2131230773:
				showPassengerEditor();
				break;
			case 2131230806:
				if(tv_insurance_information.getVisibility()==View.GONE){
					tv_insurance_information.setVisibility(View.VISIBLE);
				}else{
					tv_insurance_information.setVisibility(View.GONE);
				}
				break;
			case 2131231547:
				tv_insurance_information.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}


	/**
	 * 判断购买保险的人证件号码不能相同
	 */
	public boolean isDuplicatePremiumCard(OftenUse o,int position) {
		// True when another checked rider with premium state "1" has the same non-empty card id as
		// o. The entry that is o itself fails the id test, so o alone is never a duplicate.
		boolean isDuplicate = false;
		for (int i = 0; i < CoachAppState.oftenUseSelected.size(); i++) {
			OftenUse oftenUse = CoachAppState.oftenUseSelected.get(i);

			if ("1".equals(oftenUse.getPremiumstate())
			&& "1".equals(o.getPremiumstate())
			&& oftenUse.getCardid() != null
			&& oftenUse.getCardid().length() > 0
			&& o.getCardid() != null
			&& o.getCardid().length() > 0
			&& "1".equals(o.getFlag())&&"1".equals(oftenUse.getFlag())
			&& StringUtils.equalsSafe(o.getCardid(), oftenUse.getCardid())
			&& o.getId() != oftenUse.getId()
			) {
				isDuplicate = true;
				break;
			}
		}
		return isDuplicate;
	}


	//接口调用回调接口
	@Override
	public void setMsg(Object o, int tag) {
		super.setMsg(o, tag);

		// Case 1 has no break and continues into case 2; any other tag does nothing beyond super.
		switch (tag){
			case 1://乘车人增加结果回调
				CoachAppState.oftenUseSelected.add((OftenUse) o);
				adapter.notifyDataSetChanged();
			case 2:
				adapter.notifyDataSetChanged();
				break;
		}
	}

	private void submitRiders() {
		// count is the number of checked riders; count1 starts as those not yet in oftenUsedList
		// and later adds that list's size.
		int count = 0;
		int count1 = 0;
		for(int k=0;k<CoachAppState.oftenUseSelected.size();k++){
			OftenUse item = CoachAppState.oftenUseSelected.get(k);
			// When ticketTakeWay is "2", every checked rider needs a card id, and the literal "null"
			// counts as empty. Any failed check returns before oftenUsedList or storage is
			// touched.
			if ("1".equals(item.getFlag())) {
				if("2".equals(CoachAppState.ticketTakeWay) && (item.getCardid() == null ||
						item.getCardid().length() == 0 || "null".equals(item.getCardid())))
				{

					MyApplication.showToast("乘车人证件号码不能为空!");
					return;
				}
				count++;
				if(!CoachAppState.oftenUsedList.contains(item))//如果历史列表中不包含
					count1++;
				//如果乘车人选择保险的证件号码一样 则过滤出提示
				if ("1".equals(item.getPremiumstate())) {
					if (item.getCardid() == null ||
						item.getCardid().length() == 0 ||
						"null".equals(item.getCardid())){
						MyApplication.showToast("购买保险的人证件号码不能为空!");
						return;
					}
					if (isDuplicatePremiumCard(item, k)) {
						MyApplication.showToast("购买保险的人证件号码不能相同!");
						return;
					}
				}
			}

		}
		// Example: 3 riders already in oftenUsedList and 2 checked, 1 of them new, give count1 = 1
		// + 3 = 4. With maxPassger 3 that is rejected, while 50 or more skips the check.
		count1+=CoachAppState.oftenUsedList.size();
		if(count<1){
			MyApplication.showToast("至少选择一个乘车人!");
			return;
		}else if(count1 > maxPassger && maxPassger<50){
			MyApplication.showToast("最多添加"+maxPassger+"个成乘车人!");
			return;
		} else {

			// Runs for every rider, checked or not: each is copied and its stored row updated, but
			// only checked copies join oftenUsedList.
			for (int i=0; i<CoachAppState.oftenUseSelected.size();i++){
				OftenUse item = CoachAppState.oftenUseSelected.get(i);
				//不能使用本身地址
				OftenUse copied=copyFields(item);

				if ("1".equals(copied.getFlag())) {
					if("2".equals(CoachAppState.ticketTakeWay))//将last order状态执行的乘车人新增到本地
					{
                        // Matches by card id, so an entry with the same id is replaced; a null or
                        // empty card id never matches and is appended.
                        int len=indexOfCardId(copied.getCardid());
                        if(len<0)
                            CoachAppState.oftenUsedList.add(copied);
                        else
                            CoachAppState.oftenUsedList.set(len,copied);
					}
					//否则将正常的成员新增到本地
					else{
						// contains and indexOf use OftenUse.equals, and the copy is a new object,
						// so finding a match depends on how equals compares riders.
						if(!CoachAppState.oftenUsedList.contains(copied))
						{
							//正常成员不在历史列表中，直接做增加操作
							CoachAppState.oftenUsedList.add(copied);
						}else{
							//正常成员在历史列表中，则做更新操作
							int len=CoachAppState.oftenUsedList.indexOf(copied);
							if(len>=0)
							{
								CoachAppState.oftenUsedList.set(len, copied);
							}
						}
					}
				}
				sqliteHanler.update(copied, "id='" + copied.getId() + "'");
			}

		}
		// A null source also just finishes.
		if(source!=null&&"orderforme".equals(source)){
			finish();
			Intent itorder=new Intent(this, OrderActivity.class);
			startActivity(itorder);
		}else	finish();


	}
	//返回证件号在历史乘车人列表中的位置，不存在返回-1
	public int indexOfCardId(String s)
	{
		// Returns the first match; a null or empty argument always gives -1.
		int r=-1;
		for(int i=0;i<CoachAppState.oftenUsedList.size();i++)
		{
			String cardid=CoachAppState.oftenUsedList.get(i).getCardid();
			if((cardid!=null && cardid.length()>0)&&(s != null && s.length() > 0)
			&&s.equals(cardid)) {
				r = i;
				break;
			}
		}
		return r;
	}

	private void showPassengerEditor() {
		// A back-stack entry means the editor is already showing, so a second one is not stacked
		// on top.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(cn.ralledor.sxphone.R.anim.slide_in_right,
				cn.ralledor.sxphone.R.anim.fade_out, cn.ralledor.sxphone.R.anim.slide_in_right,
				cn.ralledor.sxphone.R.anim.fade_out);
		PassengerEditFragment editFragment = new PassengerEditFragment();
		transaction.add(2131230962, editFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	public void titleRightonClick(TextView txtView) {
		submitRiders();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		sqliteHanler.register();
	}


	@Override
	public void onSelect(int pos) {
		String idTemp = CoachAppState.oftenUseSelected.get(pos).getId();
		OftenUse oftenUse = CoachAppState.oftenUseSelected.get(pos);
		hashMapChecked.put(idTemp,oftenUse);
	}

	@Override
	public void onDeselect(int pos) {
		String idTemp = CoachAppState.oftenUseSelected.get(pos).getId();
		hashMapChecked.remove(idTemp);
	}
	private void openAppendRider() {
		Intent it = new Intent();
		it.setClass(this, AppendRiderActivity.class);
		it.putExtra("from", "AddRiderActivity");
		if(StringUtils.isNotEmptyOrNull(specialcertsupport)){
			it.putExtra("specialcertsupport", specialcertsupport);
		}
		if(StringUtils.isNotEmptyOrNull(supportTicketName)){
			it.putExtra("supportTicketName", supportTicketName);
		}
		startActivity(it);
	}
	/***
	 * 加载乘车人数据
	 */
	private void loadPassengers(String userid) {
		String sort_key = "1";
		String sort_value = "100";
		passengerServer.loadOftenUses(userid, sort_key, sort_value, new OftenUseCallback(this));
	}


	/**
	 * Shallow copy: needs a no-argument constructor, copies only fields declared on the bean's own
	 * class, and shares referenced objects. If instantiation fails it prints the trace and returns
	 * null.
	 */
	public static <T> T copyFields(T bean) {
		T cloned = null;
		try {
			Class clazz = bean.getClass();
			cloned = (T) clazz.newInstance();

			Field[] fields = clazz.getDeclaredFields();
			for(Field field : fields) {
				field.setAccessible(true);
				Object fieldValue = field.get(bean);
				field.set(cloned, fieldValue);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return cloned;
	}

	//按已勾选记录恢复乘车人的选中状态
	private void syncCheckedFlags() {
		// With nothing remembered, flags are left as they are. For example, with {"7"} remembered,
		// rider "7" gets "1" and every other rider gets "0".
		if(hashMapChecked!=null&&hashMapChecked.size()>0)
		{
			for(int i=0;i<CoachAppState.oftenUseSelected.size();i++)
			{
				String idTemp = CoachAppState.oftenUseSelected.get(i).getId();
				if(hashMapChecked.containsKey(idTemp)){
					CoachAppState.oftenUseSelected.get(i).setFlag("1");
				}
				else{
					CoachAppState.oftenUseSelected.get(i).setFlag("0");
				}
			}
		}
	}
}
