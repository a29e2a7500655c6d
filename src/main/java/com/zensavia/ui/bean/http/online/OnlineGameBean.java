/*
 * Read-only result of a play-time report: whether the game may continue, the next report interval
 * and a message. All three are Strings, so a value of 1 arrives as "1".
 */
package com.zensavia.ui.bean.http.online;

/**
 * 在线时长上报结果：can_enter_game为1可继续游戏
 */
public class OnlineGameBean {
    private String can_enter_game;
    private String report_interval;
    private String tips_message;

    public String getCan_enter_game() {
        return can_enter_game;
    }

    public String getReport_interval() {
        return report_interval;
    }

    public String getTips_message() {
        return tips_message;
    }

    @Override
    public String toString() {
        return "OnlineGameBean{can_enter_game=" + can_enter_game +
                ", report_interval=" + report_interval +
                ", tips_message=" + tips_message +
                '}';
    }
}
