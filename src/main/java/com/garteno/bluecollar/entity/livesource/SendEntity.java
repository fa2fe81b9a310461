/*
 * Overrides BaseEntity's enrolldata accessors so they read and write this class's own int field,
 * which starts at 0.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;

import java.io.Serializable;

public class SendEntity extends BaseEntity implements Serializable {
	private int enrolldata = 0;

	@Override
	public int getEnrolldata() {
		return enrolldata;
	}

	@Override
	public void setEnrolldata(int enrolldata) {
		this.enrolldata = enrolldata;
	}

}
