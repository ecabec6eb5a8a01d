/*
 * Holds another user's public data as Gson maps it from JSON: uid, account, email, nickname, VIP
 * status, avatar, country code and bio. One constructor serves Gson and the other code; getters
 * and setters copy values without checks.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

public class Friend {
	/**
	 * Int uid; a JSON object lacking the key leaves it at 0.
	 */
	@SerializedName("uid")
	private int mUID;
	@SerializedName("account")
	private String mAccount;
	@SerializedName("email")
	private String mEmail;
	@SerializedName("nickname")
	private String mNickname;
	/**
	 * Raw text from the JSON; nothing here ties it to the VIPStatus constants.
	 */
	@SerializedName("vip")
	private String mVipStatus;
	@SerializedName("avatar")
	private String mAvatar;
	@SerializedName("country_code")
	private String mCountryCode;
	@SerializedName("bio")
	private String mBio;

	/**
	 * Used by Gson before it fills fields; missing keys stay null or 0.
	 */
	public Friend() {
	}

	/**
	 * Argument order matches field order; six of the eight are Strings, so a swap between them
	 * still compiles.
	 */
	public Friend(int UID, String account, String email, String nickname, String vipStatus, String avatar, String countryCode, String bio) {
		this.mUID = UID;
		this.mAccount = account;
		this.mEmail = email;
		this.mNickname = nickname;
		this.mVipStatus = vipStatus;
		this.mAvatar = avatar;
		this.mCountryCode = countryCode;
		this.mBio = bio;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setAvatar(String avatar) {
		this.mAvatar = avatar;
	}

	public String getBio() {
		return mBio;
	}

	public void setBio(String bio) {
		this.mBio = bio;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String countryCode) {
		this.mCountryCode = countryCode;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

	public String getNickname() {
		return mNickname;
	}

	public void setNickname(String nickname) {
		this.mNickname = nickname;
	}

	public int getUID() {
		return mUID;
	}

	public void setUID(int UID) {
		this.mUID = UID;
	}

	public String getVipStatus() {
		return mVipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.mVipStatus = vipStatus;
	}
}
