/*
 * Builds and drives a phone-number registration screen: it inflates a layout looked up by name,
 * wires its controls, and handles sending an SMS code, submitting the registration, and switching
 * to the login or user-name registration views through viewStackManager. Both network actions
 * first validate the phone field locally and ignore rapid repeated taps. Only a successful SMS
 * send starts startCodeTime's 60-second countdown on the send button. The agreement check box
 * mirrors isCheckAgree, which submitRegister requires to be true and setVisibility resets to true
 * whenever the view is shown.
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

import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.BaseSuccessListener;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

/**
 * @describe 手机号注册
 */
public class DkMobileRegisterView extends DkBaseView implements View.OnClickListener {

    private EditText et_mRegisterAccount, et_mRegisterPwd, et_mRegisterCode;//手机号，密码，验证码
    private Button btn_mRegisterSendCode, btn_mRegisterSubmit;//获取验证码按钮，提交按钮
    private LinearLayout ll_mRegisterUserNameRegister, ll_mRegisterGotoLogin;//用户名注册，前往登录
    private ImageView iv_show_pwd;
    private TextView tv_login_title;
    /**
     * Whether the password field currently shows plain text; only the eye-icon branch of onClick
     * flips it, together with the icon and the input type.
     */
    private boolean showPwd = false;
    /**
     * onClick and setVisibility push this value into cb_select_agree, so the field, not the
     * widget, is what submitRegister checks before sending anything.
     */
    private boolean isCheckAgree = true;//是否勾选用户协议

    private LinearLayout ll_agree;
    private CheckBox cb_select_agree;
    private LongClickSpanTextView lcstv_agree;

