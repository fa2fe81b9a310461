/*
 * Holds one trade's id and name for filter lists. It is Serializable so it can be written out with
 * the list that holds it.
 */
package com.garteno.bluecollar.entity.livesource;

import java.io.Serializable;

/**
 * 工种：id 和名称
 */
public class Profession implements Serializable {
	private String id;
	private String name;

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
}
