/*
 * Exercises the account repository against the Harness server, with the SDK set up by
 * Harness.initSdk before each test. It checks which calls succeed, the messages the server returns
 * and how the session stored in PreferencesHelper changes. Each test registers an account under a
 * name from Harness.unique.
 */
package com.zenvalor.playground;

import static com.zenvalor.playground.Harness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.zenvalor.playground.prefs.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AccountRepository accounts;
    private PreferencesHelper preferences;
    private String name;

    @Before
    public void setUp() throws Exception {
        Harness.initSdk();
        accounts = Playground.getAccountRepository();
        // PreferencesHelper is read after init so the session the repository stores can be
        // compared with it.
        preferences = PreferencesHelper.getInstance();
        name = Harness.unique("player");
    }

    @Test
    public void registerLoginProfileAndEdit() {
        // Registration succeeds, uses the account name as the nickname and stores the returned
        // session.
        ProfileResponse registered = await(accounts.register(name, "secret", "en"));
        assertTrue(registered.isSuccess());
        assertEquals(name, registered.getProfile().getNickname());
        assertEquals(registered.getSession(), preferences.getSession());

        // Logging in keeps the same uid but issues a different session, which replaces the stored
        // one.
        ProfileResponse login = await(accounts.loginPassword(name, "secret", "en"));
        assertEquals(registered.getProfile().getUID(), login.getProfile().getUID());
        assertNotEquals(registered.getSession(), login.getSession());
        assertEquals(login.getSession(), preferences.getSession());

        assertEquals(name, await(accounts.getProfile()).getProfile().getAccount());
        // The arguments are email, nickname and gender in that order, and each value is returned
        // by a later getProfile.
        ProfileResponse edited = await(accounts.editProfile("p@example.com", "Nick", "female"));
        assertEquals("Nick", edited.getProfile().getNickname());
        assertEquals("p@example.com", await(accounts.getProfile()).getProfile().getEmail());
        assertEquals("female", await(accounts.getProfile()).getProfile().getGender());
    }

    @Test
    public void wrongPasswordAndTakenNameFailAndKeepTheSession() {
        String session = await(accounts.register(name, "secret", "en")).getSession();

        // Both failures return isSuccess false with the server's message and leave the stored
        // session unchanged.
        ProfileResponse wrong = await(accounts.loginPassword(name, "other", "en"));
        assertFalse(wrong.isSuccess());
        assertEquals("Wrong username or password.", wrong.getMessage());
        ProfileResponse taken = await(accounts.register(name, "secret2", "en"));
        assertFalse(taken.isSuccess());
        assertEquals("Username is already taken.", taken.getMessage());
        assertEquals(session, preferences.getSession());
    }

    @Test
    public void badSessionFailsEverywhere() {
        // An unknown session makes every repository call fail: account, friend, game and
        // transaction.
        preferences.setSession("no-such-session");
        assertEquals("Invalid session.", await(accounts.getProfile()).getMessage());
        assertFalse(await(accounts.grantChatToken()).isSuccess());
        assertFalse(await(Playground.getFriendRepository().searchFriend("a")).isSuccess());
        assertFalse(await(Playground.getGameRepository().readProgress()).isSuccess());
        assertFalse(await(Playground.getTransactionRepository().getUnfulfilledExchanges("")).isSuccess());
    }

    @Test
    public void countriesSmsCodeVerificationMembershipAndChatToken() throws Exception {
        await(accounts.register(name, "secret", "en"));
        // US is a valid country but is missing from the SMS list, so the code request for US fails
        // while the one for VN works.
        assertEquals("Vietnam", await(accounts.getValidCountries()).getCountries().get("VN"));
        assertTrue(await(accounts.getValidCountries()).getCountries().containsKey("US"));
        assertFalse(await(accounts.getCountrySms()).getCountries().containsKey("US"));
        assertFalse(await(accounts.checkIsAccountVerified()).isSuccess());

        assertFalse(await(accounts.generateVerificationCode("US", "5550100")).isSuccess());
        assertTrue(await(accounts.generateVerificationCode("VN", "912345678")).isSuccess());
        // The server keeps the code sent to this number; appending a digit gives a wrong code that
        // leaves the account unverified.
        String code = Harness.server().smsTo("912345678");
        assertFalse(await(accounts.verifyCode(code + "0")).isSuccess());
        assertFalse(await(accounts.checkIsAccountVerified()).isSuccess());
        assertTrue(await(accounts.verifyCode(code)).isSuccess());
        assertTrue(await(accounts.checkIsAccountVerified()).isSuccess());
        // A successful verification sets the profile's country code to the one the code was sent
        // for.
        assertEquals("VN", await(accounts.getProfile()).getProfile().getCountryCode());

        assertFalse(await(accounts.checkIsVenviciMember()).isSuccess());
        // Membership is a flag set on the server, and the next check reads it.
        Harness.server().setMember(name, true);
        assertTrue(await(accounts.checkIsVenviciMember()).isSuccess());

        // Each grant returns a new non-empty token.
        String token = await(accounts.grantChatToken()).getToken();
        assertFalse(token.isEmpty());
        assertNotEquals(token, await(accounts.grantChatToken()).getToken());
    }
}
