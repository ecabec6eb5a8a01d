/*
 * Holds one purchase record that Gson maps to JSON through the SerializedName keys;
 * KochavaEventMetrics.trackPurchase copies every field into its Purchase event under those same
 * key names. The no-argument constructor lets Gson create an instance before filling its fields,
 * while the full constructor builds one in code. Each field has a plain getter and setter with no
 * checks.
 */
package com.zenvalor.playground.model;

import com.google.gson.annotations.SerializedName;

public class Exchange {
	@SerializedName("transaction_id")
	private String mTransactionId;
	@SerializedName("exchange_option_type")
	private String mExchangeOptionType;
	@SerializedName("exchange_option_identifier")
	private String mExchangeOptionIdentifier;
	/**
	 * Token value as a double, so fractional amounts survive the JSON mapping.
	 */
	@SerializedName("goplay_token_value")
	private double mGoPlayTokenValue;
	/**
	 * Plain int count; the class applies no range check, so zero or negative values pass through.
	 */
	@SerializedName("quantity")
	private int mQuantity;
	/**
	 * Boolean read through isFree() rather than a get-prefixed getter.
	 */
	@SerializedName("is_free")
	private boolean mFree;
	@SerializedName("game_segregation_category")
	private String mSegregation;

	/**
	 * Used by Gson; any key missing from the JSON leaves its field at the Java default of null, 0,
	 * 0.0 or false.
	 */
	public Exchange() {
	}

	/**
	 * Arguments follow field order, with the token value and quantity as the only numeric ones.
	 */
	public Exchange(String transactionId, String exchangeOptionType, String exchangeOptionIdentifier, double goPlayTokenValue, int quantity, boolean free, String segregation) {
		this.mTransactionId = transactionId;
		this.mExchangeOptionType = exchangeOptionType;
		this.mExchangeOptionIdentifier = exchangeOptionIdentifier;
		this.mGoPlayTokenValue = goPlayTokenValue;
		this.mQuantity = quantity;
		this.mFree = free;
		this.mSegregation = segregation;
	}

	public String getExchangeOptionIdentifier() {
		return mExchangeOptionIdentifier;
	}

	public void setExchangeOptionIdentifier(String exchangeOptionIdentifier) {
		this.mExchangeOptionIdentifier = exchangeOptionIdentifier;
	}

	public String getExchangeOptionType() {
		return mExchangeOptionType;
	}

	public void setExchangeOptionType(String exchangeOptionType) {
		this.mExchangeOptionType = exchangeOptionType;
	}

	public double getGoPlayTokenValue() {
		return mGoPlayTokenValue;
	}

	public void setGoPlayTokenValue(double goPlayTokenValue) {
		this.mGoPlayTokenValue = goPlayTokenValue;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}

	public String getSegregation() {
		return mSegregation;
	}

	public void setSegregation(String segregation) {
		this.mSegregation = segregation;
	}

	public String getTransactionId() {
		return mTransactionId;
	}

	public void setTransactionId(String transactionId) {
		this.mTransactionId = transactionId;
	}

	public boolean isFree() {
		return mFree;
	}

	public void setFree(boolean free) {
		this.mFree = free;
	}
}
