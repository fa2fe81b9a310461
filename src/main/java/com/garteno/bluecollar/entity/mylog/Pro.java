/*
 * Serializable record for one order line: how many workers of one trade a project needs, keyed by
 * order, trade and project ids. Strings start empty and num starts at 0, so a fresh object returns
 * no nulls, though a setter given null stores it as is.
 */
package com.garteno.bluecollar.entity.mylog;

import java.io.Serializable;

public class Pro implements Serializable {
    private String id = "";// 订单ID
    private int num = 0;// 用工数量
    private String professionName = "";// 工种名称
    private String professionid = "";// 工种Id
    private String projectid = "";// 项目id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

}