    /**
     * All three constructors call setupUI, so the view builds the same UI whether it is created in
     * code or inflated from XML.
     */
    public DkMobileRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkMobileRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkMobileRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * 初始化界面
     */
    private void setupUI() {
        // If checkConfigParams returns false, no layout is inflated and every view field below
        // stays null.
        if (checkConfigParams()) {
            // Both operands are string literals, so this test is false and the next one is true;
            // the lb_sdk_include_mobile_register layout is the one inflated.
            if ("lbsdkv3".equals("ycsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_mobile_register_yc"), this);
            } else if ("lbsdkv3".equals("lbsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "lb_sdk_include_mobile_register"), this);
            } else {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_mobile_register"), this);
            }
            // Ids are resolved by name at run time, so the inflated layout must contain each of
            // these ids; a missing one leaves its field null and the listener wiring below fails.
            et_mRegisterAccount = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterAccount"));
            et_mRegisterPwd = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterPwd"));
            et_mRegisterCode = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterCode"));
            btn_mRegisterSendCode = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSendCode"));
            btn_mRegisterSubmit = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSubmit"));
            ll_mRegisterUserNameRegister = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterUserNameRegister"));
            ll_mRegisterGotoLogin = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterGotoLogin"));
            iv_show_pwd = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
            tv_login_title = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
            ll_agree = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
            cb_select_agree = (CheckBox) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
            lcstv_agree = (LongClickSpanTextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

            // Every clickable control shares this view's onClick, which tells them apart by view
            // id.
            btn_mRegisterSendCode.setOnClickListener(this);
            btn_mRegisterSubmit.setOnClickListener(this);
            iv_show_pwd.setOnClickListener(this);
            ll_mRegisterUserNameRegister.setOnClickListener(this);
            ll_mRegisterGotoLogin.setOnClickListener(this);
            cb_select_agree.setOnClickListener(this);

            tv_login_title.setText("\u624b\u673a\u6ce8\u518c");

            // This must run after lcstv_agree has been found, since it writes the agreement text
            // into that view.
            setTextSpanClick();
        }
    }

    /**
     * 设置用户协议点击事件
     */
    private void setTextSpanClick() {
        // The text is replaced first and the three spans are then appended, so the line is rebuilt
        // from scratch rather than added to existing text.
        lcstv_agree.setText("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f");

        SpannableString clickString = new SpannableString("\u300a\u7528\u6237\u534f\u8bae\u300b");
        // The span covers the whole bracketed string, from 0 to its length; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge outside the clickable range.
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement URL from HttpApi in the in-app web page, through
                // openPage.
                openPage(HttpApi.getWebUserAgree(), "\u7528\u6237\u534f\u8bae");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
                // As in setupUI, the literal comparison chooses the middle branch, so the link is
                // drawn with the dk_sdk_e27310 color and no underline.
                if ("lbsdkv3".equals("ycsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc")));
                } else if ("lbsdkv3".equals("lbsdkv3")) {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310")));
                } else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
                }
            }
        }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        lcstv_agree.append(clickString);

        SpannableString clickString2 = new SpannableString(" \u548c ");
        // The connector between the two links gets its own span only to draw it in a muted color;
        // its onClick body is empty, so tapping it opens nothing.
        clickString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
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

        SpannableString clickString3 = new SpannableString("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        clickString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the privacy policy URL from HttpApi, the same way as the user agreement
                // link.
                openPage(HttpApi.getWebPrivacyAgree(), "\u9690\u79c1\u653f\u7b56");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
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
        //开始响应点击事件
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 打开页面
     */
    private void openPage(String url, String title) {
        // A default WebRequestBean is serialized to JSON and wrapped in CustomHttpParams, and its
        // parameter map is then flattened by CommonHelper into the string passed to the web
        // activity along with the URL and title.
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());

        DkWebActivity.openActivity(mActivity, url, title, urlParams, false, true);
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass call runs first so the view's visibility changes before the agreement
        // state is reset.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Each time the view becomes visible, the agreement box is checked again and an
            // analytics event is posted; hiding the view does neither.
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);
            PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_4_1);
        }
    }

    @Override
    public void onClick(View v) {
        // Listeners are dispatched by comparing ids, so every control set up in setupUI needs a
        // distinct id.
        if (v.getId() == ll_mRegisterGotoLogin.getId()) {
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if (v.getId() == btn_mRegisterSendCode.getId()) {
            // isFastDoubleClick drops rapid repeated taps, so one burst of taps sends at most one
            // SMS request; submit is guarded the same way.
            if (!CommonHelper.isFastDoubleClick()) {
                sendSms();
            }
        } else if (v.getId() == btn_mRegisterSubmit.getId()) {
            if (!CommonHelper.isFastDoubleClick()) {
                submitRegister();
            }
        } else if (v.getId() == ll_mRegisterUserNameRegister.getId()) {
            // The user-name registration view is pushed only if the stack manager returns one;
            // otherwise the tap does nothing.
            DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if (dkUserNameRegisterView != null) {
                viewStackManager.addView(dkUserNameRegisterView);
            }
        } else if (v.getId() == iv_show_pwd.getId()) {
            // Toggle: when the password is shown, it is hidden again with the password variation;
            // otherwise it is revealed with the visible-password variation, and the icon is
            // swapped to match.
            if (showPwd) {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_show"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_yanjing"));
                }
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                if ("lbsdkv3".equals("lbsdkv3")) {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_hide"));
                } else {
                    iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_sdk_pwd_hide"));
                }
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (v.getId() == cb_select_agree.getId()) {
            // Flips the field and then forces the check box to it, so the widget always ends up
            // matching isCheckAgree after a click.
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
     * 手机号注册
     */
    private void submitRegister() {
        // All inputs are trimmed, so leading or trailing spaces neither count toward the password
        // length nor make the code field non-empty.
        String account = et_mRegisterAccount.getText().toString().trim();
        String password = et_mRegisterPwd.getText().toString().trim();
        String smsCode = et_mRegisterCode.getText().toString().trim();

        // Checks run in a fixed order and only the first failure is toasted, e.g. a valid phone
        // with password "abc12" (length 5) stops at the length check without looking at the SMS
        // code or agreement.
        if (!RegexUtils.isMatchMobile(account)) {
            ToastHelper.s("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else if (password.length() < 6) {
            ToastHelper.s("\u5bc6\u7801\u75316\u4f4d\u4ee5\u4e0a\u82f1\u6587\u6216\u6570\u5b57\u7ec4\u6210");
        } else if (RegexUtils.isSimplePassword(password)) {
            ToastHelper.s("\u5bc6\u7801\u592a\u7b80\u5355\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastHelper.s("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        } else if (!isCheckAgree) {
            ToastHelper.s("\u8bf7\u5148\u9605\u8bfb\u5e76\u52fe\u9009\u4e0a\u65b9\u7684\u534f\u8bae");
        } else {
            // The loading dialog appears only once every local check has passed, just before the
            // request is sent.
            showLoadingDialog();
            HttpRequestManager.getInstance().submitRegisterMobile(mActivity, account, password, smsCode, new RegisterListener() {
                @Override
                public void onSuccess(String account, String password, RegisterResultBean data) {
                    // On success the activity is told the account and password first, and the
                    // result bean is then handed to HttpRequestApi.dealRegisterSuccess.
                    mActivity.callBackRegisterSuccess(account, password);
                    HttpRequestApi.dealRegisterSuccess(data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Failures show the message from the listener and leave the input fields as
                    // they are.
                    ToastHelper.s(msg);
                }
            });
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        String account = et_mRegisterAccount.getText().toString().trim();
        // Sending a code needs only a valid phone number; password and agreement are not checked
        // here.
        if (!RegexUtils.isMatchMobile(account)) {
            ToastHelper.s("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            showLoadingDialog();
            // The fixed "1" is passed through to sendSms unchanged.
            HttpRequestManager.getInstance().sendSms(mActivity, account, "1", new BaseSuccessListener() {
                @Override
                public void onSuccess() {
                    // The countdown starts only after a successful send; after a failure the
                    // button stays clickable for another try.
                    startCodeTime(60);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastHelper.s(msg);
                }
            });
        }
    }

    /**
     * 开始获取验证码计时
     */
    private void startCodeTime(final int time) {
        // The remaining seconds are stored in the button's tag, and each tick reads them back from
        // the tag instead of reusing the captured argument.
        btn_mRegisterSendCode.setTag(time);
        // A count of zero or below ends the countdown: the button's label is restored and it
        // becomes clickable again.
        if (time <= 0) {
            // The literal comparison is false, so the else branch runs and only the label text is
            // reset; the background set during the countdown is not changed back here.
            if ("lbsdkv3".equals("ycsdkv3")) {
                btn_mRegisterSendCode.setText("");
                btn_mRegisterSendCode.setBackgroundResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_btn_send_code"));
            } else {
                btn_mRegisterSendCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
            btn_mRegisterSendCode.setClickable(true);
        } else {
            // While counting, the button cannot be clicked and shows the remaining seconds
            // followed by a suffix.
            btn_mRegisterSendCode.setBackgroundResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_shape_bg1"));
            btn_mRegisterSendCode.setClickable(false);
            btn_mRegisterSendCode.setText(time + "\u79d2");
            // If the activity has no handler, no next tick is scheduled, and the button stays
            // unclickable showing the current count.
            if (mActivity.getPostHandler() != null) {
                mActivity.getPostHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tag holds the boxed Integer stored above; e.g. 60 becomes 59 after
                        // 1000 ms, and after 60 such ticks the call with 0 restores the button.
                        int delayTime = (int) btn_mRegisterSendCode.getTag();
                        startCodeTime(--delayTime);
                    }
                }, 1000);
            }
        }
    }

}
