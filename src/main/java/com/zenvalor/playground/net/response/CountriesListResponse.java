/*
 * Extends the common status reply with a countries map read from a JSON object of string pairs,
 * and its setter returns this for chaining.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CountriesListResponse extends BaseResponse {

    @SerializedName("countries")
    private Map<String, String> mCountries;

    public Map<String, String> getCountries() {
        return mCountries;
    }

    public CountriesListResponse setCountries(Map<String, String> countries) {
        mCountries = countries;
        return this;
    }
}
