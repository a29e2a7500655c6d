/*
 * Builds the username-and-password registration screen: setupUI inflates a layout, finds its views
 * by resource name and sends their clicks to onClick, which tells them apart by view id. Each time
 * the view becomes visible, setVisibility re-checks the agreement box and asks the server for a
 * suggested account and password to prefill. Submitting checks the inputs locally and sends the
 * registration request only if every check passes. A successful registration saves an image of
 * this view to the album and reports the account to the activity, and the agreement line's spans
 * open the user agreement and privacy policy in DkWebActivity.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.RegisterOneListener;
import com.zensavia.ui.listener.SimpleListener;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

/**
 * 账号注册
 */
public class DkUserNameRegisterView extends DkBaseView implements View.OnClickListener {

    private LinearLayout ll_uRegisterAccount;
    private EditText et_uRegisterAccount;
    private EditText et_uRegisterPwd;
    private LinearLayout ll_uRegisterBackLogin;
    private Button btn_uRegisterSubmit;
    private ImageView iv_show_pwd;
    /**
     * True while the password field shows plain text; onClick flips it together with the icon and
     * input type, and switchUI sets it true to match the visible-password input type it applies.
     */
    private boolean showPwd = false;
    private LinearLayout ll_uRegisterMobileRegister;
    private TextView tv_login_title;
    private LinearLayout ll_agree;
    private CheckBox cb_select_agree;
    private LongClickSpanTextView lcstv_agree;
    /**
     * Mirrors the agreement checkbox; submitRegister refuses to send while it is false, and
     * setVisibility resets it to true whenever the view is shown.
     */
    private boolean isCheckAgree = true;

