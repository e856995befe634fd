/*
 * Stand-in for the ordering API server that the app's logic/Api.java calls, for development and
 * tests. It is a small working replacement, not the real service: plain JDK HTTP server
 * (com.sun.net.httpserver) and Gson, state kept in memory, data of one business read from
 * stubserver/seed.json on the class path. Every answer is computed from the seed data, the request
 * and the state built by earlier requests (sessions, members, baskets, orders, saved addresses and
 * cards). It does no network I/O of its own and talks to no payment provider: card payments are
 * declined unless a test switches them on (its private field cardPaymentsApproved, set by tests alone).
 *
 * Start: java stubserver.ApiServer [port]   (default port 8765, bound to 127.0.0.1)
 * Tests: ApiServer server = ApiServer.start(port); ... server.stop();  (each start has fresh state)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Request handling runs inside synchronized (this) in exchange, and the public test hooks are
 * synchronized methods, so the maps, lists and counters below are touched by one thread at a time;
 * cardPaymentsApproved is volatile.
 */
public final class ApiServer {

    public static final int DEFAULT_PORT = 8765;
    /**
     * The prefix every endpoint path must start with; dispatch cuts it off, and a trailing
     * ".json", to get the endpoint name, e.g. "/mobile_api/v2/getBasket.json" gives "getBasket",
     * and versionUrl returns it without its leading slash as the path that follows the domain.
     */
    static final String API_PREFIX = "/mobile_api/v2/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Times go out with seconds and an offset such as +01:00 (Z at offset zero); slot keys made
     * with this pattern are parsed back with it in timeSlots and createOrder, so both sides depend
     * on the same pattern.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    /**
     * createOrder compares a requested "HH:mm" with slot starts formatted this way, and past
     * orders show their slot as "start - end" in it.
     */
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /**
     * Matched against normalPostcode output (no spaces, upper case): a letter, a digit, a digit or
     * W, then optionally exactly four letters or digits, so only 3- or 7-character codes pass; the
     * first three characters are the routing key that area looks up.
     */
    private static final Pattern POSTCODE = Pattern.compile("^[A-Z][0-9][0-9W]([0-9A-Z]{4})?$");
    /**
     * Paired by index with SCALE_DIRS, so imagePaths relies on both arrays having the same length.
     */
    private static final double[] SCALES = {1.0, 1.5, 2.0, 3.0};
    private static final String[] SCALE_DIRS = {"1x", "1.5x", "2x", "3x"};

    // ---------------------------------------------------------------- state

    private static final class Member {
        /**
         * Members are keyed in members by lower-cased email, while email keeps the case it was
         * given; password stays null for members made by Facebook login, which blocks both
         * password login (authenticate) and reset codes (sendResetCode).
         */
        String email, password, firstName, lastName, telephone, addressLine1, addressLine2, town, postcode, country;
        /**
         * fbToken is set only for Facebook-made members and matched exactly in authenticate;
         * resetCode holds the six-digit code until a successful passwordReset clears it.
         */
        String fbToken, resetCode, registerId;
        boolean marketingOptIn;
        /**
         * complete books orderPoints under the orders scheme and loyaltyPoints under any other, so
         * only the balance of the scheme in force at payment moves.
         */
        int id, loyaltyPoints, orderPoints;
        /**
         * Each saved address carries an "id" from nextAddressId; updateAddress finds, changes and
         * deletes entries by that id.
         */
        final List<JsonObject> addresses = new ArrayList<>();
        /**
         * Kept in the JSON shape sent to the client; paymentProblem checks saved-card references
         * against this list and realexCards.
         */
        final List<JsonObject> stripeSources = new ArrayList<>();
        final List<JsonObject> realexCards = new ArrayList<>();
    }

    private static final class Line {
        /**
         * reward is 0 for a paid line and otherwise the order points the line costs (rewardError
         * lets only 5 or 10 through); such lines are priced at 0 and left out of the subtotal. id
         * is unique within its session.
         */
        int id, itemId, sizeId, quantity, reward;
        /**
         * Option id to the chosen value ids; a TreeMap, so describe and lineJson list options in
         * ascending option id whatever order the request gave them in.
         */
        TreeMap<Integer, int[]> options = new TreeMap<>();
        String instructions;

        /**
         * The options map is new but its int arrays are shared with this line; nothing here
         * changes those arrays in place (sameChoice sorts clones).
         */
        Line copy() {
            Line l = new Line();
            l.id = id; l.itemId = itemId; l.sizeId = sizeId; l.quantity = quantity; l.reward = reward;
            l.options = new TreeMap<>(options);
            l.instructions = instructions;
            return l;
        }

        /**
         * Two lines are the same choice when item, size, reward, note and the set of values per
         * option agree, order ignored: {3:[7,5]} equals {3:[5,7]}, but a null note differs from an
         * empty one. changeItem and repeatOrder merge quantities into a matching line.
         */
        boolean sameChoice(Line o) {
            if (itemId != o.itemId || sizeId != o.sizeId || reward != o.reward) return false;
            if (instructions == null ? o.instructions != null : !instructions.equals(o.instructions)) return false;
            if (!options.keySet().equals(o.options.keySet())) return false;
            for (Map.Entry<Integer, int[]> e : options.entrySet()) {
                int[] a = e.getValue().clone(), b = o.options.get(e.getKey()).clone();
                java.util.Arrays.sort(a);
                java.util.Arrays.sort(b);
                if (!java.util.Arrays.equals(a, b)) return false;
            }
            return true;
        }
    }

    private static final class Session {
        /**
         * token is the sessions key; postcode, lat and lng stay null until setLocation or
         * setAddresses finds a place; couponCode holds the seed's spelling of an applied code.
         */
        String token, postcode, registerId, deviceId, couponCode;
        Member member;
        Double lat, lng;
        /**
         * storeId 0 means no store chosen yet; submissionId is the highest request id applied
         * (alreadyApplied); redeemPoints are the points asked for, which calc sets back to 0 once
         * they no longer fit; nextLineId numbers lines from 1 per session.
         */
        int storeId, submissionId, redeemPoints, nextLineId = 1;
        String method = "delivery";
        /**
         * Set when lines are dropped for stock (basketJson) or skipped by repeatOrder, reported
         * once as basket_item_removed and then cleared.
         */
        boolean itemRemoved;
        final List<Line> lines = new ArrayList<>();
        /**
         * Surcharge type ids the customer has switched off; toggleSurcharge flips membership, and
         * clearBasket and complete empty it.
         */
        final Set<Integer> removedSurcharges = new HashSet<>();
        /**
         * Both are set by setAddresses; with billing null the basket shows the member's own
         * details, and createOrder refuses delivery orders while delivery is null.
         */
        JsonObject billing, delivery;
    }

    private static final class Order {
        /**
         * businessOrderId stays 0 while the order awaits payment and is numbered by complete;
         * ordersInSlot, pastOrders, repeatOrder and driverLocation count only orders that have
         * one.
         */
        int orderId, businessOrderId, storeId, pointsEarned, pointsRedeemed;
        String token, method, gateway, table, message, couponCode, deviceId;
        Member member;
        /**
         * lines are copies taken when the order is made, used by complete and repeatOrder; basket
         * is the JSON snapshot from the same moment, from which pastOrderJson reads prices,
         * surcharges and discounts.
         */
        List<Line> lines;
        JsonObject basket, billing, delivery;
        /**
         * total starts as the basket total and gains gatewaySurcharge when a card payment is
         * verified; destLat and destLng are the session's location, or the store's own when it had
         * none.
         */
        double total, gatewaySurcharge, loyaltyDeduct, destLat, destLng;
        /**
         * ordersInSlot compares slotStart as an instant to count bookings against slotCapacity.
         */
        ZonedDateTime slotStart, slotEnd;
        long createdAt, paidAt;
    }

    /** Money and points of one basket, computed from its lines and the seed rules. */
    private static final class Calc {
        /**
         * Every money field is rounded to cents with round2 as calc goes; total is goods after
         * discounts, coupon and loyalty, plus delivery and surcharges.
         */
        double subtotal, discountTotal, couponDeduct, loyaltyDeduct, deliveryCost, surchargeTotal, total;
        /**
         * maxPointsSpend is the most that redeemPoints may ask for; under the orders scheme it is
         * 10, 5 or 0.
         */
        int pointsToEarn, maxPointsSpend;
        final JsonArray discounts = new JsonArray();
        final JsonArray surchargeLines = new JsonArray();
        JsonObject coupon;
    }

    private final JsonObject seed;
    private final JsonObject business;
    /**
     * Keyed by each store's profile id; the LinkedHashMap keeps seed order, the order
     * businessProfile lists stores in.
     */
    private final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    /**
     * Category id to parent id, 0 for a top-level category; childCategories and searchDetails walk
     * it.
     */
    private final Map<Integer, Integer> categoryParent = new HashMap<>();
    private final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    /**
     * Item id to its one category; rewardError compares this exact category, not its parents.
     */
    private final Map<Integer, Integer> itemCategory = new HashMap<>();
    /**
     * Items left, only for items whose seed entry has "stock" or that setStock named; an item
     * missing here is never out of stock. complete lowers the count and it can go below zero.
     */
    private final Map<Integer, Integer> stock = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Nonce to expiry time in epoch milliseconds; each nonce is removed on its first use, good or
     * not.
     */
    private final Map<String, Long> nonces = new HashMap<>();
    /**
     * Lower-cased email to member; Facebook-made members are keyed by their generated address.
     */
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /**
     * Entries are deviceKey + "|" + coupon code, added by complete; couponError refuses
     * oncePerDevice coupons found here.
     */
    private final Set<String> usedCoupons = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Counters for ids; each server starts at these values, so ids repeat across servers but never
     * within one.
     */
    private int nextOrderId = 90001, nextBusinessOrderId = 5001, nextMemberId = 1, nextAddressId = 1, nextCardId = 1;
    // card payments (verifyPayment) are declined unless a test sets this; cash orders need no payment
    private volatile boolean cardPaymentsApproved;
    private int facebookShares;
    /**
     * Only main turns this on; each request and its answer are then printed.
     */
    private boolean verbose;
    private HttpServer http;

