/*
 * Stand-in for the One Call weather service, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 (JDK only) that answers GET /?lat=..&lon=.. with a One Call shaped forecast computed
 * from the position and the current time. Run: java stubs/server/weatherstub/WeatherServer.java PORT
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
    private static final long DAY = 86400;
    private static final double SYNODIC_MONTH = 29.530588853;
    /** A new moon: 2000-01-06 18:14 UTC. */
    private static final long NEW_MOON = 947182440L;
    /** Condition ids, their icon numbers and groups, from clear to stormy. */
    private static final int[] IDS = {800, 801, 802, 803, 804, 701, 300, 500, 501, 211};
    private static final String[] ICONS = {"01", "02", "03", "04", "04", "50", "09", "10", "10", "11"};
    private static final String[] MAINS = {"Clear", "Clouds", "Clouds", "Clouds", "Clouds", "Mist",
            "Drizzle", "Rain", "Rain", "Thunderstorm"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("weather stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        // The server binds to loopback and reads no appid, so any request with a valid lat and lon
        // gets a forecast; the real service refuses requests without a valid API key.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WeatherServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        int status = 200;
        String body;
        try {
            // Only lat and lon are read, so units, exclude and lang have no effect: temperatures
            // always come back in °C, where the real service defaults to kelvin unless units is
            // given.
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new IllegalArgumentException();
            body = forecast(lat, lon, System.currentTimeMillis() / 1000);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"cod\":400,\"message\":\"wrong latitude or longitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A number in [0, 1) fixed by its inputs. */
    private static double noise(double a, double b, long c) {
        double v = Math.sin(a * 12.9898 + b * 78.233 + c * 37.719) * 43758.5453;
        return v - Math.floor(v);
    }

    /** {sunrise, sunset} in epoch seconds for the UTC day starting at dayStart. */
    static long[] sun(double lat, double lon, long dayStart) {
        int dayOfYear = (int) ((dayStart / DAY) % 365.2425);
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (dayOfYear + 10)));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        long noon = dayStart + Math.round((12 - lon / 15) * 3600);
        if (cosH >= 1) return new long[]{noon, noon};
        if (cosH <= -1) return new long[]{noon - DAY / 2, noon + DAY / 2 - 1};
        long half = Math.round(Math.toDegrees(Math.acos(cosH)) / 15 * 3600);
        return new long[]{noon - half, noon + half};
    }

    /** °C at time t: warmer near the equator and in summer, warmest at 15:00 local time. */
    static double temp(double lat, double lon, long t) {
        double dayOfYear = (t / (double) DAY) % 365.2425;
        double season = 0.15 * lat * Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.2425);
        double localHour = ((t / 3600.0 + lon / 15) % 24 + 24) % 24;
        return 30 - 0.4 * Math.abs(lat) + season + 4 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
    }

    /** Index into IDS for the given hour; snow replaces rain in the cold. */
    private static int condition(double lat, double lon, long hour) {
        double slow = noise(lat, lon, hour / 6);
        return (int) Math.min(IDS.length - 1, Math.floor(slow * slow * IDS.length * 1.1));
    }

    private static String weather(double lat, double lon, long t, long[] sun) {
        int c = condition(lat, lon, t / 3600);
        boolean cold = temp(lat, lon, t) < 1;
        int id = IDS[c];
        String icon = ICONS[c];
        String main = MAINS[c];
        if (cold && (id == 500 || id == 501 || id == 300)) {
            id = id == 501 ? 601 : 600;
            icon = "13";
            main = "Snow";
        }
        long dayTime = ((t - sun[0]) % DAY + DAY) % DAY;
        boolean day = dayTime < sun[1] - sun[0];
        return String.format(Locale.ROOT, "[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}]",
                id, main, main.toLowerCase(Locale.ROOT), icon, day ? "d" : "n");
    }

    private static long[] sunOf(double lat, double lon, long t) {
        return sun(lat, lon, t - Math.floorMod(t, DAY));
    }

    /** The fields that current, hourly and daily share, for time t. */
    private static String common(double lat, double lon, long t, double temp, long[] sun) {
        int humidity = (int) Math.round(55 + 35 * noise(lon, lat, t / 10800));
        double wind = 1 + 9 * noise(lat + 1, lon, t / 10800);
        int pressure = (int) Math.round(1013 + 12 * Math.sin(t / (3.0 * DAY) + lon));
        int c = condition(lat, lon, t / 3600);
        double daylight = Math.max(0, Math.sin(Math.PI * (t - sun[0]) / (double) Math.max(1, sun[1] - sun[0])));
        double uvi = t > sun[0] && t < sun[1] ? 11 * (1 - Math.abs(lat) / 90) * daylight * (1 - c / 12.0) : 0;
        return String.format(Locale.ROOT, "\"pressure\":%d,\"humidity\":%d,\"dew_point\":%.2f,\"uvi\":%.2f,"
                        + "\"clouds\":%d,\"visibility\":%d,\"wind_speed\":%.2f,\"wind_deg\":%d,\"weather\":%s",
                pressure, humidity, temp - (100 - humidity) / 5.0, uvi, Math.min(100, c * 11),
                IDS[c] == 701 ? 3000 : c > 5 ? 7000 : 10000, wind, (int) (360 * noise(lon, lat + 2, t / 10800)),
                weather(lat, lon, t, sun));
    }

    public static String forecast(double lat, double lon, long now) {
        int offset = (int) Math.round(lon / 15) * 3600;
        // The zone is a fixed Etc/GMT offset from longitude rather than the place's real zone
        // name; Etc names flip the sign, so lon 45 gives offset 10800 and "Etc/GMT-3".
        String zone = offset == 0 ? "Etc/GMT" : String.format(Locale.ROOT, "Etc/GMT%+d", -offset / 3600);
        StringBuilder json = new StringBuilder();
        long[] sunNow = sunOf(lat, lon, now);
        double tNow = temp(lat, lon, now);
        json.append(String.format(Locale.ROOT, "{\"lat\":%.4f,\"lon\":%.4f,\"timezone\":\"%s\",\"timezone_offset\":%d,",
                lat, lon, zone, offset));
        json.append(String.format(Locale.ROOT, "\"current\":{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,\"temp\":%.2f,\"feels_like\":%.2f,%s},",
                now, sunNow[0], sunNow[1], tNow, tNow - 1.5, common(lat, lon, now, tNow, sunNow)));
        // No minutely block is written, unlike the real service, which adds minute-by-minute
        // precipitation where it has it.
        json.append("\"hourly\":[");
        boolean storm = false;
        long hourStart = now - Math.floorMod(now, 3600);
        for (int i = 0; i < 48; i++) {
            long t = hourStart + i * 3600L;
            long[] sun = sunOf(lat, lon, t);
            double temp = temp(lat, lon, t);
            int c = condition(lat, lon, t / 3600);
            storm |= IDS[c] == 211;
            json.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"dt\":%d,\"temp\":%.2f,\"feels_like\":%.2f,%s,\"pop\":%.2f}",
                    t, temp, temp - 1.5, common(lat, lon, t, temp, sun), c > 5 ? 0.4 + c / 20.0 : c / 20.0));
        }
        json.append("],\"daily\":[");
        long dayStart = now - Math.floorMod(now + offset, DAY);
        for (int i = 0; i < 8; i++) {
            long day = dayStart + i * DAY;
            long noon = day + DAY / 2;
            long[] sun = sunOf(lat, lon, noon);
            double min = temp(lat, lon, day + 3 * 3600), max = temp(lat, lon, day + 15 * 3600);
            double moon = ((noon - NEW_MOON) / (double) DAY / SYNODIC_MONTH) % 1;
            long moonrise = sun[0] + Math.round(moon * DAY);
            int c = condition(lat, lon, noon / 3600);
            // A rain or snow amount is always written, even 0, where the real service leaves the
            // field out when there is none.
            double amount = c > 5 ? Math.round((c - 5) * 2.7 * 100) / 100.0 : 0;
            boolean snow = max < 1;
            json.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,\"moonrise\":%d,\"moonset\":%d,\"moon_phase\":%.2f,"
                            + "\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f,\"night\":%.2f,\"eve\":%.2f,\"morn\":%.2f},"
                            + "%s,\"pop\":%.2f,\"%s\":%.2f}",
                    noon, sun[0], sun[1], moonrise, moonrise + 44700, moon,
                    temp(lat, lon, noon), min, max, temp(lat, lon, day + 23 * 3600), temp(lat, lon, day + 19 * 3600),
                    temp(lat, lon, day + 7 * 3600), common(lat, lon, noon, max, sun), c > 5 ? 0.8 : c / 10.0,
                    snow ? "snow" : "rain", amount));
        }
        json.append("]");
        // Alerts here come only from a forecast condition of 211 within the next 48 hours, not
        // from warning agencies as in the real service.
        if (storm) {
            json.append(String.format(Locale.ROOT, ",\"alerts\":[{\"sender_name\":\"Weather stand-in\","
                    + "\"event\":\"Thunderstorm warning\",\"start\":%d,\"end\":%d,"
                    + "\"description\":\"Thunderstorms are expected in the next two days.\"}]", now, now + 2 * DAY));
        }
        return json.append("}").toString();
    }
}
