/*
 * Retrofit endpoints for exchanges: fetching the unfulfilled ones, and updating, fulfilling or
 * rejecting one by its transaction_id. Every call is a form-encoded POST that carries session and
 * game_id. TransactionRepositoryImpl fills those two in, so callers pass only the exchange
 * arguments.
 */
package com.zenvalor.playground.net.api;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.ExchangeResponse;
import com.zenvalor.playground.net.response.ExchangesGetResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TransactionService {
    /**
     * segregation is passed through unchanged, and nothing in this code checks its value.
     */
    @FormUrlEncoded
    @POST("transaction/get-unfulfilled-exchanges")
    public Observable<ExchangesGetResponse> getUnfulfilledExchanges(
            @Field("session") String session,
            @Field("game_id") String gameId,
            @Field("segregation") String segregation
    );

    /**
     * exchangeOptionId on the Java side is sent as exchange_option_identifier, together with the
     * transaction being updated.
     */
    @FormUrlEncoded
    @POST("transaction/update-external-exchange")
    public Observable<BaseResponse> updateExternalExchange(
            @Field("session") String session,
            @Field("game_id") String gameId,
            @Field("transaction_id") String transactionId,
            @Field("exchange_option_identifier") String exchangeOptionId
    );

    /**
     * Fulfill and reject use the same fields and the same response type; only their paths differ.
     */
    @FormUrlEncoded
    @POST("transaction/fulfill-exchange")
    public Observable<ExchangeResponse> fulfillExchange(
            @Field("session") String session,
            @Field("game_id") String gameId,
            @Field("transaction_id") String transactionId
    );

    @FormUrlEncoded
    @POST("transaction/reject-exchange")
    public Observable<ExchangeResponse> rejectExchange(
            @Field("session") String session,
            @Field("game_id") String gameId,
            @Field("transaction_id") String transactionId
    );
}
