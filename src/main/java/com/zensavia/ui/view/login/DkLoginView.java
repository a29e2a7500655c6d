/*
 * Builds and runs the account-and-password login screen. setupUI inflates a layout, finds its
 * widgets by resource name, routes their taps to onClick and fills the fields from the last stored
 * user. onClick picks an action by view id: registration, password visibility, the forgot-password
 * page, the saved-account dropdown or the agreement checkbox. The login button calls submitLogin,
 * which checks the input, sends the request through HttpRequestManager and then either shows the
 * account picker or reports success to the activity. The dropdown popup and RecordUserAdapter
 * share userInfoDbBeanList, which userSelect reloads from UserLoginDao before each showing.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.LoginCallback;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

import java.util.List;

/**
 * 用户登录View
 */
public class DkLoginView extends DkBaseView implements View.OnClickListener {

    private static final String TAG = "DkLoginViewTAG";
    private EditText et_loginAccount;
    private EditText et_loginPwd;
    private ImageView iv_show_pwd;
    /**
     * True while the password field shows plain text. onClick flips it together with the input
     * type and the eye icon, so the three always change together.
     */
    private boolean showPwd = false;
    private Button btn_loginSubmit;
    private Button btn_loginSubmitForgetPwd;
    private LinearLayout ll_loginRegister;
    private ImageView iv_loginUserSelect;
    private RelativeLayout rl_loginAccount;
    private TextView tv_login_title;
    private LinearLayout ll_agree;
    private CheckBox cb_select_agree;
    private LongClickSpanTextView lcstv_agree;
    /**
     * Agreement state that submitLogin checks. It starts true and setVisibility sets it back to
     * true each time the view becomes visible. onClick drives the checkbox from this field instead
     * of reading the checkbox back.
     */
    private boolean isCheckAgree = true;

    /**
     * The popup and adapter are created on first use in userSelect and kept afterwards, so later
     * openings only refresh the data.
     */
    private PopupWindow pw_select_user;
    private RecordUserAdapter pw_adapter;
    /**
     * The adapter and the item-click handler both read this list. userSelect replaces it with a
     * new query, and the delete button removes entries from it in place.
     */
    private List<UserInfoDbBean> userInfoDbBeanList;

    /**
     * Every constructor calls setupUI after super, so each creation path inflates and binds the
     * same way.
     */
    public DkLoginView(Context context) {
        super(context);
        this.setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupUI();
    }

