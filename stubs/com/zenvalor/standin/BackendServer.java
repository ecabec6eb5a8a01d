/*
 * Serves every request through one synchronized handle method, so its maps of accounts, sessions
 * and SMS codes need no other locking. It merges the query string and the body, URL-encoded or
 * multipart, into one name-to-value map. Outside OPEN_PATHS it refuses any request whose session
 * parameter names no session, and otherwise lets reply build the JSON for the path. Replies carry
 * a success flag, with a message on failure; an unknown path gets an empty 404, and a
 * RuntimeException while replying becomes a "Bad request." failure. Tests call addExchange,
 * setMember and smsTo to set up or read state that a client cannot reach.
 */
package com.zenvalor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SDK's backend server, which cannot be had here: in memory, on a loopback
 * port, each reply computed from what it is sent. Its data (games, languages, countries, the game
 * list) is backend.json beside this file. Accounts start with no exchanges and no membership:
 * only a test's own call to addExchange or setMember gives them.
 */
public class BackendServer implements HttpHandler {

    private static final String[] OPEN_PATHS = {"kochava/getkochavaappid", "app/getavailablelanguages",
            "account/register", "account/login-password", "account/valid-countries"};

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int port;
    private int nextUid = 1000;
    private int nextTransaction = 1;

    private static class Account {
        final int uid;
        final String username;
        final String password;
        String nickname;
        String email;
        String gender;
        String countryCode;
        String code;
        String codeCountry;
        boolean verified;
        boolean member;
        final Map<String, String> friends = new LinkedHashMap<>();
        final Map<String, JsonObject> saves = new HashMap<>();
        final Map<String, String> stats = new HashMap<>();
        final List<Trade> trades = new ArrayList<>();

        Account(int uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.nickname = username;
        }
    }

    private static class Trade {
        final JsonObject exchange;
        boolean open = true;

        Trade(JsonObject exchange) {
            this.exchange = exchange;
        }
    }

    public BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Listens on the loopback address, on a free port the first time and on the same one after. */
    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Gives the account an unfulfilled exchange and returns its transaction id. */
    public synchronized String addExchange(String username, String type, String identifier, double tokenValue,
            int quantity, String segregation) {
        JsonObject exchange = new JsonObject();
        exchange.addProperty("transaction_id", "T" + nextTransaction++);
        exchange.addProperty("exchange_option_type", type);
        exchange.addProperty("exchange_option_identifier", identifier);
        exchange.addProperty("goplay_token_value", tokenValue);
        exchange.addProperty("quantity", quantity);
        exchange.addProperty("is_free", false);
        exchange.addProperty("game_segregation_category", segregation);
        accounts.get(username).trades.add(new Trade(exchange));
        return exchange.get("transaction_id").getAsString();
    }

    public synchronized void setMember(String username, boolean member) {
        accounts.get(username).member = member;
    }

    /** The last verification code sent by SMS to this phone number, as the phone would get it. */
    public synchronized String smsTo(String phoneNumber) {
        return smsOutbox.get(phoneNumber);
    }

