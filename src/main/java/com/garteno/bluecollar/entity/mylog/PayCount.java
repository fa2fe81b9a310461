/*
 * Groups one project's name, its payable total as display text, and the per-contract amounts. The
 * total is text while each Contract keeps an int, so the total is not recomputed here.
 */
package com.garteno.bluecollar.entity.mylog;

import java.io.Serializable;
import java.util.List;

/**
 * 支付统计里的一个项目：项目名称、应付合计和各合同的应付
 */
public class PayCount implements Serializable {
    private String projectName = "";// 项目名称
    private String payableNumStr = "";// 项目应付合计
    /**
     * Starts null, unlike the string fields, so check it before iterating.
     */
    private List<Contract> contractList = null;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPayableNumStr() {
        return payableNumStr;
    }

    public void setPayableNumStr(String payableNumStr) {
        this.payableNumStr = payableNumStr;
    }

    public List<Contract> getContractList() {
        return contractList;
    }

    public void setContractList(List<Contract> contractList) {
        this.contractList = contractList;
    }

}
