/*
 * Order query result with a status String, a reported amount String and a cpstatus of type Object,
 * all read-only except status.
 */
package com.zensavia.ui.bean.http.pay;

/**
 * 订单查询结果：status为2表示已处理
 */
public class QueryOrderResultBean {
    private String status;
    private String report_money;
    /**
     * cpstatus is declared as Object, so its runtime type depends on how the response was parsed,
     * and callers have to check it before casting.
     */
    private Object cpstatus;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReport_money() {
        return report_money;
    }

    public Object getCpstatus() {
        return cpstatus;
    }

    @Override
    public String toString() {
        return "QueryOrderResultBean{status=" + status +
                ", report_money=" + report_money +
                ", cpstatus=" + cpstatus +
                '}';
    }
}