    /**
     * 初始化view
     */
    private void setupUI() {
        // Widgets are inflated and bound only when checkConfigParams passes. Otherwise every
        // widget field stays null.
        if (checkConfigParams()) {
            // These comparisons are between string literals, and "lbsdkv3" equals only itself, so
            // the lb_sdk_include_login layout is inflated. The same pattern chooses colors, icons
            // and popup width further down.
            if ("lbsdkv3".equals("ycsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_login_yc"), this);
            } else if ("lbsdkv3".equals("lbsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "lb_sdk_include_login"), this);
            } else {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_login"), this);
            }

            // Ids are looked up by name at runtime through ResourcesUtils. Each name must
            // therefore exist in the inflated layout, and the casts must match the widget types
            // there.
            this.et_loginAccount = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginAccount"));
            this.et_loginPwd = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginPwd"));
            this.iv_show_pwd = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
            this.btn_loginSubmitForgetPwd = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_loginSubmitForgetPwd"));
            this.btn_loginSubmit = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_loginSubmit"));
            this.ll_loginRegister = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_loginRegister"));
            this.iv_loginUserSelect = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_loginUserSelect"));
            this.rl_loginAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "rl_loginAccount"));
            this.tv_login_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
            this.ll_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
            this.cb_select_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
            this.lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));
            // All six listeners are this view, so onClick must tell the sources apart by id.
            ll_loginRegister.setOnClickListener(this);
            btn_loginSubmit.setOnClickListener(this);
            iv_show_pwd.setOnClickListener(this);
            iv_loginUserSelect.setOnClickListener(this);
            btn_loginSubmitForgetPwd.setOnClickListener(this);
            cb_select_agree.setOnClickListener(this);
            tv_login_title.setText("用户登录");
            // Fills the account and password fields with the last stored user, if there is one.
            updatePassword(false);
            setTextSpanClick();
        }
    }

    /**
     * 协议的文字部分添加点击事件
     */
    private void setTextSpanClick() {
        // The agreement line starts as plain prefix text, and three styled spans are appended to
        // it: the user-agreement link, a connector and the privacy-policy link.
        lcstv_agree.setText("我已阅读并同意");
        SpannableString clickString = new SpannableString("《用户协议》");
        // The span runs from 0 to the string's length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        clickString.setSpan(new ClickableSpan() {
            //点击事件
            @Override
            public void onClick(View widget) {
                openPage(HttpApi.getWebUserAgree(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉点击的下划线
                // Because of the literal comparison, the link color comes from dk_sdk_e27310.
                // Removing the underline makes the color the only visual cue for the link.
                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
                }
            }
        }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the default background flash when a link is pressed.
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        lcstv_agree.append(clickString);

        SpannableString clickString2 = new SpannableString(" 和 ");
        // Tapping the connector does nothing. The span only gives " 和 " its own color and no
        // underline.
        clickString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_6c82a2")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_515463")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_c3c3c3")));
                }
            }

        }, 0, clickString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        lcstv_agree.append(clickString2);

        SpannableString clickString3 = new SpannableString("《隐私政策》");
        // The privacy link repeats the styling of the user-agreement link and opens its own web
        // address.
        clickString3.setSpan(new ClickableSpan() {
            //点击事件
            @Override
            public void onClick(View widget) {
                openPage(HttpApi.getWebPrivacyAgree(), "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉点击的下划线
                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
                }
            }
        }, 0, clickString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        lcstv_agree.append(clickString3);
        // LinkMovementMethod is what makes ClickableSpan onClick fire. Without it the links are
        // drawn but ignore taps.
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 打开新页面
     */
    private void openPage(String url, String title) {
        /* 添加参数比如id之类的信息 */
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        // A new WebRequestBean is turned into JSON and wrapped with the url in CustomHttpParams.
        // Its params become the query string that DkWebActivity receives along with the url and
        // title.
        String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
        // 打开传统的H5
        DkWebActivity.openActivity(mActivity, url, title, urlParams, false, true);
    }

    /**
     * 修改密码成功会更新下密码及默认登录当前账号回显到当前页面
     *
     * @param isRealUpdatePassword 是否锁定的修改密码-忘记密码
     */
    public void updatePassword(boolean isRealUpdatePassword) {
        // The flag is only logged. The fields are refilled the same way whatever its value.
        SdkLogUtils.i(TAG, "isRealUpdatePassword：" + isRealUpdatePassword);
        // If no last user is stored, the fields keep whatever text they already hold.
        UserInfoDbBean userInfoDbBeanLast = UserLoginDao.getInstance(mActivity).getLastUser();
        if (userInfoDbBeanLast != null) {
            et_loginAccount.setText(userInfoDbBeanLast.username);
            et_loginPwd.setText(userInfoDbBeanLast.password);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first, so the view is already visible before the checkbox is reset and
        // registration may be pushed on top.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);
            UserInfoDbBean userInfoDbBeanLast = UserLoginDao.getInstance(mActivity).getLastUser();
            // Registration is shown first only while SDK_SHOW_REGISTER_FIRST is set and no last
            // user has both a username and a password. The flag is cleared only after the register
            // view is found and pushed, so if the view is not found, the same check runs again on
            // the next show.
            if (SdkConstants.SDK_SHOW_REGISTER_FIRST && (userInfoDbBeanLast == null || TextUtils.isEmpty(userInfoDbBeanLast.username)
                    || TextUtils.isEmpty(userInfoDbBeanLast.password))) {
                DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager
                        .getViewByClass(DkUserNameRegisterView.class);
                if (dkUserNameRegisterView != null) {
                    viewStackManager.addView(dkUserNameRegisterView);
                    SdkConstants.SDK_SHOW_REGISTER_FIRST = false;
                }
            } else {
                // The event is posted only when the login screen stays in front.
                PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_2_1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ll_loginRegister.getId()) { // 立即注册
            DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if (dkUserNameRegisterView != null) {
                viewStackManager.addView(dkUserNameRegisterView);
            }
        } else if (view.getId() == btn_loginSubmit.getId()) { // 登录
            // If CommonHelper reports a fast double click, the tap is dropped, so rapid taps send
            // at most one login request.
            if (!CommonHelper.isFastDoubleClick()) {
                submitLogin();
            }
        } else if (view.getId() == iv_show_pwd.getId()) {
            // When showPwd is true the password is currently visible, so this branch hides it
            // again.
            if (showPwd) {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_show"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_yanjing"));
                }
                et_loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_hide"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_pwd_hide"));
                }
                et_loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (view.getId() == btn_loginSubmitForgetPwd.getId()) {
            if (!CommonHelper.isFastDoubleClick()) {
                // Query parameters are built the same way as in openPage, but the page opens in
                // DkWebCenterActivity.
                String url = HttpApi.getWebForgetpwd();
                CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
                String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
                DkWebCenterActivity.openActivity(mActivity, url, "忘记密码", urlParams);
            }
        } else if (view.getId() == iv_loginUserSelect.getId()) {
            // Because of the literal comparison, the popup is as wide as the account input itself,
            // not its surrounding RelativeLayout.
            if ("lbsdkv3".equals("lbsdkv3")) {
                userSelect(et_loginAccount, et_loginAccount.getWidth());
            } else {
                userSelect(et_loginAccount, rl_loginAccount.getWidth());
            }
        } else if (view.getId() == cb_select_agree.getId()) {
            // The checkbox is set from isCheckAgree, so the field and the checkbox always match.
            if (isCheckAgree) {
                isCheckAgree = false;
                cb_select_agree.setChecked(isCheckAgree);
            } else {
                isCheckAgree = true;
                cb_select_agree.setChecked(isCheckAgree);
            }
        }
    }

    /**
     * 登录点击
     */
    private void submitLogin() {
        // Both values are trimmed. The checks run in order: account format, non-empty password,
        // then agreement. The first failure shows a toast and returns before the loading dialog
        // appears.
        String account = et_loginAccount.getText().toString().trim();
        String password = et_loginPwd.getText().toString().trim();
        // Per the toast text, RegexUtils expects 6 to 16 letters or digits. For example, "abc12"
        // (5 characters) is rejected here.
        if (!RegexUtils.isMatchAccount(account)) {
            ToastHelper.s("账号只能由6至16位英文或数字组成");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.s("请输入密码");
            return;
        }
        if (!isCheckAgree) {
            ToastHelper.s("请先阅读并勾选上方的协议");
            return;
        }
        // The loading dialog is shown only after every local check has passed, just before the
        // request is sent.
        showLoadingDialog();
        HttpRequestManager.getInstance().submitLogin(mActivity, account, password, (new LoginCallback() {
            @Override
            public void onSuccess(String account, String password, LoginResultBean data) {
                if (data != null) {
                    List<LoginResultBean.UserName> userlist = data.getUserlist();
                    // With more than one account, the picker gets the list and the password, and
                    // the method returns before success is reported. Null data, a null list or a
                    // list of one falls through to the success path.
                    if (userlist != null && userlist.size() > 1) {
                        //登录之后有多个账号,则显示选择账号的界面,否则就回调登录成功
                        DkSelectAccountView selectAccountView = (DkSelectAccountView) viewStackManager.getViewByClass(DkSelectAccountView.class);
                        selectAccountView.setUserNameList(userlist, password);
                        viewStackManager.showView(viewStackManager.getViewByClass(DkSelectAccountView.class));
                        return;
                    }
                }
                // The activity is notified first, then HttpRequestApi.dealLoginSuccess receives an
                // empty first argument and the result bean.
                mActivity.callBackLoginSuccess(true, account, password);
                HttpRequestApi.dealLoginSuccess("", data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure, the server's message is shown as a toast and the screen is left as
                // it is.
                ToastHelper.s(msg);
            }
        }));
    }

    /**
     * 用户记录-最近使用的用户名，以供用户选择
     */
    private void userSelect(View v, int width) {
        // The arrow works as a toggle: a tap while the popup is open closes it.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            // The list is queried again on every opening, so deletions and newly saved logins
            // appear.
            userInfoDbBeanList = UserLoginDao.getInstance(mActivity).getAllUsers();
            //如果不满足条件则不显示弹窗
            if (userInfoDbBeanList != null && !userInfoDbBeanList.isEmpty()) {
                if (pw_adapter == null) {
                    pw_adapter = new RecordUserAdapter();
                }
                if (pw_select_user == null) {
                    //加载弹窗布局
                    View view = LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_pop_record_account"), null);
                    ListView lv_account_list = view.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lv_account_list"));
                    // A cache color hint of 0 (transparent) avoids a colored background while
                    // scrolling.
                    lv_account_list.setCacheColorHint(0);
                    lv_account_list.setAdapter(pw_adapter);
                    lv_account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterview, View view, int position, long row) {
                            // The popup closes, then both fields are filled from the list entry at
                            // the tapped position.
                            pw_select_user.dismiss();
                            UserInfoDbBean userInfoDbBean = userInfoDbBeanList.get(position);
                            et_loginAccount.setText(userInfoDbBean.username);
                            et_loginPwd.setText(userInfoDbBean.password);
                        }
                    });
                    // The width is given by the caller. Passing true for focusable, together with
                    // the background set below, lets a tap outside the popup close it.
                    pw_select_user = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pw_select_user.setContentView(view);
                } else {
                    // When the popup already exists, the adapter is refreshed against the list
                    // just reloaded.
                    pw_adapter.notifyDataSetChanged();
                }
                //在账号输入框下方显示弹窗
                pw_select_user.showAsDropDown(v, 0, 0);
            }
        }
    }

    /**
     * 账号
     */
    private class RecordUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count, items and rows all read the shared userInfoDbBeanList, so they follow its
            // reloads and removals.
            return userInfoDbBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoDbBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Recycled rows are reused, and a new row is inflated only when none is passed in.
            if (convertView == null) {
                View view = LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout",
                            "dk_sdk_pop_record_account_list_item"), null);
                convertView = view;
            }
            // Child views are looked up by name on every call, with no cached holder.
            TextView tv_username = convertView.findViewById(ResourcesUtils.getIdByName(mActivity, "id",
                        "tv_username"));
            ImageView iv_delete = convertView.findViewById(ResourcesUtils.getIdByName(mActivity, "id",
                    "iv_delete"));
            //点击账号的删除按钮
            iv_delete.setOnClickListener(new OnClickListener() {
                // If the deleted name equals the trimmed account text, both input fields are
                // cleared. The stored user is then deleted by username, the list entry is removed,
                // the popup closes once the list is empty and the adapter is refreshed.
                @Override
                public void onClick(View v) {
                    //如果删除的是当前输入的账号则清除输入框
                    if (et_loginAccount.getText().toString().trim().equals(userInfoDbBeanList.get(position).username)) {
                        et_loginAccount.setText("");
                        et_loginPwd.setText("");
                    }
                    //删除此账号
                    UserLoginDao.getInstance(mActivity).deleteUser(userInfoDbBeanList.get(position).username);
                    // The in-memory list is changed along with the stored data, so the count
                    // shrinks at once on refresh.
                    userInfoDbBeanList.remove(position);

                    if (pw_adapter != null) {
                        if (userInfoDbBeanList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        RecordUserAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            //更新账号条目数据
            tv_username.setText(userInfoDbBeanList.get(position).username);
            // The row shows only the username. The delete listener attached above is replaced
            // every time the row is bound.
            return convertView;
        }
    }
}
