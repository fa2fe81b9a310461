/*
 * Parameter bundle for one NetWorkManager request. The result class and tag are fixed at
 * construction, while url and map are set afterwards through setters.
 */
package com.garteno.bluecollar.network;

import java.util.Map;

/**
 * NetWorkManager 一次请求的参数：接口路径、提交的参数、返回 data 要解析成的实体类，以及回调时用来区分请求的 tag。
 */
public class IO_Parameter {

    /**
     * 返回 data 解析成的实体类（BaseEntity 的子类）
     */
    private Class<?> c;

    /**
     * 请求标识，原样带回到结果实体上
     */
    private int tag;

    /**
     * 接口路径
     */
    private String url;

    /**
     * 提交的参数
     */
    private Map<String, String> map;

    /**
     * url and map stay null until their setters run.
     */
    public IO_Parameter(Class<?> c, int tag) {
        this.c = c;
        this.tag = tag;
    }

    public Class<?> getC() {
        return c;
    }

    public int getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through getMap.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
