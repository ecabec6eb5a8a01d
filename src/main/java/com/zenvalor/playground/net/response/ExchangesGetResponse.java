/*
 * Extends the common status reply with a list of Exchange objects read from the exchanges array;
 * the list stays null if that key is absent.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Exchange;

import java.util.List;

public class ExchangesGetResponse extends BaseResponse {

    @SerializedName("exchanges")
    private List<Exchange> mExchanges;

    public List<Exchange> getExchanges() {
        return mExchanges;
    }

    public ExchangesGetResponse setExchanges(List<Exchange> exchanges) {
        mExchanges = exchanges;
        return this;
    }
}
