/*
 * Holds one page of a paged listing of workbean Info records, plus the paging counters, and
 * answers whether another page follows. The counters are doubles, so isNext compares them directly
 * as numbers.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class FirstlistEntity extends BaseEntity implements Serializable {
    private double currentpage = 0;
    private double totalnum = 0;
    private double totalpage = 0;

    public double getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(double currentpage) {
        this.currentpage = currentpage;
    }

    public double getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(double totalnum) {
        this.totalnum = totalnum;
    }

    public double getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(double totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Package-private with no initializer, so getInfo returns null until setInfo runs. The element
     * type is the workbean Info, not the Info class in this package.
     */
    List<com.garteno.bluecollar.entity.workbean.Info> info;

    public List<com.garteno.bluecollar.entity.workbean.Info> getInfo() {
        return info;
    }

    public void setInfo(List<com.garteno.bluecollar.entity.workbean.Info> info) {
        this.info = info;
    }

    /**
     * Reports another page whenever the current page differs from the total. Currentpage 2 with
     * totalpage 5 gives true, 5 with 5 gives false, and both left at their default 0 gives false.
     */
    public boolean isNext() {
        if (currentpage != totalpage) {
            return true;
        }
        return false;
    }
}
