/*
 * An RxJava map function that sends each register response through
 * AccountRepositoryImpl.storeSessionForRegister and then emits it as it is. A subscriber therefore
 * receives the response only after any session in it has been stored.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.response.ProfileResponse;

import rx.functions.Func1;

// Stores the session returned by a register call.
final class RegisterSessionFunc implements Func1<ProfileResponse,ProfileResponse> {
    private final AccountRepositoryImpl owner;

    private RegisterSessionFunc(AccountRepositoryImpl owner) {
        this.owner = owner;
    }

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    public static Func1<ProfileResponse, ProfileResponse> create(AccountRepositoryImpl owner) {
        return new RegisterSessionFunc(owner);
    }

    @Override
    public ProfileResponse call(ProfileResponse profileResponse) {
        return this.owner.storeSessionForRegister(profileResponse);
    }
}
