// Stand-in for the weather service, which can't be had here. It answers the two calls the app
// makes: a seven-day forecast computed from the place's latitude, longitude and the date, and a
// search of the cities it holds (stubs/cities.txt) by name.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Weather {

    static class City {
        String name, country;
        double lat, lon;
    }

    static List<City> cities() throws IOException {
        List<City> cities = new ArrayList<>();
        for (String line : Files.readAllLines(new File(StandInServer.DIR + "cities.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(";");
            City c = new City();
            c.name = f[0];
            c.country = f[1];
            c.lat = Double.parseDouble(f[2]);
            c.lon = Double.parseDouble(f[3]);
            cities.add(c);
        }
        return cities;
    }

    /**
     * Lower case, no accents, letters and digits only: "Hà Nội" and "ha noi" both give "hanoi".
     */
    static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\p{Alnum}]", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The cities whose name contains the query, at most max of them.
     */
    static String search(String q, int max) throws IOException {
        String key = normalize(q);
        StringBuilder json = new StringBuilder("{\"search_api\":{\"result\":[");
        int n = 0;
        for (City c : cities()) {
            if (n < max && !key.isEmpty() && normalize(c.name).contains(key)) {
                json.append(n++ == 0 ? "" : ",")
                        .append(String.format(Locale.US, "{\"areaName\":[{\"value\":\"%s\"}],\"country\":[{\"value\":\"%s\"}],\"latitude\":\"%.2f\",\"longitude\":\"%.2f\"}",
                                c.name, c.country, c.lat, c.lon));
            }
        }
        return json.append("]}}").toString();
    }

    /**
     * The place q ("lat,long" or a city name) as a City: a name is looked up, a position takes the
     * name of the nearest city held. Null for an unknown name.
     */
    static City place(String q) throws IOException {
        List<City> cities = cities();
        if (q.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            String[] f = q.split(",");
            City here = new City();
            here.lat = Double.parseDouble(f[0]);
            here.lon = Double.parseDouble(f[1]);
            double best = Double.MAX_VALUE;
            for (City c : cities) {
                double d = Math.hypot(c.lat - here.lat, c.lon - here.lon);
                if (d < best) {
                    best = d;
                    here.name = c.name;
                    here.country = c.country;
                }
            }
            return here;
        }
        for (City c : cities) {
            if (normalize(c.name).equals(normalize(q))) {
                return c;
            }
        }
        return null;
    }

    static String forecast(String q, LocalDate today) throws IOException {
        City c = place(q);
        if (c == null) {
            return "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";
        }
        StringBuilder json = new StringBuilder("{\"data\":{\"current_condition\":[");
        json.append(conditions(c, today, LocalTime.now().getHour(), "temp_F"));
        json.append("],\"nearest_area\":[{\"areaName\":[{\"value\":\"").append(c.name)
                .append("\"}],\"country\":[{\"value\":\"").append(c.country).append("\"}]}],\"weather\":[");
        for (int d = 0; d < 7; d++) {
            LocalDate date = today.plusDays(d);
            double mean = meanTemp(c, date);
            json.append(d == 0 ? "" : ",")
                    .append(String.format(Locale.US, "{\"date\":\"%s\",\"astronomy\":[{\"sunrise\":\"%s\",\"sunset\":\"%s\"}],\"maxtempF\":\"%d\",\"mintempF\":\"%d\",\"hourly\":[",
                            date, clock(sunHour(c, date, -1)), clock(sunHour(c, date, 1)), fahrenheit(mean + 4), fahrenheit(mean - 4)));
            for (int h = 0; h < 24; h += 3) {
                json.append(h == 0 ? "" : ",").append(conditions(c, date, h, "tempF"));
            }
            json.append("]}");
        }
        return json.append("]}}").toString();
    }

    /**
     * The conditions at a place, day and hour; tempKey is the name the service gives the
     * temperature there.
     */
    static String conditions(City c, LocalDate date, int hour, String tempKey) {
        double temp = meanTemp(c, date) + 4 * Math.cos(2 * Math.PI * (hour - 15) / 24);
        int chance = Math.floorMod((c.name + date + hour / 6).hashCode(), 100);
        String code = chance < 25 ? (temp < 0 ? "338" : "296") : chance < 50 ? "119" : chance < 75 ? "116" : "113";
        boolean day = hour >= sunHour(c, date, -1) && hour < sunHour(c, date, 1);
        boolean wet = chance < 25;
        return String.format(Locale.US, "{\"isdaytime\":\"%s\",\"weatherCode\":\"%s\",\"%s\":\"%d\",\"humidity\":\"%d\",\"pressure\":\"%d\",\"visibility\":\"%d\",\"windspeedKmph\":\"%d\"}",
                day ? "yes" : "no", code, tempKey, fahrenheit(temp), (wet ? 85 : 55) + chance % 10,
                (wet ? 1005 : 1013) + chance % 5, wet ? 5 : 10, 5 + chance % 20);
    }

    /**
     * The day's mean temperature in Celsius: warm near the equator, with a yearly swing that grows
     * with latitude and peaks in July in the north, January in the south.
     */
    static double meanTemp(City c, LocalDate date) {
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * Math.signum(c.lat);
        return 28 - 0.45 * Math.abs(c.lat) + 0.3 * Math.abs(c.lat) * season;
    }

    /**
     * Sunrise (side -1) or sunset (side 1) in hours of local time, from the sun's declination on
     * that day, with the clock of the place's own time zone.
     */
    static double sunHour(City c, LocalDate date, int side) {
        double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0));
        double cosH = -Math.tan(Math.toRadians(c.lat)) * Math.tan(declination);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        double noon = 12 + (Math.round(c.lon / 15) * 15 - c.lon) / 15;
        return noon + side * halfDay;
    }

    static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        int h = minutes / 60;
        return String.format(Locale.US, "%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, minutes % 60, h < 12 ? "AM" : "PM");
    }

    static int fahrenheit(double celsius) {
        return (int) Math.round(celsius * 9 / 5 + 32);
    }
}
