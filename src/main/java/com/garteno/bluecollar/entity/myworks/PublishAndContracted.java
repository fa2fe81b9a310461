/*
 * Bean for one project row on the publishing side: the project, its trade, the nicknames of those
 * who enrolled, and enrolltime, which is kept as an unparsed string. Its fields match
 * PublishAndContracting exactly; only the existing comment on enrolltime differs.
 */
package com.garteno.bluecollar.entity.myworks;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class PublishAndContracted extends BaseEntity {


    /**
     * Holds nicknames rather than user ids. It is null until set, and the getter returns the same
     * list object that was passed to the setter.
     */
    private List<String> enrollnickname;//报名工人
    private String enrolltime;//发起时间
    private String professionid;
    private String professionname;//工种
    private String projectid;//项目id
    private String projectname;//项目名称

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


    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }
}
