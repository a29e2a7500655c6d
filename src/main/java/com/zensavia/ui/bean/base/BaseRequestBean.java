package com.zensavia.ui.bean.base;

/**
 * 请求参数基类：公共参数由CustomHttpParams统一放入
 */
public class BaseRequestBean {
}
