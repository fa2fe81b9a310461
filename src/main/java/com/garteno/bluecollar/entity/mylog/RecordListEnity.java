/*
 * Wraps a list of Record entries beneath the response fields inherited from BaseEntity. Callers
 * handle both a null list and an empty one.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

/**
 * 一段日期内的施工日志列表。data 在未返回时为 null。
 */
public class RecordListEnity extends BaseEntity {
    private List<Record> data = null;

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

}
