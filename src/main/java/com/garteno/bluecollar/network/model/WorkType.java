/*
 * Parcelable trade entry. writeToParcel and the Parcel constructor must handle the six fields in
 * the same order, or values land in the wrong fields when the list passes between screens.
 */
package com.garteno.bluecollar.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工种及人数。报名时作为 Parcelable 列表传给报名页，needNum 和 check 记录工人的选择。
 * 报名接口用 professionname，记工项目列表用 professionName，两个名字分别保存。
 */
public class WorkType implements Parcelable {
	// 工种id
	private String professionid;
	// 工种名称（报名接口）
	private String professionname;
	// 工种名称（记工项目列表）
	private String professionName;
	// 老板招的人数
	private int num;
	// 报名填写的人数
	private int needNum;
	// 是否选中
	private boolean check;

	/**
	 * No-arg constructor for parsers and for building entries in code; Android rebuilds parcelled
	 * entries through CREATOR instead.
	 */
	public WorkType() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: three strings, two ints, then a byte for
	 * check. A new field must be added at the same position in both methods.
	 */
	protected WorkType(Parcel in) {
		professionid = in.readString();
		professionname = in.readString();
		professionName = in.readString();
		num = in.readInt();
		needNum = in.readInt();
		// Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
		check = in.readByte() != 0;
	}

	/**
	 * Android needs this to rebuild single instances and arrays of WorkType from a Parcel.
	 */
	public static final Creator<WorkType> CREATOR = new Creator<WorkType>() {
		@Override
		public WorkType createFromParcel(Parcel in) {
			return new WorkType(in);
		}

		@Override
		public WorkType[] newArray(int size) {
			return new WorkType[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(professionid);
		dest.writeString(professionname);
		dest.writeString(professionName);
		dest.writeInt(num);
		dest.writeInt(needNum);
		dest.writeByte((byte) (check ? 1 : 0));
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNeedNum() {
		return needNum;
	}

	public void setNeedNum(int needNum) {
		this.needNum = needNum;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
