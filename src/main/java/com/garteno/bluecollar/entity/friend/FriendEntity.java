/*
 * Pairs a person's id and name with the list of friends who can introduce them. The list is null
 * until set, so callers check for null before counting it.
 */
package com.garteno.bluecollar.entity.friend;

import java.util.List;

/**
 * 人脉列表的一行：一个人和能帮忙认识他的好友
 */
public class FriendEntity {

	private String id;

	private String name;

	private List<Connections> connections;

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

	public List<Connections> getConnections() {
		return connections;
	}

	public void setConnections(List<Connections> connections) {
		this.connections = connections;
	}
}
