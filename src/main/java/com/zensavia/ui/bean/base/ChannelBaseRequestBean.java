/*
 * Base request for channel calls that adds one String, channel_json_data, which
 * ChannelOrderPayRequestBean and QueryOrderRequestBean inherit.
 */
package com.zensavia.ui.bean.base;

/**
 * 渠道请求参数
 */
public class ChannelBaseRequestBean extends BaseRequestBean {
    private String channel_json_data;

    public String getChannel_json_data() {
        return channel_json_data;
    }

    public void setChannel_json_data(String channel_json_data) {
        this.channel_json_data = channel_json_data;
    }

    @Override
    public String toString() {
        return "ChannelBaseRequestBean{channel_json_data=" + channel_json_data +
                '}';
    }
}
