/*
 * A selectable trade row that moves between screens inside Parcel-based lists and is compared only
 * by id. A set or list operation therefore treats two rows with the same id as the same row,
 * whatever their name, num, price or check values.
 */
package com.garteno.bluecollar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工种选择列表的一项：工种 id 和名称，加上用户的选择（check）、人数（num）和价格（price）。
 * 选择页之间以 Parcelable 列表传递。两项的 id 相同即相等，这样服务器新给的列表可以用
 * removeAll/addAll 换成带着选择状态的旧项。
 */
public class WorkerTypes implements Parcelable {

	private String id;
	private String name;
	private int num;
	private String price;
	private boolean check;

	public WorkerTypes() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: id, name, num, price, then
	 * check as a byte. Changing one side without the other shifts every later field.
	 */
	protected WorkerTypes(Parcel in) {
		id = in.readString();
		name = in.readString();
		num = in.readInt();
		price = in.readString();
		check = in.readByte() != 0;
	}

	public static final Creator<WorkerTypes> CREATOR = new Creator<WorkerTypes>() {
		@Override
		public WorkerTypes createFromParcel(Parcel in) {
			return new WorkerTypes(in);
		}

		@Override
		public WorkerTypes[] newArray(int size) {
			return new WorkerTypes[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(num);
		dest.writeString(price);
		// The boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
		// non-zero byte as true.
		dest.writeByte((byte) (check ? 1 : 0));
	}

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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WorkerTypes)) {
			return false;
		}
		WorkerTypes other = (WorkerTypes) o;
		// Two null ids count as equal, so all rows without an id match each other.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return "WorkerTypes{id=" + id + ", name=" + name + ", num=" + num + ", price=" + price
				+ ", check=" + check + "}";
	}
}
