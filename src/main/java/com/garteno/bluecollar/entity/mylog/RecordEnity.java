/*
 * Wraps a single Record beneath the response fields inherited from BaseEntity. Callers null-check
 * data before use.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;

/**
 * 某天的施工日志。当天没有日志时 data 为 null。
 */
public class RecordEnity extends BaseEntity {
    private Record data = null;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

}
