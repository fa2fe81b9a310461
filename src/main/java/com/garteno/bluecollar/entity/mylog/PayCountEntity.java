/*
 * Pairs a total, already held as a string, with a list of PayCount rows. The total starts empty
 * and the list starts null, so reading the list before setInfo runs yields null.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class PayCountEntity extends BaseEntity {
    private String totalPaymentStr = "";// 总计总支出(包含罚款)
    private List<PayCount> info = null;

    public String getTotalPaymentStr() {
        return totalPaymentStr;
    }

    public void setTotalPaymentStr(String totalPaymentStr) {
        this.totalPaymentStr = totalPaymentStr;
    }

    public List<PayCount> getInfo() {
        return info;
    }

    public void setInfo(List<PayCount> info) {
        this.info = info;
    }

}