    // ---------------------------------------------------------------- start / stop

    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException before anything is bound.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer server = new ApiServer();
        server.verbose = true;
        server.listen(port);
        System.out.println("Stand-in ordering API server on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server with fresh state (seed data only) on 127.0.0.1:port. */
    public static ApiServer start(int port) throws IOException {
        // Each call reads the seed again and binds a new HttpServer, so no session, member, order
        // or stock change carries over from an earlier server; port 0 lets the JDK pick a free
        // port, which getPort then reports.
        ApiServer server = new ApiServer();
        server.listen(port);
        return server;
    }

    public static ApiServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public void stop() {
        // Stops at once, with no delay for exchanges in progress; a second call does nothing since
        // http is null after the first.
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        // Only valid while listening: http is null before listen and after stop.
        return http.getAddress().getPort();
    }

    /** The store hands its deliveries to an outside delivery agent (its profile's deliveryRedirect). */
    public synchronized void setDeliveryAgent(int storeId, String name, String url) {
        // storeId must name a seeded store, else get returns null and this throws; the object goes
        // into the seed profile itself, so storeProfile and businessProfile, which copy that
        // profile, include it from then on.
        stores.get(storeId).getAsJsonObject("profile").add("deliveryRedirect", obj("name", name, "url", url));
    }

    /** The kitchen has this many of the item left; baskets holding more lose the item's lines. */
    public synchronized void setStock(int itemId, int count) {
        // Any count is taken; 0 or less marks the item sold_out in itemJson, and the next
        // basketJson drops lines until the item's total fits.
        stock.put(itemId, count);
    }

    /** The business runs this loyalty scheme ("points", "orders" or "none") from now on. */
    public synchronized void setLoyaltySystem(String system) {
        // Each method that needs the scheme reads loyalty_system from business on every request,
        // so the change shows from the next request; points already redeemed are dropped by calc
        // once they no longer fit.
        business.addProperty("loyalty_system", system);
    }

    /** The member holds this many order points (the orders loyalty scheme's). */
    public synchronized void setOrderPoints(String email, int points) {
        // The email is lower-cased but not trimmed, and must belong to a member, else this throws
        // a NullPointerException.
        members.get(email.toLowerCase(Locale.ROOT)).orderPoints = points;
    }

    /** The code that sendPasswordResetCode would have e-mailed to this member, or null. */
    public synchronized String getPasswordResetCode(String email) {
        // Trimmed and lower-cased like a login name; null again once passwordReset has used the
        // code.
        Member m = email == null ? null : members.get(email.trim().toLowerCase(Locale.ROOT));
        return m == null ? null : m.resetCode;
    }

    /** How many shares the app has reported (facebookShare). */
    public synchronized int getFacebookShares() {
        return facebookShares;
    }

    private ApiServer() throws IOException {
        // With the leading slash the name is looked up from the class path root, not relative to
        // this package.
        InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
        try {
            // The loops below need business, stores, menu.categories and members in the seed; a
            // missing one makes the constructor throw.
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
        business = seed.getAsJsonObject("business");
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject();
            stores.put(integer(st.getAsJsonObject("profile"), "id", 0), st);
        }
        for (JsonElement e : seed.getAsJsonObject("menu").getAsJsonArray("categories")) {
            JsonObject entry = e.getAsJsonObject();
            int id = integer(entry.getAsJsonObject("category"), "id", 0);
            categories.put(id, entry.getAsJsonObject("category"));
            // parentId falls back to 0, so a category without one is top-level.
            categoryParent.put(id, integer(entry, "parentId", 0));
            for (JsonElement ie : entry.getAsJsonArray("items")) {
                JsonObject item = ie.getAsJsonObject();
                int itemId = integer(item, "id", 0);
                items.put(itemId, item);
                itemCategory.put(itemId, id);
                // Only items the seed gives a stock count are tracked.
                if (item.has("stock")) stock.put(itemId, integer(item, "stock", 0));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject j = e.getAsJsonObject();
            Member m = new Member();
            // Seed members get ids 1, 2, … in seed order, before any member made later by Facebook
            // login or sign-up.
            m.id = nextMemberId++;
            m.email = str(j, "email");
            m.password = str(j, "password");
            m.firstName = str(j, "firstName");
            m.lastName = str(j, "lastName");
            m.telephone = str(j, "telephone");
            m.addressLine1 = str(j, "addressLine1");
            m.addressLine2 = str(j, "addressLine2");
            m.town = str(j, "town");
            m.postcode = str(j, "postcode");
            m.country = str(j, "country");
            m.marketingOptIn = bool(j, "marketingOptIn");
            m.loyaltyPoints = integer(j, "loyaltyPoints", 0);
            m.orderPoints = integer(j, "orderPoints", 0);
            if (j.has("addresses")) {
                for (JsonElement a : j.getAsJsonArray("addresses")) {
                    // Copied so that the added id does not change the seed object.
                    JsonObject address = a.getAsJsonObject().deepCopy();
                    address.addProperty("id", nextAddressId++);
                    m.addresses.add(address);
                }
            }
            // Every seed member needs an email; a null one throws here.
            members.put(m.email.toLowerCase(Locale.ROOT), m);
        }
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        // Images are served for GET and HEAD; everything else must be a POST with a JSON object
        // body. Endpoint failures still come back as 200 with status false inside; 404, 400, 405
        // and 500 mean an unknown endpoint, an unreadable body, another verb or a runtime
        // exception.
        try {
            String path = ex.getRequestURI().getPath();
            String verb = ex.getRequestMethod();
            if (("GET".equals(verb) || "HEAD".equals(verb)) && path.startsWith("/images/")) {
                // HEAD builds the same image but sends only the headers.
                send(ex, 200, "image/png", placeholderPng(path), "HEAD".equals(verb));
                return;
            }
            if (!"POST".equals(verb)) {
                sendJson(ex, 405, failure("Only POST is served here"));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            JsonObject req;
            try {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                // An empty body counts as {}, a body of just "null" gives null from Gson and is
                // also taken as {}, and anything that is not a JSON object, such as [1], throws
                // and gets 400.
                req = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
                if (req == null) req = new JsonObject();
            } catch (RuntimeException badJson) {
                sendJson(ex, 400, failure("The request body is not a JSON object"));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            // versionUrl echoes the Host header as the API domain, so the client goes on using the
            // address it reached the server by; without one the loopback address and the actual
            // port are used.
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + getPort();
            JsonObject answer;
            synchronized (this) {
                // All state is read and written inside this lock, so requests are handled one at a
                // time even when several arrive together.
                answer = dispatch(path, req, host);
            }
            if (verbose) System.out.println("POST " + path + " " + GSON.toJson(req) + " -> " + GSON.toJson(answer));
            // dispatch gives null only for paths and endpoint names it does not know.
            if (answer == null) sendJson(ex, 404, failure("Unknown endpoint " + path));
            else sendJson(ex, 200, answer);
        } catch (RuntimeException fault) {
            fault.printStackTrace();
            // A RuntimeException anywhere above, such as a seed lookup throwing, is printed to
            // stderr and answered 500 with its toString as the message; IOExceptions pass on to
            // the HTTP server.
            sendJson(ex, 500, failure("Server fault: " + fault));
        } finally {
            // Closing in finally also ends the exchange when sending failed part-way.
            ex.close();
        }
    }

    private static JsonObject failure(String message) {
        // The same {"status": false, "message": …} shape that endpoints use, wrapped in a result
        // field like a normal answer.
        return obj("result", fail(message));
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), false);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, boolean headOnly) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the JDK server that no body follows, which is how HEAD answers go
        // out; otherwise the exact byte count is announced.
        ex.sendResponseHeaders(code, headOnly ? -1 : bytes.length);
        if (!headOnly) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private JsonObject dispatch(String path, JsonObject req, String host) {
        // Checked before the prefix test because this path lies outside API_PREFIX; its answer,
        // like nonce's, goes out without the sessionToken envelope built below.
        if (path.equals("/mobile_api/getVersionURL.json")) return versionUrl(req, host);
        // the app asks for a nonce at the API base and, in one place, at the domain root
        if (path.endsWith("/getNonce.json")) return nonce();
        if (!path.startsWith(API_PREFIX)) return null;
        String name = path.substring(API_PREFIX.length());
        if (name.endsWith(".json")) name = name.substring(0, name.length() - 5);
        // A session is found or made for every name under the prefix, even one the switch does not
        // know, so a missing or unknown token always yields a new stored session.
        Session s = session(req);
        JsonObject result;
        switch (name) {
            case "getBusinessProfile": result = businessProfile(req); break;
            case "checkAppStyleUpdate": result = appStyleCheck(req); break;
            case "getAppStyle": result = appStyle(req); break;
            case "restoreSession": result = restoreSession(s, req); break;
            case "login": result = login(s, req); break;
            case "logout": result = logout(s); break;
            case "registerGCMRegisterId": result = registerPush(s, req); break;
            case "sendPasswordResetCode": result = sendResetCode(req); break;
            case "passwordReset": result = passwordReset(s, req); break;
            case "updateProfile": result = updateProfile(s, req); break;
            case "getMemberAccountSummary": result = memberSummary(s); break;
            case "setUserLocation": result = setLocation(s, req); break;
            case "changeSelectedStore": result = changeStore(s, req); break;
            case "getStoreTimeSlots": result = timeSlots(req); break;
            case "getStoreTables": result = tables(req); break;
            case "getCategoriesAndItems": result = categoriesAndItems(req); break;
            case "getItem": result = item(req); break;
            case "globalSearch": result = search(req); break;
            case "getGlobalSearchDetails": result = searchDetails(req); break;
            case "getGallery": result = gallery(req); break;
            // Counted and answered with plain success; getFacebookShares reads the count.
            case "facebookShare": facebookShares++; result = ok(); break;
            case "getBasket": result = basketResult(s); break;
            case "clearBasket": result = clearBasket(s); break;
            case "changeItemBasketQuantity": result = changeItem(s, req); break;
            case "changeBasketLineQuantity": result = changeLine(s, req); break;
            case "removeBasketLine": result = removeLine(s, req); break;
            case "applyCoupon": result = applyCoupon(s, req); break;
            case "redeemLoyaltyPoints": result = redeemPoints(s, req); break;
            // Only the request is forgotten; calc shows no loyalty deduction from this basket on.
            case "removeLoyaltyPoints": s.redeemPoints = 0; result = basketResult(s); break;
            case "toggleSurcharge": result = toggleSurcharge(s, req); break;
            case "removeTimeRestrictedItems": result = removeRestricted(s); break;
            case "setBasketAddresses": result = setAddresses(s, req); break;
            case "createSourceOrder": result = createOrder(s, req); break;
            case "verifyPayment": result = verifyPayment(s, req); break;
            case "getPastOrders": result = pastOrders(s); break;
            case "repeatPastOrder": result = repeatOrder(s, req); break;
            case "getDriverLocationForOrder": result = driverLocation(s, req); break;
            case "lookupPostcode": result = lookupPostcode(req); break;
            case "getMemberDeliveryAddresses": result = memberAddresses(s); break;
            case "updateMemberDeliveryAddress": result = updateAddress(s, req); break;
            case "getStripeCustomer": result = stripeCustomer(s, req); break;
            case "updateStripeSource": result = updateStripeSource(s, req); break;
            case "realexListCards": result = realexCards(s, req); break;
            case "realexAddCard": result = realexAddCard(s, req); break;
            case "realexDeleteCard": result = realexDeleteCard(s, req); break;
            default: return null;
        }
        // a request that names no session (start-up data, the gallery) gets none back, so that it
        // doesn't take the place of the session the app has; restoreSession opens one
        String token = req.has("sessionToken") || name.equals("restoreSession") ? s.token : null;
        // The envelope of every endpoint answer: minAndroidAppVersion from the seed (0 when
        // absent), the session token when one applies, and the endpoint's result; obj leaves the
        // token out when it is null.
        return obj("minAndroidAppVersion", integer(seed, "minAndroidAppVersion", 0), "sessionToken", token, "result", result);
    }

    /** The request's session, or a new one when its token is missing or unknown. */
    private Session session(JsonObject req) {
        // Sessions are found only by their exact token; a client that loses its token starts with
        // an empty basket and no member.
        String token = str(req, "sessionToken");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            s = new Session();
            // 16 random bytes, so a 32-character hex token.
            s.token = randomHex(16);
            sessions.put(s.token, s);
        }
        String device = str(req, "deviceIdentifier");
        // The latest non-empty deviceIdentifier wins; deviceKey uses it to bind once-per-device
        // coupons.
        if (device != null && !device.isEmpty()) s.deviceId = device;
        return s;
    }

    // ---------------------------------------------------------------- start-up endpoints

    private JsonObject versionUrl(JsonObject req, String host) {
        int version = integer(req, "apiVersion", 0);
        JsonObject result;
        if (version != integer(seed, "apiVersion", 2)) {
            result = fail("API version " + version + " is not supported");
        } else {
            result = ok("apiVersionDomain", "http://" + host + "/", "apiVersionURL", API_PREFIX.substring(1));
        }
        return obj("result", result);
    }

    private JsonObject nonce() {
        // Expired nonces are swept out each time a new one is handed out, so the map holds live
        // nonces plus those that expired since the last sweep.
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = nonces.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() < now) it.remove();
        }
        String n = randomHex(16);
        // Lifetime from the seed, 300 seconds when absent: expiry is now plus 300000 ms.
        nonces.put(n, now + 1000L * integer(seed, "nonceLifetimeSeconds", 300));
        return obj("minAndroidAppVersion", integer(seed, "minAndroidAppVersion", 0), "result", ok("nonce", n));
    }

    /** A nonce is good once, until it expires. */
    private boolean useNonce(JsonObject req) {
        String n = str(req, "nonce");
        // Removing before the expiry test makes each nonce single-use even when the check fails,
        // so a client must fetch a new nonce after any refused request.
        Long expiry = n == null ? null : nonces.remove(n);
        return expiry != null && expiry >= System.currentTimeMillis();
    }

    private boolean ourBusiness(JsonObject req) {
        // A request without businessId reads as 0 and matches only a seed whose business has no id
        // either.
        return integer(req, "businessId", 0) == integer(business, "businessId", 0);
    }

    private JsonObject businessProfile(JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        // Copied so that the added status and storeProfiles never land in the seed.
        JsonObject result = business.deepCopy();
        result.addProperty("status", true);
        JsonArray profiles = new JsonArray();
        for (JsonObject st : stores.values()) profiles.add(storeProfile(st));
        result.add("storeProfiles", profiles);
        return result;
    }

    /** The seed profile of a store plus today's computed time tables. */
    private JsonObject storeProfile(JsonObject st) {
        // Copied for the same reason; the time tables are worked out afresh on every call, in the
        // store's own time zone.
        JsonObject p = st.getAsJsonObject("profile").deepCopy();
        ZonedDateTime now = now(st);
        LocalDate today = now.toLocalDate();
        ZonedDateTime from = today.atStartOfDay(now.getZone());
        // from and to cover today and tomorrow.
        ZonedDateTime to = today.plusDays(2).atStartOfDay(now.getZone());
        String model = str(business, "order_time_model");
        // With a next_working_days model the store gets up to seven day entries from today,
        // skipping days with neither delivery nor collection hours; otherwise one table covers
        // today and tomorrow.
        if (model != null && model.startsWith("next_working_days")) {
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) {
                LocalDate day = today.plusDays(d);
                ZonedDateTime a = day.atStartOfDay(now.getZone()), b = day.plusDays(1).atStartOfDay(now.getZone());
                if (segments(st, "delivery", a, b).isEmpty() && segments(st, "collection", a, b).isEmpty()) continue;
                days.add(timeTable(st, day, a, b));
            }
            p.add("storeDays", days);
        } else {
            p.add("storeTimes", timeTable(st, today, from, to));
        }
        List<ZonedDateTime[]> tableSegments = segments(st, "table", from, to);
        // Only the first table segment that has not yet closed is sent, so times holds at most one
        // entry.
        if (bool(p, "has_order_to_table") && !tableSegments.isEmpty()) {
            JsonObject tableTimes = new JsonObject();
            tableTimes.addProperty("date", today.toString());
            JsonArray times = new JsonArray();
            for (ZonedDateTime[] seg : tableSegments) {
                if (seg[1].isAfter(now)) {
                    times.add(segmentJson(seg));
                    break;
                }
            }
            tableTimes.add("times", times);
            p.add("tableTimes", tableTimes);
        }
        // restrictedSaleHours holds two "HH:mm" texts (24:00 allowed for midnight), applied to
        // today in the store's zone, the same window createOrder enforces.
        if (st.has("restrictedSaleHours")) {
            JsonArray h = st.getAsJsonArray("restrictedSaleHours");
            p.addProperty("saleStartTimeForRestrictedItems", ISO.format(at(today, h.get(0).getAsString(), now.getZone())));
            p.addProperty("saleEndTimeForRestrictedItems", ISO.format(at(today, h.get(1).getAsString(), now.getZone())));
        }
        return p;
    }

    private JsonObject timeTable(JsonObject st, LocalDate date, ZonedDateTime from, ZonedDateTime to) {
        JsonObject t = new JsonObject();
        t.addProperty("date", date.toString());
        JsonArray delivery = new JsonArray(), collection = new JsonArray();
        // Times are listed only for methods the profile switches on; otherwise the array stays
        // empty even when opening hours exist.
        if (bool(st.getAsJsonObject("profile"), "has_deliveries")) {
            for (ZonedDateTime[] seg : segments(st, "delivery", from, to)) delivery.add(segmentJson(seg));
        }
        if (bool(st.getAsJsonObject("profile"), "has_collections")) {
            for (ZonedDateTime[] seg : segments(st, "collection", from, to)) collection.add(segmentJson(seg));
        }
        t.add("deliveryTimes", delivery);
        t.add("collectionTimes", collection);
        return t;
    }

    private static JsonObject segmentJson(ZonedDateTime[] seg) {
        return obj("open", ISO.format(seg[0]), "close", ISO.format(seg[1]));
    }

    private JsonObject appStyleCheck(JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        return ok("lastUpdated", str(seed.getAsJsonObject("appStyle"), "lastUpdated"));
    }

    private JsonObject appStyle(JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        JsonObject result = seed.getAsJsonObject("appStyle").deepCopy();
        // staticData must be exactly 1 for image paths, images and texts to be sent.
        if (integer(req, "staticData", 0) != 1) {
            // without the static part only colours and settings are sent
            result.remove("imagePaths");
            result.remove("images");
            result.remove("texts");
        }
        result.addProperty("status", true);
        return result;
    }

    private JsonObject gallery(JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        JsonObject result = seed.getAsJsonObject("gallery").deepCopy();
        result.addProperty("status", true);
        return result;
    }

    // ---------------------------------------------------------------- members

    private JsonObject restoreSession(Session s, JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        // Without a username or Facebook token this only reports the session as it stands; with
        // one it logs in like login, after a good nonce. submissionId tells the client the last
        // request id this session applied, below which alreadyApplied ignores ids.
        boolean credentials = str(req, "username") != null || str(req, "fbAccessToken") != null;
        if (credentials) {
            if (!useNonce(req)) return fail("INVALID_NONCE");
            Member m = authenticate(req);
            if (m == null) return fail(str(req, "fbAccessToken") != null ? "Facebook login failed" : "Login credentials invalid");
            s.member = m;
        }
        return ok("member", s.member == null ? null : memberJson(s.member), "basket", basketJson(s), "submissionId", s.submissionId);
    }

    private JsonObject login(Session s, JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        // The nonce is spent before the credentials are checked, so a wrong password also uses it
        // up.
        if (!useNonce(req)) return fail("INVALID_NONCE");
        Member m = authenticate(req);
        if (m == null) return fail(str(req, "fbAccessToken") != null ? "Facebook login failed" : "Login credentials invalid");
        s.member = m;
        // registerId is kept on the member only when given; the session's own copy comes from
        // registerGCMRegisterId or setLocation.
        if (str(req, "registerId") != null) m.registerId = str(req, "registerId");
        return ok("member", memberJson(m));
    }

    /** Password login, or Facebook login with the token the sign-in stand-in made. */
    private Member authenticate(JsonObject req) {
        String fb = str(req, "fbAccessToken");
        if (fb != null) {
            if (fb.trim().isEmpty()) return null;
            for (Member m : members.values()) if (fb.equals(m.fbToken)) return m;
            Member m = new Member();
            m.id = nextMemberId++;
            m.fbToken = fb;
            m.email = "facebook-" + m.id + "@example.com";
            m.firstName = "Facebook";
            m.lastName = "User " + m.id;
            members.put(m.email, m);
            return m;
        }
        String user = str(req, "username"), password = str(req, "password");
        // The user name is trimmed and lower-cased to find the member; the password must match
        // exactly, case included.
        Member m = user == null ? null : members.get(user.trim().toLowerCase(Locale.ROOT));
        return m != null && m.password != null && m.password.equals(password) ? m : null;
    }

    private JsonObject logout(Session s) {
        // Logging out keeps the basket lines but drops redeemed points, which need a member.
        if (s.member == null) return fail("NOT_LOGGED_IN");
        s.member = null;
        s.redeemPoints = 0;
        return ok();
    }

    private JsonObject registerPush(Session s, JsonObject req) {
        String id = str(req, "registerId");
        // Kept on the session, and on its member when one is logged in.
        if (id == null || id.isEmpty()) return fail("MISSING_REGISTER_ID");
        s.registerId = id;
        if (s.member != null) s.member.registerId = id;
        return ok();
    }

    private JsonObject sendResetCode(JsonObject req) {
        // The nonce is checked first; only members with a password can get a code, and
        // Facebook-made ones answer INVALIDEMAIL just as unknown addresses do.
        if (!useNonce(req)) return fail("INVALID_NONCE");
        String user = str(req, "username");
        Member m = user == null ? null : members.get(user.trim().toLowerCase(Locale.ROOT));
        if (m == null || m.password == null) return fail("INVALIDEMAIL");
        // Six digits with leading zeros, e.g. 42 gives "000042"; a new request replaces the old
        // code.
        m.resetCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        return ok();
    }

    private JsonObject passwordReset(Session s, JsonObject req) {
        if (!useNonce(req)) return fail("INVALID_NONCE");
        String code = str(req, "resetCode");
        Member m = null;
        // Codes are compared after trimming; if two members hold the same code, the later one in
        // members order is picked.
        for (Member candidate : members.values()) {
            if (code != null && code.trim().equals(candidate.resetCode)) m = candidate;
        }
        if (m == null) return fail("INVALIDRESETCODE");
        String password = str(req, "newPassword");
        // A refused password keeps the code, so the client can retry with the same code and a
        // fresh nonce.
        if (!passwordOk(password)) return fail("INVALIDPASSWORD");
        m.password = password;
        m.resetCode = null;
        // A successful reset also logs this session in as that member.
        s.member = m;
        return ok("member", memberJson(m));
    }

    private boolean passwordOk(String password) {
        // Only length is checked, against passwordMinLength (6 when the seed names none); null
        // fails.
        return password != null && password.length() >= integer(seed, "passwordMinLength", 6);
    }

    private JsonObject updateProfile(Session s, JsonObject req) {
        if (!useNonce(req)) return fail("INVALID_NONCE");
        Member m = s.member;
        if (m == null) return fail("NOT_LOGGED_IN");
        // An absent or empty password leaves the old one; a non-empty one must pass passwordOk.
        String password = str(req, "password");
        if (password != null && !password.isEmpty()) {
            if (!passwordOk(password)) return fail("INVALIDPASSWORD");
            m.password = password;
        }
        // Every other profile field is overwritten with the request's value and str gives null for
        // an absent one, so the client must send all of them each time.
        m.firstName = str(req, "firstName");
        m.lastName = str(req, "lastName");
        m.addressLine1 = str(req, "addressLine1");
        m.addressLine2 = str(req, "addressLine2");
        m.town = str(req, "town");
        m.postcode = str(req, "postcode");
        m.country = str(req, "country");
        m.telephone = str(req, "telephone");
        // bool reads true, "true" in any case and "1" as yes; anything else, absence included,
        // turns marketing off.
        m.marketingOptIn = bool(req, "marketing_opt_in");
        return ok();
    }

    private JsonObject memberJson(Member m) {
        // loyalty_orders goes out as text, not as a number.
        return obj("billingDetails", billingOf(m), "deliveryAddressCount", m.addresses.size(),
                "loyalty_orders", String.valueOf(m.orderPoints), "email", m.email, "marketing_opt_in", m.marketingOptIn);
    }

    private static JsonObject billingOf(Member m) {
        return obj("firstName", m.firstName, "lastName", m.lastName, "email", m.email, "addressLine1", m.addressLine1,
                "addressLine2", m.addressLine2, "postcode", m.postcode, "town", m.town, "country", m.country, "telephone", m.telephone);
    }

    private JsonObject memberSummary(Session s) {
        Member m = s.member;
        // Coupons count as offers only for a logged-in member, and only while unexpired and, for
        // once-per-device ones, unused on this device.
        int offers = 0;
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (m != null && couponUsable(e.getAsJsonObject(), s)) offers++;
        }
        int points = m == null ? 0 : m.loyaltyPoints;
        // A logged-out session gets a failure result that still carries every count, all 0.
        JsonObject result = m == null ? fail("NOT_LOGGED_IN") : ok();
        // pointsValue is points times the seed's pointValue, rounded to cents: 250 points at 0.01
        // give 2.5.
        for (Map.Entry<String, JsonElement> e : obj("loyaltyPoints", points,
                "pointsValue", round2(points * dbl(seed.getAsJsonObject("loyalty"), "pointValue", 0)),
                "orderPoints", m == null ? 0 : m.orderPoints, "offers", offers,
                "specialOffers", m == null ? 0 : seed.getAsJsonArray("discounts").size(),
                "stripeSources", m == null ? 0 : m.stripeSources.size()).entrySet()) {
            result.add(e.getKey(), e.getValue());
        }
        return result;
    }

    // ---------------------------------------------------------------- location and stores

    private JsonObject setLocation(Session s, JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        // A non-blank postcode wins over coordinates; it must match POSTCODE after normalising,
        // and its first three characters must name a seeded area, whose centre becomes the
        // location.
        String postcode = str(req, "postcode");
        double lat, lng;
        if (postcode != null && !postcode.trim().isEmpty()) {
            String normal = normalPostcode(postcode);
            if (!POSTCODE.matcher(normal).matches()) return fail("invalid postcode");
            JsonObject area = area(normal);
            if (area == null) return fail("postcode could not be found");
            lat = dbl(area, "lat", 0);
            lng = dbl(area, "lng", 0);
            // Stored trimmed and upper-cased, with its spacing kept.
            s.postcode = postcode.trim().toUpperCase(Locale.ROOT);
        } else if (req.has("lat") && req.has("long") && !req.get("lat").isJsonNull() && !req.get("long").isJsonNull()) {
            lat = dbl(req, "lat", 0);
            lng = dbl(req, "long", 0);
            // Coordinates outside ±90 and ±180 are refused with the same message as no location at
            // all.
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return fail("Could not find destination");
            // Coordinates clear any earlier postcode.
            s.postcode = null;
        } else {
            return fail("Could not find destination");
        }
        s.lat = lat;
        s.lng = lng;
        if (str(req, "registerId") != null) s.registerId = str(req, "registerId");
        List<JsonObject> list = new ArrayList<>();
        // Only active stores are listed, each with its distance, reach and earliest slots, nearest
        // first after the sort.
        for (JsonObject st : stores.values()) {
            if (bool(st.getAsJsonObject("profile"), "active")) list.add(storeDeliveryInfo(st, lat, lng));
        }
        Collections.sort(list, (a, b) -> Integer.compare(integer(a, "distance_m", 0), integer(b, "distance_m", 0)));
        // A store is chosen only when the session has none yet; later calls report distances but
        // keep the choice. Example: stores at 800 m (not delivering here) and 2 km (delivering)
        // give the 2 km store with delivery; if none deliver, the 800 m store with collection.
        if (s.storeId == 0) {
            // nearest store that delivers here, else the nearest one
            for (JsonObject info : list) {
                if (bool(info, "can_deliver")) { s.storeId = integer(info, "id", 0); s.method = "delivery"; break; }
            }
            if (s.storeId == 0 && !list.isEmpty()) { s.storeId = integer(list.get(0), "id", 0); s.method = "collection"; }
        }
        JsonArray arr = new JsonArray();
        for (JsonObject info : list) arr.add(info);
        return ok("stores", arr, "location", obj("lat", lat, "lng", lng));
    }

    private JsonObject storeDeliveryInfo(JsonObject st, double lat, double lng) {
        JsonObject p = st.getAsJsonObject("profile");
        // Rounded to whole metres; canDeliver, deliveryCost and the distance text all use this
        // value.
        int metres = (int) Math.round(distance(dbl(p, "latitude", 0), dbl(p, "longitude", 0), lat, lng));
        String metric = str(p, "distance_display_metric");
        // Only "mile" switches to miles; any other metric gives kilometres. Example: 1609 m shows
        // 1.0 in miles (1609 × 0.00062137 ≈ 0.9998), 2500 m shows 2.5 in kilometres.
        boolean miles = "mile".equals(metric);
        boolean deliver = canDeliver(st, metres);
        // Limit 1, as only the earliest slot of each kind is sent, as its "start - end" text.
        List<String[]> delivery = slots(st, "delivery", 1), collection = slots(st, "collection", 1);
        return obj("id", integer(p, "id", 0), "distance_m", metres,
                "distance", round2(miles ? metres * 0.00062137 : metres / 1000.0), "distance_display_metric", metric,
                "delivery_cost", deliver ? deliveryCost(st, metres) : 0.0, "delivery_min_spend", dbl(st, "deliveryMinSpend", 0),
                "earliest_slot_delivery_time", bool(p, "has_deliveries") && !delivery.isEmpty() ? delivery.get(0)[1] : null,
                "earliest_slot_collection_time", bool(p, "has_collections") && !collection.isEmpty() ? collection.get(0)[1] : null,
                "build_time_mins", integer(p, "base_order_build_time_mins", 0), "delivery_time_mins", integer(st, "deliveryTimeMins", 0),
                "advanced_order_delay_time_mins", 0, "can_deliver", deliver);
    }

    private boolean canDeliver(JsonObject st, int metres) {
        // A store reaches as far as its last band's upToMetres, so bands must be in ascending
        // order and a delivering store needs at least one band.
        if (!bool(st.getAsJsonObject("profile"), "has_deliveries")) return false;
        JsonArray bands = st.getAsJsonArray("deliveryBands");
        return metres <= integer(bands.get(bands.size() - 1).getAsJsonObject(), "upToMetres", 0);
    }

    private double deliveryCost(JsonObject st, int metres) {
        // The first band whose upToMetres is at least the distance sets the price: with bands up
        // to 2000 m at 2.0 and up to 5000 m at 3.5, 2000 m costs 2.0 and 2001 m costs 3.5; beyond
        // the last band it is 0.
        for (JsonElement e : st.getAsJsonArray("deliveryBands")) {
            if (metres <= integer(e.getAsJsonObject(), "upToMetres", 0)) return dbl(e.getAsJsonObject(), "cost", 0);
        }
        return 0;
    }

    private int sessionDistance(Session s, JsonObject st) {
        // 0 when the session has no location, which canDeliver and deliveryCost treat as right at
        // the store.
        if (s.lat == null || s.lng == null) return 0;
        JsonObject p = st.getAsJsonObject("profile");
        return (int) Math.round(distance(dbl(p, "latitude", 0), dbl(p, "longitude", 0), s.lat, s.lng));
    }

    private JsonObject changeStore(Session s, JsonObject req) {
        // store_id must name an active store, and method, "delivery" when absent, must be one the
        // store offers; the basket is then answered as seen from that store.
        JsonObject st = stores.get(integer(req, "store_id", 0));
        if (st == null || !bool(st.getAsJsonObject("profile"), "active")) return fail("UNKNOWN_STORE");
        String method = str(req, "method");
        if (method == null) method = "delivery";
        if (!offers(st, method)) return fail("METHOD_NOT_AVAILABLE");
        s.storeId = integer(req, "store_id", 0);
        s.method = method;
        return basketResult(s);
    }

    private static boolean offers(JsonObject st, String method) {
        JsonObject p = st.getAsJsonObject("profile");
        // Only these three methods exist; any other name is offered nowhere.
        switch (method) {
            case "delivery": return bool(p, "has_deliveries");
            case "collection": return bool(p, "has_collections");
            case "table": return bool(p, "has_order_to_table");
            default: return false;
        }
    }

    private JsonObject tables(JsonObject req) {
        // The seed's table list goes out as it is, only for stores with table service.
        JsonObject st = stores.get(integer(req, "storeId", 0));
        if (st == null) return fail("UNKNOWN_STORE");
        if (!bool(st.getAsJsonObject("profile"), "has_order_to_table")) return fail("NO_TABLE_SERVICE");
        return ok("tables", st.getAsJsonArray("tables").deepCopy());
    }

    private JsonObject lookupPostcode(JsonObject req) {
        String postcode = str(req, "postcode");
        // Null becomes "", which fails POSTCODE and gives "invalid postcode".
        String normal = postcode == null ? "" : normalPostcode(postcode);
        if (!POSTCODE.matcher(normal).matches()) return fail("invalid postcode");
        JsonObject area = area(normal);
        if (area == null) return fail("postcode could not be found");
        int businessId = integer(req, "deliveryCheckBusinessId", 0);
        // With deliveryCheckBusinessId, some active store of that business must reach the area's
        // centre; the distance is taken to that centre, not to the single address.
        if (businessId != 0) {
            boolean served = false;
            for (JsonObject st : stores.values()) {
                JsonObject p = st.getAsJsonObject("profile");
                int metres = (int) Math.round(distance(dbl(p, "latitude", 0), dbl(p, "longitude", 0), dbl(area, "lat", 0), dbl(area, "lng", 0)));
                if (integer(p, "business_id", 0) == businessId && bool(p, "active") && canDeliver(st, metres)) served = true;
            }
            if (!served) return fail("business cannot deliver to postcode");
        }
        JsonArray locations = new JsonArray();
        for (JsonElement e : area.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            // a full postcode narrows the list to that address; a routing key lists the whole area
            if (normal.length() > 3 && !normalPostcode(str(a, "postcode")).equals(normal)) continue;
            // Each address takes its county and town from its area.
            locations.add(obj("address_line", str(a, "address_line"), "county", str(area, "county"),
                    "house_name", str(a, "house_name"), "postcode", str(a, "postcode"), "town", str(area, "town")));
        }
        // A full code with no matching address in its area is reported as not found.
        if (locations.size() == 0) return fail("postcode could not be found");
        return ok("locations", locations);
    }

    private static String normalPostcode(String postcode) {
        // Removes all whitespace and upper-cases, e.g. " ab1 2cd " becomes "AB12CD"; null gives
        // "".
        return postcode == null ? "" : postcode.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
    }

    private JsonObject area(String normalPostcode) {
        // Under three characters finds nothing; otherwise the first three characters must equal a
        // seed area's routingKey exactly.
        if (normalPostcode.length() < 3) return null;
        String key = normalPostcode.substring(0, 3);
        for (JsonElement e : seed.getAsJsonArray("postcodeAreas")) {
            if (key.equals(str(e.getAsJsonObject(), "routingKey"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        // The haversine formula on a sphere of radius 6371 km; 0.01° of latitude comes to about
        // 1112 m.
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- time tables and slots

    private static ZonedDateTime now(JsonObject st) {
        // The profile's time_zone must be a valid zone id, else ZoneId.of throws and the request
        // is answered 500.
        return ZonedDateTime.now(ZoneId.of(str(st.getAsJsonObject("profile"), "time_zone")));
    }

    private static ZonedDateTime at(LocalDate day, String hhmm, ZoneId zone) {
        // LocalTime cannot parse "24:00", so it is read as the next day's midnight; other values
        // must be "HH:mm" or "HH:mm:ss".
        if ("24:00".equals(hhmm)) return day.plusDays(1).atStartOfDay(zone);
        return day.atTime(LocalTime.parse(hhmm)).atZone(zone);
    }

    /**
     * The store's opening segments of one kind (delivery, collection, table) from the weekly
     * hours, joined where one ends as the next begins, and cut to [from, to).
     */
    private static List<ZonedDateTime[]> segments(JsonObject st, String kind, ZonedDateTime from, ZonedDateTime to) {
        JsonObject hours = st.getAsJsonObject("openingHours");
        ZoneId zone = from.getZone();
        List<ZonedDateTime[]> raw = new ArrayList<>();
        // Starts a day before from, so that a segment opening the day before and closing after
        // midnight is caught; day keys are lower-case short English names such as "mon".
        for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            String key = day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
            JsonObject dayHours = hours.has(key) ? hours.getAsJsonObject(key) : null;
            if (dayHours == null || !dayHours.has(kind)) continue;
            for (JsonElement e : dayHours.getAsJsonArray(kind)) {
                JsonArray pair = e.getAsJsonArray();
                ZonedDateTime open = at(day, pair.get(0).getAsString(), zone);
                ZonedDateTime close = at(day, pair.get(1).getAsString(), zone);
                // A close not after its open belongs to the next day: ["18:00","02:00"] runs to
                // 02:00 next day, and ["00:00","00:00"] covers the whole day.
                if (!close.isAfter(open)) close = close.plusDays(1);
                raw.add(new ZonedDateTime[]{open, close});
            }
        }
        // Sorted by opening so that one pass can merge.
        Collections.sort(raw, (a, b) -> a[0].compareTo(b[0]));
        List<ZonedDateTime[]> merged = new ArrayList<>();
        for (ZonedDateTime[] seg : raw) {
            ZonedDateTime[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            // Overlapping or touching segments merge: 12:00–15:00 and 15:00–22:00 become
            // 12:00–22:00; only the new arrays in merged are changed, never those in raw.
            if (last != null && !seg[0].isAfter(last[1])) {
                if (seg[1].isAfter(last[1])) last[1] = seg[1];
            } else {
                merged.add(new ZonedDateTime[]{seg[0], seg[1]});
            }
        }
        List<ZonedDateTime[]> out = new ArrayList<>();
        for (ZonedDateTime[] seg : merged) {
            // Each merged segment is cut to [from, to) and dropped when nothing is left.
            ZonedDateTime a = seg[0].isBefore(from) ? from : seg[0];
            ZonedDateTime b = seg[1].isAfter(to) ? to : seg[1];
            if (b.isAfter(a)) out.add(new ZonedDateTime[]{a, b});
        }
        return out;
    }

    private int interval() {
        // At least 5 minutes between slot starts, 15 when the business names none.
        return Math.max(5, integer(business, "orderRequestTimeMinutesInterval", 15));
    }

    private int window() {
        // Each slot lasts at least a minute, 15 when the business names none.
        return Math.max(1, integer(business, "orderRequestTimeMinutesWindow", 15));
    }

    private static int leadMinutes(JsonObject st, String method) {
        // Delivery needs the build time plus the delivery time; collection and table need only the
        // build time.
        int lead = integer(st.getAsJsonObject("profile"), "base_order_build_time_mins", 0);
        return "delivery".equals(method) ? lead + integer(st, "deliveryTimeMins", 0) : lead;
    }

    /**
     * Order slots of today and tomorrow as [key, "start - end"]: from now plus the build (and
     * delivery) time, on the business interval, each as long as the window, inside the opening
     * hours, at most limit of them.
     */
    private List<String[]> slots(JsonObject st, String method, int limit) {
        // Any method but delivery uses the collection hours.
        String kind = "delivery".equals(method) ? "delivery" : "collection";
        ZonedDateTime now = now(st);
        int lead = leadMinutes(st, method), step = interval();
        ZonedDateTime earliest = roundUp(now.plusMinutes(lead), step);
        List<String[]> out = new ArrayList<>();
        ZonedDateTime from = now.toLocalDate().atStartOfDay(now.getZone());
        for (ZonedDateTime[] seg : segments(st, kind, from, from.plusDays(2))) {
            // Example: at 12:07 with a 30-minute lead, 15-minute step and 15-minute window the
            // earliest start is 12:45, so a segment 12:00–14:00 gives starts 12:45, 13:00, 13:15,
            // 13:30 and 13:45, the last that ends by 14:00; a later segment opening at 17:00
            // starts at 17:30, the lead counted from its opening.
            ZonedDateTime t = seg[0].isBefore(earliest) ? earliest : roundUp(seg[0].plusMinutes(lead), step);
            // Stops once limit slots are found, across all segments together.
            while (!t.plusMinutes(window()).isAfter(seg[1]) && out.size() < limit) {
                out.add(new String[]{ISO.format(t), ISO.format(t) + " - " + ISO.format(t.plusMinutes(window()))});
                t = t.plusMinutes(step);
            }
        }
        return out;
    }

    private static ZonedDateTime roundUp(ZonedDateTime t, int minutes) {
        // Any seconds or nanoseconds push the time to the next whole minute, then to the next
        // minute of the hour divisible by the step: 12:37:20 with 15 becomes 12:38 and then 12:45.
        ZonedDateTime m = t.truncatedTo(ChronoUnit.MINUTES);
        if (m.isBefore(t)) m = m.plusMinutes(1);
        int rest = m.getMinute() % minutes;
        return rest == 0 ? m : m.plusMinutes(minutes - rest);
    }

    private int ordersInSlot(int storeId, String method, ZonedDateTime start) {
        int n = 0;
        for (Order o : orders) {
            // Delivery orders are counted apart from the rest; collection and table orders share
            // one count.
            boolean sameKind = "delivery".equals(o.method) == "delivery".equals(method);
            // Only paid orders (businessOrderId above 0) take a place; starts are compared as
            // instants, so differing offsets do not matter.
            if (o.businessOrderId > 0 && o.storeId == storeId && sameKind && o.slotStart != null && o.slotStart.isEqual(start)) n++;
        }
        return n;
    }

    private JsonObject timeSlots(JsonObject req) {
        int storeId = integer(req, "storeId", 0);
        JsonObject st = stores.get(storeId);
        if (st == null) return fail("UNKNOWN_STORE");
        String method = str(req, "method");
        if (method == null || !offers(st, method)) return fail("METHOD_NOT_AVAILABLE");
        JsonArray available = new JsonArray(), unavailable = new JsonArray();
        // A slot counts as full at slotCapacity paid orders, 4 when the seed names none.
        int capacity = integer(seed, "slotCapacity", 4);
        // Up to 48 slots; full slots appear in timeSlots as well as in unavailable.
        for (String[] slot : slots(st, method, 48)) {
            available.add(obj(slot[0], slot[1]));
            if (ordersInSlot(storeId, method, ZonedDateTime.parse(slot[0], ISO)) >= capacity) unavailable.add(obj(slot[0], slot[1]));
        }
        return ok("timeSlots", available, "unavailable", unavailable);
    }

    // ---------------------------------------------------------------- menu

    private static JsonArray imagePaths(String kind) {
        JsonArray arr = new JsonArray();
        // Paths are relative, such as "images/items/2x"; exchange answers any /images/ path with a
        // placeholder image.
        for (int i = 0; i < SCALES.length; i++) arr.add(obj("scale", SCALES[i], "path", "images/" + kind + "/" + SCALE_DIRS[i]));
        return arr;
    }

    private static JsonObject menuImagePaths() {
        return obj("categoryImagePaths", imagePaths("categories"), "bannerImagePaths", imagePaths("banners"),
                "listHeaderImagePaths", imagePaths("headers"), "itemImagePaths", imagePaths("items"),
                "markerImagePaths", imagePaths("markers"));
    }

    private boolean ourMenu(JsonObject req) {
        // A non-zero menuGroupId must equal the seed menu's; without one the businessId check
        // decides.
        if (req.has("menuGroupId") && !req.get("menuGroupId").isJsonNull() && integer(req, "menuGroupId", 0) != 0) {
            return integer(req, "menuGroupId", 0) == integer(seed.getAsJsonObject("menu"), "menuGroupId", 0);
        }
        return ourBusiness(req);
    }

    /** An item as the app reads it: options and markers filled in, sold-out from the stock. */
    private JsonObject itemJson(int itemId) {
        // Seed-only fields (stock, optionRefs, markerRefs) are removed from a copy and replaced by
        // full options and markers, leaving the seed item unchanged.
        JsonObject item = items.get(itemId).deepCopy();
        item.remove("stock");
        item.remove("optionRefs");
        item.remove("markerRefs");
        JsonObject seedItem = items.get(itemId);
        if (seedItem.has("optionRefs")) {
            JsonArray options = new JsonArray();
            for (JsonElement ref : seedItem.getAsJsonArray("optionRefs")) options.add(option(ref.getAsInt()).deepCopy());
            item.add("options", options);
        }
        if (seedItem.has("markerRefs")) {
            JsonArray markers = new JsonArray();
            for (JsonElement ref : seedItem.getAsJsonArray("markerRefs")) {
                // Markers are matched by short_name in the order the item names them; a name with
                // no seed marker is left out.
                for (JsonElement m : seed.getAsJsonArray("markers")) {
                    if (ref.getAsString().equals(str(m.getAsJsonObject(), "short_name"))) markers.add(m.deepCopy());
                }
            }
            item.add("markers", markers);
        }
        // sold_out is 1 only for a tracked item at 0 or below; untracked items are never sold out.
        item.addProperty("sold_out", stock.containsKey(itemId) && stock.get(itemId) <= 0 ? 1 : 0);
        return item;
    }

    private JsonObject option(int id) {
        for (JsonElement e : seed.getAsJsonArray("options")) {
            if (integer(e.getAsJsonObject(), "id", 0) == id) return e.getAsJsonObject();
        }
        throw new IllegalStateException("seed option " + id + " is missing");
    }

    private JsonArray childCategories(int parentId) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : categories.entrySet()) {
            // The root is parent 0, so childCategories(0) gives the top level; categories come in
            // seed order.
            if (categoryParent.get(e.getKey()) == parentId) arr.add(e.getValue().deepCopy());
        }
        return arr;
    }

    private JsonArray childItems(int categoryId) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<Integer, Integer> e : itemCategory.entrySet()) {
            // itemCategory is a HashMap, so items come in its iteration order, not seed order.
            if (e.getValue() == categoryId) arr.add(itemJson(e.getKey()));
        }
        return arr;
    }

    private JsonObject categoriesAndItems(JsonObject req) {
        if (!ourMenu(req)) return fail("Unknown menu");
        // categoryId 0 or absent asks for the top level.
        int categoryId = integer(req, "categoryId", 0);
        if (categoryId != 0 && !categories.containsKey(categoryId)) return fail("Unknown category " + categoryId);
        JsonArray subs = childCategories(categoryId), its = childItems(categoryId);
        // Empty arrays are sent as absent, because obj drops null values.
        JsonObject result = ok("subCategories", subs.size() > 0 ? subs : null, "items", its.size() > 0 ? its : null);
        for (Map.Entry<String, JsonElement> e : menuImagePaths().entrySet()) result.add(e.getKey(), e.getValue());
        return result;
    }

    private JsonObject item(JsonObject req) {
        if (!ourBusiness(req)) return fail("Unknown business " + integer(req, "businessId", 0));
        int id = integer(req, "itemId", 0);
        if (!items.containsKey(id)) return fail("ITEM_NOT_FOUND");
        return ok("item", itemJson(id), "imagePaths", imagePaths("items"), "markerImagePaths", imagePaths("markers"));
    }

    private JsonObject search(JsonObject req) {
        // The request may name either the menu group or the business.
        if (!ourMenu(req) && !ourBusiness(req)) return fail("Unknown menu");
        String term = str(req, "searchTerm");
        term = term == null ? "" : term.trim();
        // Every whitespace-separated word must appear in the name or the second text, ignoring
        // case: "chicken wrap" finds an item named "Wrap" described as "grilled chicken"; a blank
        // term finds nothing and searchResult is left out.
        String[] words = term.toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray found = new JsonArray();
        if (!term.isEmpty()) {
            for (Map.Entry<Integer, JsonObject> e : categories.entrySet()) {
                JsonObject c = e.getValue();
                if (!matches(words, str(c, "name"), str(c, "subtitle"))) continue;
                // For a category cat_id is its parent; for an item, its category.
                found.add(obj("id", e.getKey(), "menuSearchResultType", "category", "item_type", "category",
                        "name", str(c, "name"), "cat_id", categoryParent.get(e.getKey()), "app_image", str(c, "app_image")));
            }
            for (Map.Entry<Integer, JsonObject> e : items.entrySet()) {
                JsonObject it = e.getValue();
                if (!matches(words, str(it, "name"), str(it, "description"))) continue;
                found.add(obj("id", e.getKey(), "menuSearchResultType", "item", "item_id", e.getKey(), "item_type", "item",
                        "name", str(it, "name"), "cat_id", itemCategory.get(e.getKey()), "app_image", str(it, "appImage"),
                        "appGridImage", str(it, "appGridImage"), "menu_price", dbl(it, "menuPrice", 0), "price", dbl(it, "price", 0)));
            }
        }
        return ok("searchTerm", term, "categoryImagePaths", imagePaths("categories"), "itemImagePaths", imagePaths("items"),
                "searchResult", found.size() > 0 ? found : null);
    }

    private static boolean matches(String[] words, String a, String b) {
        String text = ((a == null ? "" : a) + " " + (b == null ? "" : b)).toLowerCase(Locale.ROOT);
        // A plain substring test, so "pea" also matches "peanut".
        for (String w : words) if (!text.contains(w)) return false;
        return true;
    }

    /** The pages from the menu root down to the category, so the app can show it in place. */
    private JsonObject searchDetails(JsonObject req) {
        if (!ourMenu(req) && !ourBusiness(req)) return fail("Unknown menu");
        int categoryId = integer(req, "categoryId", 0);
        if (categoryId != 0 && !categories.containsKey(categoryId)) return fail("Unknown category " + categoryId);
        List<Integer> chain = new ArrayList<>();
        // Walks from the category up to the root, putting each in front: category 12 under 3 under
        // the top level gives [3, 12], and the root is then put first, [0, 3, 12], one page each;
        // every parent chain must end at 0.
        for (int c = categoryId; c != 0; c = categoryParent.get(c)) chain.add(0, c);
        chain.add(0, 0);
        JsonArray pages = new JsonArray();
        for (int c : chain) {
            JsonArray subs = childCategories(c), its = childItems(c);
            pages.add(obj("categoryId", c, "categoryTitle", c == 0 ? str(business, "rootCategoryTitle") : str(categories.get(c), "name"),
                    "subCategories", subs.size() > 0 ? subs : null, "items", its.size() > 0 ? its : null));
        }
        return ok("imagePaths", menuImagePaths(), "pages", pages);
    }

    // ---------------------------------------------------------------- basket

    private JsonObject basketResult(Session s) {
        return ok("basket", basketJson(s));
    }

    private JsonObject basketFail(Session s, String message) {
        // Failures still carry the whole basket, so the client can redraw it along with the
        // message.
        JsonObject result = fail(message);
        result.add("basket", basketJson(s));
        return result;
    }

    private JsonObject clearBasket(Session s) {
        // Only the contents go; store, method, addresses and location stay.
        s.lines.clear();
        s.couponCode = null;
        s.redeemPoints = 0;
        s.removedSurcharges.clear();
        return basketResult(s);
    }

    /** Repeated submissions (same or older request id) are answered without applying them twice. */
    private boolean alreadyApplied(Session s, JsonObject req) {
        // Ids at or below the last applied one are repeats: after 7, ids 7 and 5 just return the
        // basket while 8 is applied and recorded. The id is recorded before the change is checked,
        // so a refused change also uses it up; an id of 0 or less, or none, is always applied.
        int id = integer(req, "submissionId", 0);
        if (id <= 0) return false;
        if (id <= s.submissionId) return true;
        s.submissionId = id;
        return false;
    }

    private JsonObject changeItem(Session s, JsonObject req) {
        if (alreadyApplied(s, req)) return basketResult(s);
        int itemId = integer(req, "itemId", 0);
        JsonObject item = items.get(itemId);
        if (item == null) return basketFail(s, "ITEM_NOT_FOUND");
        int change = integer(req, "quantityChange", 0);
        // With basketLineId, quantityChange is the line's new quantity rather than a step.
        Integer lineId = req.has("basketLineId") && !req.get("basketLineId").isJsonNull() ? integer(req, "basketLineId", 0) : null;
        // Whether the client named a size or options, which decides how a negative change picks
        // its line.
        boolean choiceGiven = has(req, "sizeId") || has(req, "options");

        Line wanted = new Line();
        wanted.itemId = itemId;
        // Negative reward values count as 0.
        wanted.reward = Math.max(0, integer(req, "addAsReward", 0));
        wanted.instructions = str(req, "instructions");
        // readChoice also fills in defaults for required options, so wanted is the full choice
        // compared with existing lines.
        String error = readChoice(item, req, wanted);
        if (error != null) return basketFail(s, error);
        if (wanted.reward > 0) {
            String rewardError = rewardError(s, itemId, wanted.reward);
            if (rewardError != null) return basketFail(s, rewardError);
        }

        if (lineId != null) {
            Line line = findLine(s, lineId);
            // The line must exist and hold the same item.
            if (line == null || line.itemId != itemId) return basketFail(s, "LINE_NOT_FOUND");
            // A new quantity of 0 or less removes the line.
            if (change <= 0) {
                s.lines.remove(line);
            } else {
                // Only the difference needs stock: a line of 2 set to 5 needs 3 more; the line's
                // reward is not changed here.
                if (!inStock(s, itemId, change - line.quantity)) return basketFail(s, "INSUFFICIENT_STOCK");
                line.sizeId = wanted.sizeId;
                line.options = wanted.options;
                line.instructions = wanted.instructions;
                line.quantity = change;
            }
            return basketResult(s);
        }
        if (change > 0) {
            if (!inStock(s, itemId, change)) return basketFail(s, "INSUFFICIENT_STOCK");
            for (Line line : s.lines) {
                // An identical choice merges: adding one of the same item and options twice gives
                // one line of 2; this holds for reward lines too.
                if (line.sameChoice(wanted)) {
                    line.quantity += change;
                    return basketResult(s);
                }
            }
            // A new reward line always holds one unit, whatever quantity was asked.
            if (wanted.reward > 0) change = 1;
            // Line ids come from the session's own counter, so they never repeat within a session.
            wanted.id = s.nextLineId++;
            wanted.quantity = change;
            s.lines.add(wanted);
            return basketResult(s);
        }
        if (change < 0) {
            // a quick minus takes from the newest line of the item; with a choice, from that line
            for (int i = s.lines.size() - 1; i >= 0; i--) {
                Line line = s.lines.get(i);
                if (line.itemId == itemId && (!choiceGiven || line.sameChoice(wanted))) {
                    line.quantity += change;
                    if (line.quantity <= 0) s.lines.remove(i);
                    return basketResult(s);
                }
            }
            // No line of the item to take from.
            return basketFail(s, "LINE_NOT_FOUND");
        }
        // A zero change without a line id leaves the basket as it is.
        return basketResult(s);
    }

    /** Reads size and options from the request into the line, or says what is wrong. */
    private String readChoice(JsonObject item, JsonObject req, Line line) {
        JsonArray sizes = item.has("sizes") ? item.getAsJsonArray("sizes") : null;
        if (sizes != null && sizes.size() > 0) {
            // A named size must exist on the item; with none named the size marked default is
            // taken, and if several are marked the last one wins.
            int sizeId = has(req, "sizeId") ? integer(req, "sizeId", 0) : 0;
            JsonObject chosen = null;
            for (JsonElement e : sizes) {
                JsonObject size = e.getAsJsonObject();
                if (sizeId != 0 ? integer(size, "id", 0) == sizeId : bool(size, "default")) chosen = size;
            }
            // Items without sizes keep sizeId 0.
            if (chosen == null) return "INVALID_SIZE";
            line.sizeId = integer(chosen, "id", 0);
        }
        Set<Integer> allowed = new HashSet<>();
        // Only options listed in the item's optionRefs may be chosen.
        if (item.has("optionRefs")) for (JsonElement ref : item.getAsJsonArray("optionRefs")) allowed.add(ref.getAsInt());
        if (has(req, "options")) {
            // Expected shape: option ids as keys with arrays of value ids, e.g. {"12": [40, 41]}.
            for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("options").entrySet()) {
                int optionId;
                try {
                    optionId = Integer.parseInt(e.getKey());
                } catch (NumberFormatException bad) {
                    return "INVALID_OPTIONS";
                }
                if (!allowed.contains(optionId)) return "INVALID_OPTIONS";
                JsonArray values = e.getValue().getAsJsonArray();
                int[] ids = new int[values.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = values.get(i).getAsInt();
                JsonObject option = option(optionId);
                for (int id : ids) if (optionValue(option, id) == null) return "INVALID_OPTIONS";
                // A mutually exclusive option takes at most one value.
                if (bool(option, "mutuallyExclusive") && ids.length > 1) return "INVALID_OPTIONS";
                // An empty array is not stored, so that option counts as not picked and may get
                // its defaults below.
                if (ids.length > 0) line.options.put(optionId, ids);
            }
        }
        // required choices: what the customer did not pick takes the option's default
        for (int optionId : allowed) {
            JsonObject option = option(optionId);
            int min = integer(option, "minSelected", 0);
            // Skipped when not required (minSelected 0 or less), already picked, or waiting on
            // values that are not chosen.
            if (min <= 0 || line.options.containsKey(optionId) || !dependenciesChosen(option, line)) continue;
            List<Integer> defaults = new ArrayList<>();
            for (JsonElement v : option.getAsJsonArray("values")) {
                if (integer(v.getAsJsonObject(), "default", 0) > 0) defaults.add(integer(v.getAsJsonObject(), "id", 0));
            }
            // Values with default above 0 are taken; fewer defaults than minSelected fails the
            // whole request.
            if (defaults.size() < min) return "OPTIONS_MISSING";
            int[] ids = new int[defaults.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = defaults.get(i);
            line.options.put(optionId, ids);
        }
        return null;
    }

    /** An option that depends on values is only asked for while one of them is chosen. */
    private static boolean dependenciesChosen(JsonObject option, Line line) {
        // dependencies lists value ids; one of them chosen under any option is enough.
        if (!option.has("dependencies")) return true;
        for (JsonElement dependency : option.getAsJsonArray("dependencies")) {
            for (int[] ids : line.options.values()) {
                for (int id : ids) if (id == dependency.getAsInt()) return true;
            }
        }
        return false;
    }

    private static JsonObject optionValue(JsonObject option, int valueId) {
        for (JsonElement v : option.getAsJsonArray("values")) {
            if (integer(v.getAsJsonObject(), "id", 0) == valueId) return v.getAsJsonObject();
        }
        // null for a value the option does not have.
        return null;
    }

    private String rewardError(Session s, int itemId, int reward) {
        // Checked in order: logged in, a reward of 5 or 10, the item in the reward category for
        // that amount, enough order points.
        if (s.member == null) return "NOT_LOGGED_IN";
        if (reward != 5 && reward != 10) return "INVALID_REWARD";
        JsonObject st = stores.get(s.storeId);
        // The store profile's loyalty_category_5 or loyalty_category_10 comes first, the
        // business's when the store gives none; with no store chosen only the business's is used.
        int category = st == null ? 0 : integer(st.getAsJsonObject("profile"), "loyalty_category_" + reward, 0);
        if (category == 0) category = integer(business, "loyalty_category_" + reward, 0);
        // The item must sit directly in that category; an item in one of its subcategories does
        // not count.
        if (category == 0 || itemCategory.get(itemId) != category) return "NOT_A_REWARD_ITEM";
        int used = 0;
        for (Line l : s.lines) used += l.reward;
        // Reward lines already in the basket count against the points: with 12 points and a line
        // of 10 present, adding a 5 needs 15 and fails.
        if (s.member.orderPoints < used + reward) return "NOT_ENOUGH_POINTS";
        return null;
    }

    private boolean inStock(Session s, int itemId, int extra) {
        // Untracked items and changes of 0 or less always pass.
        if (!stock.containsKey(itemId) || extra <= 0) return true;
        int inBasket = 0;
        for (Line l : s.lines) if (l.itemId == itemId) inBasket += l.quantity;
        // The count covers all lines of the item: stock 5, lines of 2 and 1, and 3 more asked give
        // 6 > 5, refused.
        return inBasket + extra <= stock.get(itemId);
    }

    private static Line findLine(Session s, int lineId) {
        for (Line l : s.lines) if (l.id == lineId) return l;
        return null;
    }

    private JsonObject changeLine(Session s, JsonObject req) {
        if (alreadyApplied(s, req)) return basketResult(s);
        // Unlike changeItem, quantityChange here is a step added to the line's quantity.
        Line line = findLine(s, integer(req, "basketLineId", 0));
        if (line == null) return basketFail(s, "LINE_NOT_FOUND");
        int change = integer(req, "quantityChange", 0);
        // Reward lines can only shrink.
        if (line.reward > 0 && change > 0) return basketFail(s, "INVALID_REWARD");
        if (!inStock(s, line.itemId, change)) return basketFail(s, "INSUFFICIENT_STOCK");
        line.quantity += change;
        // A line at 0 or below is removed.
        if (line.quantity <= 0) s.lines.remove(line);
        return basketResult(s);
    }

    private JsonObject removeLine(Session s, JsonObject req) {
        // This endpoint names the line by "lineId", not "basketLineId", and takes no submission
        // id.
        Line line = findLine(s, integer(req, "lineId", 0));
        if (line == null) return basketFail(s, "LINE_NOT_FOUND");
        s.lines.remove(line);
        return basketResult(s);
    }

    private JsonObject removeRestricted(Session s) {
        for (Iterator<Line> it = s.lines.iterator(); it.hasNext(); ) {
            // Every time-restricted line goes, whatever the time now.
            if (bool(items.get(it.next().itemId), "timeSaleRestriction")) it.remove();
        }
        return basketResult(s);
    }

    private JsonObject toggleSurcharge(Session s, JsonObject req) {
        // The first seed surcharge of that type decides; calling again turns it back on.
        int type = integer(req, "surcharge_type_id", 0);
        for (JsonElement e : seed.getAsJsonArray("surcharges")) {
            JsonObject sc = e.getAsJsonObject();
            if (integer(sc, "type_id", 0) != type) continue;
            if (!bool(sc, "can_remove")) return basketFail(s, "SURCHARGE_NOT_REMOVABLE");
            // Set.remove returns false when the type was absent, so this turns it off when it was
            // on and on when it was off.
            if (!s.removedSurcharges.remove(type)) s.removedSurcharges.add(type);
            return basketResult(s);
        }
        return basketFail(s, "UNKNOWN_SURCHARGE");
    }

    private JsonObject coupon(String code) {
        // Codes match after trimming and ignoring case.
        if (code == null) return null;
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (code.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean methodAllowed(String allowed, String method) {
        // null or "all" allows every method; otherwise the names must be equal.
        return allowed == null || "all".equals(allowed) || allowed.equals(method);
    }

    private String deviceKey(Session s) {
        // Without a device id the session token takes the device's place, so once-per-device
        // coupons are then bound to that session alone.
        return s.deviceId != null ? s.deviceId : s.token;
    }

    private boolean couponUsable(JsonObject cp, Session s) {
        // A coupon stays usable through its expiry day; "expires" must be yyyy-MM-dd text,
        // compared with the server's local date, not the store's.
        return !LocalDate.now().isAfter(LocalDate.parse(str(cp, "expires")))
                && !(bool(cp, "oncePerDevice") && usedCoupons.contains(deviceKey(s) + "|" + str(cp, "code")));
    }

    /** Why the coupon cannot go on this basket, in the app's words, or null. */
    private String couponError(Session s, JsonObject cp, double subtotal) {
        // Checked in this order, so an expired coupon reports CODE_EXPIRED even when it would not
        // fit the method either.
        if (cp == null) return "CODE_NOT_RECOGNISED";
        if (LocalDate.now().isAfter(LocalDate.parse(str(cp, "expires")))) return "CODE_EXPIRED";
        // A coupon limited to collection says so; any other mismatch reads as not compatible with
        // the selected store.
        if (!methodAllowed(str(cp, "methods"), s.method)) return "collection".equals(str(cp, "methods")) ? "FOR_COLLECTION_ONLY" : "NOT_SELECTED_STORE_COMPATIBLE";
        if (bool(cp, "oncePerDevice") && usedCoupons.contains(deviceKey(s) + "|" + str(cp, "code"))) return "ALREADY_USED_FOR_THIS_DEVICE";
        // Minimum spend is compared with the subtotal before discounts.
        if (subtotal < dbl(cp, "minSpend", 0)) return "MIN_SPEND_NOT_MET";
        return null;
    }

    private JsonObject applyCoupon(Session s, JsonObject req) {
        JsonObject cp = coupon(str(req, "couponCode"));
        // A known code on an empty basket gives NO_PRODUCTS_MATCHED; an unknown one gives
        // CODE_NOT_RECOGNISED from couponError whatever the basket.
        String error = s.lines.isEmpty() && cp != null ? "NO_PRODUCTS_MATCHED" : couponError(s, cp, calc(s).subtotal);
        if (error != null) {
            JsonObject result = basketFail(s, error);
            // The failure carries the minimum spend for the client to show.
            if ("MIN_SPEND_NOT_MET".equals(error)) result.add("coupon", obj("min_spend", dbl(cp, "minSpend", 0)));
            return result;
        }
        // The seed's spelling is kept; calc checks the coupon again on every basket and drops it
        // once it no longer fits.
        s.couponCode = str(cp, "code");
        return basketResult(s);
    }

    private JsonObject redeemPoints(Session s, JsonObject req) {
        // A member is required.
        if (s.member == null) return basketFail(s, "NOT_LOGGED_IN");
        int points = integer(req, "loyaltyPoints", 0);
        String system = str(business, "loyalty_system");
        Calc c = calc(s);
        // total plus loyaltyDeduct undoes points already redeemed: a total of 18.00 after a 2.00
        // redemption is checked as 20.00 against loyalty_minimum_basket_value.
        if (round2(c.total + c.loyaltyDeduct) < dbl(business, "loyalty_minimum_basket_value", 0)) return basketFail(s, "MIN_SPEND_NOT_MET");
        if ("orders".equals(system)) {
            // The orders scheme takes exactly 5 or 10 points, which the member must hold.
            if ((points != 5 && points != 10) || s.member.orderPoints < points) return basketFail(s, "INVALID_POINTS");
        } else if ("points".equals(system)) {
            int min = integer(seed.getAsJsonObject("loyalty"), "minimumPointsSpend", 0);
            // The points scheme takes any amount from minimumPointsSpend up to maxPointsSpend as
            // calc worked it out.
            if (points < min || points > c.maxPointsSpend) return basketFail(s, "INVALID_POINTS");
        } else {
            return basketFail(s, "NO_LOYALTY");
        }
        // Only the request is stored; calc works out the money each time and drops it when it no
        // longer fits.
        s.redeemPoints = points;
        return basketResult(s);
    }

    private double unitPrice(Line l) {
        JsonObject item = items.get(l.itemId);
        // Starts from the item price, replaced by the chosen size's price when the item has sizes.
        double price = dbl(item, "price", 0);
        if (item.has("sizes")) {
            for (JsonElement e : item.getAsJsonArray("sizes")) {
                if (integer(e.getAsJsonObject(), "id", 0) == l.sizeId) price = dbl(e.getAsJsonObject(), "price", 0);
            }
        }
        for (Map.Entry<Integer, int[]> e : l.options.entrySet()) {
            JsonObject option = option(e.getKey());
            for (int valueId : e.getValue()) {
                JsonObject v = optionValue(option, valueId);
                // Each chosen value adds its extraCost, or its extraSizeCosts entry for the line's
                // size when there is one: a size price of 10.00 with a topping at 1.00 but 1.50
                // for that size makes 11.50.
                double extra = dbl(v, "extraCost", 0);
                if (v.has("extraSizeCosts")) {
                    for (JsonElement sc : v.getAsJsonArray("extraSizeCosts")) {
                        if (integer(sc.getAsJsonObject(), "sizeId", 0) == l.sizeId) extra = dbl(sc.getAsJsonObject(), "extraCost", 0);
                    }
                }
                price += extra;
            }
        }
        // Rounded per unit, before multiplying by the quantity.
        return round2(price);
    }

    private String sizeName(Line l) {
        JsonObject item = items.get(l.itemId);
        if (item.has("sizes")) {
            for (JsonElement e : item.getAsJsonArray("sizes")) {
                if (integer(e.getAsJsonObject(), "id", 0) == l.sizeId) return str(e.getAsJsonObject(), "name");
            }
        }
        // "" when the item has no sizes or none matches.
        return "";
    }

    /** First the item name, then one text per size, option and note. */
    private JsonArray describe(Line l) {
        // Example for a sized item with two toppings and a note: ["Pizza", "Size: Large",
        // "Toppings: Ham, Olives", "Note: well done"].
        JsonArray d = new JsonArray();
        d.add(str(items.get(l.itemId), "name"));
        String size = sizeName(l);
        if (!size.isEmpty()) d.add("Size: " + size);
        for (Map.Entry<Integer, int[]> e : l.options.entrySet()) {
            JsonObject option = option(e.getKey());
            StringBuilder names = new StringBuilder();
            for (int valueId : e.getValue()) {
                if (names.length() > 0) names.append(", ");
                names.append(str(optionValue(option, valueId), "name"));
            }
            d.add(str(option, "name") + ": " + names);
        }
        if (l.instructions != null && !l.instructions.isEmpty()) d.add("Note: " + l.instructions);
        return d;
    }

    /**
     * Besides the money, calc changes the session: it clears couponCode when the coupon no longer
     * fits and redeemPoints when the points no longer fit, and both when the basket is empty.
     * Example for the steps below: subtotal 40.00, a 10% discount, a 5.00 coupon, delivery 2.50, a
     * 0.50 surcharge and 200 points at 0.01 give goods 29.00 and total 32.00.
     */
    private Calc calc(Session s) {
        Calc c = new Calc();
        JsonObject st = stores.get(s.storeId);
        // Reward lines are free and do not count toward the subtotal, minimum spends or coupons.
        for (Line l : s.lines) if (l.reward == 0) c.subtotal += unitPrice(l) * l.quantity;
        c.subtotal = round2(c.subtotal);
        if (s.lines.isEmpty()) {
            s.couponCode = null;
            s.redeemPoints = 0;
            return c;
        }
        // Each seed discount whose method and minimum spend fit applies; a percentage is of the
        // whole subtotal, capped by what earlier discounts left: 10% of 40.00 is 4.00.
        for (JsonElement e : seed.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (!methodAllowed(str(d, "methods"), s.method) || c.subtotal < dbl(d, "minSpend", 0)) continue;
            double amount = "percentage".equals(str(d, "discount_type")) ? c.subtotal * dbl(d, "value", 0) / 100 : dbl(d, "value", 0);
            amount = round2(Math.min(amount, c.subtotal - c.discountTotal));
            c.discounts.add(obj("discount_id", integer(d, "discount_id", 0), "discount_name", str(d, "discount_name"),
                    "discount_type", str(d, "discount_type"), "discount_amount", amount));
            c.discountTotal = round2(c.discountTotal + amount);
        }
        // goods is what is paid for items; coupon and loyalty come off it, delivery and surcharges
        // are added afterwards.
        double goods = c.subtotal - c.discountTotal;
        JsonObject cp = coupon(s.couponCode);
        if (cp != null && couponError(s, cp, c.subtotal) == null) {
            // A percentage coupon is also of the whole subtotal but is capped at goods; a 5.00
            // coupon on goods of 36.00 leaves 31.00.
            double amount = "percentage".equals(str(cp, "type")) ? c.subtotal * dbl(cp, "value", 0) / 100 : dbl(cp, "value", 0);
            c.couponDeduct = round2(Math.min(amount, goods));
            c.coupon = cp;
            goods -= c.couponDeduct;
        } else {
            // Unknown, expired or no longer fitting coupons are dropped from the session here.
            s.couponCode = null;
        }
        // Priced only when the store delivers to the session's distance; with no location that
        // distance is 0, the first band.
        if (st != null && "delivery".equals(s.method) && canDeliver(st, sessionDistance(s, st))) {
            c.deliveryCost = deliveryCost(st, sessionDistance(s, st));
        }
        for (JsonElement e : seed.getAsJsonArray("surcharges")) {
            JsonObject sc = e.getAsJsonObject();
            if (!methodAllowed(str(sc, "methods"), s.method)) continue;
            int type = integer(sc, "type_id", 0);
            // Only removable surcharges can be off; every surcharge of the method is listed with
            // its state.
            boolean removed = bool(sc, "can_remove") && s.removedSurcharges.contains(type);
            c.surchargeLines.add(obj("type_id", type, "name", str(sc, "name"), "cost", dbl(sc, "cost", 0),
                    "can_remove", bool(sc, "can_remove"), "removed", removed));
            if (!removed) c.surchargeTotal = round2(c.surchargeTotal + dbl(sc, "cost", 0));
        }
        JsonObject loyalty = seed.getAsJsonObject("loyalty");
        String system = str(business, "loyalty_system");
        double pointValue = dbl(loyalty, "pointValue", 0);
        if ("points".equals(system) && s.member != null && pointValue > 0) {
            // Points scheme: as many points as goods are worth, up to the member's balance; the
            // 1e-9 absorbs division error, as 0.29 / 0.01 is 28.999999999999996 in double and
            // would floor to 28 without it.
            c.maxPointsSpend = (int) Math.min(s.member.loyaltyPoints, Math.floor(round2(goods) / pointValue + 1e-9));
        } else if ("orders".equals(system) && s.member != null) {
            // Orders scheme: 10 when the member holds 10 or more, 5 when 5 to 9, else 0.
            c.maxPointsSpend = s.member.orderPoints >= 10 ? 10 : s.member.orderPoints >= 5 ? 5 : 0;
        }
        if (s.redeemPoints > 0) {
            // Redeemed points must be within maxPointsSpend, and goods plus delivery and
            // surcharges must reach loyalty_minimum_basket_value; otherwise the request is
            // dropped.
            boolean fits = s.redeemPoints <= c.maxPointsSpend && round2(goods + c.deliveryCost + c.surchargeTotal) >= dbl(business, "loyalty_minimum_basket_value", 0);
            if (fits) {
                // The orders scheme's money comes from the business texts loyalty_orders_5 or
                // loyalty_orders_10, which must be numbers; points are worth pointValue each, so
                // 200 at 0.01 take 2.00 off goods of 31.00.
                double amount = "orders".equals(system) ? Double.parseDouble(str(business, "loyalty_orders_" + s.redeemPoints)) : s.redeemPoints * pointValue;
                c.loyaltyDeduct = round2(Math.min(amount, goods));
                goods -= c.loyaltyDeduct;
            } else {
                s.redeemPoints = 0;
            }
        }
        // goods never goes below 0, so the total never falls under delivery plus surcharges: 29.00
        // + 2.50 + 0.50 = 32.00.
        goods = round2(Math.max(0, goods));
        c.total = round2(goods + c.deliveryCost + c.surchargeTotal);
        // The earning threshold is on the subtotal before deductions and must be given by the
        // business as a number; points earned are on goods after them, 29 at one point per
        // currency unit.
        if (c.subtotal >= Double.parseDouble(str(business, "loyalty_order_minimum_earn_basket_value"))) {
            if ("points".equals(system)) c.pointsToEarn = (int) Math.floor(goods * dbl(loyalty, "pointsEarnedPerCurrencyUnit", 0) + 1e-9);
            else if ("orders".equals(system)) c.pointsToEarn = 1;
        }
        return c;
    }

    /** The session's basket in the shape of the app's JBasket. */
    private JsonObject basketJson(Session s) {
        // Lines are checked in basket order against the item's running total, so only as many go
        // as needed: with stock 3 and two lines of 2, the first line goes and the second, now
        // alone at 2, stays.
        for (Iterator<Line> it = s.lines.iterator(); it.hasNext(); ) {
            Line l = it.next();
            if (stock.containsKey(l.itemId) && lineTotal(s, l.itemId) > stock.get(l.itemId)) {
                it.remove();
                s.itemRemoved = true;
            }
        }
        // Computed after pruning, so prices and points leave out removed lines.
        Calc c = calc(s);
        JsonObject st = stores.get(s.storeId);
        JsonObject b = new JsonObject();
        b.addProperty("store_id", s.storeId);
        b.addProperty("basket_item_removed", s.itemRemoved);
        // Reported once, then cleared.
        s.itemRemoved = false;
        if (st != null) {
            JsonObject p = st.getAsJsonObject("profile");
            int metres = sessionDistance(s, st);
            boolean delivery = "delivery".equals(s.method);
            // Delivery counts as available only with a known location in reach; other methods only
            // need the store to offer them.
            boolean available = delivery ? s.lat != null && canDeliver(st, metres) : offers(st, s.method);
            b.add("delivery", obj("delivery_name", delivery ? "Delivery" : "table".equals(s.method) ? "Table service" : "Collection",
                    "delivery_available", available ? 1 : 0, "delivery_time", delivery ? integer(st, "deliveryTimeMins", 0) : 0,
                    "build_time", integer(p, "base_order_build_time_mins", 0), "delivery_cost", c.deliveryCost,
                    "order_method", s.method, "delivery_min_spend", delivery ? dbl(st, "deliveryMinSpend", 0) : 0.0,
                    "deliveryDistanceMetres", metres));
            // Every store in the seed needs a gatewaySurcharges array.
            b.add("paymentGatewaySurcharges", st.getAsJsonArray("gatewaySurcharges").deepCopy());
            b.addProperty("menuGroupId", integer(p, "menu_group_id", 0));
        } else {
            // With no store chosen the menu group comes from the seed menu.
            b.addProperty("menuGroupId", integer(seed.getAsJsonObject("menu"), "menuGroupId", 0));
        }
        if (s.delivery != null) b.add("deliveryDetails", s.delivery.deepCopy());
        // Billing set by setAddresses wins; otherwise a member's profile is shown.
        if (s.billing != null) b.add("billingDetails", s.billing.deepCopy());
        else if (s.member != null) b.add("billingDetails", billingOf(s.member));
        b.addProperty("cost_subtotal", c.subtotal);
        b.addProperty("cost_total", c.total);
        if (c.discounts.size() > 0) b.add("discounts", c.discounts);
        JsonArray lines = new JsonArray();
        for (Line l : s.lines) lines.add(lineJson(l));
        b.add("lines", lines);
        if (c.coupon != null) b.add("coupon", obj("code", str(c.coupon, "code"), "name", str(c.coupon, "name"), "deductCost", c.couponDeduct));
        // Surcharges are shown only for a basket with lines.
        if (!s.lines.isEmpty()) b.add("surcharges", obj("cost", c.surchargeTotal, "lines", c.surchargeLines));
        String system = str(business, "loyalty_system");
        if ("points".equals(system) || "orders".equals(system)) {
            JsonObject loyalty = seed.getAsJsonObject("loyalty");
            // Only the points and orders schemes send this block; accumulatedPoints is the balance
            // of the scheme in force, and the orders scheme's minimum is fixed at 5.
            b.add("loyaltyPoints", obj("loyaltySystem", system, "loyaltyPoints", s.redeemPoints, "maximumPointsSpend", c.maxPointsSpend,
                    "minimumPointsSpend", "points".equals(system) ? integer(loyalty, "minimumPointsSpend", 0) : 5,
                    "minimumBasketValue", dbl(business, "loyalty_minimum_basket_value", 0),
                    "pointsToCurrencyRatio", dbl(loyalty, "pointValue", 0),
                    "currencyToPointsRatio", dbl(loyalty, "pointsEarnedPerCurrencyUnit", 0), "pointsToBeEarned", c.pointsToEarn,
                    "deductCost", c.loyaltyDeduct,
                    "accumulatedPoints", s.member == null ? 0 : "orders".equals(system) ? s.member.orderPoints : s.member.loyaltyPoints));
        }
        return b;
    }

    private JsonObject lineJson(Line l) {
        JsonObject item = items.get(l.itemId);
        double unit = unitPrice(l);
        // null leaves optionValues out of the line; option ids become string keys such as "12".
        JsonObject opts = l.options.isEmpty() ? null : new JsonObject();
        for (Map.Entry<Integer, int[]> e : l.options.entrySet()) opts.add(String.valueOf(e.getKey()), GSON.toJsonTree(e.getValue()));
        // Reward lines show 0 for both unit and paid price.
        return obj("id", l.id, "itemId", l.itemId, "sizeId", l.sizeId, "size", sizeName(l), "quantity", l.quantity,
                "unitPrice", l.reward > 0 ? 0.0 : unit, "pricePaid", l.reward > 0 ? 0.0 : round2(unit * l.quantity),
                "shortDescription", str(item, "name"), "arrayDescription", describe(l),
                "allowSubstitution", bool(item, "allowSubstitution"), "timeSaleRestriction", bool(item, "timeSaleRestriction"),
                "customerInstructions", l.instructions, "optionValues", opts, "reward", l.reward,
                "compatibleMethods", str(item, "compatibleMethods"));
    }

    private JsonObject setAddresses(Session s, JsonObject req) {
        // The nonce is checked first, so every call needs a fresh one.
        if (!useNonce(req)) return basketFail(s, "INVALID_NONCE");
        String email = str(req, "email");
        // An email, when given, must look valid even without updateUser.
        if (email != null && !email.isEmpty() && !EMAIL.matcher(email.trim()).matches()) return basketFail(s, "INVALIDEMAIL");
        // updateUser 1 saves the details to the member, first registering one when logged out: the
        // email must be valid and unused and the password long enough, and the new member is
        // logged in.
        if (integer(req, "updateUser", 0) == 1) {
            if (s.member == null) {
                if (email == null || !EMAIL.matcher(email.trim()).matches()) return basketFail(s, "INVALIDEMAIL");
                if (members.containsKey(email.trim().toLowerCase(Locale.ROOT))) return basketFail(s, "USEREXISTS");
                if (!passwordOk(str(req, "password"))) return basketFail(s, "INVALIDPASSWORD");
                Member m = new Member();
                m.id = nextMemberId++;
                m.email = email.trim();
                m.password = str(req, "password");
                members.put(m.email.toLowerCase(Locale.ROOT), m);
                s.member = m;
            }
            Member m = s.member;
            // Absent fields become null on the member, as in updateProfile; an existing member's
            // email is not changed here.
            m.firstName = str(req, "firstName");
            m.lastName = str(req, "lastName");
            m.telephone = str(req, "telephone");
            m.addressLine1 = str(req, "addressLine1");
            m.addressLine2 = str(req, "addressLine2");
            m.town = str(req, "town");
            m.postcode = str(req, "postcode");
            m.country = str(req, "country");
            m.marketingOptIn = bool(req, "marketing_opt_in");
        }
        JsonObject billing = new JsonObject();
        for (String k : new String[]{"firstName", "lastName", "email", "addressLine1", "addressLine2", "postcode", "town", "country", "telephone"}) {
            // All nine keys are stored; absent ones become JSON null.
            billing.addProperty(k, str(req, k));
        }
        s.billing = billing;
        String line1 = str(req, "deliveryAddressLine1"), deliveryPostcode = str(req, "deliveryPostcode");
        if ((line1 != null && !line1.isEmpty()) || (deliveryPostcode != null && !deliveryPostcode.isEmpty())) {
            s.delivery = obj("addressLine1", line1, "addressLine2", str(req, "deliveryAddressLine2"),
                    "postcode", deliveryPostcode, "town", str(req, "deliveryTown"));
            JsonObject area = area(normalPostcode(deliveryPostcode));
            // The location moves to the postcode's area only when the code is valid and known;
            // otherwise the previous location, or none, stays.
            if (area != null && POSTCODE.matcher(normalPostcode(deliveryPostcode)).matches()) {
                s.lat = dbl(area, "lat", 0);
                s.lng = dbl(area, "lng", 0);
                s.postcode = deliveryPostcode;
            }
        }
        return basketResult(s);
    }

    // ---------------------------------------------------------------- orders

    private boolean gatewayAccepted(JsonObject st, String gateway, String method, Calc c, Session s) {
        JsonObject p = st.getAsJsonObject("profile");
        if (gateway == null) return false;
        switch (gateway) {
            case "cash":
                if ("table".equals(method)) return bool(p, "accepts_table_orders_cash_payments");
                // Cash needs the store's cash flag, and a cash_collection_only store takes cash
                // only off delivery; table orders use their own flag.
                return bool(p, "accepts_cash_payments") && !("delivery".equals(method) && bool(p, "cash_collection_only"));
            // Loyalty points pay only when they cover the whole total.
            case "loyalty_points": return c.total <= 0 && s.redeemPoints > 0;
            // Card gateways need a total above 0 and the store's account details; Realex also
            // needs a mode of "test" or "live".
            case "stripe": return c.total > 0 && !isEmpty(str(p, "stripe_key_public"));
            case "paypal": return c.total > 0 && !isEmpty(str(p, "paypalClientId"));
            case "realex": return c.total > 0 && ("test".equals(str(p, "realexMode")) || "live".equals(str(p, "realexMode"))) && !isEmpty(str(p, "realexMerchantAccount"));
            default: return false;
        }
    }

    private JsonObject createOrder(Session s, JsonObject req) {
        JsonObject st = stores.get(s.storeId);
        // storeId defaults to the session's store, so this fails only when it is given and
        // different, or when no store is chosen.
        if (st == null || integer(req, "storeId", s.storeId) != s.storeId) return basketFail(s, "NO_STORE_SELECTED");
        if (s.lines.isEmpty()) return basketFail(s, "BASKET_EMPTY");
        JsonObject p = st.getAsJsonObject("profile");
        // calc may drop coupon or points here, and the order carries the result.
        Calc c = calc(s);
        String gateway = str(req, "paymentGateway");
        // Refusals come in this order: store, empty basket, gateway, method, items, delivery
        // rules, table, time slot.
        if (!gatewayAccepted(st, gateway, s.method, c, s)) return basketFail(s, "PAYMENT_METHOD_NOT_ACCEPTED");
        if (!offers(st, s.method)) return basketFail(s, "METHOD_NOT_AVAILABLE");
        for (Line l : s.lines) {
            // Each item's compatibleMethods must allow the method.
            if (!methodAllowed(str(items.get(l.itemId), "compatibleMethods"), s.method)) return basketFail(s, "INCOMPATIBLE_ITEMS");
            if (stock.containsKey(l.itemId) && lineTotal(s, l.itemId) > stock.get(l.itemId)) return basketFail(s, "INSUFFICIENT_STOCK");
            // Time-restricted items check a window only when the store has restrictedSaleHours;
            // both ends of the window count as inside.
            if (bool(items.get(l.itemId), "timeSaleRestriction") && st.has("restrictedSaleHours")) {
                ZonedDateTime now = now(st);
                JsonArray h = st.getAsJsonArray("restrictedSaleHours");
                ZonedDateTime a = at(now.toLocalDate(), h.get(0).getAsString(), now.getZone());
                ZonedDateTime b = at(now.toLocalDate(), h.get(1).getAsString(), now.getZone());
                if (now.isBefore(a) || now.isAfter(b)) return basketFail(s, "TIME_RESTRICTED_ITEMS");
            }
        }
        if ("delivery".equals(s.method)) {
            // Delivery needs a location in reach, a subtotal of at least deliveryMinSpend, and an
            // address from setAddresses.
            if (s.lat == null || !canDeliver(st, sessionDistance(s, st))) return basketFail(s, "CANNOT_DELIVER");
            if (c.subtotal < dbl(st, "deliveryMinSpend", 0)) return basketFail(s, "MIN_SPEND_NOT_MET");
            if (s.delivery == null) return basketFail(s, "DELIVERY_ADDRESS_MISSING");
        }
        String table = str(req, "selectedTable");
        if ("table".equals(s.method) && isEmpty(table)) return basketFail(s, "TABLE_MISSING");

        ZonedDateTime now = now(st), slotStart, slotEnd;
        if ("table".equals(s.method)) {
            // Table orders take the next 5-minute mark and skip the capacity check.
            slotStart = roundUp(now, 5);
            slotEnd = slotStart.plusMinutes(window());
        } else {
            // Up to 200 slots of today and tomorrow.
            List<String[]> open = slots(st, s.method, 200);
            String wanted = str(req, "orderTime");
            ZonedDateTime chosen = null;
            // asap, or no time given, takes the first open slot; with none left the order is
            // refused as full.
            if (bool(req, "asap") || isEmpty(wanted)) {
                if (!open.isEmpty()) chosen = ZonedDateTime.parse(open.get(0)[0], ISO);
            } else {
                // Only "HH:mm" is compared, so "18:45:00" becomes "18:45"; orderDate, when given,
                // must be yyyy-MM-dd and must match too.
                String hhmm = wanted.trim().length() >= 5 ? wanted.trim().substring(0, 5) : wanted.trim();
                LocalDate day = isEmpty(str(req, "orderDate")) ? null : LocalDate.parse(str(req, "orderDate"));
                for (String[] slot : open) {
                    ZonedDateTime t = ZonedDateTime.parse(slot[0], ISO);
                    if (HM.format(t).equals(hhmm) && (day == null || t.toLocalDate().equals(day))) { chosen = t; break; }
                }
                // a store without server slots takes any time the app offers inside its hours
                if (chosen == null && !bool(p, "useTimeTableSlots")) chosen = freeTime(st, s.method, hhmm, day);
            }
            // No usable time counts as a full slot as well.
            boolean full = chosen == null || ordersInSlot(s.storeId, s.method, chosen) >= integer(seed, "slotCapacity", 4);
            if (full) {
                JsonObject result = basketFail(s, "STORE_TIME_SLOT_FULL");
                result.addProperty("store_time_slot_full", true);
                return result;
            }
            slotStart = chosen;
            slotEnd = chosen.plusMinutes(window());
        }

        Order o = new Order();
        o.orderId = nextOrderId++;
        o.token = s.token;
        o.member = s.member;
        o.storeId = s.storeId;
        o.method = s.method;
        o.gateway = gateway;
        // The table is kept only for table orders.
        o.table = "table".equals(s.method) ? table : null;
        o.message = str(req, "orderMessage");
        o.couponCode = s.couponCode;
        // Kept so that complete marks once-per-device coupons against the right device.
        o.deviceId = deviceKey(s);
        o.lines = new ArrayList<>();
        for (Line l : s.lines) o.lines.add(l.copy());
        // The snapshot is taken before any payment, while the lines are still there; pastOrderJson
        // reads it.
        o.basket = basketJson(s);
        o.billing = s.billing != null ? s.billing.deepCopy() : s.member != null ? billingOf(s.member) : null;
        o.delivery = s.delivery != null ? s.delivery.deepCopy() : null;
        o.total = c.total;
        o.pointsRedeemed = s.redeemPoints;
        o.loyaltyDeduct = c.loyaltyDeduct;
        // Guests earn nothing.
        o.pointsEarned = s.member != null ? c.pointsToEarn : 0;
        // With no session location the destination is the store itself.
        o.destLat = s.lat != null ? s.lat : dbl(p, "latitude", 0);
        o.destLng = s.lng != null ? s.lng : dbl(p, "longitude", 0);
        o.slotStart = slotStart;
        o.slotEnd = slotEnd;
        o.createdAt = System.currentTimeMillis();
        orders.add(o);

        JsonObject result = ok("orderId", o.orderId);
        // Cash and loyalty-points orders complete at once; card orders keep businessOrderId 0
        // until verifyPayment succeeds, and the basket stays until then.
        if ("cash".equals(gateway) || "loyalty_points".equals(gateway)) {
            complete(o);
            result.addProperty("businessOrderId", o.businessOrderId);
            result.addProperty("pointsEarned", o.pointsEarned);
        } else if (bool(req, "returnSources") && s.member != null) {
            if ("realex".equals(gateway)) result.add("realexCards", cardsArray(s.member.realexCards));
            if ("stripe".equals(gateway)) result.add("stripeCustomer", stripeCustomerResult(s.member));
        }
        // Sent after completion, so the basket is empty for cash and points orders.
        result.add("basket", basketJson(s));
        return result;
    }

    /** The time asked for on the day asked for (else the next such time to come), if not too soon and the store is open then. */
    private static ZonedDateTime freeTime(JsonObject st, String method, String hhmm, LocalDate day) {
        ZonedDateTime now = now(st), t;
        try {
            // A time text that at() cannot read gives null.
            t = at(day != null ? day : now.toLocalDate(), hhmm, now.getZone());
        } catch (RuntimeException badTime) {
            return null;
        }
        // With no date, a time already passed today means tomorrow: at 20:10, "19:00" is taken as
        // 19:00 tomorrow.
        if (day == null && t.isBefore(now)) t = t.plusDays(1);
        // The time must leave at least the lead time from now, rounded down to the minute.
        if (t.isBefore(now.plusMinutes(leadMinutes(st, method)).truncatedTo(ChronoUnit.MINUTES))) return null;
        // The store must be open for that kind at the time itself, tested with a one-minute
        // window.
        return segments(st, "delivery".equals(method) ? "delivery" : "collection", t, t.plusMinutes(1)).isEmpty() ? null : t;
    }

    private static int lineTotal(Session s, int itemId) {
        int n = 0;
        for (Line l : s.lines) if (l.itemId == itemId) n += l.quantity;
        return n;
    }

    /** The order is paid (or needs no payment): number it, book points, stock and coupon, empty the basket. */
    private void complete(Order o) {
        // Business order numbers count from 5001 in the order payments complete.
        o.businessOrderId = nextBusinessOrderId++;
        o.paidAt = System.currentTimeMillis();
        if (o.member != null) {
            if ("orders".equals(str(business, "loyalty_system"))) {
                // Orders scheme: one point for an order that earns, minus points redeemed and
                // minus each reward line's points: 12 points, 5 redeemed and a reward line of 5
                // leave 12 + 1 − 5 − 5 = 3.
                o.member.orderPoints += (o.pointsEarned > 0 ? 1 : 0) - o.pointsRedeemed;
                for (Line l : o.lines) o.member.orderPoints -= l.reward;
            } else {
                // Any other scheme: points earned minus points redeemed.
                o.member.loyaltyPoints += o.pointsEarned - o.pointsRedeemed;
            }
        }
        // Stock drops by each line's quantity and may go below 0.
        for (Line l : o.lines) if (stock.containsKey(l.itemId)) stock.put(l.itemId, stock.get(l.itemId) - l.quantity);
        // Any coupon used is recorded for the device, once-per-device or not.
        if (o.couponCode != null) usedCoupons.add(o.deviceId + "|" + o.couponCode);
        // The basket is emptied only while the session still exists; store, method, addresses and
        // location stay.
        Session s = sessions.get(o.token);
        if (s != null) {
            s.lines.clear();
            s.couponCode = null;
            s.redeemPoints = 0;
            s.removedSurcharges.clear();
        }
    }

    private List<Order> visibleOrders(Session s) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            // A member sees their orders from any session; a guest sees only guest orders placed
            // in this very session.
            if (s.member != null ? o.member == s.member : o.member == null && s.token.equals(o.token)) out.add(o);
        }
        return out;
    }

    private JsonObject verifyPayment(Session s, JsonObject req) {
        // The nonce comes first, then the order must be one this session can see.
        if (!useNonce(req)) return fail("The request could not be verified, please try again.");
        Order o = null;
        for (Order candidate : visibleOrders(s)) if (candidate.orderId == integer(req, "orderId", 0)) o = candidate;
        if (o == null) return fail("The order was not found.");
        // An order already paid is answered again without a second charge.
        if (o.businessOrderId == 0) {
            String problem = paymentProblem(s, o, req);
            if (problem != null) return fail(problem);
            // Payment details are checked before the decline, so a bad card number is reported as
            // such even while card payments are declined.
            if (!cardPaymentsApproved) return fail("The payment was declined. Your card has not been charged.");
            // The surcharge the client sends is added to the total as given, rounded to cents.
            o.gatewaySurcharge = round2(dbl(req, "paymentGatewaySurcharge", 0));
            o.total = round2(o.total + o.gatewaySurcharge);
            complete(o);
        }
        return ok("orderId", o.orderId, "businessOrderId", o.businessOrderId, "card_deleted", false, "pointsEarned", o.pointsEarned);
    }

    /** What is wrong with the payment details given, before any charge is tried, or null. */
    private String paymentProblem(Session s, Order o, JsonObject req) {
        // One of three kinds is expected: a typed card form, a saved card reference, or a gateway
        // reference or Google Pay token, which are taken as they are.
        if (has(req, "form")) {
            JsonObject form = req.getAsJsonObject("form");
            if (!luhn(str(form, "cardnumber"))) return "The card number is invalid.";
            if (!expiryOk(str(form, "expirydate_mm"), str(form, "expirydate_yy"))) return "The expiry date is invalid.";
            String cvc = str(form, "cvc");
            if (cvc != null && !cvc.matches("\\d{3,4}")) return "The security code is invalid.";
            return null;
        }
        String source = str(req, "paymentGatewaySourceRef");
        if (!isEmpty(source)) {
            // Saved references are looked up in the member's Realex cards for Realex orders and in
            // Stripe sources otherwise; guests have none.
            List<JsonObject> saved = s.member == null ? Collections.<JsonObject>emptyList()
                    : "realex".equals(o.gateway) ? s.member.realexCards : s.member.stripeSources;
            boolean known = false;
            for (JsonObject card : saved) {
                // A reference matches a card's card_ref, its id as text, or its numeric id.
                if (source.equals(str(card, "card_ref")) || source.equals(str(card, "id")) || source.equals(String.valueOf(integer(card, "id", -1)))) known = true;
            }
            if (!known) return "The saved card was not found.";
            String cvc = str(req, "CVC");
            // Saved Realex cards also need a 3- or 4-digit CVC.
            if ("realex".equals(o.gateway) && (cvc == null || !cvc.matches("\\d{3,4}"))) return "The security code is invalid.";
            return null;
        }
        if (!isEmpty(str(req, "paymentGatewayRef")) || !isEmpty(str(req, "googlePayToken"))) return null;
        return "No payment details were given.";
    }

    private static boolean luhn(String number) {
        if (number == null) return false;
        // Spaces and dashes are removed, then 12 to 19 digits are required.
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            // From the right, every second digit is doubled and 9 taken off results above 9: 4242
            // 4242 4242 4242 sums to 80, a multiple of 10, so it passes.
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean expiryOk(String mm, String yy) {
        try {
            // Null or non-numeric text throws inside the try and gives false.
            int month = Integer.parseInt(mm.trim()), year = Integer.parseInt(yy.trim());
            // Two-digit years are read as 20xx.
            if (year < 100) year += 2000;
            if (month < 1 || month > 12) return false;
            LocalDate now = LocalDate.now();
            // A card is good through its whole expiry month, judged by the server's local date.
            return year > now.getYear() || (year == now.getYear() && month >= now.getMonthValue());
        } catch (RuntimeException bad) {
            return false;
        }
    }

    /** Where the order is now, by the time since it was placed. */
    private String status(Order o) {
        // Unpaid orders are pending; paid ones move on by minutes since payment.
        if (o.businessOrderId == 0) return "pending";
        JsonObject st = stores.get(o.storeId);
        double minutes = (System.currentTimeMillis() - o.paidAt) / 60000.0;
        // Delivery orders are enRoute for travelMinutes after payment, then delivered; build time
        // plays no part.
        if ("delivery".equals(o.method)) return minutes < travelMinutes(o) ? "enRoute" : "delivered";
        int build = integer(st.getAsJsonObject("profile"), "base_order_build_time_mins", 0);
        // Other orders are accepted for the store's build time, then ready, or served for table
        // orders.
        if (minutes < build) return "accepted";
        return "table".equals(o.method) ? "served" : "ready";
    }

    private double travelMinutes(Order o) {
        JsonObject p = stores.get(o.storeId).getAsJsonObject("profile");
        double metres = distance(dbl(p, "latitude", 0), dbl(p, "longitude", 0), o.destLat, o.destLng);
        // The first seeded driver's speed, 18 km/h when absent, gives 300 m per minute: 3 km takes
        // 10 minutes, and never less than 1 minute.
        double speed = dbl(seed.getAsJsonArray("drivers").get(0).getAsJsonObject(), "speedKmh", 18) * 1000 / 60;
        return Math.max(1, metres / speed);
    }

    private JsonObject pastOrders(Session s) {
        List<Order> list = new ArrayList<>();
        // Paid orders only, newest first.
        for (Order o : visibleOrders(s)) if (o.businessOrderId > 0) list.add(0, o);
        JsonArray arr = new JsonArray();
        for (Order o : list) arr.add(pastOrderJson(o));
        return ok("orders", arr);
    }

    private JsonObject pastOrderJson(Order o) {
        JsonObject st = stores.get(o.storeId);
        JsonObject p = st.getAsJsonObject("profile");
        ZoneId zone = ZoneId.of(str(p, "time_zone"));
        String status = status(o);
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.basket.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            // pricePaid is turned back into a per-unit price: 7.50 for 3 gives 2.5; reward lines
            // show 0.
            lines.add(obj("quantity", integer(l, "quantity", 0), "sizeId", integer(l, "sizeId", 0),
                    "reward_points", integer(l, "reward", 0), "pricePaid", round2(dbl(l, "pricePaid", 0) / integer(l, "quantity", 1)),
                    "unitPrice", dbl(l, "unitPrice", 0), "size", str(l, "size"), "arrayDescription", l.get("arrayDescription").deepCopy()));
        }
        JsonObject bd = o.basket.getAsJsonObject("delivery");
        // An address only for delivery orders with delivery details, named from the billing
        // details.
        JsonObject address = !"delivery".equals(o.method) || o.delivery == null ? null
                : obj("firstname", o.billing == null ? null : str(o.billing, "firstName"),
                        "lastname", o.billing == null ? null : str(o.billing, "lastName"),
                        "address1", str(o.delivery, "addressLine1"), "address2", str(o.delivery, "addressLine2"),
                        "city", str(o.delivery, "town"), "postcode", str(o.delivery, "postcode"));
        // The requested date and time are shown in the store's zone.
        JsonObject delivery = obj("isCollection", !"delivery".equals(o.method), "cost", dbl(bd, "delivery_cost", 0),
                "name", str(bd, "delivery_name"), "requestedDate", o.slotStart.withZoneSameInstant(zone).toLocalDate().toString(),
                "requestedTime", HM.format(o.slotStart.withZoneSameInstant(zone)) + " - " + HM.format(o.slotEnd.withZoneSameInstant(zone)),
                "deliveryAddress", address, "tableName", o.table);
        JsonArray surcharges = new JsonArray();
        if (o.basket.has("surcharges")) {
            for (JsonElement e : o.basket.getAsJsonObject("surcharges").getAsJsonArray("lines")) {
                JsonObject sc = e.getAsJsonObject();
                if (!bool(sc, "removed")) surcharges.add(obj("name", str(sc, "name"), "cost", dbl(sc, "cost", 0)));
            }
        }
        // A verified gateway surcharge shows as an extra "Payment fee" line.
        if (o.gatewaySurcharge > 0) surcharges.add(obj("name", "Payment fee", "cost", o.gatewaySurcharge));
        JsonArray discounts = new JsonArray();
        if (o.basket.has("discounts")) {
            for (JsonElement e : o.basket.getAsJsonArray("discounts")) {
                discounts.add(obj("name", str(e.getAsJsonObject(), "discount_name"), "value", dbl(e.getAsJsonObject(), "discount_amount", 0)));
            }
        }
        // The coupon shows as one more discount.
        if (o.basket.has("coupon")) {
            JsonObject cp = o.basket.getAsJsonObject("coupon");
            discounts.add(obj("name", str(cp, "name"), "value", dbl(cp, "deductCost", 0)));
        }
        // Key and field names follow the scheme in force now, not when the order was placed.
        boolean orders = "orders".equals(str(business, "loyalty_system"));
        JsonObject loyalty = o.member == null ? null : obj("pointsEarned", o.pointsEarned, "deductCost", o.loyaltyDeduct,
                orders ? "pointsUsed" : "pointsRedeemed", o.pointsRedeemed);
        // orderTime is when the order was paid.
        return obj("businessOrderId", o.businessOrderId, "businessId", integer(p, "business_id", 0),
                "menuGroupId", integer(p, "menu_group_id", 0), "totalCost", o.total,
                "orderTime", ISO.format(java.time.Instant.ofEpochMilli(o.paidAt).atZone(zone)), "paymentGateway", o.gateway,
                "storeName", str(p, "name"), "storePostcode", str(p, "postcode"), "status", status, "checkOutStatus", status,
                "currencyCharSymbol", str(p, "currencyCharSymbol"), "currencyCode", str(p, "currencyCode"),
                "lines", lines, "delivery", delivery, "surcharges", surcharges.size() > 0 ? surcharges : null,
                "discounts", discounts.size() > 0 ? discounts : null,
                orders ? "loyaltyOrders" : "loyaltyPoints", loyalty,
                "tracking", "delivery".equals(o.method) ? obj("disabled", false) : null);
    }

    private JsonObject repeatOrder(Session s, JsonObject req) {
        Order o = null;
        // Only paid orders can be repeated.
        for (Order candidate : visibleOrders(s)) {
            if (candidate.businessOrderId > 0 && candidate.businessOrderId == integer(req, "businessOrderId", 0)) o = candidate;
        }
        if (o == null) return basketFail(s, "ORDER_NOT_FOUND");
        // Without clearBasket the old lines are added to what is already there.
        if (bool(req, "clearBasket")) clearBasket(s);
        // The store comes from the old order only when the session has none.
        if (s.storeId == 0) s.storeId = o.storeId;
        String method = str(req, "deliveryMethodType");
        JsonObject st = stores.get(s.storeId);
        // The method changes only to one the chosen store offers.
        if (method != null && st != null && offers(st, method)) s.method = method;
        for (Line old : o.lines) {
            // Lines are skipped, and basket_item_removed set, when the item is gone, when the line
            // was a reward, or when stock is short.
            if (!items.containsKey(old.itemId) || old.reward > 0 || !inStock(s, old.itemId, old.quantity)) {
                s.itemRemoved = true;
                continue;
            }
            Line copy = old.copy();
            boolean merged = false;
            for (Line l : s.lines) {
                // A line matching an existing choice adds its quantity to it.
                if (l.sameChoice(copy)) { l.quantity += copy.quantity; merged = true; break; }
            }
            if (!merged) {
                copy.id = s.nextLineId++;
                s.lines.add(copy);
            }
        }
        return basketResult(s);
    }

    private JsonObject driverLocation(Session s, JsonObject req) {
        Order o = null;
        for (Order candidate : visibleOrders(s)) {
            if (candidate.businessOrderId == 0) continue;
            // When both ids are given, the last order in creation order matching either one is
            // used.
            if (has(req, "businessOrderId") && candidate.businessOrderId == integer(req, "businessOrderId", 0)) o = candidate;
            if (has(req, "orderId") && candidate.orderId == integer(req, "orderId", 0)) o = candidate;
        }
        if (o == null) return fail("ORDER_NOT_FOUND");
        if (!"delivery".equals(o.method)) return fail("NOT_A_DELIVERY");
        JsonObject p = stores.get(o.storeId).getAsJsonObject("profile");
        double storeLat = dbl(p, "latitude", 0), storeLng = dbl(p, "longitude", 0);
        // The part of the trip done, time since payment over travel time, capped at 1: 4 minutes
        // into a 10-minute trip puts the driver 40% of the way along the straight line from the
        // store.
        double f = Math.min(1, (System.currentTimeMillis() - o.paidAt) / 60000.0 / travelMinutes(o));
        JsonObject pusher = seed.getAsJsonObject("pusher");
        // delivery_status is 5 while f is below 1 and 2 once it reaches 1; the Pusher app key and
        // cluster come from the seed.
        return ok("pusher_app_key", str(pusher, "appKey"), "pusher_cluster_server", str(pusher, "cluster"),
                "driver_latitude", storeLat + (o.destLat - storeLat) * f, "driver_longitude", storeLng + (o.destLng - storeLng) * f,
                "delivery_latitude", o.destLat, "delivery_longitude", o.destLng,
                "store_latitude", storeLat, "store_longitude", storeLng, "order_id", o.orderId, "delivery_status", f < 1 ? 5 : 2);
    }

    // ---------------------------------------------------------------- saved addresses and cards

    private JsonObject memberAddresses(Session s) {
        if (s.member == null) return fail("NOT_LOGGED_IN");
        JsonArray arr = new JsonArray();
        for (JsonObject a : s.member.addresses) arr.add(a.deepCopy());
        return ok("addresses", arr);
    }

    private JsonObject updateAddress(Session s, JsonObject req) {
        Member m = s.member;
        if (m == null) return fail("NOT_LOGGED_IN");
        // A deleteAddressId wins over everything else in the request.
        int deleteId = integer(req, "deleteAddressId", 0);
        if (deleteId != 0) {
            for (Iterator<JsonObject> it = m.addresses.iterator(); it.hasNext(); ) {
                if (integer(it.next(), "id", 0) == deleteId) { it.remove(); return ok(); }
            }
            return fail("ADDRESS_NOT_FOUND");
        }
        String postcode = str(req, "postcode");
        // address1 must be non-blank and the postcode valid; a missing postcode becomes "" and
        // fails.
        if (isEmpty(str(req, "address1")) || !POSTCODE.matcher(normalPostcode(postcode)).matches()) return fail("INVALID_ADDRESS");
        int id = integer(req, "addressId", 0);
        JsonObject a = null;
        for (JsonObject candidate : m.addresses) if (integer(candidate, "id", 0) == id) a = candidate;
        // A non-zero addressId must exist; 0 adds a new address with the member's names and
        // country, "IE" when they have none.
        if (id != 0 && a == null) return fail("ADDRESS_NOT_FOUND");
        if (a == null) {
            a = obj("id", nextAddressId++, "firstname", m.firstName, "lastname", m.lastName, "country", m.country != null ? m.country : "IE");
            m.addresses.add(a);
        }
        JsonObject area = area(normalPostcode(postcode));
        a.addProperty("address1", str(req, "address1"));
        a.addProperty("address2", str(req, "address2"));
        // Stored trimmed and upper-cased, with its spacing kept.
        a.addProperty("postcode", postcode.trim().toUpperCase(Locale.ROOT));
        // city comes from the request, else from the postcode area's town; state is the area's
        // county, and absent fields become JSON null.
        a.addProperty("city", !isEmpty(str(req, "city")) ? str(req, "city") : area != null ? str(area, "town") : null);
        a.addProperty("state", area != null ? str(area, "county") : null);
        a.addProperty("company_name", str(req, "companyName"));
        a.addProperty("driver_instructions", str(req, "driverInstructions"));
        return ok();
    }

    private static JsonArray cardsArray(List<JsonObject> cards) {
        JsonArray arr = new JsonArray();
        for (JsonObject c : cards) arr.add(c.deepCopy());
        return arr;
    }

    private JsonObject stripeCustomerResult(Member m) {
        // Derived from the member id, so the same id comes back on every call.
        String id = "cus_standin" + m.id;
        JsonObject sources = obj("object", "list", "url", "/v1/customers/" + id + "/sources", "has_more", false,
                "total_count", m.stripeSources.size(), "data", cardsArray(m.stripeSources));
        // The first saved source is the default.
        JsonObject customer = obj("id", id, "object", "customer", "email", m.email, "currency", "eur",
                "default_source", m.stripeSources.isEmpty() ? null : str(m.stripeSources.get(0), "id"), "sources", sources);
        return ok("currency", "eur", "customer", customer);
    }

    private boolean storeUses(int storeId, String gateway) {
        JsonObject st = stores.get(storeId);
        if (st == null) return false;
        JsonObject p = st.getAsJsonObject("profile");
        // Anything but stripe checks Realex, where any non-empty realexMode with a merchant
        // account counts, while gatewayAccepted also wants the mode to be "test" or "live".
        if ("stripe".equals(gateway)) return !isEmpty(str(p, "stripe_key_public"));
        return !isEmpty(str(p, "realexMode")) && !isEmpty(str(p, "realexMerchantAccount"));
    }

    private JsonObject stripeCustomer(Session s, JsonObject req) {
        if (s.member == null) return fail("NOT_LOGGED_IN");
        if (!storeUses(integer(req, "storeId", 0), "stripe")) return fail("STORE_HAS_NO_STRIPE");
        return stripeCustomerResult(s.member);
    }

    private JsonObject updateStripeSource(Session s, JsonObject req) {
        if (s.member == null) return stripeError("You need to be logged in to save cards.");
        if (!storeUses(integer(req, "storeId", 0), "stripe")) return stripeError("This store does not take cards through Stripe.");
        // A detach and an attach can come together; the detach is done first.
        String detach = str(req, "detachSourceIdentifier"), attach = str(req, "sourceIdentifier");
        if (isEmpty(detach) && isEmpty(attach)) return stripeError("No card was given.");
        if (!isEmpty(detach)) {
            boolean removed = false;
            for (Iterator<JsonObject> it = s.member.stripeSources.iterator(); it.hasNext(); ) {
                // Every saved source with that id is removed.
                if (detach.equals(str(it.next(), "id"))) { it.remove(); removed = true; }
            }
            if (!removed) return stripeError("No such source: " + detach);
        }
        if (!isEmpty(attach)) {
            // Only ids starting src_, card_ or tok_ are taken.
            if (!attach.startsWith("src_") && !attach.startsWith("card_") && !attach.startsWith("tok_")) return stripeError("No such source: " + attach);
            // An id already saved is accepted again without a second copy.
            for (JsonObject src : s.member.stripeSources) if (attach.equals(str(src, "id"))) return ok();
            // the id is all this server learns of the card; its digits stay with the payment provider
            JsonObject card = obj("brand", "Card", "last4", attach.length() >= 4 ? attach.substring(attach.length() - 4) : attach);
            JsonObject source = obj("id", attach, "object", "source", "type", "card", "status", "chargeable",
                    "usage", "reusable", "customer", "cus_standin" + s.member.id, "card", card);
            // what the provider tells of a source that the stand-in Stripe client made: its id carries it
            JsonObject details = stripeSourceDetails(attach);
            // Keys from the decoded id (card, owner, currency) replace those of the same name, so
            // a decodable id's card details take the place of the placeholder card.
            if (details != null) for (Map.Entry<String, JsonElement> e : details.entrySet()) source.add(e.getKey(), e.getValue());
            s.member.stripeSources.add(source);
        }
        return ok();
    }

    /** The stand-in Stripe client's source ids are "src_", a random part, "_", then the source's card, owner and currency as URL-safe Base64 JSON. */
    private static JsonObject stripeSourceDetails(String id) {
        // The first underscore after the "src_" prefix ends the random part: "src_ab12_XXXX"
        // decodes from index 9; with no such underscore indexOf gives -1, start is 0 and null is
        // returned.
        int start = id.indexOf('_', 4) + 1;
        if (!id.startsWith("src_") || start == 0) return null;
        try {
            // Java's URL-safe decoder accepts input without padding, matching unpadded ids; bad
            // Base64 or JSON that is not an object throws and gives null.
            return GSON.fromJson(new String(java.util.Base64.getUrlDecoder().decode(id.substring(start)), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject stripeError(String message) {
        JsonObject result = fail(message);
        // The same message goes out both as the result's message and under error.message.
        result.add("error", obj("message", message));
        return result;
    }

    private JsonObject realexCards(Session s, JsonObject req) {
        if (s.member == null) return fail("NOT_LOGGED_IN");
        // Needs a member and a store with Realex settings.
        if (!storeUses(integer(req, "storeId", 0), "realex")) return fail("STORE_HAS_NO_REALEX");
        return ok("cards", cardsArray(s.member.realexCards));
    }

    private JsonObject realexAddCard(Session s, JsonObject req) {
        // The nonce is checked first, then member and store.
        if (!useNonce(req)) return realexError("The request could not be verified, please try again.");
        if (s.member == null) return realexError("You need to be logged in to save cards.");
        int storeId = integer(req, "storeId", 0);
        if (!storeUses(storeId, "realex")) return realexError("This store does not take cards through Realex.");
        JsonObject form = has(req, "form") ? req.getAsJsonObject("form") : new JsonObject();
        List<String> errors = new ArrayList<>();
        String number = str(form, "cardnumber");
        if (!luhn(number)) errors.add("The card number is invalid.");
        if (!expiryOk(str(form, "expirydate_mm"), str(form, "expirydate_yy"))) errors.add("The expiry date is invalid.");
        if (isEmpty(str(form, "cardholder"))) errors.add("The card holder's name is missing.");
        // Every form problem is collected; the first becomes the message and all are listed under
        // errors.
        if (!errors.isEmpty()) {
            JsonObject result = realexError(errors.get(0));
            result.add("errors", GSON.toJsonTree(errors));
            return result;
        }
        String digits = number.replaceAll("[\\s-]", "");
        // Brand from the leading digits: 4 is VISA, 51–55 or 22–27 MC, 34 or 37 AMEX, else CARD.
        String brand = digits.startsWith("4") ? "VISA" : digits.matches("^(5[1-5]|2[2-7]).*") ? "MC" : digits.matches("^3[47].*") ? "AMEX" : "CARD";
        String account = str(stores.get(storeId).getAsJsonObject("profile"), "realexMerchantAccount");
        // Stamps are in UTC, unlike the store-zone times elsewhere.
        String stamp = ISO.format(ZonedDateTime.now(ZoneId.of("UTC")));
        String yy = str(form, "expirydate_yy").trim();
        int id = nextCardId++;
        // expiry_date is the month as two digits followed by the last two characters of
        // expirydate_yy, so "7" with a four-digit year gives four characters; card_ref is "card-"
        // with 16 random hex characters.
        s.member.realexCards.add(obj("id", id, "member_id", s.member.id, "account", account, "brand", brand,
                "last_digits", digits.substring(digits.length() - 4),
                "expiry_date", String.format(Locale.ROOT, "%02d%s", Integer.parseInt(str(form, "expirydate_mm").trim()), yy.substring(yy.length() - 2)),
                "card_ref", "card-" + randomHex(8), "address1", str(form, "address1"), "postcode", str(form, "postcode"),
                "country_code", str(form, "country_code"), "merchant_id", "stand-in", "realex_merchant_id", account,
                "created_at", stamp, "updated_at", stamp));
        // The new card's numeric id, which realexDeleteCard takes as card_id.
        return ok("card_id", id);
    }

    private static JsonObject realexError(String message) {
        JsonObject result = fail(message);
        // The message is repeated as a plain error text.
        result.addProperty("error", message);
        return result;
    }

    private JsonObject realexDeleteCard(Session s, JsonObject req) {
        if (s.member == null) return fail("NOT_LOGGED_IN");
        if (!storeUses(integer(req, "storeId", 0), "realex")) return fail("STORE_HAS_NO_REALEX");
        for (Iterator<JsonObject> it = s.member.realexCards.iterator(); it.hasNext(); ) {
            // Deleted by numeric id; an absent card_id reads as 0.
            if (integer(it.next(), "id", 0) == integer(req, "card_id", 0)) { it.remove(); return ok(); }
        }
        return fail("CARD_NOT_FOUND");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        // Takes key, value pairs, with String keys at even positions. JsonElements go in as they
        // are, without copying; other values go through Gson, so ints, doubles, booleans, Strings,
        // int[] and lists become numbers, booleans, strings and arrays. A null value leaves its
        // key out: obj("a", 1, "b", null) gives {"a":1}.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject r = obj(kv);
        // Every success result carries status true next to its fields.
        r.addProperty("status", true);
        return r;
    }

    private static JsonObject fail(String message) {
        // Failures carry status false and a message, often a code such as NOT_LOGGED_IN.
        JsonObject r = new JsonObject();
        r.addProperty("status", false);
        r.addProperty("message", message);
        return r;
    }

    private static boolean has(JsonObject o, String key) {
        // A null object, an absent key and JSON null all count as missing.
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        // Primitives come back as text (12 gives "12", true gives "true"); objects and arrays as
        // their JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int integer(JsonObject o, String key, int fallback) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return fallback;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        // Booleans read as 1 or 0; numeric text is parsed and rounded, "2.6" giving 3 and " 7 "
        // giving 7; anything else gives the fallback.
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        try {
            return (int) Math.round(Double.parseDouble(p.getAsString().trim()));
        } catch (NumberFormatException bad) {
            return fallback;
        }
    }

    private static double dbl(JsonObject o, String key, double fallback) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return fallback;
        try {
            // Like integer but without rounding; booleans give the fallback, as "true" is not a
            // number.
            return Double.parseDouble(o.get(key).getAsString().trim());
        } catch (NumberFormatException bad) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return false;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isBoolean()) return p.getAsBoolean();
        String v = p.getAsString().trim();
        // Only true, "1" and "true" in any case are yes: 2 and 1.0 are both false.
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round2(double v) {
        // Rounds the double as stored: 2.675 is held as slightly less, so it becomes 2.67, not
        // 2.68.
        return Math.round(v * 100.0) / 100.0;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Two lower-case hex characters per byte, so n bytes give 2n characters.
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---------------------------------------------------------------- placeholder images

    /**
     * Images the data names (logos, items, gallery) are plain placeholders: one solid rectangle,
     * its colour taken from the file name so different pictures look different.
     */
    private static byte[] placeholderPng(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean wide = path.contains("banner") || path.contains("header") || name.contains("logo") || name.contains("splash");
        // 360 × 120 for banner and header paths or logo and splash names, 120 × 120 otherwise.
        int w = wide ? 360 : 120, h = 120;
        int hash = name.hashCode();
        // Three 7-bit slices of the name's hashCode plus 70 give each channel a value from 70 to
        // 197, so the same name always gets the same colour.
        int r = 70 + (hash & 0x7f), g = 70 + ((hash >> 7) & 0x7f), b = 70 + ((hash >> 14) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // DeflaterOutputStream writes zlib data, the form PNG image data must take.
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        // Each PNG scanline starts with a filter-type byte; 0 means none, so the RGB triples
        // follow unchanged.
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) r; row[2 + 3 * x] = (byte) g; row[3 + 3 * x] = (byte) b; }
        for (int y = 0; y < h; y++) z.write(row);
        z.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The fixed PNG file signature.
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        // Bit depth 8, colour type 2 (RGB), then compression, filter and interlace methods, all 0.
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        // A chunk is its data length, its type, the data, then a CRC-32 over type and data only.
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The CRC's low 32 bits, written as an int.
        d.writeInt((int) crc.getValue());
    }
}
