/*
 * Declares the account endpoints as a Retrofit interface. Each method returns an RxJava Observable
 * that makes one POST when it is subscribed and then emits the parsed response. All of them except
 * getValidCountries are form-encoded, so each @Field becomes a key in an
 * application/x-www-form-urlencoded body. AccountRepositoryImpl supplies game_id and session. It
 * reads the session from preferences on every call except login and register, which carry no
 * session.
 */
package com.zenvalor.playground.net.api;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.CountriesListResponse;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.zenvalor.playground.net.response.TokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountService {
    /**
     * Login and register send the same four fields and no session. AccountRepositoryImpl looks for
     * a session in the ProfileResponse they return.
     */
    @FormUrlEncoded
    @POST("account/login-password")
    public Observable<ProfileResponse> loginPassword(
            @Field("game_id") String gameId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("account/register")
    public Observable<ProfileResponse> register(
            @Field("game_id") String gameId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("account/profile")
    public Observable<ProfileResponse> getProfile(
            @Field("game_id") String gameId,
            @Field("session") String session
    );

    @FormUrlEncoded
    @POST("account/profile-edit")
    public Observable<ProfileResponse> editProfile(
            @Field("game_id") String gameId,
            @Field("session") String session,
            @Field("email") String email,
            @Field("nickname") String nickname,
            @Field("gender") String gender
    );

    @FormUrlEncoded
    @POST("account/is-account-verified")
    Observable<BaseResponse> checkIsAccountVerified(
            @Field("session") String session
    );

    @FormUrlEncoded
    @POST("account/is-venvici-member")
    Observable<BaseResponse> checkIsVenviciMember(
            @Field("session") String session
    );

    /**
     * culture_code is the language code that AccountRepositoryImpl read from the device locale
     * when it was built, for example "en". It is a bare language code and has no country part.
     */
    @FormUrlEncoded
    @POST("account/generate-verification-code")
    public Observable<BaseResponse> generateVerificationCode(
            @Field("session") String session,
            @Field("culture_code") String cultureCode,
            @Field("country_code") String countryCode,
            @Field("phone_number") String phoneNumber
    );

    /**
     * Sends the same session and culture_code as generateVerificationCode, plus activation_code.
     */
    @FormUrlEncoded
    @POST("account/verify-code")
    public Observable<BaseResponse> verifyCode(
            @Field("session") String session,
            @Field("culture_code") String cultureCode,
            @Field("activation_code") String activationCode
    );

    @POST("account/valid-countries")
    public Observable<CountriesListResponse> getValidCountries();

    @FormUrlEncoded
    @POST("account/country-sms")
    public Observable<CountriesListResponse> getCountrySms(
            @Field("session") String session
    );

    @FormUrlEncoded
    @POST("account/grant-chat-token")
    Observable<TokenResponse> grantChatToken(
            @Field("game_id") String gameId,
            @Field("session") String session
    );
}
