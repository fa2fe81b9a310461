/*
 * One invitable friend row holding id, name, picture, trade, type code, shared-friend count and
 * rating, all as text, plus a local selected flag that starts false.
 */
package com.garteno.bluecollar.entity.mylog;

/**
 * 可邀请为现场负责人的好友。fig 记录是否被选中（单选）。
 */
public class Request {
    private String userid;
    private String nickname;
    private String picurl;
    private String profession;// 工种
    private String usertype;// 用户类型，"2" 施工队 "4" 班组
    /**
     * The shared-friend count is text. Parse it before comparing, since "9" sorts after "10" as a
     * string.
     */
    private String comfriend;// 共同好友数
    private String comment;// 好评度
    /**
     * A plain flag on each row. For single choice, whichever code sets one row to true must clear
     * the others itself, because nothing here does it.
     */
    private boolean fig = false;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getComfriend() {
        return comfriend;
    }

    public void setComfriend(String comfriend) {
        this.comfriend = comfriend;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isFig() {
        return fig;
    }

    public void setFig(boolean fig) {
        this.fig = fig;
    }

}
