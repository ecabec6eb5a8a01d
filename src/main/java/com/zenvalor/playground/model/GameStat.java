/*
 * Holds a title and value pair plus a public flag as Gson maps it from JSON; the value is kept as
 * text even when numeric.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

public class GameStat {
	@SerializedName("title")
	private String mTitle;
	@SerializedName("value")
	private String mValue;
	/**
	 * Named mPublic with a SerializedName because public is a Java keyword; an absent key reads as
	 * false.
	 */
	@SerializedName("public")
	private boolean mPublic;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		this.mValue = value;
	}

	public boolean isPublic() {
		return mPublic;
	}

	public void setPublic(boolean isPublic) {
		this.mPublic = isPublic;
	}
}
