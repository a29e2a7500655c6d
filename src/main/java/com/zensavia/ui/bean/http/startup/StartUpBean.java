/*
 * Request bean that adds an open_cnt string to BaseRequestBean; it can be set but not read back
 * here.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 启动参数
 */
public class StartUpBean extends BaseRequestBean {
    private String open_cnt;

    public void setOpen_cnt(String open_cnt) {
        this.open_cnt = open_cnt;
    }

    @Override
    public String toString() {
        return "StartUpBean{open_cnt=" + open_cnt +
                '}';
    }
}
