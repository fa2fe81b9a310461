/*
 * Holds one contract's person name and payable amount. The defaults, an empty string and 0, mean a
 * fresh object has a non-null name and a zero amount.
 */
package com.garteno.bluecollar.entity.mylog;

import java.io.Serializable;

/**
 * 支付统计里一个项目下的一个合同（班组）：负责人和应付金额
 */
public class Contract implements Serializable {
    private String nickName = "";// 昵称
    private int payableNum = 0;// 应付

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPayableNum() {
        return payableNum;
    }

    public void setPayableNum(int payableNum) {
        this.payableNum = payableNum;
    }

}
