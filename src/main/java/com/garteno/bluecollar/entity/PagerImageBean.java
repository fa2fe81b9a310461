/*
 * Carousel item with four text fields and plain accessors, no logic.
 */
package com.garteno.bluecollar.entity;

/**
 * 首页轮播图一项：img 是图片路径，uri 是点击后打开的网页，title 是其标题。
 */
public class PagerImageBean {

	private String img;
	/**
	 * url and uri are separate fields with no link between them; check which one a caller reads
	 * before changing either.
	 */
	private String url;
	private String uri;
	private String title;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
