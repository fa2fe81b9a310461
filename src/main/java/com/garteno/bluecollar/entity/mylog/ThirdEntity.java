/*
 * Holds one page of log projects with the current and total page numbers, both starting at 0.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

/**
 * 日志项目列表（一页），分页字段同 FirstlistEntity。
 */
public class ThirdEntity extends BaseEntity {
    private double currentpage = 0;
    private double totalpage = 0;
    private List<ThirdInfo> info;

    public double getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(double currentpage) {
        this.currentpage = currentpage;
    }

    public double getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(double totalpage) {
        this.totalpage = totalpage;
    }

    public List<ThirdInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ThirdInfo> info) {
        this.info = info;
    }

    /**
     * 当前页不是最后一页时还有下一页
     */
    public boolean isNext() {
        // Compares the two counters exactly. Page 2 of 3 gives true, 3 of 3 gives false, and the
        // defaults 0 and 0 also give false.
        return currentpage != totalpage;
    }

}
