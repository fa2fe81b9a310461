package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Blacklist of a user. BlackListActivity copies each entry into a BlackListBean row.
 */
public class GetBlackListByIdResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<BlackInfo> data;

	public List<BlackInfo> getData() {
		return data;
	}

	/**
	 * One blacklisted user as the server sends it.
	 */
	public static class BlackInfo {
		private String id; // 用户id
		private String nickname; // 昵称
		private String picurl; // 头像地址
		private String usertype; // 用户类型，数字字符串
		private String profession; // 工种
		private String extranum; // 人数

		public String getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getUsertype() {
			return usertype;
		}

		public String getProfession() {
			return profession;
		}

		public String getExtranum() {
			return extranum;
		}
	}
}
