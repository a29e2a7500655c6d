package com.zensavia.ui.bean.http.sms;

/**
 * 短信发送结果
 */
public class SmsSendResultBean {
}
