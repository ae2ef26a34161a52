/*
 * Edits one rider taken from one of two shared lists in CoachAppState, picked by the "from" extra
 * and the "rider" index; for any other "from" value no rider is loaded. onCreateFinish copies that
 * entry into a private OftenUse, fills the form and sets the insurance views through
 * updatePremiumView, which reads CoachAppState.insuranceMode and the chosen certificate type. On
 * confirm, validateInput checks the fields and duplicates against oftenUsedList, then saveRider
 * writes the form back. When logged in it sends an update through OftenUseServer to updataHandler;
 * otherwise it replaces copies in both shared lists and finishes. premiumcount and currentType are
 * shared state, changed by the switch, the certificate popup and updatePremiumView.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.UISwitchButton;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.List;

/**
 * 修改乘车人信息
 */
@SuppressLint("DefaultLocale")
public class UpdateRiderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Undoes the 0.3 dimming applied when the certificate popup opens, by setting the activity
     * window's alpha back to 1 when the popup is dismissed.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            startAlpha(getWindow());
        }

        private void startAlpha(Window window) {
            WindowManager.LayoutParams mparams = getWindow().getAttributes();
            mparams.alpha = 1f;
            window.setAttributes(mparams);
        }
    };
    @com.ta.a.b
    private Button btn_cance;
    @com.ta.a.b
    private Button btn_ok;
    private TextView fg_edit_title;
    @com.ta.a.b
    private LinearLayout ll_certificate;
    private LinearLayout ll1;

    /**
     * 保费
     */
    private TextView tv_youhuiquanjine;
    /**
     * 是否购买保险
     */
    private TextView tv_bukegou;
    /**
     * 保费布局
     */
    private LinearLayout ll_baoxian_price;
    /**
     * 是否购买保险布局
     */
    private LinearLayout linear_baoxian;
    private long oldTime;
    // 登录后的用户
    private VipUser user;
    /**
     * Created at the end of onCreateFinish; onDestroy calls register on it only if it exists.
     */
    EntityRepository<OftenUse> sqliteHanler;
    private SharedPrefsStore config;
    LoadingDialog2 dialog;
    private OftenUseServer server;
    /**
     * Receives the result of server.updateRider in the logged-in save path, so the activity is not
     * finished by saveRider in that case.
     */
    private ResultHandler<String> updataHandler = new UpdateRiderCallback(this);
    private ResultHandler<OftenUse> addHandler = new UpdateRiderSaveCallback(this);
    private EditText et_name;
    private EditText et_phone;
    EditText et_card_num;
    // 常用联系人数据
    OftenUse oftenUse;
    /**
     * name, card and phone are filled by validateInput from the edit texts; checkCardDuplicate
     * reads card, so validateInput must run first.
     */
    private String name = "";
    private String card = "";
    private String phone = "";

    // 保费值
    private String premiumcount = "1";

    // 当前的证件类型
    String currentType = "1";
    // 选择的证件类型
    TextView tv_certificate;
    // 选择更新那个下标
    int pos = 0;
    /**
     * "OrderActivity" reads oftenUsedList and shows the insurance row; "AddRiderAdppter" reads
     * oftenUseSelected and hides it.
     */
    String from;
    /**
     * Window attributes held when the popup opens so the dimmed alpha can be applied.
     */
    WindowManager.LayoutParams attributes;
    UISwitchButton switchButton;

    @Override
    public void onCreateFinish() {
        setTitle("修改乘车人", R.drawable.back, 0);
        config = MyApplication.loadLocalUser();
        // Sets the keyboard type to numeric without changing the field's key listener.
        et_card_num.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        server = new OftenUseServer();
        dialog = new LoadingDialog2(this, server);
        pos = getIntent().getIntExtra("rider", 0);
        from = getIntent().getStringExtra("from");
        if ("OrderActivity".equals(from)) {
            // A separate object filled by copyRiderFields, so edits don't reach the list entry
            // until saveRider replaces it with a copy.
            oftenUse = new OftenUse();
            OftenUse o = CoachAppState.oftenUsedList.get(pos);
            copyRiderFields(o);
            linear_baoxian.setVisibility(View.VISIBLE);
        } else if ("AddRiderAdppter".equals(from)) {
            oftenUse = new OftenUse();
            OftenUse o = CoachAppState.oftenUseSelected.get(pos);
            copyRiderFields(o);
            linear_baoxian.setVisibility(View.GONE);
        }
        if (oftenUse != null) {
            String name = emptyIfNull(oftenUse.getName());
            et_name.setText(name);
            String phone = emptyIfNull(oftenUse.getMobile());
            et_phone.setText(phone);
            String cardId = oftenUse.getCardid();
            et_card_num.setText(emptyIfNull(cardId));
            // Taken from the rider so the label and insurance rules match it; a type outside "1"
            // and "5" to "9" leaves the label as the layout sets it.
            currentType = oftenUse.getCardtype();
            // Any value other than "1", null included, becomes "0".
            premiumcount = "1".equals(oftenUse.getPremiumcount()) ? "1" : "0";
            // 设置类型
            if ("1".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("身份证");
            } else if ("5".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("护照");
            } else if ("6".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("港澳台居民居住证");
            } else if ("7".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("港澳居民来往内地通行证(回乡证)");
            } else if ("8".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("台湾居民来往大陆通行证");
            } else if ("9".equals(oftenUse.getCardtype())) {
                tv_certificate.setText("外国人永久居留身份证");
            }
        }
        if (switchButton == null) {
            switchButton = (UISwitchButton) findViewById(R.id.bt_use_vouch);
        }
        // Runs before the listener is attached at the next line, so its setChecked calls don't
        // reach onCheckedChanged; premiumcount is set directly instead.
        updatePremiumView();
        switchButton.setOnCheckedChangeListener(this);
        sqliteHanler = new EntityRepository<OftenUse>(OftenUse.class);
        user = config.a(VipUser.class);
        et_name.requestFocus();
    }

    /**
     * 根据保费设置保险的view
     */
    final void updatePremiumView() {
        // 不显示不购买保险
        if ("0".equals(CoachAppState.insuranceMode)) {
            // Mode "0": insurance cannot be bought, so the price row and switch are hidden and
            // premiumcount is forced to "0".
            tv_bukegou.setVisibility(View.VISIBLE);
            tv_bukegou.setText(2131427606);
            ll_baoxian_price.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            premiumcount = "0";
            // 显示不可购买保险
        } else if ("1".equals(CoachAppState.insuranceMode)) {
            // 当前的状态
            if (!("1".equals(currentType))) {
                // Mode "1" with a non-ID-card type: e.g. picking passport sets currentType "5", so
                // this branch hides the switch and forces premiumcount to "0".
                tv_bukegou.setVisibility(View.VISIBLE);
                ll_baoxian_price.setVisibility(View.GONE);
                switchButton.setVisibility(View.GONE);
                premiumcount = "0";
                tv_bukegou.setText("该证件类型不支持在线购保险");
            } else {
                // Mode "1" with type "1": switch and price are shown; the price string is
                // formatted to two decimals.
                tv_bukegou.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                ll_baoxian_price.setVisibility(View.VISIBLE);
                String str = config.b("premium", "0.00");
                tv_youhuiquanjine.setText(StringUtils.formatTwoDecimals(str));
            }
            // 默认购买
        } else if ("2".equals(CoachAppState.insuranceMode)) {
            // Mode "2": the switch is disabled and forced on, so the rider always buys insurance.
            switchButton.setEnabled(false);
            switchButton.setChecked(true);
            premiumcount = "1";
            String str = config.b("premium", "0.00");
            tv_youhuiquanjine.setText(StringUtils.formatTwoDecimals(str));
        } else {
            // Any other mode only sets the price text and leaves premiumcount as it was.
            String str = config.b("premium", "0.00");
            tv_youhuiquanjine.setText(StringUtils.formatTwoDecimals(str));
        }
        // 设置保险的switch
        if ("1".equals(premiumcount)) {
            // Brings the switch in line with premiumcount after the branches above; once the
            // listener is attached this also fires onCheckedChanged with the same value.
            switchButton.setChecked(true);
            premiumcount = "1";
        } else {
            switchButton.setChecked(false);
            premiumcount = "0";
        }
    }

    /*
     * 复制所有想要的字段到当前的对象里面，不能直接把对象赋值过来。这样修改其中一个，另外一个也会改变。
     */
    private void copyRiderFields(OftenUse o) {
        // Eleven fields are copied; any other field of OftenUse keeps the value of a new instance.
        oftenUse.setCardid(o.getCardid());
        oftenUse.setCardtype(o.getCardtype());
        oftenUse.setEmail(o.getEmail());
        oftenUse.setFlag(o.getFlag());
        oftenUse.setId(o.getId());
        oftenUse.setMobile(o.getMobile());
        oftenUse.setName(o.getName());
        oftenUse.setPremiumcount(o.getPremiumcount());
        oftenUse.setPremiumstate(o.getPremiumstate());
        oftenUse.setTickettype(o.getTickettype());
        oftenUse.setVipid(o.getVipid());
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_cance:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_ok:
                hideKeyboard();
                // validateInput also writes name, mobile and card into oftenUse; saveRider sets
                // them again together with the type.
                if (validateInput()) {
                    String type;
                    // The type chosen in the popup or loaded from the rider is saved as the card
                    // type.
                    type = currentType;
                    saveRider(et_name.getText().toString(), et_card_num.getText().toString(), et_phone.getText().toString(),
                            type);
                }
                break;
            case R.id.ll_certificate:
                // Builds a bottom popup listing certificate types; each option updates currentType
                // and the label, then recomputes the insurance views.
                View certView = (View) LayoutInflater.from(this).inflate(R.layout.layout_certfication, null);
                final TextView passport = (TextView) certView.findViewById(R.id.passport);
                final TextView idcard = (TextView) certView.findViewById(R.id.idcard);
                final TextView tv_cert_type5 = (TextView) certView.findViewById(R.id.tv_cert_type5);
                final TextView tv_cert_type7 = (TextView) certView.findViewById(R.id.tv_cert_type7);
                // A focusable popup, so it takes key and touch input while shown.
                final PopupWindow window = new PopupWindow(certView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                attributes = getWindow().getAttributes();
                // Dims the activity while the popup is open; dismissListener restores alpha 1.
                attributes.alpha = 0.3f;
                getWindow().setAttributes(attributes);
                window.setContentView(certView);
                window.setTouchable(true);
                window.setFocusable(true);
                // A background set together with setOutsideTouchable lets a touch outside the
                // popup dismiss it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                window.setOnDismissListener(dismissListener);
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, -50);
                passport.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type is set before updatePremiumView runs, since that method reads
                        // currentType to decide whether insurance is allowed.
                        currentType = "5";
                        tv_certificate.setText(passport.getText().toString());
                        window.dismiss();
                        updatePremiumView();
                    }
                });
                idcard.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ID card is type "1", the only type that keeps the insurance switch when
                        // insuranceMode is "1".
                        currentType = "1";
                        tv_certificate.setText(idcard.getText().toString());
                        window.dismiss();
                        updatePremiumView();
                    }
                });
                tv_cert_type5.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        tv_certificate.setText(tv_cert_type5.getText().toString());
                        // This option maps to type "5", the same code as the passport option.
                        currentType = "5";
                        window.dismiss();
                        updatePremiumView();
                    }
                });
                tv_cert_type7.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        tv_certificate.setText(tv_cert_type7.getText().toString());
                        // Type "7" disables insurance when insuranceMode is "1".
                        currentType = "7";
                        window.dismiss();
                        updatePremiumView();
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                titleLeftonClick(btn_left);
                Logger.debugObject("左面的按钮");
                break;
            case 2131230835:
                hideKeyboard();
                if (validateInput()) {
                    saveRider(et_name.getText().toString(), et_card_num.getText().toString(), et_phone.getText().toString(), "");
                }
                break;
            // Other ids fall through to setListenerAction, which handles btn_cance, btn_ok and
            // ll_certificate.
            default:
                setListenerAction(v);
                break;
        }
    }

    /**
     * 隐藏键盘
     *
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * input check
     *
     */
    public boolean validateInput() {
        // Checks run in order: type, name empty, spaces, digits, name length, phone, insured-card
        // duplicates, then the ticket-take-way duplicate rule; the first failure shows a toast and
        // returns false.
        name = et_name.getText().toString();
        card = et_card_num.getText().toString();
        phone = et_phone.getText().toString();

        if (TextUtils.isEmpty(currentType)) {
            MyApplication.showToast("请选择证件类型!");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("乘车人姓名不能为空!");
            et_name.requestFocus();
            return false;
        }

        if (StringValidator.hasWhitespace(name)) {
            MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
            et_name.setFocusable(true);
            return false;
        }
        if (StringValidator.hasDigit(name)) {
            MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
            et_name.setFocusable(true);
            return false;
        }

        // Names that StringValidator reads as English must have 4 to 30 characters and Chinese
        // names 2 to 15; a name matching neither check skips both length rules.
        if (StringValidator.isEnglish(name) && (name.length() < 4 || name.length() > 30)) {
            MyApplication.showToast("乘车人英文姓名4~30个英文!");
            et_name.requestFocus();
            return false;
        }
        if (StringValidator.isChinese(name) && (name.length() < 2 || name.length() > 15)) {
            MyApplication.showToast("乘车人中文姓名2~15个汉字!");
            et_name.requestFocus();
            return false;
        }
        if (phone == null || phone.length() == 0) {
            MyApplication.showToast("乘车人的手机号码不能为空!");
            et_phone.setFocusable(true);
            return false;
        }
        if (phone != null && phone.length() > 0) {
            if (StringValidator.hasWhitespace(phone)) {
                MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
                et_phone.setFocusable(true);
                return false;
            }
            if (!StringValidator.isMobileNumber(phone)) {
                MyApplication.showToast("乘车人手机格式不正确!");
                et_phone.requestFocus();
                return false;
            }
        }

        // Returns "" when there is no conflict, otherwise the message to show.
        String temp_str = checkCardDuplicate();
        if (temp_str != null && temp_str.length() > 0) {
            MyApplication.showToast(temp_str);
            return false;
        }

        // 校验证件号码
        if ("2".equals(CoachAppState.ticketTakeWay)) {
            if (card == null || card.length() == 0) {
                MyApplication.showToast("乘车人证件号码不能为空!");
                return false;
            }
            for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
                OftenUse tmp = CoachAppState.oftenUsedList.get(i);
                if (tmp.getId() != null && tmp.getId().length() > 0) {
                    if (tmp.getCardid() != null && StringUtils.equalsSafe(card.toUpperCase(), tmp.getCardid().toUpperCase())) {
                        if (!StringUtils.equalsSafe(tmp.getId(),oftenUse.getId())) {
                            MyApplication.showToast("乘车人证件号码不能重复!");
                            return false;
                        }
                    }
                }
            }
        } else {
            if (phone == null || phone.length() == 0) {
                MyApplication.showToast("乘车人手机号码不能为空!");
                return false;
            }
            // Other ticket-take-ways instead need the name and phone pair to differ from every
            // other entry that has an id; matching only one of the two is allowed.
            for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
                OftenUse tmp = CoachAppState.oftenUsedList.get(i);
                if (tmp.getId() != null && tmp.getId().length() > 0) {
                    if (StringUtils.nullToEmpty(phone).equals(tmp.getMobile())
                            && StringUtils.nullToEmpty(name).equals(tmp.getName())) {
                        if (!StringUtils.equalsSafe(tmp.getId(), oftenUse.getId())) {
                            MyApplication.showToast("乘车人姓名和手机号码不能同时重复!");
                            return false;
                        }
                    }
                }
            }
        }

        // Only reached after every check passes, so oftenUse keeps its old values when validation
        // fails.
        oftenUse.setName(name);
        oftenUse.setMobile(phone);
        oftenUse.setCardid(card);
        return true;
    }

    /*
     * 检查乘车人证件号码重复
     */
    public String checkCardDuplicate() {
        // Only runs its checks when the edited rider has premiumstate "1": then the card must be
        // non-empty and must not match, ignoring case, the card of another insured entry. For an
        // uninsured rider the loop skips every entry and "" is returned.
        String result = "";
        // 判断保险和证件号码重复
        if ("1".equals(oftenUse.getPremiumstate())) {
            if (card == null || card.length() == 0) {
                return "乘车人身份证号码不能为空!";
            }
        }
        for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
            OftenUse tmp = CoachAppState.oftenUsedList.get(i);
            if (!"1".equals(oftenUse.getPremiumstate())) {
                continue;
            }
            if (!"1".equals(tmp.getPremiumstate())) {
                continue;
            }
            if (tmp.getCardid() != null && tmp.getCardid().length() > 0) {
                if (StringUtils.equalsSafe(tmp.getCardid().toUpperCase(), card.toUpperCase())) {
                    if (!StringUtils.equalsSafe(tmp.getId(), oftenUse.getId())) {
                        result = "乘车人身份证号码不能重复!";
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * save rider info
     */
    public void saveRider(String name, String cardid, String phone, String cardtype) {
        // Writes the form values into the working copy before either the online or offline path
        // uses it.
        oftenUse.setCardid(cardid);
        oftenUse.setName(name);
        oftenUse.setMobile(phone);
        oftenUse.setCardtype(cardtype);

        // The insurance choice is stored in both premiumcount and premiumstate, only when editing
        // from OrderActivity and insuranceMode is not "0".
        if ("OrderActivity".equals(from)) {
            // 设置使用保险
            if (!("0".equals(CoachAppState.insuranceMode))) {
                // 下面的是代码是使用和保存保险代码
                oftenUse.setPremiumcount(premiumcount);
                // 根据保险的购买设置是否使用保险
                oftenUse.setPremiumstate(premiumcount);
            }
        }

        // Logged in: the update goes to the server and the result is handled by updataHandler,
        // with no change to the shared lists here.
        if (CoachAppState.isLoggedIn) {
            // 先在在线更新
            oftenUse.setVipid(user.getUserid());
            server.updateRider(oftenUse, updataHandler);
        } else {

            if ("OrderActivity".equals(from)) {
                // 替换大集合数据,快捷选中乘车人数据
                CoachAppState.oftenUsedList.set(pos, new OftenUse(oftenUse));
                // The same rider may also be in the other list; it is found by id and replaced
                // there too.
                if (indexOfRiderId(CoachAppState.oftenUseSelected, oftenUse.getId()) != -1) {
                    CoachAppState.oftenUseSelected.set(indexOfRiderId(CoachAppState.oftenUseSelected, oftenUse.getId()), new OftenUse(
                            oftenUse));
                }
            } else if ("AddRiderAdppter".equals(from)) {
                CoachAppState.oftenUseSelected.set(pos, new OftenUse(oftenUse));
                if (indexOfRiderId(CoachAppState.oftenUsedList, oftenUse.getId()) != -1) {
                    CoachAppState.oftenUsedList.set(indexOfRiderId(CoachAppState.oftenUsedList, oftenUse.getId()), new OftenUse(
                            oftenUse));
                }
            }
            // Only the offline path finishes here.
            finish();
        }
    }

    private String emptyIfNull(String s) {
        // Turns both null and empty into "".
        return StringUtils.isEmptyOrNull(s) ? "" : s;
    }

    @Override
    public void onDestroy() {
        // The repository is created at the end of onCreateFinish, so it may not exist yet when the
        // activity is destroyed.
        if (sqliteHanler != null) {
            sqliteHanler.register();
        }
        super.onDestroy();
    }

    /**
     * 返回列表中最后一个 id 相同的乘车人下标，没有则返回 -1
     */
    final int indexOfRiderId(List<OftenUse> list, String id) {
        // The loop does not stop at a match, so ids [a, b, a] with id a give 2; a null id returns
        // -1 even when entries have null ids.
        int result = -1;
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                result = i;
            }
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps premiumcount in step with the switch for saveRider.
        if (isChecked) {
            premiumcount = "1";
        } else {
            premiumcount = "0";
        }
    }
}
