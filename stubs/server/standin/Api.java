/*
 * Stand-in for the app's REST server, Google's directions service and the crash-report server (see
 * StandInServer): every answer is computed from stubs/server/data.json and from what the client sent.
 */
package standin;

import com.google.gson.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.stream.*;

import javax.imageio.ImageIO;

import standin.StandInServer.Registration;
import standin.StandInServer.User;

/**
 * Routes of BASE_URL (below /api/v1), the directions route, the media files and the crash reports. Ids, prices and
 * flags go out as strings or 0/1, the way a PHP back end sends them.
 */
final class Api {
    static final String API = "/api/v1";
    static final List<String> DAYS = List.of("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su");

    /** One answer: status, headers and body. */
    static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", type);
        }
    }

    private final JsonObject data;
    final Map<Long, User> users = new LinkedHashMap<>();
    final List<String> requests = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();

    Api(Path file) throws IOException {
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        reset();
    }

    synchronized void reset() {
        users.clear();
        requests.clear();
        reports.clear();
        sessions.clear();
        tokens.clear();
        for (JsonElement element : data.getAsJsonArray("users")) {
            User user = new User(element.getAsJsonObject().deepCopy());
            user.favEvents.addAll(ids(user.fields.remove("fav_events")));
            user.favInstructors.addAll(ids(user.fields.remove("fav_instructors")));
            user.tracks.addAll(ids(user.fields.remove("tracks")));
            for (long id : ids(user.fields.remove("registrations"))) {
                user.registrations.add(new Registration(id, occurrence(find("events", "event_id", "" + id), today()).toString()));
            }
            users.put(user.id, user);
        }
    }

    synchronized Reply handle(String method, String host, String path, String query, String cookie, byte[] body) {
        requests.add(method + " " + host + path + (query == null ? "" : "?" + query));
        try {
            Map<String, String> p = params(query, new String(body, StandardCharsets.UTF_8));
            if (path.startsWith("/media/")) return media(path);
            if (StandInServer.MAPS_HOST.equals(host)) {
                return path.equals("/maps/api/directions/json") ? directions(p) : message(404, "Unknown path " + path);
            }
            User user = users.get(sessions.get(cookie(cookie)));
            String route = (path.startsWith(API) ? path.substring(API.length()) : path).replaceFirst("(.)/$", "$1");
            if (method.equals("GET") && route.matches("/instructors/\\d+")) {
                JsonObject teacher = find("instructors", "user_id", route.substring("/instructors/".length()));
                return teacher == null ? message(404, "Unknown teacher") : json(200, instructor(teacher));
            }
            switch (method + " " + route) {
                case "GET /countries": case "GET /states": case "GET /cities": case "GET /languages":
                case "GET /certifications": case "GET /videos": case "GET /pages":
                    return json(200, obj("objects", data.getAsJsonArray(route.substring(1))));
                case "GET /light_instructors":
                    return json(200, obj("objects", all("instructors").stream().map(t -> obj("user_id", str(t, "user_id"),
                            "user_fname", str(t, "user_fname"), "user_lname", str(t, "user_lname"), "user_fullname", fullName(t))).collect(toArray())));
                case "GET /instructors": return instructors(p);
                case "GET /events": return events(p);
                case "GET /tracks": return json(200, obj("objects", tracks(user, false)));
                case "POST /signin": return signIn(p);
                case "POST /signup": return signUp(p);
                case "POST /signout":
                    sessions.remove(cookie(cookie));
                    Reply reply = new Reply(200, "application/json; charset=utf-8", "[]".getBytes(StandardCharsets.UTF_8));
                    reply.headers.put("Set-Cookie", "PHPSESSID=deleted; Max-Age=0; Path=/");
                    return reply;
                case "GET /forgot_password": case "POST /forgot_password":
                    return users.values().stream().anyMatch(u -> p.getOrDefault("email", "").equalsIgnoreCase(u.get("user_email")))
                            ? message(200, "A link to reset the password was sent to " + p.get("email"))
                            : message(404, "Unknown e-mail address");
                case "POST /register_fav": return favourite(user, "events", p.get("event_id"), true);
                case "POST /unregister_fav": return favourite(user, "events", p.get("event_id"), false);
                case "POST /register_instructor_fav": return favourite(user, "instructors", p.get("instructor_id"), true);
                case "POST /unregister_instructor_fav": return favourite(user, "instructors", p.get("instructor_id"), false);
                case "GET /payment/token": return token(user, p);
                case "POST /payment/transaction": return transaction(user, p);
                case "POST /get_track": return freeTrack(user, p.get("track_id"));
                case "POST /crash-reports":
                    reports.add(p);
                    return message(200, "Report kept");
                default: return message(404, "Unknown path " + method + " " + path);
            }
        } catch (IllegalArgumentException | DateTimeException e) {
            return message(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            return message(500, e.toString());
        }
    }

    // ---- events and teachers

    private Reply events(Map<String, String> p) {
        LocalDate from = p.containsKey("event_startdate") ? LocalDate.parse(p.get("event_startdate")) : today();
        LocalDate to = p.containsKey("event_enddate") ? LocalDate.parse(p.get("event_enddate")) : null;
        double[] near = point(p.get("near_location"));
        double maxKm = p.containsKey("max_km") ? Double.parseDouble(p.get("max_km")) : Double.MAX_VALUE;
        record Hit(double km, long epoch, JsonObject json) { }
        List<Hit> hits = new ArrayList<>();
        for (JsonObject e : all("events")) {
            LocalDate date = occurrence(e, from);
            JsonObject city = find("cities", "city_id", str(e, "city_id"));
            double km = near == null ? 0 : km(near, new double[] {num(e, "event_latitude"), num(e, "event_longitude")});
            if (date == null || to != null && date.isAfter(to) || km > maxKm
                    || !matches(p, "event_type_id", str(e, "event_type_id"))
                    || !matches(p, "event_country", str(city, "country_code"))
                    || !matches(p, "event_state", str(city, "state_code"))
                    || !matches(p, "event_city", str(city, "city_id"), str(city, "city_name"))
                    || !matches(p, "event_instructor_id", str(e, "event_instructor_id"), str(e, "event_co_instructor_id"))
                    || !matches(p, "event_certification_id", str(e, "event_level_id"))
                    || !matches(p, "event_days", str(e, "event_days").split(","))
                    || csv(p.get("without_event_ids")).contains(str(e, "event_id"))
                    || p.containsKey("event_name") && !str(e, "event_name").toLowerCase().contains(p.get("event_name").trim().toLowerCase())) {
                continue;
            }
            JsonObject json = event(e, date);
            hits.add(new Hit(km, json.get("event_startdate_calculated_epoch").getAsLong(), json));
        }
        hits.sort(near != null ? Comparator.comparingDouble(Hit::km) : Comparator.comparingLong(Hit::epoch));
        return json(200, obj("count", "" + hits.size(), "objects", hits.stream().limit(pageSize(p)).map(Hit::json).collect(toArray())));
    }

    private Reply instructors(Map<String, String> p) {
        double[] near = point(p.get("near_location"));
        double maxKm = p.containsKey("max_km") ? Double.parseDouble(p.get("max_km")) : Double.MAX_VALUE;
        Map<JsonObject, Double> found = new HashMap<>();
        for (JsonObject t : all("instructors")) {
            JsonObject city = find("cities", "city_id", str(t, "city_id"));
            double km = near == null ? 0 : km(near, new double[] {num(city, "city_latitude"), num(city, "city_longitude")});
            if (km <= maxKm && matches(p, "user_country", str(city, "country_code"))
                    && matches(p, "user_state", str(city, "state_code"))
                    && matches(p, "user_city_ids", str(city, "city_id"))
                    && matches(p, "instructor_ids", str(t, "user_id"))
                    && matches(p, "certification_ids", strings(t, "certifications"))
                    && matches(p, "language_ids", strings(t, "languages"))) {
                found.put(instructor(t), km);
            }
        }
        return json(200, obj("objects", found.keySet().stream()
                .sorted(Comparator.comparingDouble((JsonObject t) -> found.get(t)).thenComparing(t -> str(t, "user_fullname")))
                .limit(pageSize(p)).collect(toArray())));
    }

    /** The day the event next takes place on or after from; null when it is over by then. */
    LocalDate occurrence(JsonObject e, LocalDate from) {
        LocalDate start = day(e, "starts_in_days");
        LocalDate end = e.has("ends_in_days") ? day(e, "ends_in_days") : null;
        if ("2".equals(str(e, "event_type_id"))) return (end != null ? end : start).isBefore(from) ? null : start;
        LocalDate date = start.isAfter(from) ? start : from;
        while (!csv(str(e, "event_days")).contains(DAYS.get(date.getDayOfWeek().ordinal()))) {
            date = date.plusDays(1);
        }
        return end != null && date.isAfter(end) ? null : date;
    }

    /** The event as the app reads it, taking place on date. */
    JsonObject event(JsonObject e, LocalDate date) {
        JsonObject o = e.deepCopy();
        List.of("starts_in_days", "ends_in_days", "early_bird_in_days", "city_id").forEach(o::remove);
        LocalDate earlyBird = e.has("early_bird_in_days") ? day(e, "early_bird_in_days") : null;
        JsonObject teacher = find("instructors", "user_id", str(e, "event_instructor_id"));
        JsonObject co = find("instructors", "user_id", str(e, "event_co_instructor_id"));
        obj(o, "event_startdate", day(e, "starts_in_days"), "event_end_date", e.has("ends_in_days") ? day(e, "ends_in_days") : null,
                "event_startdate_calculated", date,
                "event_startdate_calculated_epoch", date.atTime(LocalTime.parse(str(e, "event_start_time"))).atZone(ZoneId.systemDefault()).toEpochSecond(),
                "event_cost_original", str(e, "event_cost"), "event_early_bird_end_date", earlyBird,
                "event_is_early_bird", earlyBird != null && !today().isAfter(earlyBird) ? 1 : 0,
                "instructor_fullname", fullName(teacher), "co_instructor_fullname", co == null ? null : fullName(co),
                "instructor_merchant_id", str(teacher, "user_merchant_id"), "instructor_currency", str(teacher, "user_currency"),
                "event_level_name", str(find("certifications", "certification_id", str(e, "event_level_id")), "certification_name"));
        return place(o, str(e, "city_id"));
    }

    /** The teacher as the app reads it: full name, place, languages and certifications as objects. */
    JsonObject instructor(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject city = find("cities", "city_id", str(t, "city_id"));
        o.remove("city_id");
        obj(o, "user_fullname", fullName(t), "user_city", str(city, "city_id"), "user_state", str(city, "state_code"),
                "user_country", str(city, "country_code"),
                "languages", Arrays.stream(strings(t, "languages")).map(id -> find("languages", "language_id", id)).collect(toArray()),
                "certifications", Arrays.stream(strings(t, "certifications")).map(id -> find("certifications", "certification_id", id)).collect(toArray()));
        return place(o, str(t, "city_id"));
    }

    /** Adds the city, country and (when it has one) state objects. */
    private JsonObject place(JsonObject o, String cityId) {
        JsonObject city = find("cities", "city_id", cityId);
        return obj(o, "city", city.deepCopy(), "country", find("countries", "country_code", str(city, "country_code")).deepCopy(),
                "state", all("states").stream().filter(s -> str(s, "country_code").equals(str(city, "country_code"))
                        && str(s, "state_code").equals(str(city, "state_code"))).findFirst().map(JsonObject::deepCopy).orElse(null));
    }

    // ---- accounts

    private Reply signIn(Map<String, String> p) {
        String token = p.get("user_facebook_token");
        String login = p.getOrDefault("user_login", "");
        for (User user : users.values()) {
            if (token != null ? token.equals(user.get("user_facebook_token"))
                    : (login.equals(user.get("user_login")) || login.equalsIgnoreCase(user.get("user_email")))
                    && p.getOrDefault("user_password", "").equals(user.get("user_password"))) {
                return session(user);
            }
        }
        return message(401, token != null ? "No account for this Facebook user" : "Wrong login or password");
    }

    private Reply signUp(Map<String, String> p) {
        String login = p.getOrDefault("user_login", "").trim();
        String email = p.getOrDefault("user_email", "").trim();
        if (login.isEmpty() || email.isEmpty() || p.getOrDefault("user_password", "").isEmpty() && p.getOrDefault("user_facebook_token", "").isEmpty()) {
            return message(400, "Login, e-mail and a password are required");
        }
        for (User user : users.values()) {
            if (login.equalsIgnoreCase(user.get("user_login"))) return message(409, "Login already taken");
            if (email.equalsIgnoreCase(user.get("user_email"))) return message(409, "E-mail address already registered");
        }
        JsonObject fields = obj("user_id", "" + (users.keySet().stream().mapToLong(Long::longValue).max().orElse(1000) + 1));
        p.forEach((key, value) -> {
            if (key.startsWith("user_") && !key.equals("user_id")) fields.addProperty(key, value);
        });
        User user = new User(fields);
        users.put(user.id, user);
        return session(user);
    }

    /** A new session (cookie PHPSESSID) and the sign-in answer: user, registrations, favourites, tracks. */
    private Reply session(User user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.id);
        JsonObject profile = obj("user_fullname", user.get("user_fname") + " " + user.get("user_lname"), "gender", user.get("user_gender"));
        for (String key : List.of("user_id", "user_login", "user_email", "user_fname", "user_lname", "user_country", "user_state", "user_city", "user_facebook_token")) {
            obj(profile, key, user.get(key));
        }
        Reply reply = json(200, obj("user", profile, "events", registrations(user),
                "fav_events", user.favEvents.stream().map(e -> find("events", "event_id", "" + e))
                        .map(e -> event(e, occurrence(e, today()) != null ? occurrence(e, today()) : day(e, "starts_in_days"))).collect(toArray()),
                "fav_instructors", user.favInstructors.stream().map(t -> instructor(find("instructors", "user_id", "" + t))).collect(toArray()),
                "tracks", tracks(user, true)));
        reply.headers.put("Set-Cookie", "PHPSESSID=" + id + "; Path=/");
        return reply;
    }

    private Reply favourite(User user, String array, String id, boolean add) {
        if (user == null) return message(401, "Not signed in");
        if (find(array, array.equals("events") ? "event_id" : "user_id", id) == null) return message(404, "Unknown id " + id);
        Set<Long> favourites = array.equals("events") ? user.favEvents : user.favInstructors;
        if (add) favourites.add(Long.parseLong(id)); else favourites.remove(Long.parseLong(id));
        return message(200, add ? "Added to favourites" : "Removed from favourites");
    }

    // ---- payments and tracks

    private Reply token(User user, Map<String, String> p) {
        if (user == null) return message(401, "Not signed in");
        if (p.containsKey("event_id") ? find("events", "event_id", p.get("event_id")) == null : find("tracks", "track_id", p.get("track_id")) == null) {
            return message(404, "Unknown event or track");
        }
        String token = "token_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return json(200, obj("client_token", token));
    }

    /** Needs a token issued to this user (used once) and a nonce; registers the event date or gives the track. */
    private Reply transaction(User user, Map<String, String> p) {
        if (user == null) return message(401, "Not signed in");
        if (p.getOrDefault("payment_method_nonce", "").isEmpty()) return message(402, "Payment declined: no payment method");
        if (!Long.valueOf(user.id).equals(tokens.remove(p.getOrDefault("client_token", "")))) return message(403, "Unknown payment token");
        if (p.containsKey("event_id")) {
            JsonObject e = find("events", "event_id", p.get("event_id"));
            if (e == null) return message(404, "Unknown event");
            JsonObject teacher = find("instructors", "user_id", str(e, "event_instructor_id"));
            if (str(teacher, "user_merchant_id") == null || num(e, "event_cost") <= 0) return message(400, "This event takes no registrations");
            if (p.containsKey("currency") && !p.get("currency").equals(str(teacher, "user_currency"))) return message(400, "Wrong currency " + p.get("currency"));
            LocalDate date = p.containsKey("next_date") ? LocalDate.parse(p.get("next_date")) : occurrence(e, today());
            user.registrations.add(new Registration(Long.parseLong(p.get("event_id")), date.toString()));
            return json(200, obj("result", "success", "objects", registrations(user)));
        }
        if (find("tracks", "track_id", p.get("track_id")) == null) return message(404, "Unknown track");
        user.tracks.add(Long.parseLong(p.get("track_id")));
        return json(200, obj("result", "success", "objects", tracks(user, true)));
    }

    private Reply freeTrack(User user, String id) {
        if (user == null) return message(401, "Not signed in");
        JsonObject track = find("tracks", "track_id", id);
        if (track == null) return message(404, "Unknown track");
        if (num(track, "track_price") != 0) return message(403, "This track is not free");
        user.tracks.add(Long.parseLong(id));
        return json(200, obj("objects", tracks(user, false)));
    }

    private JsonArray registrations(User user) {
        return user.registrations.stream()
                .map(r -> event(find("events", "event_id", "" + r.eventId()), LocalDate.parse(r.date()))).collect(toArray());
    }

    /** All tracks (or only the owned ones), "purchased" 0/1 for this user. */
    private JsonArray tracks(User user, boolean ownedOnly) {
        return all("tracks").stream().filter(t -> !ownedOnly || user.tracks.contains(Long.parseLong(str(t, "track_id"))))
                .map(t -> obj(t.deepCopy(), "purchased", user != null && user.tracks.contains(Long.parseLong(str(t, "track_id"))) ? 1 : 0))
                .collect(toArray());
    }

    // ---- directions and media

    /** One straight-line route: great-circle distance, 5 km/h walking or 50 km/h driving. */
    private Reply directions(Map<String, String> p) {
        // Google's Directions API also takes addresses and place IDs as origin and destination,
        // but this stub accepts only "lat,lng" pairs and answers INVALID_REQUEST for anything
        // else. It also never checks the key parameter, while the real service answers
        // REQUEST_DENIED when a valid key is missing.
        double[] from = point(p.get("origin"));
        double[] to = point(p.get("destination"));
        if (from == null || to == null) {
            return json(200, obj("status", "INVALID_REQUEST", "error_message", "origin and destination must be lat,lng", "routes", new JsonArray()));
        }
        // Google's Directions API defaults to driving when mode is absent. This stub uses the 5
        // km/h walking speed when mode is absent, and also for bicycling or transit.
        boolean driving = "driving".equals(p.get("mode"));
        double meters = km(from, to) * 1000;
        // The real service takes its durations from the road network along the route. Here the
        // duration comes only from the straight-line distance and a fixed speed.
        long seconds = Math.round(meters / (driving ? 50000 : 5000) * 3600);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        String mins = minutes % 60 + (minutes % 60 == 1 ? " min" : " mins");
        String duration = minutes < 60 ? mins : minutes / 60 + (minutes / 60 == 1 ? " hour" : " hours") + (minutes % 60 == 0 ? "" : " " + mins);
        // The real service defaults the text units to the unit system of the origin's country or
        // region. This stub gives metric text unless units is exactly "imperial".
        String distance = !"imperial".equals(p.get("units"))
                ? meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000)
                : meters < 161 ? Math.round(meters * 3.28084) + " ft" : String.format(Locale.US, "%.1f mi", meters / 1609.344);
        JsonObject leg = obj("distance", obj("text", distance, "value", Math.round(meters)), "duration", obj("text", duration, "value", seconds),
                "start_location", obj("lat", from[0], "lng", from[1]), "end_location", obj("lat", to[0], "lng", to[1]));
        // Google's Directions API can return several routes when alternatives are asked for, and
        // each leg there has a steps array. This stub always returns one route with a single leg
        // and no steps, and it ignores waypoints and alternatives.
        return json(200, obj("status", "OK", "routes", array(obj("summary", "Straight line", "legs", array(leg),
                "overview_polyline", obj("points", polyline(from, to))))));
    }

    /** Google's encoded polyline of the points. */
    static String polyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long[] last = {0, 0};
        for (double[] point : points) {
            for (int i = 0; i < 2; i++) {
                long value = Math.round(point[i] * 1e5) - last[i];
                last[i] += value;
                for (value = value < 0 ? ~(value << 1) : value << 1; value >= 0x20; value >>= 5) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                }
                out.append((char) (value + 63));
            }
        }
        return out.toString();
    }

    /** A one-second tone (WAV) or a small plain picture (PNG) for a media path the data refers to. */
    private Reply media(String path) {
        if (!data.toString().contains(path)) return message(404, "Unknown media " + path);
        int seed = path.hashCode();
        if (path.endsWith(".wav")) {
            int rate = 8000;
            ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
            for (int i = 0; i < rate; i++) {
                wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * (220 + Math.floorMod(seed, 440)) * i / rate)));
            }
            return new Reply(200, "audio/wav", wav.array());
        }
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[32 * 32];
        Arrays.fill(pixels, seed & 0xffffff);
        image.setRGB(0, 0, 32, 32, pixels, 0, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            return message(500, e.toString());
        }
        return new Reply(200, "image/png", png.toByteArray());
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static String[] strings(JsonObject o, String key) {
        return StreamSupport.stream(o.getAsJsonArray(key).spliterator(), false).map(JsonElement::getAsString).toArray(String[]::new);
    }

    private static List<Long> ids(JsonElement array) {
        return StreamSupport.stream(array.getAsJsonArray().spliterator(), false).map(JsonElement::getAsLong).collect(Collectors.toList());
    }

    private static List<String> csv(String text) {
        return text == null ? List.of() : Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** True when the filter is absent or one of its comma-separated values equals one of the values. */
    private static boolean matches(Map<String, String> p, String key, String... values) {
        List<String> wanted = csv(p.get(key));
        return wanted.isEmpty() || Arrays.stream(values).anyMatch(v -> v != null && wanted.stream().anyMatch(w -> w.equalsIgnoreCase(v.trim())));
    }

    private static long pageSize(Map<String, String> p) {
        return p.containsKey("page_size") ? Long.parseLong(p.get("page_size")) : Long.MAX_VALUE;
    }

    /** "lat,lng" or "lat, lng", or null. */
    private static double[] point(String text) {
        List<String> parts = csv(text);
        return parts.size() == 2 ? new double[] {Double.parseDouble(parts.get(0)), Double.parseDouble(parts.get(1))} : null;
    }

    /** Great-circle distance in km. */
    static double km(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static LocalDate day(JsonObject e, String key) {
        return today().plusDays(e.get(key).getAsLong());
    }

    private static String fullName(JsonObject person) {
        return str(person, "user_fname") + " " + str(person, "user_lname");
    }

    private List<JsonObject> all(String array) {
        return StreamSupport.stream(data.getAsJsonArray(array).spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private JsonObject find(String array, String key, String value) {
        return all(array).stream().filter(o -> value != null && value.equals(str(o, key))).findFirst().orElse(null);
    }

    private static String cookie(String header) {
        return Arrays.stream(header == null ? new String[0] : header.split(";")).map(String::trim)
                .filter(c -> c.startsWith("PHPSESSID=")).map(c -> c.substring("PHPSESSID=".length())).findFirst().orElse("");
    }

    /** The URL query and the body (a JSON object or form fields), as strings. */
    private static Map<String, String> params(String query, String body) {
        Map<String, String> p = new HashMap<>();
        boolean json = body.trim().startsWith("{");
        if (json) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(entry -> p.put(entry.getKey(),
                    entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
        }
        for (String text : new String[] {query, json ? null : body}) {
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** A new JSON object of key/value pairs; see {@link #obj(JsonObject, Object...)}. */
    static JsonObject obj(Object... pairs) {
        return obj(new JsonObject(), pairs);
    }

    /** Adds the pairs to o: JSON values as they are, numbers as numbers, others as text; nulls are left out. */
    static JsonObject obj(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof JsonElement value) o.add(key, value);
            else if (pairs[i + 1] instanceof Number value) o.addProperty(key, value);
            else if (pairs[i + 1] != null) o.addProperty(key, pairs[i + 1].toString());
        }
        return o;
    }

    private static JsonArray array(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static Collector<JsonObject, JsonArray, JsonArray> toArray() {
        return Collector.of(JsonArray::new, JsonArray::add, (a, b) -> {
            a.addAll(b);
            return a;
        });
    }

    private static Reply message(int status, String message) {
        return json(status, obj("message", message));
    }

    private static Reply json(int status, JsonElement answer) {
        return new Reply(status, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
