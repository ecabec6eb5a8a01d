/*
 * Exchange operations in which the implementation adds the session and game id. Listing needs only
 * a segregation value, and each of the other three calls needs a transaction id.
 */
package com.zenvalor.playground.net.repository;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.ExchangeResponse;
import com.zenvalor.playground.net.response.ExchangesGetResponse;

import rx.Observable;

public interface TransactionRepository {
    public Observable<ExchangesGetResponse> getUnfulfilledExchanges(String segregation);
    /**
     * exchangeOptionId is sent as exchange_option_identifier.
     */
    public Observable<BaseResponse> updateExternalExchange(String transactionId, String exchangeOptionId);
    public Observable<ExchangeResponse> fulfillExchange(String transactionId);
    public Observable<ExchangeResponse> rejectExchange(String transactionId);

}
