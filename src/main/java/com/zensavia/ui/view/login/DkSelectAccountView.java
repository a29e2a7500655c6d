/*
 * Lets the user pick one of several accounts and log in with it. setupUI builds a white panel with
 * a title and a ListView once, during construction. setUserNameList then fills the account list
 * and the adapter in the same order and keeps the password. A tap sends the tapped row's username
 * and that password to HttpRequestManager.submitLogin. On success the activity is told before
 * HttpRequestApi.dealLoginSuccess handles the result, and on failure the server's message is shown
 * as a toast.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.LoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择账号：同一用户有多个账号时选择其一登录
 */
public class DkSelectAccountView extends DkBaseView {
    /**
     * Kept index for index with the adapter rows, so a list position maps straight to its account.
     */
    private final List<LoginResultBean.UserName> userNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    /**
     * One password for every account in the list, set by setUserNameList.
     */
    private String password;

    public DkSelectAccountView(Context context) {
        super(context);
        setupUI();
    }

    public DkSelectAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkSelectAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        // Outside DkLoginActivity nothing is built: adapter and listView stay null, and
        // getListView returns null.
        if (!checkConfigParams()) {
            return;
        }
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mActivity);
        title.setText("选择账号");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // the translucent theme's light text would not show on the white panel
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(0xFF333333);
                return row;
            }
        };
        listView = new ListView(mActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With accounts [a, b] set, tapping position 1 logs in as b.
                submitLogin(userNames.get(position).username);
            }
        });
        root.addView(listView);
        addView(root);
    }

    public void setUserNameList(List<LoginResultBean.UserName> userNameList, String password) {
        this.password = password;
        // The previous accounts are dropped, so each call replaces the list rather than adding to
        // it.
        userNames.clear();
        userNames.addAll(userNameList);
        adapter.clear();
        for (LoginResultBean.UserName userName : userNameList) {
            adapter.add(userName.username);
        }
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    private void submitLogin(String account) {
        showLoadingDialog();
        HttpRequestManager.getInstance().submitLogin(mActivity, account, password, new LoginCallback() {
            @Override
            public void onSuccess(String account, String password, LoginResultBean data) {
                SdkLogUtils.i("DkSelectAccountView", "login：" + account);
                // The activity is told first, then the result goes to dealLoginSuccess with an
                // empty string as its first argument.
                mActivity.callBackLoginSuccess(true, account, password);
                HttpRequestApi.dealLoginSuccess("", data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only the message is shown; the code is not used.
                ToastHelper.s(msg);
            }
        });
    }
}
