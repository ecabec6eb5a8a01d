/*
 * Holds one language's display text as Gson maps it: a language code, a messages map and five
 * fixed labels for confirm, login, password, signup and username. The class declares no
 * constructor, so Gson builds it through the implicit no-argument one, and any key missing from
 * the JSON leaves its field null.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Language {
	@SerializedName("code")
	private String mCode;
	/**
	 * Text keyed by message name; null when the JSON has no messages entry.
	 */
	@SerializedName("messages")
	private Map<String, String> mMessages;
	/**
	 * The Str prefix appears only in Java; the JSON keys are the plain words confirm, login,
	 * password, signup and username.
	 */
	@SerializedName("confirm")
	private String mStrConfirm;
	@SerializedName("login")
	private String mStrLogin;
	@SerializedName("password")
	private String mStrPassword;
	@SerializedName("signup")
	private String mStrSignup;
	@SerializedName("username")
	private String mStrUsername;

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	/**
	 * Returns the stored map itself, so changes made through it alter this Language.
	 */
	public Map<String, String> getMessages() {
		return mMessages;
	}

	public void setMessages(Map<String, String> messages) {
		this.mMessages = messages;
	}

	public String getStrConfirm() {
		return mStrConfirm;
	}

	public void setStrConfirm(String strConfirm) {
		this.mStrConfirm = strConfirm;
	}

	public String getStrLogin() {
		return mStrLogin;
	}

	public void setStrLogin(String strLogin) {
		this.mStrLogin = strLogin;
	}

	public String getStrPassword() {
		return mStrPassword;
	}

	public void setStrPassword(String strPassword) {
		this.mStrPassword = strPassword;
	}

	public String getStrSignup() {
		return mStrSignup;
	}

	public void setStrSignup(String strSignup) {
		this.mStrSignup = strSignup;
	}

	public String getStrUsername() {
		return mStrUsername;
	}

	public void setStrUsername(String strUsername) {
		this.mStrUsername = strUsername;
	}
}
