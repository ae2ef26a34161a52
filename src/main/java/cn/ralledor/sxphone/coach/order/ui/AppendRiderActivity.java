/*
 * Lets the user enter a rider's name, phone and ID number, pick an ID type from a bottom popup,
 * and choose whether to add insurance. On save, the input is checked against the riders already in
 * CoachAppState.oftenUseSelected and written into the shared oftenUse record. A logged-in user's
 * record is then sent through OftenUseServer, with addHandler receiving the result. Otherwise the
 * record is appended to the shared CoachAppState lists and the screen closes. The intent extras
 * read in onCreateFinish can limit which ID types may be saved, and can hide the insurance
 * section.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.app.view.UISwitchButton;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

/**
 * 添加乘车人界面
 */
@SuppressLint("DefaultLocale")
public class AppendRiderActivity extends BaseActivity implements
        OnCheckedChangeListener {
    /**
     * Created in onCreateFinish. onDestroy calls register on it only if it was created.
     */
    EntityRepository<OftenUse> sqliteHanler;
    /**
     * The rider being built. onCreateFinish gives it a timestamp id, which the duplicate checks
     * use to skip the record itself; saveRider replaces that id with a fresh timestamp just before
     * saving.
     */
    OftenUse oftenUse = new OftenUse();
    LoadingDialog2 dialog;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_card_num;
    private String name;
    private String phone;
    private String card;
    @com.ta.a.b
    private Button btn_cance;
    @com.ta.a.b
    private Button btn_ok;
    @com.ta.a.b
    private LinearLayout ll_certificate;
    private TextView tv_certificate;
    private OftenUseServer server;
    private UISwitchButton swb_xuanze;
    private TextView tv_youhuiquanjine;
    /**
     * Insurance flag, "1" for on and "0" for off, kept in step with the switch by
     * onCheckedChanged. The local save path copies it into both premium fields of the rider.
     */
    String baoxian = "1";
    private LinearLayout linear_baoxian,ll_baoxian_price;
    SharedPrefsStore config;
    String from;
    private VipUser user;
    /**
     * ID type code passed to saveRider. It defaults to "1" and each popup entry sets its own code.
     */
    String currentType = "1";
    private long oldTime;
    private TextView tv_bukegou;
    private LinearLayout ll1;

    private TextView fg_edit_title;

    private ResultHandler<String> updataHandler = new AppendRiderCallback(this);

    private ResultHandler<OftenUse> addHandler = new AppendRiderSubmitCallback(this);

    @SuppressLint("InlinedApi")
    @Override
    public void onCreateFinish() {
        // The ID number field is given a numeric raw input type before any text is filled in.
        setTitle("添加乘车人", 2131165317, 0);
        et_card_num.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Each extra replaces its empty-string default only when present. A missing
        // specialcertsupport therefore means saveRider applies no ID-type restriction.
        if (getIntent().getStringExtra("specialcertsupport") != null) {
            specialcertsupport = getIntent().getStringExtra("specialcertsupport");
        }
        if (getIntent().getStringExtra("supportTicketName") != null) {
            supportTicketName = getIntent().getStringExtra("supportTicketName");
        }

        server = new OftenUseServer();
        sqliteHanler = new EntityRepository<OftenUse>(OftenUse.class);
        config = MyApplication.loadLocalUser();
        user = config.loadObject(VipUser.class);
        et_name.requestFocus();
        // Initial id used by the self-skip in validateInput, before saveRider assigns the id that
        // is actually saved.
        oftenUse.setId(System.currentTimeMillis() + "");
        dialog = new LoadingDialog2(this, server);
        // The listener is attached before the mode checks below call setChecked(true), so that
        // call can also reach onCheckedChanged.
        swb_xuanze.setOnCheckedChangeListener(this);
        // insuranceMode "0" hides insurance and forces baoxian to "0". "2" locks the switch on. Any
        // other value starts it on but lets the user turn it off.
        if ("0".equals(CoachAppState.insuranceMode)) {
            swb_xuanze.setVisibility(View.GONE);
            tv_bukegou.setVisibility(View.VISIBLE);
            ll_baoxian_price.setVisibility(View.GONE);
            baoxian = "0";
        }else if("2".equals(CoachAppState.insuranceMode)){
            swb_xuanze.setEnabled(false);
            swb_xuanze.setChecked(true);
            baoxian = "1";
            ll_baoxian_price.setVisibility(View.VISIBLE);
        } else {
            swb_xuanze.setEnabled(true);
            swb_xuanze.setChecked(true);
            baoxian = "1";
            ll_baoxian_price.setVisibility(View.VISIBLE);
        }
        // Opening from "AddRiderActivity" hides the whole insurance block and skips prefilling.
        // Otherwise the stored premium text is shown ("0.00" if unset), and a logged-in user's own
        // name, phone and ID number prefill the fields, skipping values that are null or the
        // literal text "null".
        from = getIntent().getStringExtra("from");
        if ("AddRiderActivity".equals(from)) {
            linear_baoxian.setVisibility(View.GONE);
        } else {
            String premium = config.getString("premium", "0.00");
            tv_youhuiquanjine.setText(premium);


            if (CoachAppState.isLoggedIn) {
                if (user.getRealname() != null
                        && !"null".equals(user.getRealname())) {
                    et_name.setText(user.getRealname());
                }
                if (user.getPhonenum() != null
                        && !"null".equals(user.getPhonenum())) {
                    et_phone.setText(user.getPhonenum());
                }
                if (user.getIdnum() != null
                        && !"null".equals(user.getIdnum())) {
                    et_card_num.setText(user.getIdnum());
                }

            }

        }

    }

    @Override
    public void setListenerAction(View v) {
        // Handles clicks that onClick does not take itself: cancel closes the screen, save
        // validates and stores, and the certificate row opens the type picker.
        switch (v.getId()) {
            case 2131230778:
                hideKeyboard();
                AppendRiderActivity.this.finish();
                break;

            //保存
            case R.id.btn_ok:
                hideKeyboard();
                // The field text is copied into members because validateInput reads these members
                // rather than taking parameters.
                name = et_name.getText().toString();
                card = et_card_num.getText().toString();
                phone = et_phone.getText().toString();
                if (validateInput()) {
                    saveRider(name, card, phone, currentType);
                    hideKeyboard();
                }
                break;
            case R.id.ll_certificate:
                //选择识别证件类型
                hideKeyboard();

                LayoutInflater inflater = LayoutInflater.from(AppendRiderActivity.this);
                View select_view = inflater.inflate(R.layout.common_pop_idcard_type, null);
                final TextView tv_type_select1 = (TextView) select_view.findViewById(2131231545);
                final TextView tv_type_select2 = (TextView) select_view.findViewById(2131231543);
                final TextView tv_type_select3 = (TextView) select_view.findViewById(2131231598);
                final TextView tv_type_select4 = (TextView) select_view.findViewById(2131231622);
                final TextView tv_type_select5 = (TextView) select_view.findViewById(2131231666);
                final TextView tv_type_select6 = (TextView) select_view.findViewById(2131231605);

                final PopupWindow pWindow = new PopupWindow(select_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                // Dims the activity window to 30% opacity while the picker is open;
                // dismissListener restores full opacity when the popup closes.
                attributes = AppendRiderActivity.this.getWindow().getAttributes();
                attributes.alpha = 0.3f;
                this.getWindow().setAttributes(attributes);//0.0-1.0
                pWindow.setContentView(select_view);
                pWindow.setTouchable(true);
                pWindow.setFocusable(true);
                // A background drawable is set together with outside-touchable, so a tap outside
                // the popup closes it and runs dismissListener.
                pWindow.setBackgroundDrawable(new BitmapDrawable());
                pWindow.setOutsideTouchable(true);
                pWindow.setOnDismissListener(dismissListener);
                pWindow.showAtLocation(getWindow()
                                .getDecorView(), Gravity.BOTTOM
                        , 0, -50);


                // Each entry passes its own label to selectCertificate and then sets a fixed type
                // code. In order, the six entries give "1", "6", "5", "7", "8" and "9"; for
                // example, the third entry shows its label and sets "5".
                tv_type_select1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select1.getText().toString());
                        currentType = "1";
                    }
                });

                tv_type_select2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select2.getText().toString());
                        currentType = "6";
                    }
                });

                tv_type_select3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select3.getText().toString());
                        currentType = "5";
                    }
                });

                tv_type_select4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select4.getText().toString());
                        currentType = "7";
                    }
                });

                tv_type_select5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select5.getText().toString());
                        currentType = "8";
                    }
                });

                tv_type_select6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCertificate(pWindow, tv_type_select6.getText().toString());
                        currentType = "9";
                    }
                });

                break;
        }
    }

    /**
     * Closes the popup, which also restores the window opacity through dismissListener, and shows
     * the chosen label. The typed number is cleared only when the label changes: picking the
     * already shown type keeps it, while switching types empties the field.
     */
    final void selectCertificate(PopupWindow pWindow, String type) {
        pWindow.dismiss();
        if (!tv_certificate.getText().toString().equals(type)) {//如果再次选择的是同一张证,则不清空
            et_card_num.setText(null);
        }
        tv_certificate.setText(type);
    }

    /**
     * The left title button goes to titleLeftonClick. The numbered id runs the same
     * validate-and-save path as btn_ok, and every other view falls through to setListenerAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                titleLeftonClick(btn_left);
                Logger.debugObject("左面的按钮");
                break;
            case 2131230835: {
                hideKeyboard();
                name = et_name.getText().toString();
                card = et_card_num.getText().toString();
                phone = et_phone.getText().toString();
                if (validateInput()) {
                    saveRider(name, card, phone, currentType);
                }
            }
            break;

            default:
                setListenerAction(v);
                break;
        }
    }

    /**
     * Written when the picker opens to dim the window; the dismiss listener fetches fresh
     * attributes instead of reusing this field.
     */
    WindowManager.LayoutParams attributes;
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams attributes = AppendRiderActivity.this.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            AppendRiderActivity.this.getWindow().setAttributes(attributes);
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false. The
     * order is: type, name (non-empty, no spaces or digits, 4–30 letters if English, 2–15
     * characters if Chinese), then phone (non-empty, no spaces, mobile format). After that, the ID
     * number must not already be used by another selected rider, and the name must not repeat.
     * Only on success are name, phone and card copied into oftenUse.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(currentType)) {
            MyApplication.showToast("请选择证件类型!");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("乘车人姓名不能为空!");
            et_name.requestFocus();
            return false;
        }
        if (StringValidator.containsSpace(name)) {
            MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
            et_name.setFocusable(true);
            return false;
        }
        if (StringValidator.containsDigit(name)) {
            MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
            et_name.setFocusable(true);
            return false;
        }
        if (StringValidator.isEnglish(name)) {
            if (!(name.length() >= 4 && name.length() <= 30)) {
                MyApplication.showToast("乘车人英文姓名4~30个英文!");
                et_name.requestFocus();
                return false;
            }
        }
        if (StringValidator.isChinese(name)) {// 中文
            if (!(name.length() >= 2 && name.length() <= 15)) {
                MyApplication.showToast("乘车人中文姓名2~15个汉字!");
                et_name.requestFocus();
                return false;
            }
        }

        if (phone == null || phone.length() == 0) {
            MyApplication.showToast("乘车人的手机号码不能为空!");
            et_phone.setFocusable(true);
            return false;
        }
        if (phone != null && phone.length() > 0) {
            if (StringValidator.containsSpace(phone)) {
                MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
                et_phone.setFocusable(true);
                return false;
            }
            if (!StringValidator.isMobile(phone)) {
                MyApplication.showToast("乘车人手机格式不正确!");
                et_phone.requestFocus();
                return false;
            }
        }

        if (card == null || card.length() == 0) {
            MyApplication.showToast("乘车人证件号码不能为空!");
            return false;
        } else {
            // The ID number comparison ignores case, so "12345x" matches a stored "12345X". An
            // entry whose id equals oftenUse's id is the record itself and is not counted as a
            // duplicate.
            for (int i = 0; i < CoachAppState.oftenUseSelected.size(); i++) {
                OftenUse usedcard = CoachAppState.oftenUseSelected.get(i);
                if (usedcard.getId() != null && usedcard.getId().length() > 0) {
                    if (usedcard.getCardid() != null
                            && StringUtils.equalsSafe(card.toUpperCase(),
                            usedcard.getCardid().toUpperCase())) {
                        if (!StringUtils.equalsSafe(usedcard.getId(), oftenUse.getId())) {
                            MyApplication.showToast("乘车人证件号码不能重复!");
                            return false;
                        }
                    }
                }
            }

        }
        // The phone is already known to be non-empty at this point, so this block in effect runs
        // the name scan. That scan compares names exactly, case included, against selected riders
        // other than this record.
        if (phone == null || phone.length() == 0) {
            MyApplication.showToast("乘车人手机号不能为空!");
            return false;
        } else {
            for (int i = 0; i < CoachAppState.oftenUseSelected.size(); i++) {
                OftenUse usedcard = CoachAppState.oftenUseSelected.get(i);
                if (usedcard.getId() != null && usedcard.getId().length() > 0) {
                    if (StringUtils.nullToEmpty(name).equals(usedcard.getName())) {
                        if (!usedcard.getId().equals(oftenUse.getId())) {
                            MyApplication.showToast("乘车人姓名不能相同!");
                            return false;
                        }

                    }

                }
            }
        }
        // saveRider sets these same three values again from its arguments.
        oftenUse.setName(name);
        oftenUse.setMobile(phone);
        oftenUse.setCardid(card);
        return true;
    }

    public void hideKeyboard() {
        // Hides the soft keyboard for whichever view currently holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Fills oftenUse from the arguments. If specialcertsupport is non-empty, cardType must occur
     * in it as a substring; otherwise supportTicketName is shown as a toast and nothing is saved.
     * For example, a support string of "1,5" accepts type "5" but rejects "6". Both branches then
     * share the same save logic.
     */
    public void saveRider(String userName, String cardId, String phone, String cardType) {
        if (oftenUse == null) {
            oftenUse = new OftenUse();
        }
        oftenUse.setCardid(cardId);
        oftenUse.setName(userName);
        oftenUse.setMobile(phone);
        oftenUse.setCardtype(cardType);

        if (StringUtils.isNotEmptyOrNull(specialcertsupport)) {
            if (specialcertsupport.contains(cardType)) {
                // Logged in: the rider is tied to the user's id, given a fresh id, and sent to the
                // server; addHandler handles the result, and this method does not finish the
                // screen.
                if (CoachAppState.isLoggedIn) {
                    oftenUse.setVipid(user.getUserid());
                    oftenUse.setId(System.currentTimeMillis() + "");
                    server.addOftenUse(oftenUse, addHandler);
                } else {
                    // Not logged in: the rider is stored only in memory. It gets vip id "0", and
                    // baoxian goes into both premium fields. It is added to oftenUsedList only
                    // when the screen was opened from "OrderActivity", but it is always added to
                    // oftenUseSelected, and then the screen closes.
                    if (checkDuplicateCard() != null && checkDuplicateCard().length() > 0) {
                        MyApplication.showToast("乘车人证件号已存在");
                    } else {
                        oftenUse.setVipid("0");
                        oftenUse.setId(System.currentTimeMillis() + "");
                        oftenUse.setPremiumcount(baoxian);
                        oftenUse.setPremiumstate(baoxian);
                        if ("OrderActivity".equals(from)) {
                            CoachAppState.oftenUsedList.add(oftenUse);
                        }

                        CoachAppState.oftenUseSelected.add(oftenUse);
                        AppendRiderActivity.this.finish();
                    }
                }
            } else {
                MyApplication.showToast(supportTicketName);
            }
        } else {

            if (CoachAppState.isLoggedIn) {
                oftenUse.setVipid(user.getUserid());
                oftenUse.setId(System.currentTimeMillis() + "");
                server.addOftenUse(oftenUse, addHandler);
            } else {
                if (checkDuplicateCard() != null && checkDuplicateCard().length() > 0) {
                    MyApplication.showToast("乘车人证件号已存在");
                } else {
                    oftenUse.setVipid("0");
                    oftenUse.setId(System.currentTimeMillis() + "");
                    oftenUse.setPremiumcount(baoxian);
                    oftenUse.setPremiumstate(baoxian);
                    if ("OrderActivity".equals(from)) {
                        CoachAppState.oftenUsedList.add(oftenUse);
                    }

                    CoachAppState.oftenUseSelected.add(oftenUse);
                    AppendRiderActivity.this.finish();
                }
            }
        }
    }

    /**
     * Returns "" when no problem is found; otherwise it returns a message text. The checks apply
     * only when oftenUse's premium state is "1", and then only against selected riders whose
     * premium state is also "1", comparing ID numbers without regard to case and skipping the
     * record's own id. saveRider calls this before it assigns baoxian to that state.
     */
    public String checkDuplicateCard() {
        String ret = "";
        if ("1".equals(oftenUse.getPremiumstate())) {
            if (card == null || card.length() == 0) {
                return "乘车人证件号码不能为空!";
            }
        }
        for (int i = 0; i < CoachAppState.oftenUseSelected.size(); i++) {
            OftenUse usedcard = CoachAppState.oftenUseSelected.get(i);
            if ("1".equals(oftenUse.getPremiumstate()) && "1".equals(usedcard.getPremiumstate())) {
                if (usedcard.getCardid() != null && usedcard.getCardid().length() > 0) {
                    if (StringUtils.equalsSafe(usedcard.getCardid().toUpperCase(), card.toUpperCase())) {
                        if (!StringUtils.equalsSafe(usedcard.getId(), oftenUse.getId())) {
                            return "乘车人证件号码不能重复!";
                        }

                    }

                }
            }
        }
        return ret;
    }

    @Override
    public void onDestroy() {


        // The repository exists only after onCreateFinish has run, so the null test covers an
        // activity destroyed before that point.
        if (sqliteHanler != null) {

            sqliteHanler.register();
        }

        super.onDestroy();
    }

    public void loadOftenUses(com.ta.e.a.a_2 config) {// 这里的参数是用来获取vipID的
        // Uses its own OftenUseServer instead of the activity's field, queries with the user's id
        // and fixed arguments "1" and "100", and hands the result to AppendRiderOftenUseCallback.
        OftenUseServer server = new OftenUseServer();
        VipUser user = config.a(VipUser.class);
        server.queryOftenUses(user.getUserid(), "1", "100", new AppendRiderOftenUseCallback(this));

    }

    /**
     * An empty value means every ID type is accepted by saveRider.
     */
    private String specialcertsupport= "";
    private String supportTicketName = "";
    /**
     * Keeps baoxian in step with the insurance switch: checked gives "1" and unchecked gives "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            baoxian = "1";
        } else {
            baoxian = "0";
        }
    }
}
