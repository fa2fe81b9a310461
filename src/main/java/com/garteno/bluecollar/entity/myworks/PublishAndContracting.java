/*
 * Bean for one project row on the publishing side: project id and name, trade id and name, the
 * enrolled nicknames and an enrollment time string, all null until set. Field for field, it
 * matches PublishAndContracted.
 */
package com.garteno.bluecollar.entity.myworks;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class PublishAndContracting extends BaseEntity {


    /**
     * Holds nicknames, not ids. The getter returns the very list given to the setter, so a change
     * made through either reference shows in both.
     */
    private List<String> enrollnickname;//报名工人
    private String enrolltime;//报名时间
    private String professionname;//工种
    private String projectid;//项目id
    private String projectname;//项目名称
/**
 * Trade id, kept beside the professionname text above.
 */
private String professionid;

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public List<String> getEnrollnickname() {
        return enrollnickname;
    }

    public void setEnrollnickname(List<String> enrollnickname) {
        this.enrollnickname = enrollnickname;
    }

    public String getEnrolltime() {
        return enrolltime;
    }

    public void setEnrolltime(String enrolltime) {
        this.enrolltime = enrolltime;
    }

    public String getProfessionname() {
        return professionname;
    }

    public void setProfessionname(String professionname) {
        this.professionname = professionname;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
}
