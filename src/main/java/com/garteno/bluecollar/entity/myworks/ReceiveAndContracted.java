/*
 * Bean for one enrollment row on the receiving side that already has a contract. It links an
 * enrollment id to a project and a contract id, and stores the contract's creation time and status
 * as strings. It has every field of ReceiveAndContracting plus contractCreatetime. All fields
 * start as null except enrollStatus, which starts at 0.
 */
package com.garteno.bluecollar.entity.myworks;

import com.garteno.bluecollar.entity.BaseEntity;

public class ReceiveAndContracted extends BaseEntity {


    private String enrollId;//报名id
    private String projectName;//项目名称

    /**
     * The name is all lower case, so the accessors are getContractid and setContractid and the
     * bean property is contractid, unlike the camel-case names around it.
     */
    private String contractid;//合同id
    private String contractCreatetime;//合同创建时间
    private String professionName;//工种
    private String enrollTime;//报名时间

    private String projectId;//项目id
    /**
     * Contract status is a String while enrollStatus below is an int, so the two cannot be
     * compared or switched on in the same way.
     */
    private String contractStatus;//合同状态
    private int enrollStatus;//报名状态
private String professionid;

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getContractCreatetime() {
        return contractCreatetime;
    }

    public void setContractCreatetime(String contractCreatetime) {
        this.contractCreatetime = contractCreatetime;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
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

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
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

}
