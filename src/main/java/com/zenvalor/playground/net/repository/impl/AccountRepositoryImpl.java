/*
 * Implements the account operations on top of AccountService, adding the game id given at
 * construction and the session read from PreferencesHelper. Login and register pass their response
 * through LoginSessionFunc and RegisterSessionFunc, which call back into this class to store any
 * session the response contains. The session is read fresh on every call, so later calls pick up a
 * session stored this way. Nothing is sent until the returned Observable is subscribed, and the
 * session is stored only once a response arrives.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.api.AccountService;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.CountriesListResponse;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.zenvalor.playground.net.response.TokenResponse;
import com.zenvalor.playground.prefs.PreferencesHelper;

import java.util.Locale;

import rx.Observable;

public class AccountRepositoryImpl implements AccountRepository {

    private final AccountService accountService;
    private final String gameId;
    /**
     * The device language code, taken once at construction, for example "en". It is used only as
     * culture_code for the verification calls, so a later change of locale is not seen.
     */
    private final String language;
    private final PreferencesHelper preferences = PreferencesHelper.getInstance();

    public AccountRepositoryImpl(AccountService accountService, String gameId) {
        this.accountService = accountService;
        this.gameId = gameId;
        this.language = Locale.getDefault().getLanguage();
    }

    /**
     * A non-null session in the response replaces the stored one, and a response without a session
     * leaves the stored one as it was. The method is package-private so that LoginSessionFunc can
     * reach it.
     */
    final ProfileResponse storeSessionForLogin(ProfileResponse profileResponse) {
        if (profileResponse.getSession() != null) {
            preferences.setSession(profileResponse.getSession());
        }

        return profileResponse;
    }

    /**
     * Works the same way as storeSessionForLogin and is reached from RegisterSessionFunc.
     */
    final ProfileResponse storeSessionForRegister(ProfileResponse profileResponse) {
        if (profileResponse.getSession() != null) {
            preferences.setSession(profileResponse.getSession());
        }

        return profileResponse;
    }

    /**
     * The language parameter hides the field of the same name, so the caller's value is sent, not
     * the device language.
     */
    @Override
    public Observable<ProfileResponse> loginPassword(String username, String password, String language) {
        return accountService.loginPassword(gameId, username, password, language)
                .map(LoginSessionFunc.create(this));
    }

    @Override
    public Observable<ProfileResponse> register(String username, String password, String language) {
        return accountService.register(gameId, username, password, language)
                .map(RegisterSessionFunc.create(this));
    }

    /**
     * The session is read at call time. If none has been stored, the null value makes Retrofit
     * leave the session field out of the form.
     */
    @Override
    public Observable<ProfileResponse> getProfile() {
        return accountService.getProfile(gameId, preferences.getSession());
    }

    @Override
    public Observable<ProfileResponse> editProfile(String email, String nickname, String gender) {
        return accountService.editProfile(gameId, preferences.getSession(), email, nickname, gender);
    }

    @Override
    public Observable<BaseResponse> checkIsAccountVerified() {
        return accountService.checkIsAccountVerified(preferences.getSession());
    }

    @Override
    public Observable<BaseResponse> checkIsVenviciMember() {
        return accountService.checkIsVenviciMember(preferences.getSession());
    }

    @Override
    public Observable<BaseResponse> generateVerificationCode(String countryCode, String phoneNumber) {
        return accountService.generateVerificationCode(preferences.getSession(), language, countryCode, phoneNumber);
    }

    @Override
    public Observable<BaseResponse> verifyCode(String activationCode) {
        return accountService.verifyCode(preferences.getSession(), language, activationCode);
    }

    @Override
    public Observable<CountriesListResponse> getValidCountries() {
        return accountService.getValidCountries();
    }

    @Override
    public Observable<CountriesListResponse> getCountrySms() {
        return accountService.getCountrySms(preferences.getSession());
    }

    @Override
    public Observable<TokenResponse> grantChatToken() {
        return accountService.grantChatToken(gameId, preferences.getSession());
    }

    @Override
    public Observable<BaseResponse> checkOAuthConnection() {
        return null;
    }

    @Override
    public Observable<BaseResponse> connectOAuth() {
        return null;
    }

    @Override
    public Observable<BaseResponse> disconnectOAuth() {
        return null;
    }

    @Override
    public Observable<BaseResponse> loginOAuth(String provider, String token) {
        return null;
    }

}
