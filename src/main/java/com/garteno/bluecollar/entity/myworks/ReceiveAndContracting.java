/*
 * Bean for one enrollment row on the receiving side: enrollment id, time and status, the project,
 * the trade, and a contract id with its status. It has the same fields as ReceiveAndContracted
 * except contractCreatetime. Object fields are null until set, and enrollStatus starts at 0.
 */
package com.garteno.bluecollar.entity.myworks;

import com.garteno.bluecollar.entity.BaseEntity;

public class ReceiveAndContracting extends BaseEntity {


    private String projectName;//项目名称
    private String enrollId;//报名id
    private String enrollTime;//报名时间
    private String contractStatus;//合同状态
    private String professionName;//工种
    private String projectId;//项目id
    /**
     * An int, unlike contractStatus, which is kept as a String.
     */
    private int enrollStatus;//报名状态
    /**
     * All lower case like professionid, so its bean property is contractid while the neighbouring
     * properties are camel case.
     */
    private String contractid;//合同id
    /**
     * Trade id, kept beside the professionName text.
     */
    private String professionid;


    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }
}
