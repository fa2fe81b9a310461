/*
 * Holds one named group of friends and its members. The member list starts null, so check it
 * before counting or iterating.
 */
package com.garteno.bluecollar.entity.mylog;

import java.util.List;

/**
 * 好友分组：分组名称（如 "施工队"、"班组"）和组内好友
 */
public class RequestInfo {
    private String name;
    private List<Request> data = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Request> getData() {
        return data;
    }

    public void setData(List<Request> data) {
        this.data = data;
    }

}
