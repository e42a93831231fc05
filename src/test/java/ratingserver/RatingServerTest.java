/*
 * Tests RatingServer on its own over real HTTP. setUp loads data from the JSON file under
 * stubs/server, and each test adjusts that data before start builds the server on it. start passes
 * port 0 and keeps the port that start returns. post sends a JSON body to /api/<path> with the
 * app's header credentials and parses the reply, and tearDown stops any server that was started.
 */
package ratingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RatingServerTest {
    private RatingServer.Data data;
    private RatingServer server;
    private int port;

    @Before
    public void setUp() throws IOException {
        data = RatingServer.load("stubs/server/rating-data.json");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void rankingAndRatingsComeFromTheSessions() throws IOException {
        // Every day: channel 2 watched 3 h (10:00-12:00 and 10:00-11:00), channel 1 1.5 h, by 2 of 18 devices
        data.sessions = Arrays.asList(session("D01", 2, "10:00", "12:00"), session("D02", 2, "10:00", "11:00"),
                session("D03", 1, "10:00", "11:30"));
        start();
        LocalDate today = LocalDate.now();
        // Month-to-date totals count one day per day of month so far. On the 7th, Channel One's
        // 1.5 h a day gives 10 h 30 m.
        int days = today.getDayOfMonth();

        // The request sends month as a number and year as a string.
        JsonArray ranking = post("mm/GetCompareChannelTopTwentyRating",
                "{\"user_id\":1,\"month\":" + today.getMonthValue() + ",\"year\":\"" + today.getYear() + "\"}").getAsJsonArray("ChannelList");
        assertEquals(2, ranking.size());
        // Golden TV's rating is 3 h over 18 devices times 24 h: 3 / 432 = 0.69%.
        assertRow(ranking, 0, "{\"ordinal\":1,\"channel_id\":2,\"channel_name\":\"Golden TV\",\"rating\":\"0.69\",\"watch_time\":\"" + 3 * days + " h 0 m 0 s\"}");
        assertRow(ranking, 1, "{\"ordinal\":2,\"channel_id\":1,\"channel_name\":\"Channel One\",\"rating\":\"0.35\",\"watch_time\":\""
                + (3 * days / 2) + " h " + (days % 2 * 30) + " m 0 s\"}");

        JsonObject hourly = post("mm/GetCompareManualChannels", "{\"range_type_value\":\"today\",\"date\":\""
                + today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + "\",\"channels\":[\"2\",\"1\"]}");
        assertEquals("time", hourly.get("ChartFormat").getAsString());
        JsonArray channel2 = hourly.getAsJsonArray("RatingData").get(0).getAsJsonObject().getAsJsonArray("rating_by_period");
        JsonArray channel1 = hourly.getAsJsonArray("RatingData").get(1).getAsJsonObject().getAsJsonArray("rating_by_period");
        // The reply holds one rating per hour of the day, so the index equals the hour.
        assertEquals(24, channel2.size());
        assertEquals("10:00", channel2.get(10).getAsJsonObject().get("time").getAsString());
        // At 10:00 both channel-2 devices watch all hour, giving 2 / 18 = 11.11. At 11:00 only D01
        // watches, giving 5.56, and channel 1's half hour gives 0.5 / 18 = 2.78.
        assertEquals("11.11", channel2.get(10).getAsJsonObject().get("rating").getAsString());
        assertEquals("5.56", channel2.get(11).getAsJsonObject().get("rating").getAsString());
        assertEquals("2.78", channel1.get(11).getAsJsonObject().get("rating").getAsString());
        assertEquals("0.00", channel1.get(12).getAsJsonObject().get("rating").getAsString());

        JsonObject mainPage = post("mm/GetRefreshMainPageData", "{\"user_id\":1}").getAsJsonObject("MainPageData");
        // User 1's channel ranks second at 0.35 with one viewing device, and lastest_updated is
        // left out of the comparison.
        assertEquals(JsonParser.parseString("{\"rating\":\"0.35\",\"count_views\":1,\"ordinal\":2,\"all_channel\":9}"),
                withoutKey(mainPage, "lastest_updated"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws IOException {
        start();
        JsonObject refused = login("demo1234x");
        // A refusal still arrives with HTTP 200, which post asserts, and reports failure in the
        // body through status false, a code and a text.
        assertFalse(refused.get("status").getAsBoolean());
        assertEquals("-1", refused.get("result_code").getAsString());
        assertEquals("Invalid username or password", refused.get("result_desc").getAsString());

        JsonObject user = login("demo1234");
        assertTrue(user.get("status").getAsBoolean());
        assertEquals(1, user.getAsJsonObject("UserData").get("user_id").getAsInt());
        assertEquals(1, user.getAsJsonObject("PackageData").get("realtime_viewers_menu_status").getAsInt());
        assertEquals(JsonParser.parseString("[1,2,3,4,5,6]"), user.get("ChannelRelatedCategory"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws IOException {
        start();
        // user_id goes as a string here, unlike the number in the ranking request.
        JsonObject changed = post("SetNewPassword", "{\"user_id\":\"1\",\"new_password\":\"fresh5678\"}");
        assertTrue(changed.get("status").getAsBoolean());
        // After the change, the old password no longer logs in.
        assertFalse(login("demo1234").get("status").getAsBoolean());
        assertTrue(login("fresh5678").get("status").getAsBoolean());
    }

    private void start() throws IOException {
        server = new RatingServer(data);
        port = server.start(0);
    }

    private JsonObject login(String password) throws IOException {
        return post("mm/LoginUser", "{\"email\":\"demo@rating.example\",\"password\":\"" + password + "\"}");
    }

    private JsonObject post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The three headers carry the app's api credentials on every request.
        c.setRequestProperty("username", "rating_app");
        c.setRequestProperty("password", "rating_app_pass");
        c.setRequestProperty("secretkey", "rating_app_secret");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void assertRow(JsonArray rows, int i, String expected) {
        assertEquals(JsonParser.parseString(expected), rows.get(i));
    }

    private static JsonObject withoutKey(JsonObject o, String key) {
        // A deep copy is edited, so the response object keeps all its keys.
        JsonObject copy = o.deepCopy();
        copy.remove(key);
        return copy;
    }

    private static RatingServer.Session session(String device, int channel, String start, String end) {
        RatingServer.Session s = new RatingServer.Session();
        s.device = device;
        s.channel_id = channel;
        s.start = start;
        s.end = end;
        // every is 1, which the test's comment reads as a session repeated every day; other
        // Session fields keep their defaults.
        s.every = 1;
        return s;
    }
}
