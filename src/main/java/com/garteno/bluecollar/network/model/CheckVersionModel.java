/*
 * Holds the result of a version check: a numeric version, download address, release text, file
 * type, size and version name, read and written through plain getters and setters.
 */
package com.garteno.bluecollar.network.model;

/**
 * 
 * 类名称：CheckVersionModel
 * 
 * 类描述：App检查版本的模型
 * 
 */
public class CheckVersionModel {
	//版本号
	private float version;
	
	//下载地址
	private String loadurl;
	
	//备注信息
	private String content;
	
	//文件类型
	private String type;
	
	//文件大小
	private String size;
	
	//版本名称
	private String vname;
	
	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	/**
	 * Alias for content: the release note and content accessors read and write the same field.
	 */
	public String getReleaseNote() {
		return content;
	}

	public void setReleaseNote(String releaseNote) {
		this.content = releaseNote;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLoadurl() {
		return loadurl;
	}

	public void setLoadurl(String loadurl) {
		this.loadurl = loadurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * 是否强制更新
	 *
	 * @return boolean
	 */
	public boolean getForceUpdate() {
		// Returns a constant false; no field is consulted.
		return false;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}
}
