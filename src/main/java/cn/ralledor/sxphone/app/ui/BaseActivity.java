/*
 * Base for the app's activities. onCreate decides the title mode from the manifest theme,
 * registers the activity in ActivityStackManager and the static activitys list, and inflates a
 * layout named after the class before handing over to the subclass through onCreateFinish. Every
 * layout-based setContentView fills the subclass's View fields by reflection, matching each field
 * name to a view id. onClick sends the two title buttons to titleLeftonClick and titleRightonClick
 * and every other click to setListenerAction. finish and onDestroy share the hasBeenPopped flag,
 * so the activity leaves the stack manager exactly once.
 */
package cn.ralledor.sxphone.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.ActivityStackManager;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.NetworkSettingHelper;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.MyView;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.view.LoginFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity的超类，所有activity必须继承于此.
 * 使用默认布局时，布局文件请按照一定的规则命名,命名规则为 demoActivity->demo.xml
 * 外部启动界面，可以使用startActivity或者startActivityForResult开头的各个方法
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Text for the right title button, used by the three-argument setTitle only when no right icon
     * is given; while it is null the button stays hidden there.
     */
    protected String rightButtonText;
    /**
     * 是否加载默认布局文件,进入默认布局会自动findId,否则不会
     */
    private boolean loadDefautLayout = true;
    /**
     * 内源供findViewById使用，内源请不要调用
     */
    private Resources resource;
    /**
     * 内源供findViewById使用，内源请不要调用
     */
    private String pkgName;
    /**
     * True when the window uses the custom title bar. It is decided in isHaveTitle and keeps its
     * initial true if the activity info cannot be read.
     */
    private boolean showTitel = true;
    /**
     * 标题栏
     */
    protected TextView tv_title;
    /**
     * 左边的按钮
     */
    protected TextView btn_left;
    /**
     * Always this activity, assigned in onCreate, for subclasses that need a Context or the
     * activity itself.
     */
    protected BaseActivity mContext;
    public TextView btn_right;
    /**
     * Static list shared by every instance: each activity adds itself once in onCreate and removes
     * itself at the end of onDestroy.
     */
    public static ArrayList<Activity> activitys = new ArrayList<Activity>();
    private Object msg;//临时记载内部数据
    private boolean mSwitchOn = MyApplication.loadLocalUser().getBoolean("onOroff", true);

    /**
     * 
     * 使用布局模式时有效
     * 
     * @param load
     */
    protected void setContentViewBefore(boolean load) {
        // onCreate itself calls this with true just before loadDefautLayout, so the flag is true
        // at that point whatever was set earlier.
        loadDefautLayout = load;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content is set, because
        // requestWindowFeature fails once content has been added.
        isHaveTitle();

        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        Context context = getBaseContext();
        if (context == null) {
            throw new IllegalStateException("System services not available to Activities before onCreate()");
        } else {
            // Every newly created activity replaces the application context with its base context
            // and, below, the session context with itself.
            MyApplication.setAppContext(context);
        }
        if (!activitys.contains(this)) {
            activitys.add(this);
        }
        MyApplication.setSessionContext(this);

        mContext = BaseActivity.this;
        setContentViewBefore(true);

        resource = getResources();
        pkgName = getPackageName();
        // If a matching layout exists, setContentView runs here, so the title setup and field
        // injection finish before onCreateFinish.
        loadDefautLayout();
        Log.v("SysLog", "执行判断网络设置任务");
        NetworkSettingHelper.checkNetworkSetting(this);
        // The subclass hook runs last, after the layout, title views and injected fields are
        // ready.
        onCreateFinish();

    }

    /***********************检查是否包含标题****************************************/
    private void isHaveTitle() {
        try {
            // showTitel is true only when the activity's declared theme equals this resource id.
            // If the lookup throws, the assignment is skipped and the previous value remains.
            showTitel = getPackageManager().getActivityInfo(new ComponentName(this, getClass()), PackageManager.GET_ACTIVITIES).theme == 2131493290;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (showTitel)
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }

    public abstract void setListenerAction(View v);

    @SuppressLint("DefaultLocale")
    private void loadDefautLayout() {
        if (!loadDefautLayout)
            return;
        String name = getClass().getName();
        // Drops the last 8 characters (the "Activity" suffix) and keeps the simple name. For
        // example, "cn.x.ui.DemoActivity" gives "cn.x.ui.Demo", whose last part lowercased is
        // "demo", and BWebBrowseActivity gives "bwebbrowse".
        String[] ns = name.substring(0, name.length() - 8).split("\\.");
        // 最后一个是activity
        name = ns[ns.length - 1].toLowerCase(Locale.getDefault());
        int layoutId = resource.getIdentifier(name, "layout", pkgName);

        // getIdentifier returns 0 when no layout has that name; then nothing is set and the
        // subclass must call setContentView itself.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    protected void findViewById() {
        // getDeclaredFields returns only the runtime class's own fields, so inherited fields such
        // as tv_title or webView are never injected.
        for (Field field : this.getClass().getDeclaredFields()) {

            try {
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // The field name is used as the id name; for example, a View field named
                    // btn_ok receives the view with id btn_ok, or null if there is none.
                    field.set(this,
                            BaseActivity.this.findViewById(resource.getIdentifier(field.getName(), "id", pkgName)));
                    View v = (View) field.get(this);
                    // A missing id leaves the field null; the exception is caught below, its stack
                    // trace is printed, and injection continues with the next field.
                    if (v == null) {
                        throw new Exception("Field:" + field.getName() + "布局文件中找不到与之ID匹配的");
                    }
                    // Fields carrying any of these three annotations get this activity as their
                    // click listener, so their clicks reach onClick and then setListenerAction.
                    if (field.isAnnotationPresent(com.ta.a.b.class) || field.isAnnotationPresent(com.ta.annotation.ClickInject.class)
                            || field.isAnnotationPresent(com.ta.inject.ClickInject.class)) {
                        v.setOnClickListener(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // tv_title is null until setCustomTitleView has run; the window's own title is set in
        // every case.
        if (tv_title != null)
            tv_title.setText(title);
        super.setTitle(title);
    }
    protected String setRightButtonText(String text){
        // Stores and returns the text; the calls further down pass rightButtonText back in, so the
        // stored value does not change.
        rightButtonText = text;
        return rightButtonText;
    }
    /***
     * @param title      Title
     * @param leftButton 左边的图片
     * @param rightButton 右边的图片 ---直接设置左右按钮的标题--的图标
     */
    public void setTitle(CharSequence title, int leftButton, int rightButton) {
        // Without the custom title bar the buttons are left untouched and only the title text is
        // set. Both buttons are looked up again on every call.
        if (showTitel) {
            btn_left = (TextView) findViewById(R.id.btn_left);
            btn_right = (TextView) findViewById(R.id.btn_right);
            // A value above 0 is taken as a drawable resource id. With 0 the button is hidden but
            // still keeps this activity as its listener.
            if (leftButton > 0) {
                btn_left.setCompoundDrawablesWithIntrinsicBounds(leftButton, 0, 0, 0);
                btn_left.setOnClickListener(this);
                btn_left.setVisibility(View.VISIBLE);
            } else {
                btn_left.setOnClickListener(this);
                btn_left.setVisibility(View.GONE);
            }
            if (rightButton > 0) {
                btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightButton, 0);
                btn_right.setOnClickListener(this);
                btn_right.setVisibility(View.VISIBLE);
            } else {
                btn_right.setOnClickListener(this);
                // With no right icon, the button shows rightButtonText. For example, after
                // setRightButtonText("Save") it is visible with that text, and while the text is
                // null it is GONE.
                btn_right.setText(setRightButtonText(rightButtonText));
                btn_right.setVisibility(setRightButtonText(rightButtonText)==null?View.GONE:View.VISIBLE);
            }
        }
        setTitle(title);// 设置标题
    }
    /**
     * 更改按钮文本
     * **/
    public void setTitle(CharSequence title, CharSequence leftText, CharSequence rightText,
            int leftButton, int rightButton) {
        if (showTitel) {
            btn_left = (TextView) findViewById(R.id.btn_left);
            btn_right = (TextView) findViewById(R.id.btn_right);
            // A button is shown when it has an icon id above 0 or text other than ""; an icon
            // given with empty text keeps whatever text the button already had.
            if (leftButton > 0 || !("".equals(leftText))) {
                if (!("".equals(leftText))) {
                    btn_left.setText(leftText);
                }
                if (leftButton > 0) {
                    btn_left.setCompoundDrawablesWithIntrinsicBounds(leftButton, 0, 0, 0);
                }
                btn_left.setOnClickListener(this);
                btn_left.setVisibility(View.VISIBLE);
            } else {
                btn_left.setOnClickListener(this);
                btn_left.setVisibility(View.GONE);
            }
            if (rightButton > 0 || !("".equals(rightText))) {
                if (!("".equals(rightText))) {
                    btn_right.setText(rightText);
                }
                if (rightButton > 0) {
                    btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightButton, 0);
                }
                btn_right.setOnClickListener(this);
                btn_right.setVisibility(View.VISIBLE);
            } else {
                btn_right.setOnClickListener(this);
                btn_right.setVisibility(View.GONE);
            }
        }
        setTitle(title);// 设置标题
    }

    /**
     * 以下为各种布局装载
     */



    @Override
    public void setContentView(int layoutResID) {
        // The two layout-based variants set up the custom title and then inject fields. The
        // single-View variant below skips the title setup, so it leaves tv_title as it was.
        super.setContentView(layoutResID);
        loadDefautLayout = false;
        setCustomTitleView();
        findViewById();

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        loadDefautLayout = false;
        setCustomTitleView();
        findViewById();

    }

    /**
     * 添加一个自定义标题栏
     */
    private void setCustomTitleView(){
        if (showTitel){
            // The custom title layout is installed only when FEATURE_CUSTOM_TITLE was requested in
            // isHaveTitle. tv_title is looked up either way and is null when no tv_title_center
            // view exists.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131362027);
        }
        tv_title = (TextView) findViewById(R.id.tv_title_center);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loadDefautLayout = false;
        findViewById();

    }

    public Object getMsg() {
        return msg;
    }
    public void setMsg(Object msg,int i) {
        this.msg=msg;
    }


    @Override
    public void onClick(View v) {
        // Title buttons are matched by id; any other view that has this activity as its listener
        // is handed to the subclass.
        switch (v.getId()) {
            case R.id.btn_left:
                titleLeftonClick(btn_left);
                Logger.debugObject("左面的按钮");
                break;
            case R.id.btn_right:
                titleRightonClick(btn_right);
                Logger.debugObject("右面的按钮");
                break;
            default:
                setListenerAction(v);
                break;
        }
    }

    /**
     * 标题栏点击返回
     */
    protected void titleLeftonClick(TextView view) {
        // By default the left title button closes the screen; BaseWebBrowseActivity overrides this
        // with its back handling.
        finish();
    }

    public void titleRightonClick(TextView view) {
        // By default the right title button opens HomeGroupActivity and closes this screen.
        startActivity(new Intent(BaseActivity.this, HomeGroupActivity.class));

        finish();

    }

    public void startActivity(Class<? extends Activity> activity, int flags) {
        // Reuses this activity's own intent, so its extras travel to the target and the current
        // intent is changed in place.
        Intent intent = getIntent();
        intent.setClass(BaseActivity.this, activity);
        if (flags > 0)
            intent.setFlags(flags);
        startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> activity, int flags) {
        Intent intent = getIntent();
        intent.setClass(BaseActivity.this, activity);
        if (flags > 0)
            intent.setFlags(flags);
        // FragmentActivity accepts only request codes that fit in the lower 16 bits, so the flags
        // are masked. For example, flags 0x12345 give request code 0x2345, and flags 0 set no
        // flags and use request code 0.
        startActivityForResult(intent, flags & 0xffff);
    }

    /**
     * 对string实现format
     *
     * @param t
     *            id值
     * @param strs
     *            参数
     * @return 返回字符串
     */
    public String formatValue(int t, Object... strs) {
        // Formats the string resource with the arguments; for example, a resource "%1$s items"
        // with 3 gives "3 items".
        return String.format(this.getString(t), strs);
    }

    public abstract void onCreateFinish();

    /**
     * 根据View(主要是EditText)的onFocus切换状态，判断是否需要隐藏键盘
     *
     * @param v
     *            View
     * @param event
     *            MotionEvent
     * @return 是否需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares the touch point with the view's rectangle in window coordinates. The
            // comparisons are strict, so a touch exactly on an edge counts as outside. The result
            // is true only for an EditText touched outside its bounds.
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Together with the same check in onDestroy, this guarantees removeActivity runs once,
        // whichever of the two comes first.
        if (!hasBeenPopped) {
            hasBeenPopped = true;
            ActivityStackManager.getInstance().removeActivity(this);
        }
        super.finish();
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     *
     * @param v
     */
    public void dismiss(View v) {
        // Only MyView instances react: the top fragment back-stack entry is popped and the
        // keyboard for that view's window is hidden.
        if (v instanceof MyView) {
            getSupportFragmentManager().popBackStack();
            hideSoftInput(v.getWindowToken());
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    public void hideSoftInput(IBinder token) {

        // A null token, as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 去除null，把null显示为""
     *
     * @param str
     * @return
     */
    public String replaceNull(String str) {
        // Returns "" whenever StringUtils.isEmptyOrNull reports true; otherwise the same string.
        if (StringUtils.isEmptyOrNull(str)) {
            return "";
        } else
            return str;
    }

    /**
     * String非空
     * @param str
     * @return
     */
    public boolean isEmptyString(String ... str){
        // Only the first argument is checked. The result is true when it is neither null nor "",
        // and false when no argument is passed.
        if(str.length>0){
            return str[0]!=null&&!"".equals(str[0]);
        }
        return false;
    }

    private boolean hasBeenPopped = false;

    @Override
    protected void onDestroy() {
        Logger.debugObject(getClass().getName() + ".onDestroy()");

        if (!hasBeenPopped) {
            hasBeenPopped = true;
            ActivityStackManager.getInstance().removeActivity(this);
        }
        Logger.debugObject(getClass().getName() + ".onDestroy()");
        super.onDestroy();
        // Removal from the static list happens after super.onDestroy.
        activitys.remove(this);

    }

    /**
     * 条转到下一个Activity
     */
    public void startOneActivity(Class<?> nextActivity) {
        // Unlike startActivity(Class, int), this uses a fresh Intent, so no extras from the
        // current screen are carried over.
        Intent intent = new Intent();
        intent.setClass(this, nextActivity);
        startActivity(intent);
    }
    /**
     * 客人登录
     */
    public void goLogin() {
        // The login fragment is added only when CoachAppState reports not logged in. It goes into
        // the R.id.dia container, which the current layout must contain, and it is on the back
        // stack, so back or dismiss removes it.
        if(!CoachAppState.isLoggedIn){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, cn.ralledor.sxphone.R.anim.fade_out, 0, cn.ralledor.sxphone.R.anim.fade_out);
            transaction.addToBackStack(null);
            transaction.add(R.id.dia, new LoginFragment());
            transaction.commit();
        }
    }
    /**
     * 退出登录
     */
    public void outLogin() {
        // Clears the login flag and resets the cached update time and discount rate to 0.
        CoachAppState.isLoggedIn=false;
        VipUser cur = new VipUser();
        CoachAppState.lastUpdateTime = 0;
        CoachAppState.discountRate = 0;
        // Saves a newly constructed VipUser in place of the stored user.
        MyApplication.loadLocalUser().saveUser(cur);

    }


    /**
     * 不覆盖盖方法,onCreate,onResume,onPause,onDestroy,onStop,onActivityResult,finish
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    };

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    };

}
