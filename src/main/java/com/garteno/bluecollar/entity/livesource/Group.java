/*
 * Holds a circle's id and name plus a selection flag that starts false. The flag lives only in
 * this object, so toggling it changes nothing on the server by itself.
 */
package com.garteno.bluecollar.entity.livesource;

import java.io.Serializable;

/**
 * 圈子。fig 记录发活时是否选中了它。
 */
public class Group implements Serializable {
	private String id;
	private String name;
	private boolean fig;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFig() {
		return fig;
	}

	public void setFig(boolean fig) {
		this.fig = fig;
	}
}
