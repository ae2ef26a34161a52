/*
 * Lets the user add or edit one passenger entry made of certificate type, name, ID number and
 * phone. initData loads the OftenUse passed by the host activity, or makes a blank one, and sets
 * the title that later picks add or update. Tapping OK validates the fields and then saves through
 * OftenUseServer when CoachAppState.isLoggedIn, or through a local guest path otherwise, with
 * AddResultHandler and UpdateResultHandler reporting back. Tapping the certificate row opens a
 * dimmed picker whose option listeners call selectCertificate and set currentType.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

public class PassengerEditFragment extends BaseFragment implements View.OnFocusChangeListener{
    /**
     * Type code saved with the entry. "1" matches the ID card label in initData, so a new entry
     * uses it until a picker option or loaded data changes it.
     */
    String currentType="1";
    @com.ta.a.b
    private Button btn_ok;
    private TextView tv_certificate;
    @com.ta.a.b
    private LinearLayout ll_certificate;
    /**
     * The entry being edited. addPassenger and updatePassenger write the form into this same
     * object in place, and UpdateResultHandler hands it back to the activity.
     */
    OftenUse oftenUse;
    private EntityRepository<OftenUse> sqliteHanler;
    private VipUser user;
    private SharedPrefsStore config;
    private TextView fg_edit_title;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_card_num;
    /**
     * Package-visible so both result handlers can show and hide loading text.
     */
    LoadingDialog2 dialog;
    private OftenUseServer server;
    private LinearLayout ll1;
    private long oldTime;
    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so a later field is
     * not checked while an earlier one is invalid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String certificate = tv_certificate.getText().toString();
                String name = et_name.getText().toString();
                String id_number = et_card_num.getText().toString();
                String phone_number = et_phone.getText().toString();
                if(TextUtils.isEmpty(certificate)){
                    MyApplication.showToast("请选择数据类型");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    MyApplication.showToast("请输入姓名");
                    et_name.requestFocus();
                    return;
                }
                // Space and digit errors only call setFocusable, so unlike the empty-field cases
                // the focus stays where it was.
                if (StringValidator.hasSpace(name)) {
                    MyApplication.showToast("姓名不可以包含空格,请重新填写");
                    et_name.setFocusable(true);
                    return;
                }
                if (StringValidator.containsDigit(name)) {
                    MyApplication.showToast("姓名不可以包含数字,请重新填写");
                    et_name.setFocusable(true);
                    return;
                }
                // Length limits apply only to a name StringValidator classes as English (4 to 30
                // chars) or Chinese (2 to 15). A name in neither class skips both checks; a
                // one-character Chinese name fails because 1 < 2.
                if (StringValidator.isEnglishName(name)) {
                    if(name.length() < 4 || name.length() > 30) {
                        MyApplication.showToast("英文姓名4~30个英文");
                        et_name.requestFocus();
                        return;
                    }
                }
                if (StringValidator.isChineseName(name)) {
                    if(name.length() < 2 || name.length() > 15) {
                        MyApplication.showToast("中文姓名2~15个汉字");
                        et_name.requestFocus();
                        return;
                    }
                }

                if (TextUtils.isEmpty(id_number)) {
                    MyApplication.showToast("请输入证件号码");
                    et_card_num.requestFocus();
                    return;
                }
                if (StringValidator.hasSpace(id_number)) {
                    MyApplication.showToast("证件号码不可以包含空格,请重新填写");
                    et_card_num.setFocusable(true);
                    return;
                }
                if (TextUtils.isEmpty(phone_number)) {
                    MyApplication.showToast("请输入手机号");
                    et_phone.requestFocus();
                    return;
                }
                if (StringValidator.hasSpace(phone_number)) {
                    MyApplication.showToast("手机号不可以包含空格,请重新填写");
                    et_phone.setFocusable(true);
                    return;
                }
                if (!StringValidator.isValidPhone(phone_number)) {
                    MyApplication.showToast("手机格式不正确");
                    et_phone.requestFocus();
                    return;
                }

                // Add or update is chosen by the title text initData sets, so changing that title
                // string means changing this comparison too.
                if ("添加乘车人".equals(fg_edit_title.getText().toString())) {
                    addPassenger(name, id_number, phone_number, currentType);
                    hideKeyboard();
                } else {
                    updatePassenger(name, id_number, phone_number, currentType);
                    hideKeyboard();
                }
                break;
            case R.id.ll_certificate:
                    hideKeyboard();
                    // A fresh picker is inflated on each tap. Each of its six option views gets a
                    // listener holding this fragment, the option itself and this window.
                    View darkpopup = LayoutInflater.from(this.getActivity()).inflate(R.layout.simple_choice_normal, null);
                    final TextView sfz = (TextView) darkpopup.findViewById(R.id.fg_sfz);
                    final TextView tgxpm = (TextView) darkpopup.findViewById(R.id.fg_tgxpm);
                    final TextView hz = (TextView) darkpopup.findViewById(R.id.fg_hz);
                    final TextView gat = (TextView) darkpopup.findViewById(R.id.fg_gat);
                    final TextView ttx = (TextView) darkpopup.findViewById(R.id.fg_ttx);
                    final TextView wgrz = (TextView) darkpopup.findViewById(R.id.fg_wgrz);
                    // The window is built with the fragment's root view as content; setContentView
                    // below replaces that with the picker layout.
                    PopupWindow darkwmPopupWindow = new PopupWindow(getView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // Dims the whole activity window to 30% alpha. The attributes object is kept
                    // in a field so WindowDismissListener can set alpha back to 1.0 when the
                    // picker closes.
                    attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 0.3f;
                    getActivity().getWindow().setAttributes(attributes);
                    darkwmPopupWindow.setContentView(darkpopup);
                    darkwmPopupWindow.setTouchable(true);
                    darkwmPopupWindow.setFocusable(true);
                    // A background together with outside touch lets a tap outside the picker close
                    // it, which runs dismissListener.
                    darkwmPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    darkwmPopupWindow.setOutsideTouchable(true);
                    darkwmPopupWindow.setOnDismissListener(dismissListener);
                    darkwmPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, -50);
                    sfz.setOnClickListener(new IdCardOptionListener(this, sfz, darkwmPopupWindow));
                    tgxpm.setOnClickListener(new HkMacaoTaiwanResidenceListener(this, tgxpm, darkwmPopupWindow));
                    hz.setOnClickListener(new PassportOptionListener(this, hz, darkwmPopupWindow));
                    gat.setOnClickListener(new HkMacaoPermitListener(this, gat, darkwmPopupWindow));
                    ttx.setOnClickListener(new TaiwanPermitListener(this, ttx, darkwmPopupWindow));
                    wgrz.setOnClickListener(new ForeignerPermanentIdListener(this, wgrz, darkwmPopupWindow));
                break;
            default:
                break;
        }
    }
    //更改证件类型
    void selectCertificate(PopupWindow wmPopupWindow, String deTxt) {
        wmPopupWindow.dismiss();
        //不是同一证件类型就清空数据
        if(!tv_certificate.getText().toString().equals(deTxt)) {
            et_card_num.setText(null);
        }
        tv_certificate.setText(deTxt);
    }
    /**
     * Reads the attributes field, so it depends on the picker having assigned that field before
     * any dismissal.
     */
    public PopupWindow.OnDismissListener dismissListener = new WindowDismissListener(this);
    WindowManager.LayoutParams attributes;
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        View focus = getActivity().getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 添加乘车人
     */
    public void addPassenger(String name, String id_number, String phone_number, String id_type) {
        // The form is written into oftenUse first, so the server call and the guest path both use
        // the updated object.
        oftenUse.setCardid(id_number);
        oftenUse.setName(name);
        oftenUse.setMobile(phone_number);
        oftenUse.setCardtype(id_type);
        if (CoachAppState.isLoggedIn) {// 已登录
            oftenUse.setVipid(user.getUserid());
            server.addOftenUse(oftenUse, addHandler);
        } else {// 未登录
            // Builds the cardid value for the SQL filter. Unless com.ta.b.c.b(id_number) is true,
            // the number is wrapped in single quotes with inner quotes doubled, so O'1 becomes
            // 'O''1'.
            String cardid = !com.ta.b.c.b(id_number) ? "'" + id_number.replace("'", "''") + "'" : id_number;
            // Only guest rows (vipid=0) are searched, so the same number saved under a logged-in
            // user does not count as a duplicate.
            List<OftenUse> oftenUses = sqliteHanler.query(false, "cardid=" + cardid + " AND vipid=0", null, null, null, null);
            if (oftenUses.size() > 0) {
                MyApplication.showToast("乘车人证件号码已存在");
            } else {
                // vipid "0" marks a guest entry, which matches the filter above, and the current
                // time in milliseconds becomes its id. The entry then goes to addHandler as a
                // what=3 message.
                oftenUse.setVipid("0");//0未登录
                oftenUse.setId(System.currentTimeMillis() + "");
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = oftenUse;
                addHandler.sendMessage(msg);
            }
            sqliteHanler.register();
        }
    }

    private ResultHandler<OftenUse> addHandler = new AddResultHandler(this);

    /**
     * 修改乘车人
     */
    public void updatePassenger(String name, String id_number, String phone_number, String id_type) {
        // Same in-place write as addPassenger. For guests, the id and vipid already on oftenUse
        // are kept and there is no duplicate check; only a what=3 message without obj is sent.
        oftenUse.setCardid(id_number);
        oftenUse.setName(name);
        oftenUse.setMobile(phone_number);
        oftenUse.setCardtype(id_type);
        if (CoachAppState.isLoggedIn) {// 已登录
            oftenUse.setVipid(user.getUserid());
            server.updateOftenUse(oftenUse, updataHandler);
        } else {// 未登录
            Message msg = Message.obtain();
            msg.what = 3;
            updataHandler.sendMessage(msg);
        }
    }

    private ResultHandler<String> updataHandler = new UpdateResultHandler(this);

    /**
     * Creates the server, dialog and repository before any click can save. The activity's message
     * then chooses edit mode (filled fields, update title) or add mode (blank OftenUse, add
     * title).
     */
    @Override
    protected void initData() {
        server = new OftenUseServer();
        dialog = new LoadingDialog2(activity, server);
        Object msg = activity.getMsg();
        sqliteHanler = new EntityRepository<>(OftenUse.class);

        if (msg != null) {
            oftenUse = (OftenUse) msg;
            // 显示详细信息
            String certificate = emptyIfNull(oftenUse.getCardtype());
            // currentType takes the stored code even when it is none of the six below, and "" when
            // it is null or empty. In that case tv_certificate keeps its current text.
            currentType=certificate;
            if("1".equals(certificate))
                tv_certificate.setText("身份证");
            else if("5".equals(certificate))
                tv_certificate.setText("护照");
            else if("6".equals(certificate))
                tv_certificate.setText("港澳台居民居住证");
            else if("7".equals(certificate))
                tv_certificate.setText("港澳居民来往内地通行证(回乡证)");
            else if("8".equals(certificate))
                tv_certificate.setText("台湾居民来往大陆通行证");
            else if("9".equals(certificate))
                tv_certificate.setText("外国人永久居留身份证");

            String name = emptyIfNull(oftenUse.getName());
            et_name.setText(name);
            String phone = emptyIfNull(oftenUse.getMobile());
            et_phone.setText(phone);
            String id_number = oftenUse.getCardid();
            et_card_num.setText(emptyIfNull(id_number));
            fg_edit_title.setText("修改乘车人");
        } else {
            oftenUse = new OftenUse();
            fg_edit_title.setText("添加乘车人");
        }
        // The local user is loaded in both modes, because a logged-in save reads user.getUserid().
        config = MyApplication.loadLocalUser();
        user = config.loadObject(VipUser.class);
    }

    /**
     * 参数为null或空时返回空字符串 ""，其他返回原始值
     */
    private String emptyIfNull(String str) {
        return StringUtils.isEmptyOrNull(str) ? "" : str;
    }

    @Override
    public void onDestroy() {
        sqliteHanler.register();
        super.onDestroy();
    }

    /**
     * Collapses ll1 to 0 by 0 while a view using this listener holds focus, and restores full
     * width and wrapped height when focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            ll1.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        } else {
            ll1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
