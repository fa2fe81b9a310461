/*
 * Describes one log project: identity, city, picture, dates, payable total, the person in charge
 * on site, the pending invitation and its inviter, and the trades with head counts. Every field
 * except status and the list is a string.
 */
package com.garteno.bluecollar.entity.mylog;

import java.io.Serializable;
import java.util.List;

/**
 * 日志项目。以 Serializable 放进 Bundle（"info"/"tinfo"）传给日志各页面。
 */
public class ThirdInfo implements Serializable {
    private String id;// 项目id
    private String name;// 项目名称
    private String cityName;// 城市
    private String picUrl;// 头像
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    /**
     * The total payable is text, so parse it before summing; for example, "1500" becomes 1500.
     */
    private String price;// 应付总额
    private String responseName;// 现场负责人
    /**
     * Identifies the invitation record and is independent of id, which names the project, so the
     * two must not be swapped.
     */
    private String logApplyId;// 邀请记录id
    private String applyUserName;// 邀请人
    /**
     * An int code where only 1 and 2 carry a documented meaning. Any other value, including the
     * default 0, is stored without complaint.
     */
    private int status;// 邀请状态 1：待接受 2：已接受
    /**
     * List of Pro entries, null until set. Because this class is Serializable, every Pro in the
     * list must be Serializable too, or writing the object fails.
     */
    private List<Pro> proList;// 工种及人数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getResponseName() {
        return responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public String getLogApplyId() {
        return logApplyId;
    }

    public void setLogApplyId(String logApplyId) {
        this.logApplyId = logApplyId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Pro> getProList() {
        return proList;
    }

    public void setProList(List<Pro> proList) {
        this.proList = proList;
    }

}
