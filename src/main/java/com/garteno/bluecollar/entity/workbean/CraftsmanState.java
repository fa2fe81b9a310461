/*
 * Holds a craftsman's verification state as four values: two Integer flags and two strings. They
 * are read and written only through plain getters and setters, with no checks or defaults.
 */
package com.garteno.bluecollar.entity.workbean;

import com.garteno.bluecollar.entity.BaseEntity;

/**
 * 类说明：工人认证状态
 */
public class CraftsmanState extends BaseEntity {
    /**
     * Both flags are Integer rather than int, so a value that was never set stays null instead of
     * reading as 0.
     */
    private Integer verify;
    private Integer recommend;
    private String textcontext;
    private String textcolor;

    public Integer getVerify() {
        return verify;
    }

    public void setVerify(Integer verify) {
        this.verify = verify;
    }

    public Integer getRecommend() {
        return recommend;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public String getTextcontext() {
        return textcontext;
    }

    public void setTextcontext(String textcontext) {
        this.textcontext = textcontext;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }


}
