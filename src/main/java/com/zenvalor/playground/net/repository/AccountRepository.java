/*
 * Account operations that callers use without handling the game id or the session, because
 * implementations add both. Login and register take only credentials and a language, and the other
 * calls take only the values the user supplies. Every result is an RxJava Observable of a parsed
 * response.
 */
package com.zenvalor.playground.net.repository;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.CountriesListResponse;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.zenvalor.playground.net.response.TokenResponse;

import rx.Observable;

public interface AccountRepository {
    /**
     * The caller chooses the language on each call; it is not read from the device.
     */
    Observable<ProfileResponse> loginPassword(String username, String password, String language);
    Observable<ProfileResponse> register(String username, String password, String language);
    Observable<ProfileResponse> getProfile();
    Observable<ProfileResponse> editProfile(String email, String nickname, String gender);

    @Deprecated
    Observable<BaseResponse> checkIsAccountVerified();
    @Deprecated
    Observable<BaseResponse> checkIsVenviciMember();

    @Deprecated
    Observable<BaseResponse> generateVerificationCode(String countryCode, String phoneNumber);
    @Deprecated
    Observable<BaseResponse> verifyCode(String activationCode);

    @Deprecated
    Observable<CountriesListResponse> getValidCountries();
    @Deprecated
    Observable<CountriesListResponse> getCountrySms();

    @Deprecated
    Observable<TokenResponse> grantChatToken();

    // OAuth
    @Deprecated
    Observable<BaseResponse> checkOAuthConnection();
    @Deprecated
    Observable<BaseResponse> connectOAuth();
    @Deprecated
    Observable<BaseResponse> disconnectOAuth();
    @Deprecated
    Observable<BaseResponse> loginOAuth(String username, String password);

}
