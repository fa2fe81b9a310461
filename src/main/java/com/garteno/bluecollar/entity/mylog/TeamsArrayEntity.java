/*
 * Wraps a list of TeamsArray rows as data on BaseEntity; the list stays null until setData runs.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class TeamsArrayEntity extends BaseEntity {
    private List<TeamsArray> data = null;

    public List<TeamsArray> getData() {
        return data;
    }

    public void setData(List<TeamsArray> data) {
        this.data = data;
    }
}
