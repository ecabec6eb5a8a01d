/*
 * Holds one coin transaction as Gson maps it from JSON: transaction id, game id, coin value,
 * description and status. Fields change only through the constructor and setters, none of which
 * check values.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

public class GCoinTransaction {
	@SerializedName("transaction_id")
	private String mTransactionId;
	/**
	 * Game id kept as a String here, while Game stores its id as an int.
	 */
	@SerializedName("game_id")
	private String mGameID;
	/**
	 * Double, so fractional coin values are kept.
	 */
	@SerializedName("gcoin_value")
	private double mGCoinValue;
	@SerializedName("description")
	private String mDescription;
	/**
	 * Free text with no check against any fixed set of statuses.
	 */
	@SerializedName("status")
	private String mStatus;

	public GCoinTransaction() {
	}

	/**
	 * Parameters share the fields' m-prefixed names, so each assignment needs "this." to reach the
	 * field; without it the parameter would be assigned to itself and the field left unset.
	 */
	public GCoinTransaction(String mTransactionId, String mGameID, double mGCoinValue, String mDescription, String mStatus) {
		this.mTransactionId = mTransactionId;
		this.mGameID = mGameID;
		this.mGCoinValue = mGCoinValue;
		this.mDescription = mDescription;
		this.mStatus = mStatus;
	}

	public String getDescription() {
		return mDescription;
	}

	/**
	 * As in the constructor, the parameter shadows the field, so "this." is required.
	 */
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public double getGCoinValue() {
		return mGCoinValue;
	}

	public void setGCoinValue(double mGCoinValue) {
		this.mGCoinValue = mGCoinValue;
	}

	public String getGameID() {
		return mGameID;
	}

	public void setGameID(String mGameID) {
		this.mGameID = mGameID;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getTransactionId() {
		return mTransactionId;
	}

	public void setTransactionId(String mTransactionId) {
		this.mTransactionId = mTransactionId;
	}
}
