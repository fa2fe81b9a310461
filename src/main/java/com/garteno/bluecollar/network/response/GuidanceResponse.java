package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Boot pages of GuidanceRequest: the server's boot page version and one entry per page picture.
 */
public class GuidanceResponse extends LlptHttpResponse {

	/**
	 * 服务器上引导页版本号，AppStartActivity 存为 guidanceversion
	 */
	private String version;

	/**
	 * Null until Gson fills it.
	 */
	private List<BootPage> data;

	public String getVersion() {
		return version;
	}

	public List<BootPage> getData() {
		return data;
	}

	/**
	 * One boot page.
	 */
	public static class BootPage {
		private String picurl; // 引导页图片地址

		public String getPicurl() {
			return picurl;
		}
	}
}
