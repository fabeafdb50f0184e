// Replacement of the app's backend (POST admin.php?r=api/<name>, JSON replies), written for tests and runs.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class BackendServer {
    public static final String DATA = "stubs/server/data.txt";
    private static final Set<String> OPEN = Set.of("register", "ConfirmSms", "getRegions", "getCities", "GetCityByPos");
    private static final double ROAD_FACTOR = 1.3, CITY_RADIUS_KM = 50, NEAR_KM = 10, ADDRESS_KM = 1;
    private static final long PING_FRESH_MS = 300_000;

    public record Request(String name, Map<String, String> params) {}
    record Region(int id, String title, double lat, double lon) {}
    record City(int id, int region, String title, double lat, double lon, int base, int perKm, int minimum, int bonuses, int bonusStep) {}
    record Street(int id, int city, String name, List<House> houses) {}
    record House(int id, String number, double lat, double lon) {}
    record Session(User user, boolean driver) {}
    record Pending(User user, String code) {}
    record Message(int id, User from, String text, long time) {}
    record SupportMessage(int to, String text, long time) {}

    static class User {
        int id, sex = 1, cityId, bonus, votes, voteSum;
        String phone, name = "", surname = "", batkov = "", email = "", birthday = "", nic = "", img = "", thumb = "", license = "", device = "";
        String[] car;
        double lat, lon;
        long ping;
        boolean supportUnread;
        Trip trip, job;
        final List<SupportMessage> support = new ArrayList<>();
    }

    static class Trip {
        int id, city, status, basePrice, price, bonuses, minutes, rating;
        boolean cancelled, chatUnread;
        long taken;
        User customer, driver;
        List<?> points;
        Map<String, Object> params;
        final List<Message> chat = new ArrayList<>();
    }

    static class Offer {
        int id, price, state;
        Trip trip;
        User driver;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Request> requests = new ArrayList<>();
    private final List<Region> regions = new ArrayList<>();
    private final Map<Integer, City> cities = new LinkedHashMap<>();
    private final List<Street> streets = new ArrayList<>();
    /**
     * Users, sessions, trips and offers live only in these in-memory maps, and the data file is
     * only read. Every restart therefore starts again from the file, unlike a backend that keeps
     * accounts and trips between runs.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Pending> pending = new LinkedHashMap<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final Map<Integer, Trip> trips = new LinkedHashMap<>();
    private final Map<Integer, Offer> offers = new LinkedHashMap<>();
    private int version, shareBonus, houses;
    private String appId;
    private Map<String, String> params;

    public BackendServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Path.of(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "app" -> {
                    version = Integer.parseInt(f[1]);
                    appId = f[2];
                    shareBonus = Integer.parseInt(f[3]);
                }
                case "region" -> regions.add(new Region(Integer.parseInt(f[1]), f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                case "city" -> cities.put(Integer.parseInt(f[1]), new City(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], Double.parseDouble(f[4]),
                        Double.parseDouble(f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9]), Integer.parseInt(f[10])));
                case "street" -> streets.add(new Street(streets.size() + 1, Integer.parseInt(f[1]), f[2], new ArrayList<>()));
                case "house" -> streets.get(streets.size() - 1).houses().add(new House(++houses, f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3])));
                case "driver" -> {
                    User driver = user(f[1]);
                    driver.name = f[2];
                    driver.car = new String[] {f[3], f[4], f[5], f[6]};
                }
                default -> { }
            }
        }
        // Binds only to the loopback address, so this stub answers callers on the same machine
        // alone, unlike a server the app reaches over the network. Port 0 lets the system pick a
        // free port, which getPort then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, DATA);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DATA);
        System.out.println("Backend on http://127.0.0.1:" + backend.getPort() + " (app: -Druscab.server=http://127.0.0.1:" + backend.getPort() + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone (digits only), as the phone's owner reads it. */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The support operator answers the user of the phone, as the operator's desk does. */
    public synchronized void answerSupport(String phone, String text) {
        users.get(phone).support.add(new SupportMessage(1, text, System.currentTimeMillis() / 1000));
        users.get(phone).supportUnread = true;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), form);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String route = form.remove("r");
        String name = route != null && route.startsWith("api/") && exchange.getRequestURI().getPath().endsWith("/admin.php") ? route.substring(4) : "";
        Map<String, Object> reply = handle(name, form);
        byte[] body = Json.write(reply == null ? map("error", 254, "errText", "no such call") : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void decode(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            form.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> handle(String name, Map<String, String> form) {
        requests.add(new Request(name, form));
        params = form;
        Session session = sessions.get(text("token"));
        Map<String, Object> reply;
        try {
            reply = session == null && !OPEN.contains(name) ? map("error", 1, "errors", 1, "errText", "unknown token")
                    : call(name, session == null ? null : session.user(), session != null && session.driver());
        } catch (RuntimeException e) {
            reply = map("error", 11, "errors", 11, "errText", String.valueOf(e));
        }
        System.out.println(name + " " + form + " -> " + (reply == null ? "404" : Json.write(reply)));
        return reply;
    }

    private Map<String, Object> call(String name, User user, boolean driver) {
        long now = System.currentTimeMillis();
        Trip trip = user == null || user.trip == null || user.trip.status == 6 ? null : user.trip;
        switch (name) {
            case "register": {
                String phone = text("RegisterForm[phone]").replaceAll("\\D", "");
                if (phone.length() < 11) return map("error", 1, "errorMessage", "Неверный номер телефона", "reason", "");
                User registered = user(phone);
                registered.device = text("RegisterForm[device_id]");
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000)), rtoken = hex(8);
                pending.put(rtoken, new Pending(registered, code));
                // No SMS is sent. The code is only printed and kept in the sms map for smsCode,
                // whereas a backend with SMS confirmation delivers it to the phone.
                System.out.println("SMS to +" + phone + ": " + code);
                sms.put(phone, code);
                return map("error", 0, "id", registered.id, "rtoken", rtoken, "token", "", "sms_code", code, "errorMessage", "", "reason", "");
            }
            case "ConfirmSms": {
                Pending waiting = pending.get(text("rtoken"));
                if (waiting == null || waiting.user().id != number("id") || !waiting.user().phone.equals(text("phone").replaceAll("\\D", ""))) return map("error", 2);
                if (!waiting.code().equals(text("sms_code").trim())) return map("error", 3);
                pending.remove(text("rtoken"));
                return map("error", 0, "token", login(waiting.user(), false), "data", profile(waiting.user()));
            }
            case "switchCustomer":
                return map("error", 0, "token", login(user, false), "data", profile(user));
            case "switchDriver":
                if (user.car == null) return map("error", 15);
                user.device = text("device_id");
                return map("error", 0, "token", login(user, true), "data", profile(user), "car", car(user), "activeping", 10, "idleping", 60, "ping", 10, "is_orders_view", 0);
            case "updateProfile":
                if (users.values().stream().anyMatch(u -> u != user && !u.email.isEmpty() && u.email.equalsIgnoreCase(text("User[email]"))))
                    return map("error", 2, "message", "E-mail уже занят");
                user.name = text("User[name]", user.name);
                user.surname = text("User[surname]", user.surname);
                user.batkov = text("User[batkov]", user.batkov);
                user.email = text("User[email]", user.email);
                user.birthday = text("User[birsday]", user.birthday);
                user.nic = text("User[nic]", user.nic);
                user.img = text("User[img]", user.img);
                user.thumb = text("User[thumb]", user.thumb);
                user.license = text("User[license]", user.license);
                if (number("User[sex]") == 1 || number("User[sex]") == 2) user.sex = number("User[sex]");
                if (cities.containsKey(number("User[city_id]"))) user.cityId = number("User[city_id]");
                return map("error", 0, "message", "");
            // Only stores the token. This stub never sends push messages, so offers, chat and
            // support replies reach the app only when it polls calls such as CheckEvents.
            case "SaveNewGCMToken":
                user.device = text("GCMToken");
                return map("error", 0);
            case "ConfirmPush":
                return map("error", 0, "errText", "");
            case "sharing":
                user.bonus += shareBonus;
                return map("error", 0, "bal", user.bonus);
            case "getBonusBalance":
                return map("error", 0, "data", user.bonus);
            case "GetVersions":
                return map("error", 0, "errText", "", "version", version, "appid", appId);
            case "getRegions":
                return map("error", 0, "data", regions.stream().map(r -> map("id", r.id(), "title", r.title(), "ctlat", r.lat(), "ctlon", r.lon())).toList());
            case "getCities":
                return map("error", 0, "data", cities.values().stream().filter(c -> number("region_id") == 0 || c.region() == number("region_id"))
                        .map(c -> map("id", c.id(), "title", c.title(), "ctlat", c.lat(), "ctlon", c.lon())).toList());
            case "GetCityByPos": {
                City city = cities.values().stream().min(Comparator.comparingDouble(c -> km(c.lat(), c.lon(), real("lat"), real("lon"))))
                        .filter(c -> km(c.lat(), c.lon(), real("lat"), real("lon")) < CITY_RADIUS_KM).orElse(null);
                return map("error", 0, "city_id", city == null ? 0 : city.id(), "city_name", city == null ? "" : city.title());
            }
            case "SaveUserCity":
                if (!cities.containsKey(number("cityid"))) return map("error", 20);
                user.cityId = number("cityid");
                return map("error", 0);
            case "GetCityFeatures": {
                City city = cities.get(number("city"));
                if (city == null) return map("error", 20);
                Map<String, Object> features = map("bonuses", city.bonuses(), "bonusstep", city.bonusStep());
                return map("error", 0, "errText", "", "features", features, "data", features);
            }
            case "PointSearch": {
                String query = text("q").trim().toLowerCase(Locale.ROOT);
                List<Object> points = new ArrayList<>();
                for (Street street : streets) {
                    if (street.city() != number("city_id") || number("street_id") != 0 && street.id() != number("street_id")) continue;
                    String streetName = street.name().toLowerCase(Locale.ROOT);
                    if (number("street_id") == 0 && streetName.startsWith(query))
                        points.add(map("id", street.id(), "cityid", street.city(), "streetid", street.id(), "point", 0, "stname", street.name(), "house", "", "label", street.name(), "title", street.name()));
                    for (House house : street.houses()) {
                        String houseNumber = house.number().toLowerCase(Locale.ROOT);
                        if (number("street_id") != 0 ? houseNumber.startsWith(query) : query.length() > streetName.length() && (streetName + " " + houseNumber).startsWith(query))
                            points.add(address(street, house));
                    }
                }
                return map("error", 0, "count", Math.min(points.size(), 20), "points", points.subList(0, Math.min(points.size(), 20)));
            }
            case "PointsAtPos": {
                Object nearest = null;
                double best = ADDRESS_KM;
                for (Street street : streets) {
                    for (House house : street.houses()) {
                        double distance = km(house.lat(), house.lon(), real("lat"), real("lon"));
                        if ((number("city") == 0 || street.city() == number("city")) && distance < best) {
                            best = distance;
                            nearest = address(street, house);
                        }
                    }
                }
                return nearest == null ? map("error", 0, "count", 0) : map("error", 0, "count", 1, "points", List.of(nearest));
            }
            case "CreateTrip3": {
                City city = cities.get(number("city"));
                if (city == null) return map("error", 20);
                List<?> points = (List<?>) Json.parse(text("points"));
                @SuppressWarnings("unchecked") Map<String, Object> tripParams = (Map<String, Object>) Json.parse(text("params"));
                if (points.isEmpty()) return map("error", 11);
                double length = 0;
                for (int k = 1; k < points.size(); k++) length += km(coordinate(points.get(k - 1), "lat"), coordinate(points.get(k - 1), "lon"), coordinate(points.get(k), "lat"), coordinate(points.get(k), "lon"));
                length = Math.round(length * ROAD_FACTOR * 10) / 10.0;
                int base = (int) Math.ceil(Math.max(city.minimum(), city.base() + city.perKm() * length) / 10) * 10;
                boolean order = number("onlycalc") == 0;
                int price = order && whole(tripParams, "price") > 0 ? Math.max(whole(tripParams, "price"), (int) Math.ceil(base * 0.7)) : base;
                tripParams.put("base_price", base);
                tripParams.put("price", price);
                tripParams.put("length", length);
                if (order) {
                    if (trip != null) return map("error", 61);
                    Trip created = new Trip();
                    created.id = trips.size() + 1;
                    created.city = city.id();
                    created.customer = user;
                    created.points = points;
                    created.params = tripParams;
                    created.basePrice = base;
                    created.price = price;
                    created.bonuses = Math.max(0, Math.min(Math.min(whole(tripParams, "bonuses"), user.bonus), price));
                    tripParams.put("bonuses", created.bonuses);
                    trips.put(created.id, created);
                    user.trip = created;
                    System.out.println("Trip " + created.id + " ordered by +" + user.phone);
                }
                return map("error", 0, "errText", "", "price", map("base_price", base, "price", price, "distance", length, "pntcount", points.size(), "error", 0),
                        "reflect", number("reflect"), "params", tripParams);
            }
            case "ChangePrice":
                if (trip == null) return map("error", 6);
                if (trip.status != 0) return map("error", 11);
                trip.price = Math.max(trip.price + number("step"), (int) Math.ceil(trip.basePrice * 0.7));
                trip.params.put("price", trip.price);
                return map("error", 0, "newprice", trip.price);
            case "GetTripStatus":
                if (user.trip == null) return map("error", 0, "errText", "", "status", 254);
                return map("error", 0, "errText", "", "status", user.trip.status, "price", user.trip.price, "car", user.trip.driver == null ? null : car(user.trip.driver),
                        "date", user.trip.taken == 0 ? "" : String.format("%tF %<tT", user.trip.taken), "datei", (int) (user.trip.taken / 1000), "rateid", user.trip.status == 6 && user.trip.rating == 0 ? user.trip.id : 0);
            case "RestoreActiveTrip2":
                if (trip == null) return map("error", 6);
                return map("error", 0, "errText", "", "status", trip.status, "reflect", number("reflect"), "params", trip.params, "points", trip.points);
            case "cancelOrderCustomer":
                if (trip == null) return map("error", 6);
                if (trip.status == 4 || trip.status == 5) return map("error", 11);
                trip.cancelled = true;
                user.trip = null;
                if (trip.driver != null) trip.driver.job = null;
                offers.values().stream().filter(o -> o.trip == trip && o.state == 0).forEach(o -> o.state = 2);
                return map("error", 0);
            case "customerComeOut":
                if (trip == null) return map("error", 6);
                if (trip.status != 3) return map("error", 11);
                trip.status = 5;
                trip.minutes = number("minutes");
                return map("error", 0);
            case "CheckEvents": {
                Offer newest = null;
                for (Offer offer : offers.values()) if (trip != null && offer.trip == trip && trip.status == 0 && offer.state == 0) newest = offer;
                return map("error", 0, "errText", "", "tripchat", user.trip != null && user.trip.chatUnread ? user.trip.id : 0, "support", user.supportUnread ? user.id : 0,
                        "offer", newest == null ? 0 : trip.id, "offerdata", newest == null ? null : map("id", newest.id, "car", carText(newest.driver), "price", newest.price));
            }
            case "AcceptOffer": {
                Offer offer = offers.get(number("offer_id"));
                if (offer == null || trip == null || offer.trip != trip || offer.state != 0) return map("error", 6);
                if (trip.status != 0) return map("error", 11);
                if (offer.driver.job != null) return map("error", 31);
                offers.values().stream().filter(o -> o.trip == trip && o.state == 0).forEach(o -> o.state = 2);
                offer.state = 1;
                trip.driver = offer.driver;
                trip.price = offer.price;
                trip.params.put("price", offer.price);
                trip.status = 1;
                trip.taken = now;
                offer.driver.job = trip;
                return map("error", 0);
            }
            case "DeclineOffer": {
                Offer offer = offers.get(number("offer_id"));
                if (offer == null || offer.trip.customer != user || offer.state != 0) return map("error", 6);
                offer.state = 2;
                return map("error", 0);
            }
            case "getCoordsDriver":
                if (trip == null || trip.driver == null) return map("error", 6);
                return map("error", 0, "coords", map("lat", trip.driver.lat, "lon", trip.driver.lon));
            case "getNearDrivers": {
                double lat = real("lat"), lon = real("lon");
                return map("error", 0, "data", users.values().stream()
                        .filter(u -> u.car != null && u.job == null && now - u.ping < PING_FRESH_MS && km(lat, lon, u.lat, u.lon) < NEAR_KM)
                        .sorted(Comparator.comparingDouble(u -> km(lat, lon, u.lat, u.lon)))
                        .map(u -> map("id", String.valueOf(u.id), "car", u.car[0] + " " + u.car[1], "lat", u.lat, "lon", u.lon, "distance", km(lat, lon, u.lat, u.lon))).toList());
            }
            case "SayToTripChatClient": {
                Trip chat = driver ? user.job : trip;
                if (chat == null || chat.driver == null) return map("error", 6);
                chat.chat.add(new Message(chat.chat.size() + 1, user, text("text"), now));
                chat.chatUnread |= driver;
                return map("error", 0);
            }
            case "GetCurrentTripChatClient": {
                List<Object> data = new ArrayList<>();
                if (user.trip != null) {
                    user.trip.chatUnread = false;
                    for (Message message : user.trip.chat) data.add(0, chatRow(message, message.from(), user));
                }
                return map("errors", 0, "error", 0, "count", data.size(), "data", data);
            }
            case "chatDriver":
            case "chatClient": {
                List<Object> rows = new ArrayList<>();
                trips.values().stream().filter(t -> !t.chat.isEmpty() && t.driver != null && (t.customer == user || t.driver == user))
                        .sorted(Comparator.comparingLong(t -> -t.chat.get(t.chat.size() - 1).time()))
                        .forEach(t -> rows.add(chatRow(t.chat.get(t.chat.size() - 1), t.customer == user ? t.driver : t.customer, user)));
                int limit = number("limit") > 0 ? number("limit") : 10, from = Math.min(rows.size(), number("page") * limit);
                return map("errors", 0, "error", 0, "count", rows.size(), "data", rows.subList(from, Math.min(rows.size(), from + limit)));
            }
            case "getSupport": {
                List<Object> data = new ArrayList<>();
                user.supportUnread = false;
                for (SupportMessage message : user.support) data.add(0, map("to", message.to(), "text", message.text(), "datetime", message.time()));
                return map("error", 0, "data", data);
            }
            case "toSupport":
                if (text("message").isBlank()) return map("error", 11);
                user.support.add(new SupportMessage(2, text("message"), now / 1000));
                return map("error", 0);
            case "ratingTrip": {
                Trip rated = trips.get(number("trip_id"));
                if (rated == null || rated.customer != user || rated.status != 6 || rated.rating != 0) return map("error", 6);
                if (number("rating") < 1 || number("rating") > 5) return map("error", 11);
                rated.rating = number("rating");
                rated.driver.votes++;
                rated.driver.voteSum += rated.rating;
                return map("error", 0);
            }
            case "pingDriver":
                if (!driver) return map("error", 2);
                user.lat = real("lat");
                user.lon = real("lon");
                user.ping = now;
                return map("error", 0);
            case "tripTaken": {
                if (!driver) return map("error", 2);
                Trip offered = trips.get(number("trip_id"));
                if (offered == null || offered.cancelled || offered.status != 0) return map("error", 6);
                if (user.job != null) return map("error", 31);
                if (offers.values().stream().anyMatch(o -> o.trip == offered && o.driver == user && o.state == 0)) return map("error", 36);
                Offer offer = new Offer();
                offer.id = offers.size() + 1;
                offer.trip = offered;
                offer.driver = user;
                offer.price = Math.round(real("price")) > 0 ? (int) Math.round(real("price")) : offered.price;
                offers.put(offer.id, offer);
                return map("error", 0);
            }
            case "goToTrip":
                return move(user, driver, 2, 1);
            case "orderCome":
                return move(user, driver, 3, 1, 2);
            case "tripBegin":
                return move(user, driver, 4, 3, 5);
            case "tripEnd":
                return move(user, driver, 6, 4);
            case "cancelOrderDriver":
                return move(user, driver, 0, 1, 2, 3);
            default:
                return null;
        }
    }

    private Map<String, Object> move(User user, boolean driver, int to, int... from) {
        if (!driver) return map("error", 2);
        Trip trip = trips.get(number("trip_id"));
        if (trip == null || trip.cancelled || trip.driver != user) return map("error", 6);
        if (IntStream.of(from).noneMatch(status -> status == trip.status)) return map("error", 11);
        trip.status = to;
        if (to == 0) {
            trip.driver = null;
            trip.taken = 0;
            user.job = null;
        }
        if (to == 6) {
            user.job = null;
            trip.customer.bonus += trip.price * cities.get(trip.city).bonuses() / 100 - trip.bonuses;
        }
        return map("error", 0);
    }

    private User user(String phone) {
        return users.computeIfAbsent(phone, key -> {
            User user = new User();
            user.id = users.size() + 1;
            user.phone = key;
            return user;
        });
    }

    private String login(User user, boolean driver) {
        String token = hex(16);
        sessions.put(token, new Session(user, driver));
        return token;
    }

    private Map<String, Object> profile(User user) {
        City city = cities.get(user.cityId);
        Region region = city == null ? null : regions.stream().filter(r -> r.id() == city.region()).findFirst().orElse(null);
        return map("id", user.id, "username", user.phone, "name", user.name, "surname", user.surname, "batkov", user.batkov, "email", user.email, "sex", user.sex,
                "bal", user.bonus, "birthday", user.birthday, "city_id", user.cityId, "city", city == null ? "" : city.title(), "region", region == null ? "" : region.title(),
                "rating", user.votes == 0 ? "" : String.format(Locale.ROOT, "%.1f", user.voteSum / (double) user.votes), "nic", user.nic, "img", user.img,
                "thumb", user.thumb, "license", user.license, "driver_id", user.car == null ? null : String.valueOf(user.id));
    }

    private static Map<String, Object> car(User driver) {
        return map("marka", driver.car[0], "model", driver.car[1], "color", driver.car[2], "number", driver.car[3], "carStr", carText(driver));
    }

    private static String carText(User driver) {
        return String.join(" ", driver.car);
    }

    private static Map<String, Object> address(Street street, House house) {
        String title = street.name() + ", " + house.number();
        return map("id", house.id(), "cityid", street.city(), "streetid", street.id(), "point", 1, "stname", street.name(), "house", house.number(),
                "label", street.name(), "title", title, "display", title, "lat", house.lat(), "lon", house.lon());
    }

    private static Map<String, Object> chatRow(Message message, User other, User reader) {
        return map("id", message.id(), "name", other.name.isEmpty() ? "+" + other.phone : other.name, "phone", other.phone, "text", message.text(),
                "date", message.time(), "mymessage", message.from() == reader ? 1 : 0);
    }

    private static double coordinate(Object point, String key) {
        return ((Number) ((Map<?, ?>) point).get(key)).doubleValue();
    }

    private static int whole(Map<String, Object> map, String key) {
        return map.get(key) instanceof Number value ? value.intValue() : 0;
    }

    private String text(String key) {
        return text(key, "");
    }

    private String text(String key, String missing) {
        return params.getOrDefault(key, missing);
    }

    private int number(String key) {
        return (int) real(key);
    }

    private double real(String key) {
        return text(key).isBlank() ? 0 : Double.parseDouble(text(key).trim());
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return map;
    }
}
