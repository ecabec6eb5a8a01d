/*
 * An RxJava map function that passes each login ProfileResponse to
 * AccountRepositoryImpl.storeSessionForLogin. It then emits the same response unchanged, so
 * subscribers receive it only after the session has been stored.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.response.ProfileResponse;

import rx.functions.Func1;

// Stores the session returned by a login call.
final class LoginSessionFunc implements Func1<ProfileResponse,ProfileResponse> {
    private final AccountRepositoryImpl owner;

    private LoginSessionFunc(AccountRepositoryImpl owner) {
        this.owner = owner;
    }

    public static Func1<ProfileResponse, ProfileResponse> create(AccountRepositoryImpl owner) {
        return new LoginSessionFunc(owner);
    }

    @Override
    public ProfileResponse call(ProfileResponse profileResponse) {
        return this.owner.storeSessionForLogin(profileResponse);
    }
}
