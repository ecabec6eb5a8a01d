/*
 * Holds a user's profile as Gson maps it from JSON: uid, account, nickname, email, gender, VIP
 * status, country code and two token balances. The no-argument constructor serves Gson and the
 * full one builds a Profile in code; getters and setters copy values without checks.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
	@SerializedName("uid")
	private int mUID;
	@SerializedName("account")
	private String mAccount;
	@SerializedName("nickname")
	private String mNickname;
	@SerializedName("email")
	private String mEmail;
	/**
	 * Raw text from the JSON; nothing here checks it against the Gender constants.
	 */
	@SerializedName("gender")
	private String mGender;
	/**
	 * Raw text from the vip key; VIPStatus constants are not enforced.
	 */
	@SerializedName("vip")
	private String mVIPStatus;
	@SerializedName("country_code")
	private String mCountryCode;
	/**
	 * One of two separate double balances: this one comes from goplay_token and the next from
	 * free_goplay_token, and nothing here combines them.
	 */
	@SerializedName("goplay_token")
	private double mGoPlayToken;
	@SerializedName("free_goplay_token")
	private double mFreeGoPlayToken;

	/**
	 * Used by Gson; missing keys leave Strings null and the uid and balances at zero.
	 */
	public Profile() {
	}

	/**
	 * The two token balances come last as adjacent doubles, so swapping them compiles without
	 * error.
	 */
	public Profile(int uid, String account, String nickname, String email, String gender, String vipStatus, String countryCode, double goPlayToken, double freeGoPlayToken) {
		this.mUID = uid;
		this.mAccount = account;
		this.mNickname = nickname;
		this.mEmail = email;
		this.mGender = gender;
		this.mVIPStatus = vipStatus;
		this.mCountryCode = countryCode;
		this.mGoPlayToken = goPlayToken;
		this.mFreeGoPlayToken = freeGoPlayToken;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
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

	public double getFreeGoPlayToken() {
		return mFreeGoPlayToken;
	}

	public void setFreeGoPlayToken(double freeGoPlayToken) {
		this.mFreeGoPlayToken = freeGoPlayToken;
	}

	public String getGender() {
		return mGender;
	}

	public void setGender(String gender) {
		this.mGender = gender;
	}

	public double getGoPlayToken() {
		return mGoPlayToken;
	}

	public void setGoPlayToken(double goPlayToken) {
		this.mGoPlayToken = goPlayToken;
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

	public String getVIPStatus() {
		return mVIPStatus;
	}

	public void setVIPStatus(String VIPStatus) {
		this.mVIPStatus = VIPStatus;
	}
}
