package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.http.HttpApi;

/**
 * 提示界面：版本升级、公告、实名认证提醒
 */
public class DkTipsActivity extends Activity {
    private UpgradeInfoBean upgradeInfo;

    /**
     * Shows whichever of the upgrade, the real-name reminder and the notice are given.
     */
    public static void openActivity(Activity activity, UpgradeInfoBean upgradeInfo, boolean idcardUnverified, String notice) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkTipsActivity.class);
        if (upgradeInfo != null && upgradeInfo.isForce != -1) {
            intent.putExtra("upgradeInfo", GsonUtils.getGson().toJson(upgradeInfo));
        }
        intent.putExtra("idcardUnverified", idcardUnverified);
        intent.putExtra("notice", notice);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String upgradeJson = intent.getStringExtra("upgradeInfo");
        if (!TextUtils.isEmpty(upgradeJson)) {
            upgradeInfo = GsonUtils.getGson().fromJson(upgradeJson, UpgradeInfoBean.class);
        }
        boolean idcardUnverified = intent.getBooleanExtra("idcardUnverified", false);
        String notice = intent.getStringExtra("notice");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding / 2f);
        root.setBackground(background);

        if (upgradeInfo != null) {
            addText(root, "发现新版本 " + nonNull(upgradeInfo.getVersionName()), 18);
            addText(root, nonNull(upgradeInfo.getVersionContent()), 14);
            addButton(root, "立即更新", 0xFFE27310, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonHelper.openBrowser(DkTipsActivity.this, upgradeInfo.getDownloadUrl(), true);
                }
            });
        }
        if (!TextUtils.isEmpty(notice)) {
            addText(root, "公告", 18);
            addText(root, notice, 14);
        }
        if (idcardUnverified) {
            addText(root, "根据国家防沉迷要求，请完成实名认证", 14);
            addButton(root, "实名认证", 0xFFE27310, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = HttpApi.getWebIdentify();
                    String urlParams = CommonHelper.getUrlObjectParams(new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean())).getHttpParams().getParams());
                    DkWebActivity.openActivity(DkTipsActivity.this, url, "实名认证", urlParams, true, "1".equals(SdkConstants.isShowIdcardClose));
                    finish();
                }
            });
        }
        if (canClose(idcardUnverified)) {
            addButton(root, "关闭", 0xFF6C82A2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setContentView(root);
    }

    /**
     * A forced upgrade (isForce 1), or a real-name reminder the server says can't be closed, keeps
     * the screen open.
     */
    private boolean canClose(boolean idcardUnverified) {
        if (upgradeInfo != null && upgradeInfo.isForce == 1) {
            return false;
        }
        return !idcardUnverified || "1".equals(SdkConstants.isShowIdcardClose);
    }

    @Override
    public void onBackPressed() {
        if (canClose(getIntent().getBooleanExtra("idcardUnverified", false))) {
            super.onBackPressed();
        }
    }

    private void addText(LinearLayout root, String text, int sizeSp) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(textView);
    }

    private void addButton(LinearLayout root, String text, int color, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