    /**
     * Every constructor calls setupUI after super, because setupUI depends on mActivity and
     * checkConfigParams from DkBaseView.
     */
    public DkUserNameRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * 初始化控件
     */
    private void setupUI() {
        // If the configuration check fails, nothing is inflated and every view field stays null.
        if (!checkConfigParams()) {
            return;
        }

        // The branch is chosen by comparing two string literals, so only the
        // lb_sdk_include_user_register layout is inflated here; the other branches name
        // alternative layouts.
        if ("lbsdkv3".equals("ycsdkv3")) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_user_register_yc"), this);
        } else if ("lbsdkv3".equals("lbsdkv3")) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "lb_sdk_include_user_register"), this);
        } else {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_user_register"), this);
        }
        // Views are looked up by resource name at runtime through ResourcesUtils, so each id name
        // used below must exist in the inflated layout.
        ll_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterAccount"));
        et_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterAccount"));
        et_uRegisterPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterPwd"));
        ll_uRegisterBackLogin = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterBackLogin"));
        btn_uRegisterSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_uRegisterSubmit"));
        iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
        ll_uRegisterMobileRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterMobileRegister"));
        tv_login_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
        ll_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
        cb_select_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
        lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

        ll_uRegisterBackLogin.setOnClickListener(this);
        btn_uRegisterSubmit.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        ll_uRegisterMobileRegister.setOnClickListener(this);
        cb_select_agree.setOnClickListener(this);

        tv_login_title.setText("用户注册");

        // The switch to mobile registration is hidden unless SdkConstants.SDK_OPEN_REGISTER_MOBILE
        // is set.
        ll_uRegisterMobileRegister.setVisibility(SdkConstants.SDK_OPEN_REGISTER_MOBILE ? View.VISIBLE : View.GONE);

        // switchUI clears both inputs here; the server request made in setVisibility refills them
        // later.
        switchUI();
        setTextSpanClick();
    }

    /**
     * Builds the agreement line as plain text followed by three appended spans, giving
     * 我已阅读并同意《用户协议》 和 《隐私政策》. Each span covers its whole segment, from 0 to that segment's length,
     * and turns off underline, with the color picked by the same literal comparison used for the
     * layout.
     */
    private void setTextSpanClick() {
        lcstv_agree.setText("我已阅读并同意");

        SpannableString clickString = new SpannableString("《用户协议》");
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPage(HttpApi.getWebUserAgree(), "用户协议");

            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
                }
            }
        }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tapped span from flashing a background color.
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(clickString);

        SpannableString clickString2 = new SpannableString(" 和 ");
        // The connector span has an empty onClick; it exists so that updateDrawState can color 和
        // differently from the two links around it.
        clickString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(clickString2);

        SpannableString clickString3 = new SpannableString("《隐私政策》");
        clickString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPage(HttpApi.getWebPrivacyAgree(), "隐私政策");

            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
                }
            }
        }, 0, clickString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(clickString3);

        // 让Clickable的生效，否则不能点击
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Serializes a fresh WebRequestBean to JSON, wraps it with the url in CustomHttpParams, and
     * flattens the resulting params into a string through CommonHelper. DkWebActivity receives
     * that string alongside the url and title.
     */
    private void openPage(String url, String title) {
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
        DkWebActivity.openActivity(mActivity, url, title, urlParams, false, true);
    }

    /**
     * Each call with VISIBLE resets agreement to checked, requests fresh prefilled credentials and
     * posts event 3_1; other visibility values only pass through to super.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);

            // 请求1键注册账号密码
            getRegisterOne();

            PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_3_1);
        }
    }

    /**
     * 重置界面：清空输入并以明文显示密码
     */
    private void switchUI() {
        // Re-enables the account field and gives its container a fully transparent background
        // (alpha 00 in #00000000).
        et_uRegisterAccount.setEnabled(true);
        ll_uRegisterAccount.setBackgroundColor(Color.parseColor("#00000000"));
        et_uRegisterAccount.setHint("6位以上字母或数字或其组合");
        et_uRegisterAccount.setText("");
        et_uRegisterPwd.setText("");
        // The visible-password type matches showPwd = true below, so the first tap on the eye icon
        // masks the password.
        et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        showPwd = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ll_uRegisterBackLogin.getId()) {
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));

        } else if (v.getId() == btn_uRegisterSubmit.getId()) {
            // Rapid repeated taps on submit are dropped by CommonHelper.isFastDoubleClick, so one
            // burst of taps doesn't start several registration requests.
            if (CommonHelper.isFastDoubleClick()) {
                return;
            }
            // 用户名注册
            submitRegister();

        } else if (v.getId() == iv_show_pwd.getId()) {
            // Example: with showPwd true (the state switchUI leaves), a tap masks the field and
            // sets showPwd false, and the next tap makes it visible again. The icon resource is
            // again chosen by a literal comparison.
            if (showPwd) {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_show"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_yanjing"));
                }
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_hide"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_pwd_hide"));
                }
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }

        } else if (v.getId() == ll_uRegisterMobileRegister.getId()) {
            viewStackManager.showView(viewStackManager.getViewByClass(DkMobileRegisterView.class));

        } else if (v.getId() == cb_select_agree.getId()) {
            // 是否勾选
            if (isCheckAgree) {
                // The CheckBox toggles itself on click; setting it from the flag afterward keeps
                // the widget and isCheckAgree in step.
                isCheckAgree = false;
                cb_select_agree.setChecked(isCheckAgree);
            } else {
                isCheckAgree = true;
                cb_select_agree.setChecked(isCheckAgree);
            }
        }
    }

    /**
     * 用户名注册
     */
    private void submitRegister() {
        // Both inputs are trimmed, so leading and trailing spaces never reach validation or the
        // request.
        String account = et_uRegisterAccount.getText().toString().trim();
        String password = et_uRegisterPwd.getText().toString().trim();

        // Checks run in order and only the first failure is shown: for account abc with password
        // 123, only the account message appears. The simple-password check comes before the format
        // check, so a too-simple password gets that message even if it also fails the format.
        if (!RegexUtils.isMatchAccount(account)) {
            ToastHelper.s("账号只能由6至16位英文或数字组成");
        } else if (RegexUtils.isSimplePassword(password)) {
            ToastHelper.s("密码太简单，请重新输入");
        } else if (!RegexUtils.isMatchPassword(password)) {
            ToastHelper.s("密码只能由6至16位英文或数字组成");
        } else if (!isCheckAgree) {
            ToastHelper.s("请先阅读并勾选上方的协议");
        } else {
            // The loading dialog appears just before the request, which carries the trimmed
            // account and password.
            showLoadingDialog();
            HttpRequestManager.getInstance().submitRegister(mActivity, account, password, new RegisterListener() {
                @Override
                public void onSuccess(String account, String password, RegisterResultBean data) {
                    // On success the view itself, which shows the account, is saved as an image to
                    // the album; the toast appears only if that save reports success through the
                    // listener.
                    CommonHelper.saveBitmapToAlbum(mActivity, DkUserNameRegisterView.this, account, new SimpleListener() {
                        @Override
                        public void onSuccess() {
                            ToastHelper.s("账号已保存到手机相册");
                        }
                    });

                    // The activity is told the new account and password first, then
                    // HttpRequestApi.dealRegisterSuccess handles the server result.
                    mActivity.callBackRegisterSuccess(account, password);

                    HttpRequestApi.dealRegisterSuccess(data);

                }

                @Override
                public void onFailed(int code, String msg) {
                    // Any registration failure shows the server message unchanged.
                    ToastHelper.s(msg);
                }
            });
        }
    }

    /**
     * 请求1键注册账号密码
     */
    private void getRegisterOne() {
        // Results arrive through the listener and overwrite whatever the user has typed in both
        // fields.
        HttpRequestManager.getInstance().getRegisterOne(mActivity, new RegisterOneListener() {
            @Override
            public void onSuccess(RegisterOneResultBean data) {
                et_uRegisterAccount.setText(data.getUsername());
                et_uRegisterPwd.setText(data.getPassword());

                // When the server sends no password (null or empty), an 8-character value from
                // SdkUtils.createNumberRandom fills the field instead, so the password isn't left
                // blank. Event 3_2 is posted only after this prefill.
                if (TextUtils.isEmpty(data.getPassword())) {
                    String password = SdkUtils.createNumberRandom(8);
                    et_uRegisterPwd.setText(password);
                }

                PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_3_2);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only failure code 413 is shown to the user; any other failure leaves both fields
                // unchanged and silent.
                if (code == 413) {
                    ToastHelper.s(msg);
                }
            }
        });
    }
}
