/*
 * Lets the user search stations by keyword. Each text change runs a quick search limited to 10
 * results, and the query button hides the keyboard and runs a full search of up to 100. Results
 * reach the CityListAdapter list through StationListCallback, and item clicks go to
 * StationItemClickListener. Detail views are pushed as fragments onto the back stack, and the
 * title's left button steps back through them before it closes the screen.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.CityListAdapter;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.coach.ticket.service.StationService;

public class StationActivity extends BaseActivity implements TextWatcher {

	@com.ta.a.b
	private TextView tv_query;
	@com.ta.a.b
	private TextView title_left;
	LoadingDialog2 dialog;
	CityListAdapter<Citys> adapter;
	private ListView lv_data;
	private EditText et_input;
	private StationService server;

	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.search), 2131165317, 0);
		et_input.addTextChangedListener(this);

		adapter = new CityListAdapter<Citys>(this.getBaseContext(), R.layout.e_item_list2, 2131231551);

		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(listener);
		server = new StationService();
		// The loading dialog takes the same StationService the searches run on.
		dialog = new LoadingDialog2(this, server);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			titleLeftonClick(null);
			break;
		case R.id.tv_query:
			try {
				// getCurrentFocus can return null when no view has focus; the exception is
				// swallowed so the search below still runs.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
			} catch (Exception e) {
			}
			queryStations(et_input.getText().toString(), false);

			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every keystroke, including deletions down to an empty string, which is still
		// sent as the keyword.
		queryStations(s.toString(), true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private AdapterView.OnItemClickListener listener = new StationItemClickListener(
			this);

	/**
	 * 查询站点
	 */
	private void queryStations(String keyword, boolean prefix) {

		// prefix true gives a limit of 10 and false gives 100; both the flag and the limit are
		// also handed to the callback.
		int plimit;
		if (prefix) {
			plimit = 10;
		} else {
			plimit = 100;
		}
		server.searchStations("", keyword.toString(), plimit,
				new StationListCallback(this, prefix, plimit));

	}

	/**
	 * 添加展示页面
	 * 
	 * @param fragment
	 */
	final void showFragment(BaseFragment fragment) {
		// Shows the back button, then adds the fragment over layout_center with the same slide-in
		// and fade animations for entering and popping. It records the fragment on the back stack
		// so titleLeftonClick can pop it.
		title_left.setVisibility(View.VISIBLE);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(cn.ralledor.sxphone.R.anim.slide_in_right,
				cn.ralledor.sxphone.R.anim.fade_out, cn.ralledor.sxphone.R.anim.slide_in_right,
				cn.ralledor.sxphone.R.anim.fade_out);
		fragmentTransaction.add(R.id.layout_center, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	protected void titleLeftonClick(TextView tv) {
		// With no fragments on the stack, the base handling closes the screen. With one, the title
		// is reset and the back button hidden before popping back to the list. With two, only the
		// top fragment is popped.
		switch (getSupportFragmentManager().getBackStackEntryCount()) {
		case 0:
			// 只有1个layer时，关闭浮层页面
			super.titleLeftonClick(tv);
			break;
		case 2:
			// 大于1个layer时，退回上一层
			getSupportFragmentManager().popBackStack();
			break;
		case 1:
			setTitle(getString(R.string.search));
			title_left.setVisibility(View.GONE);
			getSupportFragmentManager().popBackStack();
		default:
			break;
		}
	}
}