    @Override
    public synchronized void handle(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath().substring(1);
        Map<String, String> in = new HashMap<>();
        form(http.getRequestURI().getRawQuery(), in);
        byte[] body = http.getRequestBody().readAllBytes();
        String type = http.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), in);
        } else {
            form(new String(body, StandardCharsets.UTF_8), in);
        }

        JsonObject out;
        Account account = sessions.get(in.get("session"));
        if (account == null && !Arrays.asList(OPEN_PATHS).contains(path)) {
            out = fail("Invalid session.");
        } else {
            try {
                out = reply(path, in, account);
            } catch (RuntimeException e) {
                out = fail("Bad request.");
            }
        }
        byte[] bytes = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : bytes.length);
        try (OutputStream os = http.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject reply(String path, Map<String, String> in, Account a) {
        String gameId = in.get("game_id");
        switch (path) {
            case "kochava/getkochavaappid": {
                JsonObject game = data.getAsJsonObject("games").getAsJsonObject(in.get("gameId"));
                return game == null ? fail("Unknown game.") : with(ok(), game);
            }
            case "app/getavailablelanguages":
                return with(ok(), "languages", data.get("languages"));
            case "account/register": {
                String username = in.get("username");
                if (accounts.containsKey(username)) {
                    return fail("Username is already taken.");
                }
                Account account = new Account(nextUid++, username, in.get("password"));
                accounts.put(username, account);
                return session(account);
            }
            case "account/login-password": {
                Account account = accounts.get(in.get("username"));
                if (account == null || !account.password.equals(in.get("password"))) {
                    return fail("Wrong username or password.");
                }
                return session(account);
            }
            case "account/profile":
                return with(ok(), "profile", profile(a));
            case "account/profile-edit":
                a.email = in.getOrDefault("email", a.email);
                a.nickname = in.getOrDefault("nickname", a.nickname);
                a.gender = in.getOrDefault("gender", a.gender);
                return with(ok(), "profile", profile(a));
            case "account/is-account-verified":
                return a.verified ? ok() : fail("Account is not verified.");
            case "account/is-venvici-member":
                return a.member ? ok() : fail("Account is not a member.");
            case "account/valid-countries":
                return with(ok(), "countries", data.get("valid_countries"));
            case "account/country-sms":
                return with(ok(), "countries", data.get("sms_countries"));
            case "account/generate-verification-code": {
                String country = in.get("country_code");
                if (country == null || !data.getAsJsonObject("sms_countries").has(country)) {
                    return fail("SMS is not available in this country.");
                }
                a.code = String.format("%06d", random.nextInt(1000000));
                a.codeCountry = country;
                smsOutbox.put(in.get("phone_number"), a.code);
                System.out.println("SMS to " + in.get("phone_number") + ": verification code " + a.code);
                return ok();
            }
            case "account/verify-code":
                if (a.code == null || !a.code.equals(in.get("activation_code"))) {
                    return fail("Wrong verification code.");
                }
                a.verified = true;
                a.countryCode = a.codeCountry;
                a.code = null;
                return ok();
            case "account/grant-chat-token":
                return with(ok(), "token", UUID.randomUUID().toString());
            case "friend/search": {
                String keyword = in.get("keyword").toLowerCase();
                JsonArray users = new JsonArray();
                for (Account other : accounts.values()) {
                    if (other != a && other.username.toLowerCase().contains(keyword)) {
                        users.add(profile(other));
                    }
                }
                return with(with(ok(), "count", users.size()), "users", users);
            }
            case "friend/send-request": {
                Account friend = accounts.get(in.get("friend_username"));
                if (friend == null || friend == a) {
                    return fail("Unknown user.");
                }
                if (a.friends.containsKey(friend.username)) {
                    return fail("A request to this user exists already.");
                }
                a.friends.put(friend.username, "waiting");
                friend.friends.put(a.username, "pending");
                return ok();
            }
            case "friend/respond-request": {
                String friend = in.get("friend_username");
                String status = in.get("status");
                if (!"pending".equals(a.friends.get(friend))
                        || !("accepted".equals(status) || "rejected".equals(status))) {
                    return fail("No pending request from this user.");
                }
                a.friends.put(friend, status);
                accounts.get(friend).friends.put(a.username, status);
                return ok();
            }
            case "friend/friend-list": {
                JsonArray friends = new JsonArray();
                for (Map.Entry<String, String> entry : a.friends.entrySet()) {
                    if (entry.getValue().equals(in.get("status"))) {
                        friends.add(profile(accounts.get(entry.getKey())));
                    }
                }
                return with(ok(), "friends", friends);
            }
            case "game/save-progress": {
                JsonObject save = new JsonObject();
                save.addProperty("data", in.get("data"));
                save.addProperty("meta", in.get("meta"));
                String upload = in.get("upload");
                save.addProperty("file", upload == null ? null : "saves/" + a.uid + "/" + gameId + "/" + upload);
                save.addProperty("saved_at", System.currentTimeMillis() / 1000);
                a.saves.put(gameId, save);
                return with(ok(), "saved_at", save.get("saved_at"));
            }
            case "game/get-progress": {
                JsonObject save = a.saves.get(gameId);
                if (save == null) {
                    return fail("No saved progress.");
                }
                JsonObject out = with(ok(), save);
                if (!"true".equals(in.get("send_data"))) {
                    out.remove("data");
                }
                return out;
            }
            case "game/read-progress":
                return a.saves.containsKey(gameId) ? ok() : fail("No saved progress.");
            case "game/update-game-stats":
                a.stats.put(gameId, new JsonParser().parse(in.get("stats")).getAsJsonArray().toString());
                return with(ok(), "saved_at", System.currentTimeMillis() / 1000);
            case "game/game-list":
                return with(ok(), "games", data.get("game_list"));
            case "transaction/get-unfulfilled-exchanges": {
                String segregation = in.get("segregation");
                JsonArray exchanges = new JsonArray();
                for (Trade trade : a.trades) {
                    if (trade.open && (segregation == null || segregation.isEmpty()
                            || segregation.equals(trade.exchange.get("game_segregation_category").getAsString()))) {
                        exchanges.add(trade.exchange);
                    }
                }
                return with(ok(), "exchanges", exchanges);
            }
            case "transaction/update-external-exchange": {
                Trade trade = trade(a, in.get("transaction_id"));
                if (trade == null) {
                    return fail("Unknown exchange.");
                }
                trade.exchange.addProperty("exchange_option_identifier", in.get("exchange_option_identifier"));
                return ok();
            }
            case "transaction/fulfill-exchange":
            case "transaction/reject-exchange": {
                Trade trade = trade(a, in.get("transaction_id"));
                if (trade == null || !trade.open) {
                    return fail("No unfulfilled exchange with this id.");
                }
                trade.open = false;
                return with(ok(), "exchange", trade.exchange);
            }
            default:
                return null;
        }
    }

    private JsonObject session(Account account) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        return with(with(ok(), "session", session), "profile", profile(account));
    }

    private static JsonObject profile(Account a) {
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", a.uid);
        profile.addProperty("account", a.username);
        profile.addProperty("nickname", a.nickname);
        profile.addProperty("email", a.email);
        profile.addProperty("gender", a.gender);
        profile.addProperty("country_code", a.countryCode);
        return profile;
    }

    private static Trade trade(Account a, String transactionId) {
        for (Trade trade : a.trades) {
            if (trade.exchange.get("transaction_id").getAsString().equals(transactionId)) {
                return trade;
            }
        }
        return null;
    }

    private static JsonObject ok() {
        return with(new JsonObject(), "success", true);
    }

    private static JsonObject fail(String message) {
        return with(with(new JsonObject(), "success", false), "message", message);
    }

    private static JsonObject with(JsonObject out, String key, Object value) {
        out.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return out;
    }

    private static JsonObject with(JsonObject out, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            out.add(entry.getKey(), entry.getValue());
        }
        return out;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go in by name; a part with a file name goes in as "upload", its file name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                into.put("upload", fileName);
            } else {
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                into.put(attribute(headers, "name"), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }
}
