/*
 * Shows the locally stored member profile in editable fields, lets the user pick a gender from a
 * dialog, checks the edits and sends the updated profile to the server. onCreateFinish loads the
 * stored VipUser through MyApplication.loadLocalUser, fills the fields in loadUserInfo and then
 * builds the gender dialog. genderChoice is the state shared by loadUserInfo, the dialog's button
 * listener and the submit path. On submit the same user object is changed in place and passed to
 * UserServer.updateProfile, and AccountInforCallback receives the result.
 */
package cn.ralledor.sxphone.user.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ta.a.b;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.IdCardUtils;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.UserServer;

/**
 * 账号信息
 */
@SuppressLint("ResourceAsColor")
public class AccountInforActivity extends BaseActivity {

	@b
	private TextView et_realaccount;
	@b
	private EditText et_nikename;
	@b
	private EditText et_name;
	@b
	private EditText et_card;

	@b
	private RadioButton rb_man;
	@b
	private RadioButton rb_woman;
	@b
	private RadioButton rb_none;
	@b
	private RadioGroup rg_gender;
	@b
	private View ll_choice_gender;
	@b
	TextView et_gender;
	@b
	private Button btn_commit_reset;
	/**
	 * Built by initGenderDialog and not cancelable, so it closes only through one of its buttons,
	 * which all go to genderChoiceListener.
	 */
	Dialog choiceDialog;

