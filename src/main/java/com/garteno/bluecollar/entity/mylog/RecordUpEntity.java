/*
 * Carries a list of SignInfo entries. The field is called info but the accessors expose it as
 * data, and it is null until setData runs.
 */
package com.garteno.bluecollar.entity.mylog;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mywork.SignInfo;

import java.util.List;

public class RecordUpEntity extends BaseEntity {
    List<SignInfo> info;

    public List<SignInfo> getData() {
        return info;
    }

    public void setData(List<SignInfo> info) {
        this.info = info;
    }

}
