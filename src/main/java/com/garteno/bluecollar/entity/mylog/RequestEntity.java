/*
 * Wraps a list of RequestInfo entries as data on BaseEntity; the list starts null and is stored
 * and returned as given.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class RequestEntity extends BaseEntity {
    private List<RequestInfo> data = null;

    public List<RequestInfo> getData() {
        return data;
    }

    public void setData(List<RequestInfo> data) {
        this.data = data;
    }

}