	private UserServer server;
	/**
	 * 0 man , 1 woman ,2 secret
	 */
	int genderChoice = 2;
	/**
	 * Loaded in loadUserInfo and edited in place by the submit path, so changes made before a
	 * later check fails stay on this object until the next load.
	 */
	VipUser user;
	SharedPrefsStore config;
	LoadingDialog2 dialog;
	/**
	 * Receives the result of updateProfile.
	 */
	private ResultHandler<String> handler = new AccountInforCallback(this);
	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.title_edit_info), R.drawable.back_btn, 0);
		// Must be loaded before loadUserInfo, which reads indexes 0 to 2, so the genders array
		// needs at least three entries in that order.
		genderStrings = getApplicationContext().getResources().getStringArray(R.array.genders);
		config = MyApplication.loadLocalUser();
		server = new UserServer();
		dialog = new LoadingDialog2(this,server);
		loadUserInfo();

		initGenderDialog();
	}

	String[] genderStrings;

	private void loadUserInfo() {
		user = config.loadObject(VipUser.class);
		// Stored fields may hold the literal text "null"; each is shown as a placeholder instead:
		// a blank for the account, a default greeting for the nickname, empty text for name and ID
		// number.
		if("null".equals(user.getUsername())){
			et_realaccount.setText(" ");
		}else{
			et_realaccount.setText(user.getUsername());
		}
		// Focus goes to the account view, so no edit field holds focus when the screen opens.
		et_realaccount.setFocusableInTouchMode(true);
		et_realaccount.setFocusable(true);
		et_realaccount.requestFocus();
		if("null".equals(user.getUsernickname())){
			et_nikename.setText("尊敬的会员");
		}else{
			et_nikename.setText(user.getUsernickname());
		}
		if("null".equals(user.getRealname())){
			et_name.setText("");
		}else{
			et_name.setText(user.getRealname());
		}
		if("null".equals(user.getIdnum())){
			et_card.setText("");
		}else{
			et_card.setText(user.getIdnum());
		}
		// Maps the stored sex code to both the label and genderChoice: "0" gives 0, "1" gives 1,
		// and anything else, such as "2", "" or null, gives 2.
		String gender = user.getSex();
		if("0".equals(gender)){
			et_gender.setText(genderStrings[0]);
			genderChoice = 0;
		}else if("1".equals(gender)){
			et_gender.setText(genderStrings[1]);
			genderChoice = 1;
		}else{
			et_gender.setText(genderStrings[2]);
			genderChoice = 2;
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_commit_reset:// 提交信息
			String name = et_name.getText().toString();
			String nickname = et_nikename.getText().toString();
			// Checks run in order, nickname, then name, then ID number, and stop at the first
			// failure with a toast; nothing is sent until all pass.
			if(TextUtils.isEmpty(nickname)) {
				MyApplication.showToast("请填写昵称");
				et_nikename.setFocusable(true);
				return;
			}
			if(StringValidator.containsSpace(nickname)){
				MyApplication.showToast("昵称不可以包含空格,请重新填写");
				et_nikename.setFocusable(true);
				return ;
			}
			// Length counts Java chars, e.g. "ab" passes while "a" or "abcdef" fails.
			if (nickname.length()<2||nickname.length()>5) {
				MyApplication.showToast("昵称的长度2~5个字符！");
				et_nikename.setFocusable(true);
				return ;
			}
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请填写真实姓名");
				et_name.setFocusable(true);
				return ;
			}
			if(StringValidator.containsSpace(name)){
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
				return ;
			}
			if(StringValidator.containsSpecialChar(name)){
				MyApplication.showToast("姓名不可以包含特殊字符,请重新填写");
				et_name.setFocusable(true);
				return;
			}
			if(StringValidator.containsDigit(name)){
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
				return;
			}
			// English names need 4 to 30 characters and Chinese names 2 to 15; a name for which
			// neither isEnglish nor isChinese is true gets no length check here.
			if(StringValidator.isEnglish(name))
			{
				if(name.length() < 4)
				{
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					return;
				}else if(name.length()>30)
				{
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					return;
				}

			}
			if(StringValidator.isChinese(name))
			{
				if(name.length()<2||name.length()>15)
				{
					MyApplication.showToast("中文姓名2~15个汉字");
					et_name.requestFocus();
					return;
				}
			}
			// Nickname and name are written before the ID number is checked, so a rejected number
			// still leaves them changed on the in-memory user.
			user.setUsernickname(nickname);
			user.setRealname(name);

			String card = et_card.getText().toString();
			if (TextUtils.isEmpty(card)) {
				MyApplication.showToast("请输入身份证号码");
				et_card.setFocusable(true);
				return;
			}
			if(StringValidator.containsSpace(card)){
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card.setFocusable(true);
				return ;
			}
			if(StringValidator.containsSpecialChar(card)){
				MyApplication.showToast("身份证号码不可以包含特殊字符,请重新填写");
				et_card.setFocusable(true);
				return ;
			}
			// The number is stored only when IdCardUtils accepts it; otherwise the toast asks for
			// an 18-character number and submission stops.
			if(IdCardUtils.isValidIdCard(card))
			{
				user.setIdnum(card);
			}else if(!TextUtils.isEmpty(card))
			{
				MyApplication.showToast("请输入18位合法证件号");
				et_card.setFocusable(true);
				return;
			}
			// Writes genderChoice back as "0", "1" or "2", the same codes loadUserInfo reads.
			switch (genderChoice) {
				case 0:
					user.setSex("0");
					break;
				case 1:
					user.setSex("1");
					break;
				case 2:
					user.setSex("2");
					break;
			}
			// Sends the whole user object; the outcome is handled by AccountInforCallback, not
			// here.
			server.updateProfile(user, handler);
			break;
		case R.id.ll_choice_gender:
			showGenderDialog();
			break;
		case R.id.et_gender:
			showGenderDialog();
			break;
		}

	}

	/**
	 * Dismisses the dialog first, then records the choice and updates the label; the cancel button
	 * only dismisses, keeping the previous choice.
	 */
	private View.OnClickListener genderChoiceListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			choiceDialog.dismiss();
			int id = view.getId();
			switch (id) {
				case R.id.btn_choice_woman: {
					genderChoice = 1;
					et_gender.setText(genderStrings[1]);
					break;
				}
				case R.id.btn_choice_man: {
					genderChoice = 0;
					et_gender.setText(genderStrings[0]);
					break;
				}
				case R.id.btn_choice_secrect: {
					genderChoice = 2;
					et_gender.setText(genderStrings[2]);
					break;
				}
				case R.id.btn_choice_gender_cancle: {
					break;
				}
			}
		}
	};

	/**
	 * Inflates the gender layout into a themed Dialog and gives the man, woman, secret and cancel
	 * buttons the same listener.
	 */
	private void initGenderDialog() {
		choiceDialog = new Dialog(this,R.style.choice_dialog_theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_gender_choice,null);

		Button btn_manChoice = (Button) view.findViewById(R.id.btn_choice_man);
		Button btn_womanChoice = (Button) view.findViewById(R.id.btn_choice_woman);
		Button btn_secrectChoice = (Button) view.findViewById(R.id.btn_choice_secrect);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_choice_gender_cancle);
		
		btn_manChoice.setOnClickListener(genderChoiceListener);
		btn_womanChoice.setOnClickListener(genderChoiceListener);
		btn_secrectChoice.setOnClickListener(genderChoiceListener);
		btn_cancle.setOnClickListener(genderChoiceListener);

		// With cancel disabled, back presses and outside taps do not close the dialog, so a choice
		// or the cancel button is the only way out.
		choiceDialog.setCancelable(false);
		choiceDialog.setContentView(view);

	}

	// 对话框未创建时先创建再显示
	private void showGenderDialog() {
		if (choiceDialog != null) {
			// Skips show when it is already visible, so repeated taps do nothing extra.
			if (!choiceDialog.isShowing()) {
				choiceDialog.show();
			}
		} else {
			initGenderDialog();
			// After initGenderDialog the dialog is non-null, so this call shows it without
			// recursing further.
			showGenderDialog();
		}
	}

}
