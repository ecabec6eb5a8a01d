/*
 * Exercises the friend, game-progress and transaction repositories against the Harness server,
 * after Harness.initSdk and a fresh registration in each test. Which data a call sees depends on
 * the account whose session is current, so the tests switch between users with loginPassword.
 * Exchanges are created on the server side through Harness.server().addExchange and then listed,
 * updated, fulfilled or rejected through TransactionRepository.
 */
package com.zenvalor.playground;

import static com.zenvalor.playground.Harness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvalor.playground.model.Exchange;
import com.zenvalor.playground.model.Game;
import com.zenvalor.playground.model.GameStat;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.repository.FriendRepository;
import com.zenvalor.playground.net.repository.GameRepository;
import com.zenvalor.playground.net.repository.TransactionRepository;
import com.zenvalor.playground.net.response.ExchangeResponse;
import com.zenvalor.playground.net.response.FriendSearchResponse;
import com.zenvalor.playground.net.response.GameDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendGameExchangeTest {

    private AccountRepository accounts;

    @Before
    public void setUp() throws Exception {
        Harness.initSdk();
        accounts = Playground.getAccountRepository();
    }

    /**
     * Returns the account of the first friend with the given status for the current session, or
     * null when the list is empty.
     */
    private String friendStatus(String status) {
        List<com.zenvalor.playground.model.Friend> friends =
                await(Playground.getFriendRepository().getFriendList(true, status)).getFriends();
        return friends.isEmpty() ? null : friends.get(0).getAccount();
    }

    @Test
    public void searchSendRespondAndListFriends() {
        String alice = Harness.unique("alice");
        String bob = Harness.unique("bob");
        await(accounts.register(alice, "secret", "en"));
        // Bob registers last, so his session is current until alice logs in.
        await(accounts.register(bob, "secret", "en"));
        FriendRepository friends = Playground.getFriendRepository();

        // Search ignores case, and searching for one's own name finds nothing.
        FriendSearchResponse found = await(friends.searchFriend(alice.toUpperCase()));
        assertEquals(1, found.getCount());
        assertEquals(alice, found.getUsers().get(0).getAccount());
        assertEquals(0, await(friends.searchFriend(bob)).getCount());

        // An unknown user and a repeated request both fail; the sender sees the request as waiting
        // and cannot accept it.
        assertFalse(await(friends.sendRequest("nobody_here")).isSuccess());
        assertTrue(await(friends.sendRequest(alice)).isSuccess());
        assertFalse(await(friends.sendRequest(alice)).isSuccess());
        assertEquals(alice, friendStatus("waiting"));
        assertFalse(await(friends.respondRequest(alice, "accepted")).isSuccess());

        await(accounts.loginPassword(alice, "secret", "en"));
        assertEquals(bob, friendStatus("pending"));
        // The receiver sees the request as pending; an unknown response value is rejected, and
        // "accepted" moves the entry from pending to accepted.
        assertFalse(await(friends.respondRequest(bob, "maybe")).isSuccess());
        assertTrue(await(friends.respondRequest(bob, "accepted")).isSuccess());
        assertEquals(bob, friendStatus("accepted"));
        assertNull(friendStatus("pending"));

        await(accounts.loginPassword(bob, "secret", "en"));
        // Acceptance is visible from both sides.
        assertEquals(alice, friendStatus("accepted"));
    }

    @Test
    public void saveGetReadProgressStatsAndGameList() throws Exception {
        await(accounts.register(Harness.unique("gamer"), "secret", "en"));
        GameRepository games = Playground.getGameRepository();
        // With no save yet, both reads fail.
        assertFalse(await(games.readProgress()).isSuccess());
        assertFalse(await(games.getProgress(true)).isSuccess());

        // With a null file only the text and meta are saved; the server returns a positive savedAt
        // timestamp.
        long savedAt = await(games.saveProgress("{\"level\":4}", null, "slot 1")).getSavedAt();
        assertTrue(savedAt > 0);
        GameDataResponse progress = await(games.getProgress(true));
        assertEquals("{\"level\":4}", progress.getData());
        assertEquals("slot 1", progress.getMeta());
        assertNull(progress.getFilePath());
        assertEquals(savedAt, progress.getSavedAt());
        // With false, the response comes back without data.
        assertNull(await(games.getProgress(false)).getData());
        assertTrue(await(games.readProgress()).isSuccess());

        File file = File.createTempFile("save", ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Non-ASCII text is returned unchanged, and the file path ends with the uploaded file's
        // name.
        assertTrue(await(games.saveProgress("é", file, "slot 2")).isSuccess());
        progress = await(games.getProgress(true));
        assertEquals("é", progress.getData());
        assertTrue(progress.getFilePath().endsWith("/" + file.getName()));

        GameStat stat = new GameStat();
        stat.setTitle("kills");
        stat.setValue("12");
        assertTrue(await(games.updateGameStats(Collections.singletonList(stat))).isSuccess());
        // The second entry of the game list carries a promotion JSON object with a title and a day
        // count.
        Game puzzle = await(games.getGameList()).getGames().get(1);
        assertEquals("Puzzle Quest", puzzle.getName());
        assertEquals("Double coins", puzzle.getPromotion().optString("title"));
        assertEquals(7, puzzle.getPromotion().optInt("days"));
    }

    @Test
    public void unfulfilledListExternalUpdateFulfilAndReject() throws Exception {
        String name = Harness.unique("buyer");
        await(accounts.register(name, "secret", "en"));
        TransactionRepository transactions = Playground.getTransactionRepository();
        assertTrue(await(transactions.getUnfulfilledExchanges("")).getExchanges().isEmpty());

        String gems = Harness.server().addExchange(name, "Package", "gem_pack", 9.5, 2, "gems");
        String coins = Harness.server().addExchange(name, "CreditType", "coin_pack", 1, 100, "coins");
        // An empty category lists every unfulfilled exchange; "gems" keeps only the one created
        // with that category.
        assertEquals(2, await(transactions.getUnfulfilledExchanges("")).getExchanges().size());
        List<Exchange> onlyGems = await(transactions.getUnfulfilledExchanges("gems")).getExchanges();
        assertEquals(1, onlyGems.size());
        assertEquals(9.5, onlyGems.get(0).getGoPlayTokenValue(), 0);

        // The update replaces the option identifier, which fulfilment then returns; an unknown
        // transaction id fails.
        assertTrue(await(transactions.updateExternalExchange(gems, "gem_pack_big")).isSuccess());
        assertFalse(await(transactions.updateExternalExchange("T0", "x")).isSuccess());
        ExchangeResponse fulfilled = await(transactions.fulfillExchange(gems));
        assertEquals(gems, fulfilled.getExchange().getTransactionId());
        assertEquals("gem_pack_big", fulfilled.getExchange().getExchangeOptionIdentifier());
        assertEquals(2, fulfilled.getExchange().getQuantity());
        // An exchange can be fulfilled only once.
        assertFalse(await(transactions.fulfillExchange(gems)).isSuccess());

        // A rejected exchange cannot be fulfilled, and after these steps none remain unfulfilled.
        assertEquals(coins, await(transactions.rejectExchange(coins)).getExchange().getTransactionId());
        assertFalse(await(transactions.fulfillExchange(coins)).isSuccess());
        assertTrue(await(transactions.getUnfulfilledExchanges("")).getExchanges().isEmpty());
    }
}
