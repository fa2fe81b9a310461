/*
 * Serializable row summarizing one team's closing-work record under a contract: the responsible
 * user, nickname, validity flag, and totals of workers and hours. Strings start empty and both
 * totals start at 0.
 */
package com.garteno.bluecollar.entity.mylog;

import java.io.Serializable;

public class TeamsArray implements Serializable {
    /**
     * The field and its accessors are spelled contracId, so mappings by name must match that
     * spelling.
     */
    private String contracId = "";// 合同id
    /**
     * Validity is kept as a string, not a boolean, and is returned exactly as stored.
     */
    private String efficiency = "";// 收工记录是否有效
    private String nickName = "";// 昵称
    private int sumNum = 0;// 收工记录 总用工 今日用工数
    private int sumWorkCount = 0;// 收工记录 总用工工时 今日总工时
    private String userId = "";// 负责人id

    public String getContracId() {
        return contracId;
    }

    public void setContracId(String contracId) {
        this.contracId = contracId;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public int getSumWorkCount() {
        return sumWorkCount;
    }

    public void setSumWorkCount(int sumWorkCount) {
        this.sumWorkCount = sumWorkCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
