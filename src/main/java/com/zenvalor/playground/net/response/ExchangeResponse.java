/*
 * Extends the common status reply with a single Exchange object read from the exchange key, and
 * its setter returns this for chaining.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Exchange;

public class ExchangeResponse extends BaseResponse {

    @SerializedName("exchange")
    private Exchange mExchange;

    public Exchange getExchange() {
        return mExchange;
    }

    public ExchangeResponse setExchange(Exchange exchange) {
        mExchange = exchange;
        return this;
    }
}
