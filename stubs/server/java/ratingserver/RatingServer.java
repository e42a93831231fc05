/*
 * Stand-in for the real rating API service (and for the app store's version page), which cannot be
 * had here. It answers the app's calls from the small data file stubs/server/rating-data.json,
 * computing every figure from the viewing sessions held there.
 *
 * Calls: POST /api/<country id>/<function> and POST /api/SetNewPassword, with the headers username,
 * password and secretkey of the data file's "api"; GET /store/apps/details?id=<package> answers the
 * app version of the data file's "app" as plain text. Every listed country is served from the same
 * panel data. An unknown path, country or function gives HTTP 404, wrong headers HTTP 401.
 *
 * Rules:
 * - A session happens days_ago days before the server's current date and, when every > 0, again each
 *   every days further back, as long as that is less than history_days days ago.
 * - Rating of a channel over a period = seconds the panel's devices watched it in the period /
 *   (period seconds x number of panel devices) x 100, with two decimals. Per region, only the
 *   region's devices count, in both terms.
 * - Ranges for an asked date: today and custom = that day, yesterday = the day before (per hour,
 *   ChartFormat "time"); 7days and 30days = the 7 or 30 days ending on that date (per day, "date").
 * - A month runs from its first day to its last day or today, whichever comes first.
 * - Channels rank by rating, highest first, then by channel id; the month ranking lists the
 *   channels watched in that month. Main-page figures are the user's channel's for today.
 * - A channel's programmes air each day less than history_days days ago; other days have none.
 * - A device is online when it has a session today.
 * - result_code: "0" success, "-1" wrong username or password, "-2" refused request (unknown user,
 *   channel, range or type, missing or invalid value).
 */
package ratingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class RatingServer {
    public static class Data {
        public Map<String, String> api, app;
        public List<Country> countries;
        public int history_days;
        public List<String> age_groups;
        public List<JsonObject> packages;
        public List<User> users;
        public List<Channel> channels;
        public List<Device> devices;
        public List<Programme> programmes;
        public List<Session> sessions;
    }

    public static class Country { public String id, name; }

    public static class User {
        public int user_id, admin_status, package_id, channel_id;
        public String user_email, password, user_firstname, user_lastname, user_telephone;
        public List<Integer> related;
    }

    public static class Channel { public int channel_id; public String channel_name, channel_logo; }

    public static class Device { public String id, region, province, source, gender, age_group; }

    public static class Programme { public int channel_id; public String start, end, name; }

    public static class Session { public String device, start, end; public int channel_id, days_ago, every; }

    static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static final int DAY = 86400;
    static final String[] SOURCES = {"Satellite", "InternetTV", "Youtube"};
    static final String[][] RANGES = {{"Today", "today"}, {"Yesterday", "yesterday"}, {"Last 7 days", "7days"},
            {"Last 30 days", "30days"}, {"Custom", "custom"}};
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final Gson GSON = new Gson();

    private final Data data;
    private final Map<String, Function<JsonObject, JsonObject>> functions = new HashMap<>();
    private HttpServer server;

    public RatingServer(Data data) {
        this.data = data;
        functions.put("LoginUser", this::login);
        functions.put("GetAllSelectCountry", in -> answer("SelectCountry", data.countries));
        functions.put("GetRefreshMainPageData", in -> answer("MainPageData", mainPage(user(num(in, "user_id")))));
        functions.put("GetAllChannelRating", in -> answer("ChannelList", data.channels));
        functions.put("GetCompareManualChannelsSelectOptions", in -> rangeList());
        functions.put("GetCompareManualChannels", this::compareChannels);
        functions.put("GetCompareChannelTopTwentyRating", this::monthRanking);
        functions.put("GetChannelGraphRatingByMonthYear", this::channelMonth);
        functions.put("GetCompareChannelByRegion", this::channelByRegion);
        functions.put("GetAllChannelRatingWithChannelProgram", in -> channelsWithProgrammes());
        functions.put("GetTVProgramRating", this::programmeRating);
        functions.put("GetAllProvinceRegion", this::provinceRegion);
        functions.put("GetAllDeviceOnlineEachRegion", this::devicesOnline);
        functions.put("GetAllDeviceOnlineEachProvinceByRegionName", this::provincesOfRegion);
    }

    public static Data load(String file) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Data.class);
    }

    /** Starts serving on the port (0 = a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("api.port", 8089);
        String file = args.length > 1 ? args[1] : "stubs/server/rating-data.json";
        new RatingServer(load(file)).start(port);
        System.out.println("Rating API stand-in: http://localhost:" + port + "/api/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Gives the bare version name as plain text, whereas a store's real app details page
            // at this path is a full HTML page.
            if (path.equals("/store/apps/details")) {
                boolean known = ("id=" + data.app.get("package")).equals(ex.getRequestURI().getQuery());
                send(ex, known ? 200 : 404, "text/plain", known ? data.app.get("version") : "Not found");
                return;
            }
            Function<JsonObject, JsonObject> function = null;
            String[] part = path.startsWith("/api/") ? path.substring(5).split("/") : new String[0];
            if (part.length == 1 && part[0].equals("SetNewPassword")) {
                function = this::setNewPassword;
            } else if (part.length == 2 && data.countries.stream().anyMatch(c -> c.id.equals(part[0]))) {
                function = functions.get(part[1]);
            }
            if (function == null || !ex.getRequestMethod().equals("POST")) {
                send(ex, 404, "text/plain", "Not found");
                return;
            }
            Headers h = ex.getRequestHeaders();
            for (String key : new String[]{"username", "password", "secretkey"}) {
                if (!data.api.get(key).equals(h.getFirst(key))) {
                    send(ex, 401, "text/plain", "Unauthorized");
                    return;
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject out;
            try {
                out = function.apply(body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
            } catch (Refused r) {
                out = refusal(r.code, r.getMessage());
            } catch (RuntimeException e) {
                out = refusal("-2", "Invalid request");
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---------------------------------------Answers

    private JsonObject login(JsonObject in) {
        String email = str(in, "email"), password = str(in, "password");
        User u = data.users.stream().filter(x -> x.user_email.equals(email) && x.password.equals(password))
                .findFirst().orElseThrow(() -> new Refused("-1", "Invalid username or password"));
        JsonObject pack = pack(u.package_id);
        JsonObject user = obj("user_id", u.user_id, "user_firstname", u.user_firstname, "user_lastname", u.user_lastname,
                "user_email", u.user_email, "user_telephone", u.user_telephone, "admin_status", u.admin_status);
        for (String key : pack.keySet()) {
            if (key.endsWith("_status")) {
                user.add(key.replace("show_tv_program_status", "show_tv_program_menu")
                        .replace("show_population_and_devices_status", "show_population_and_devices"), pack.get(key));
            }
        }
        List<Integer> related = new ArrayList<>();
        related.add(u.channel_id);
        related.addAll(u.related);
        return answer("UserData", user, "PackageData", pack, "ChannelData", channel(u.channel_id),
                "MainPageData", mainPage(u), "storage_token", UUID.randomUUID().toString(), "ChannelRelatedCategory", related);
    }

    private JsonObject mainPage(User u) {
        LocalDate today = LocalDate.now();
        Map<Integer, Long> watched = watched(d -> true, today, today, 0, DAY);
        return obj("rating", rating(watched.get(u.channel_id), DAY, data.devices.size()),
                "count_views", viewers(u.channel_id, today, today).size(),
                "ordinal", rank(watched).indexOf(channel(u.channel_id)) + 1, "all_channel", data.channels.size(),
                "lastest_updated", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
    }

    private JsonObject rangeList() {
        List<JsonObject> list = new ArrayList<>();
        for (String[] range : RANGES) {
            list.add(obj("range_type_name", range[0], "range_type_value", range[1]));
        }
        return answer("RangeList", list);
    }

    private JsonObject compareChannels(JsonObject in) {
        String range = str(in, "range_type_value");
        LocalDate date = date(str(in, "date")), from = date;
        if (range.equals("yesterday")) {
            from = date = date.minusDays(1);
        } else if (range.matches("7days|30days")) {
            from = date.minusDays(Integer.parseInt(range.replace("days", "")) - 1);
        } else if (!range.matches("today|custom")) {
            throw new Refused("-2", "Unknown range " + range);
        }
        JsonElement ids = in.get("channels");
        if (ids != null && ids.isJsonPrimitive()) {
            ids = JsonParser.parseString(ids.getAsString());
        }
        if (ids == null || !ids.isJsonArray()) {
            throw new Refused("-2", "Missing channels");
        }
        int n = data.devices.size();
        List<JsonObject> ratingData = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            int c = channel(Integer.parseInt(id.getAsString().trim())).channel_id;
            List<JsonObject> periods = new ArrayList<>();
            if (from.equals(date)) {
                for (int hour = 0; hour < 24; hour++) {
                    long w = watched(d -> true, from, from, hour * 3600, hour * 3600 + 3600).get(c);
                    periods.add(obj("rating", rating(w, 3600, n), "date", from.format(DMY), "time", String.format("%02d:00", hour)));
                }
            } else {
                for (LocalDate day = from; !day.isAfter(date); day = day.plusDays(1)) {
                    long w = watched(d -> true, day, day, 0, DAY).get(c);
                    periods.add(obj("rating", rating(w, DAY, n), "date", day.format(DMY), "time", "00:00"));
                }
            }
            ratingData.add(obj("rating_by_period", periods));
        }
        return answer("ChartFormat", from.equals(date) ? "time" : "date", "RatingData", ratingData);
    }

    private JsonObject monthRanking(JsonObject in) {
        LocalDate[] month = month(in);
        Map<Integer, Long> watched = watched(d -> true, month[0], month[1], 0, DAY);
        List<JsonObject> list = new ArrayList<>();
        for (Channel c : rank(watched)) {
            long w = watched.get(c.channel_id);
            if (w > 0) {
                list.add(obj("ordinal", list.size() + 1, "channel_id", c.channel_id, "channel_name", c.channel_name,
                        "rating", rating(w, days(month) * DAY, data.devices.size()), "watch_time", watchTime(w)));
            }
        }
        return answer("ChannelList", list);
    }

    private JsonObject channelMonth(JsonObject in) {
        Channel c = channel(num(in, "channel_id"));
        LocalDate[] month = month(in);
        List<JsonObject> periods = new ArrayList<>();
        for (LocalDate day = month[0]; !day.isAfter(month[1]); day = day.plusDays(1)) {
            long w = watched(d -> true, day, day, 0, DAY).get(c.channel_id);
            periods.add(obj("date", day.format(DMY), "rating", rating(w, DAY, data.devices.size())));
        }
        List<Device> viewers = viewers(c.channel_id, month[0], month[1]);
        int male = (int) viewers.stream().filter(d -> "male".equals(d.gender)).count();
        int female = (int) viewers.stream().filter(d -> "female".equals(d.gender)).count();
        List<JsonObject> ages = new ArrayList<>();
        for (String group : data.age_groups) {
            ages.add(obj("age_range", group, "totals", viewers.stream().filter(d -> group.equals(d.age_group)).count()));
        }
        JsonObject gender = obj("male", male, "female", female, "notSpecify", viewers.size() - male - female, "totals", viewers.size());
        return answer("RatingData", obj("channel_name", c.channel_name, "rating_by_period", periods),
                "PieChartData", obj("GenderData", gender, "AgeData", ages));
    }

    private JsonObject channelByRegion(JsonObject in) {
        int c = channel(num(in, "channel_id")).channel_id;
        LocalDate[] month = month(in);
        List<JsonObject> list = new ArrayList<>();
        for (String region : regions()) {
            Predicate<Device> inRegion = d -> region.equals(d.region);
            long w = watched(inRegion, month[0], month[1], 0, DAY).get(c);
            int n = (int) data.devices.stream().filter(inRegion).count();
            list.add(obj("name", region, "rating", rating(w, days(month) * DAY, n), "watch_time", watchTime(w)));
        }
        return answer("RegionData", list);
    }

    private JsonObject channelsWithProgrammes() {
        List<Channel> list = new ArrayList<>();
        for (Channel c : data.channels) {
            if (data.programmes.stream().anyMatch(p -> p.channel_id == c.channel_id)) {
                list.add(c);
            }
        }
        return answer("ChannelList", list);
    }

    private JsonObject programmeRating(JsonObject in) {
        int c = channel(num(in, "channels_id")).channel_id;
        LocalDate date = date(str(in, "date"));
        long ago = ChronoUnit.DAYS.between(date, LocalDate.now());
        List<JsonObject> list = new ArrayList<>();
        data.programmes.stream().filter(p -> p.channel_id == c && ago >= 0 && ago < data.history_days).sorted(Comparator.comparingInt(p -> sec(p.start))).forEach(p -> {
            long w = watched(d -> true, date, date, sec(p.start), sec(p.end)).get(c);
            list.add(obj("start_time", p.start, "program_name", p.name,
                    "avg_rating", rating(w, sec(p.end) - sec(p.start), data.devices.size())));
        });
        return answer("TVPrograms", list);
    }

    private JsonObject provinceRegion(JsonObject in) {
        String email = str(in, "email"), password = str(in, "password");
        if (data.users.stream().noneMatch(u -> u.user_email.equals(email) && u.password.equals(password))) {
            throw new Refused("-1", "Invalid username or password");
        }
        JsonObject provinces = new JsonObject();
        for (String region : regions()) {
            provinces.addProperty(region, String.join(", ", provinces(region)));
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(provinces);
        return answer("ProvinceRegion", list);
    }

    private JsonObject devicesOnline(JsonObject in) {
        String type = source(in);
        Set<String> online = online();
        List<JsonObject> list = new ArrayList<>();
        for (String region : regions()) {
            Predicate<Device> of = d -> region.equals(d.region) && type.equals(d.source);
            list.add(obj("province_region", region, "sum_all_devices", count(of.and(d -> online.contains(d.id))),
                    "count_all_devices", count(of)));
        }
        JsonObject viewers = new JsonObject();
        for (String s : SOURCES) {
            viewers.addProperty(s, count(d -> s.equals(d.source) && online.contains(d.id)));
        }
        Predicate<Device> other = d -> (d.region == null || d.region.isEmpty()) && type.equals(d.source);
        int otherAll = count(other), otherActive = count(other.and(d -> online.contains(d.id)));
        return answer("ReturnData", list, "SummaryViewers", viewers, "SummaryViewerTotals", online.size(),
                "AllDeviceRegistered", data.devices.size(), "OtherDevices", otherActive, "TotalOtherDevices", otherAll,
                "SummaryDeviceOtherRegion", obj("all_devices", otherAll, "active_devices", otherActive));
    }

    private JsonObject provincesOfRegion(JsonObject in) {
        String region = str(in, "province_region"), type = source(in);
        Set<String> online = online();
        List<JsonObject> list = new ArrayList<>();
        for (String province : provinces(region)) {
            Predicate<Device> of = d -> region.equals(d.region) && province.equals(d.province) && type.equals(d.source);
            list.add(obj("province_region", province, "total_devices", count(of.and(d -> online.contains(d.id))),
                    "count_all_devices", count(of)));
        }
        return answer("province_region", region, "ReturnData", obj("devices_by_province", list));
    }

    private JsonObject setNewPassword(JsonObject in) {
        User u = user(num(in, "user_id"));
        String password = str(in, "new_password");
        if (password.isEmpty()) {
            throw new Refused("-2", "The new password is empty");
        }
        u.password = password;
        return answer();
    }

    // ---------------------------------------Computing

    private boolean happens(Session s, LocalDate day) {
        long ago = ChronoUnit.DAYS.between(day, LocalDate.now());
        return ago >= s.days_ago && ago < data.history_days
                && (ago == s.days_ago || s.every > 0 && (ago - s.days_ago) % s.every == 0);
    }

    /** Seconds each channel was watched by the devices, on each day from..to, between seconds a and b of the day. */
    private Map<Integer, Long> watched(Predicate<Device> who, LocalDate from, LocalDate to, int a, int b) {
        Map<Integer, Long> watched = new HashMap<>();
        for (Channel c : data.channels) {
            watched.put(c.channel_id, 0L);
        }
        for (Session s : data.sessions) {
            if (who.test(device(s.device))) {
                for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                    if (happens(s, day)) {
                        watched.merge(s.channel_id, (long) Math.max(0, Math.min(sec(s.end), b) - Math.max(sec(s.start), a)), Long::sum);
                    }
                }
            }
        }
        return watched;
    }

    private List<Device> viewers(int channel, LocalDate from, LocalDate to) {
        Set<Device> viewers = new LinkedHashSet<>();
        for (Session s : data.sessions) {
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                if (s.channel_id == channel && happens(s, day)) {
                    viewers.add(device(s.device));
                }
            }
        }
        return new ArrayList<>(viewers);
    }

    private List<Channel> rank(Map<Integer, Long> watched) {
        List<Channel> list = new ArrayList<>(data.channels);
        list.sort(Comparator.comparingLong((Channel c) -> -watched.get(c.channel_id)).thenComparingInt(c -> c.channel_id));
        return list;
    }

    private Set<String> online() {
        Set<String> online = new TreeSet<>();
        for (Session s : data.sessions) {
            if (happens(s, LocalDate.now())) {
                online.add(s.device);
            }
        }
        return online;
    }

    private Set<String> regions() {
        Set<String> regions = new TreeSet<>();
        for (Device d : data.devices) {
            if (d.region != null && !d.region.isEmpty()) {
                regions.add(d.region);
            }
        }
        return regions;
    }

    private Set<String> provinces(String region) {
        Set<String> provinces = new TreeSet<>();
        for (Device d : data.devices) {
            if (region.equals(d.region) && d.province != null && !d.province.isEmpty()) {
                provinces.add(d.province);
            }
        }
        return provinces;
    }

    private int count(Predicate<Device> which) {
        return (int) data.devices.stream().filter(which).count();
    }

    private static String rating(long watched, long periodSeconds, int devices) {
        return String.format(Locale.US, "%.2f", periodSeconds * devices == 0 ? 0.0 : watched * 100.0 / (periodSeconds * devices));
    }

    private static String watchTime(long seconds) {
        return seconds / 3600 + " h " + seconds % 3600 / 60 + " m " + seconds % 60 + " s";
    }

    private static int sec(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    private static long days(LocalDate[] period) {
        return Math.max(0, ChronoUnit.DAYS.between(period[0], period[1]) + 1);
    }

    // ---------------------------------------Looking up

    private User user(int id) {
        return data.users.stream().filter(u -> u.user_id == id).findFirst().orElseThrow(() -> new Refused("-2", "Unknown user"));
    }

    private Channel channel(int id) {
        return data.channels.stream().filter(c -> c.channel_id == id).findFirst().orElseThrow(() -> new Refused("-2", "Unknown channel"));
    }

    private Device device(String id) {
        return data.devices.stream().filter(d -> d.id.equals(id)).findFirst().orElseThrow(() -> new IllegalStateException("Unknown device " + id));
    }

    private JsonObject pack(int id) {
        return data.packages.stream().filter(p -> p.get("id").getAsInt() == id).findFirst().orElseThrow(() -> new Refused("-2", "Unknown package")).deepCopy();
    }

    /** First and last day of the asked month, the last not after today. */
    private LocalDate[] month(JsonObject in) {
        try {
            LocalDate first = LocalDate.of(num(in, "year"), num(in, "month"), 1), last = first.plusMonths(1).minusDays(1);
            return new LocalDate[]{first, last.isAfter(LocalDate.now()) ? LocalDate.now() : last};
        } catch (DateTimeException e) {
            throw new Refused("-2", "Invalid month");
        }
    }

    private static String source(JsonObject in) {
        String type = str(in, "select_type");
        for (String s : SOURCES) {
            if (s.equals(type)) {
                return type;
            }
        }
        throw new Refused("-2", "Unknown select_type " + type);
    }

    /** Reads "dd-MM-yyyy" and "yyyy-M-d". */
    private static LocalDate date(String text) {
        String[] p = text.trim().split("[-/]");
        try {
            return p[0].length() == 4 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    : LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            throw new Refused("-2", "Invalid date " + text);
        }
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            throw new Refused("-2", "Missing " + key);
        }
        return e.getAsString();
    }

    private static int num(JsonObject in, String key) {
        try {
            return Integer.parseInt(str(in, key).trim());
        } catch (NumberFormatException e) {
            throw new Refused("-2", "Invalid " + key);
        }
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static JsonObject answer(Object... keyValues) {
        JsonObject o = obj(keyValues);
        o.addProperty("status", true);
        o.addProperty("result_code", "0");
        o.addProperty("result_desc", "Success");
        return o;
    }

    private static JsonObject refusal(String code, String desc) {
        return obj("status", false, "result_code", code, "result_desc", desc);
    }
}
