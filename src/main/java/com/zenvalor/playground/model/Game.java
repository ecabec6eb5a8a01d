/*
 * Holds one game entry as Gson maps it from JSON: id, name, web link, invite protocol, icon file
 * name, studio and a promotion object. Most fields are plain values, but the promotion is an
 * org.json JSONObject that the nested PromotionAdapter moves through JSON text in both directions.
 * Getters hand out the stored references directly.
 */
package com.zenvalor.playground.model;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Game {
	@SerializedName("id")
	private int mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("web_link")
	private String mWebLink;
	@SerializedName("game_invite_protocol")
	private String mGameInviteProtocol;
	@SerializedName("icon_filename")
	private String mIconFileName;
	@SerializedName("studio")
	private String mStudio;
	/**
	 * An org.json JSONObject inside a Gson-mapped class, read and written through its JSON text.
	 */
	@JsonAdapter(PromotionAdapter.class)
	@SerializedName("promotion")
	private JSONObject mPromotion;

	/**
	 * Used by Gson before it fills fields; an absent promotion key leaves mPromotion null.
	 */
	public Game() {
	}

	public Game(int id, String name, String webLink, String gameInviteProtocol, String iconFileName, String studio, JSONObject promotion) {
		this.mId = id;
		this.mName = name;
		this.mWebLink = webLink;
		this.mGameInviteProtocol = gameInviteProtocol;
		this.mIconFileName = iconFileName;
		this.mStudio = studio;
		this.mPromotion = promotion;
	}

	public String getGameInviteProtocol() {
		return mGameInviteProtocol;
	}

	public void setGameInviteProtocol(String gameInviteProtocol) {
		this.mGameInviteProtocol = gameInviteProtocol;
	}

	public String getIconFileName() {
		return mIconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.mIconFileName = iconFileName;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * Returns the stored JSONObject itself, so changes made through it change this Game.
	 */
	public JSONObject getPromotion() {
		return mPromotion;
	}

	public void setPromotion(JSONObject promotion) {
		this.mPromotion = promotion;
	}

	public String getStudio() {
		return mStudio;
	}

	public void setStudio(String studio) {
		this.mStudio = studio;
	}

	public String getWebLink() {
		return mWebLink;
	}

	public void setWebLink(String webLink) {
		this.mWebLink = webLink;
	}

	/**
	 * Gson cannot fill an org.json object field by field, so the promotion goes through its text.
	 */
	static class PromotionAdapter extends TypeAdapter<JSONObject> {
		@Override
		public void write(JsonWriter out, JSONObject value) throws IOException {
			out.jsonValue(value.toString());
		}

		@Override
		public JSONObject read(JsonReader in) throws IOException {
			try {
				// If the value is not an object, such as an array, the JSONObject constructor
				// throws JSONException.
				return new JSONObject(new JsonParser().parse(in).toString());
			} catch (JSONException e) {
				// Rethrown as Gson's unchecked JsonParseException because read may only declare
				// IOException; the failure stops the whole Game parse.
				throw new JsonParseException(e);
			}
		}
	}
}
