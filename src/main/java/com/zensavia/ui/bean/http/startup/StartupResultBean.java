/*
 * Holds the startup result: a user token, a timestamp, a notice text, upgrade info and help
 * contacts. Only timestamp has a setter in this class; the other four fields are read-only here.
 * toString nests the toString of UpgradeInfoBean and HelpBean, and a null field prints as "null".
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.http.UpgradeInfoBean;

/**
 * 启动结果
 */
public class StartupResultBean {
    private String user_token;
    private long timestamp;
    private String notice_info;
    private UpgradeInfoBean upgradeInfo;
    private HelpBean help;

    public String getUser_token() {
        return user_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public UpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    public HelpBean getHelp() {
        return help;
    }

    @Override
    public String toString() {
        return "StartupResultBean{user_token=" + user_token +
                ", timestamp=" + timestamp +
                ", notice_info=" + notice_info +
                ", upgradeInfo=" + upgradeInfo +
                ", help=" + help +
                '}';
    }
}
