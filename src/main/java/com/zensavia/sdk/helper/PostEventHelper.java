/*
 * Maps fixed flow checkpoints to display strings and reports one through
 * EventReportHelper.reportEvent when postEvent is called with an enum constant.
 */
package com.zensavia.sdk.helper;

/**
 * 流程节点事件：按节点上报事件日志
 */
public class PostEventHelper {
    /**
     * Each constant holds a string from EventReportHelper.DisplayStrings. postEvent sends that
     * string, not the constant name, so renaming a constant does not change what is reported.
     */
    public enum eventName {
        POST_EVENT_NAME_1_1(EventReportHelper.DisplayStrings.showQuickLogin),
        POST_EVENT_NAME_2_1(EventReportHelper.DisplayStrings.showUserLogin),
        POST_EVENT_NAME_3_1(EventReportHelper.DisplayStrings.showUserRegister),
        POST_EVENT_NAME_3_2(EventReportHelper.DisplayStrings.showUserRegisterAccount),
        POST_EVENT_NAME_4_1(EventReportHelper.DisplayStrings.showPhoneRegister),
        POST_EVENT_NAME_5_1(EventReportHelper.DisplayStrings.callInitActivateApi),
        POST_EVENT_NAME_5_2(EventReportHelper.DisplayStrings.initActivateSuccess1),
        POST_EVENT_NAME_5_3(EventReportHelper.DisplayStrings.initActivateSuccess2),
        POST_EVENT_NAME_5_4(EventReportHelper.DisplayStrings.initActivateFailed),
        POST_EVENT_NAME_6_1(EventReportHelper.DisplayStrings.callLoginRegisterApi),
        POST_EVENT_NAME_6_2(EventReportHelper.DisplayStrings.enterLoginRegisterPage),
        POST_EVENT_NAME_6_3(EventReportHelper.DisplayStrings.loginRegisterSuccess);

        private final String displayString;

        eventName(String displayString) {
            this.displayString = displayString;
        }
    }

    /**
     * A null event throws NullPointerException when its field is read.
     */
    public static void postEvent(eventName event) {
        EventReportHelper.reportEvent(event.displayString);
    }
}
