/*
 * Groups six project lists for a single response, each in its own public field with a matching
 * getter and setter. The class extends BaseEntity and also implements Serializable. Two element
 * types come from the parent entity package and four from this one, and every list is null until
 * it is set.
 */
package com.garteno.bluecollar.entity.myworks;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.PublishAndUnenrolle;
import com.garteno.bluecollar.entity.ReceiveAndenrolling;

import java.io.Serializable;
import java.util.List;

public class MyProjectsDto extends BaseEntity implements Serializable{

	/**
	 * The fields are public and named exactly like their element types, so callers can read or
	 * write them directly as well as through the accessors.
	 */
	public List<PublishAndUnenrolle> PublishAndUnenrolle;//老板发布的项目无人报名

	public List<PublishAndContracted> PublishAndContracted;//老板已发起合同的项目

	public List<ReceiveAndContracting> ReceiveAndContracting;//工人已报名的项目

	public  List<PublishAndContracting> PublishAndContracting;//老板发布的项目

	public List<ReceiveAndContracted> ReceiveAndContracted;//工人已发起合同的项目

	public List<ReceiveAndenrolling> ReceiveAndenrolling;//工人收到的合同

	public List<PublishAndUnenrolle> getPublishAndUnenrolle() {
		return PublishAndUnenrolle;
	}

	public void setPublishAndUnenrolle(List<PublishAndUnenrolle> publishAndUnenrolle) {
		// Java resolves the bare name here to the field rather than to the type, so this line
		// assigns the list; the same holds in the other five setters.
		PublishAndUnenrolle = publishAndUnenrolle;
	}

	public List<PublishAndContracted> getPublishAndContracted() {
		return PublishAndContracted;
	}

	public void setPublishAndContracted(List<PublishAndContracted> publishAndContracted) {
		PublishAndContracted = publishAndContracted;
	}

	public List<ReceiveAndContracting> getReceiveAndContracting() {
		return ReceiveAndContracting;
	}

	public void setReceiveAndContracting(List<ReceiveAndContracting> receiveAndContracting) {
		ReceiveAndContracting = receiveAndContracting;
	}

	public List<PublishAndContracting> getPublishAndContracting() {
		return PublishAndContracting;
	}

	public void setPublishAndContracting(List<PublishAndContracting> publishAndContracting) {
		PublishAndContracting = publishAndContracting;
	}

	public List<ReceiveAndContracted> getReceiveAndContracted() {
		return ReceiveAndContracted;
	}

	public void setReceiveAndContracted(List<ReceiveAndContracted> receiveAndContracted) {
		ReceiveAndContracted = receiveAndContracted;
	}

	public List<ReceiveAndenrolling> getReceiveAndenrolling() {
		return ReceiveAndenrolling;
	}

	public void setReceiveAndenrolling(List<ReceiveAndenrolling> receiveAndenrolling) {
		ReceiveAndenrolling = receiveAndenrolling;
	}
}
