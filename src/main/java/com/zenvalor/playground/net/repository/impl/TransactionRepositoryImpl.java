/*
 * Implements the exchange operations over TransactionService, adding to every call the session
 * read from PreferencesHelper at call time and the game id fixed at construction. Each method
 * forwards its arguments in the order the service expects and returns the service's Observable.
 * Nothing is sent until that Observable is subscribed.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.api.TransactionService;
import com.zenvalor.playground.net.repository.TransactionRepository;
import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.ExchangeResponse;
import com.zenvalor.playground.net.response.ExchangesGetResponse;
import com.zenvalor.playground.prefs.PreferencesHelper;

import rx.Observable;

public class TransactionRepositoryImpl implements TransactionRepository {

    private final TransactionService transactionService;
    private final String gameId;
    /**
     * The session is fetched on each call instead of being kept in a field, so a session stored
     * after this object was built is still used.
     */
    private final PreferencesHelper preferences = PreferencesHelper.getInstance();

    public TransactionRepositoryImpl(TransactionService transactionService, String gameId) {
        this.transactionService = transactionService;
        this.gameId = gameId;
    }

    @Override
    public Observable<ExchangesGetResponse> getUnfulfilledExchanges(String segregation) {
        return transactionService.getUnfulfilledExchanges(preferences.getSession(), gameId, segregation);
    }

    @Override
    public Observable<BaseResponse> updateExternalExchange(String transactionId, String exchangeOptionId) {
        // The arguments keep their order, transactionId and then exchangeOptionId, matching the
        // service's transaction_id and exchange_option_identifier fields.
        return transactionService.updateExternalExchange(preferences.getSession(), gameId, transactionId, exchangeOptionId);
    }

    @Override
    public Observable<ExchangeResponse> fulfillExchange(String transactionId) {
        return transactionService.fulfillExchange(preferences.getSession(), gameId, transactionId);
    }

    @Override
    public Observable<ExchangeResponse> rejectExchange(String transactionId) {
        return transactionService.rejectExchange(preferences.getSession(), gameId, transactionId);
    }
}
