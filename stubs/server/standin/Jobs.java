// Stand-in server (see Server): the persons' side of the published positions: job search, a
// position's page, applications, collected jobs and the jobs near a point on the map.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Jobs {
    /** How far (km) from the point the map shows companies. */
    private static final double NEARBY = 20;
    /** How many of a company's positions its card on the map recommends. */
    private static final int RECOMMENDED = 3;

    static void register() {
        on("common/jobSearchList", false, call -> Server.page(shown(search(call)), call));
        // The averages of the lowest and highest pay of the positions found (yuan).
        on("common/jobSearchAvg", false, call -> {
            double min = 0, max = 0;
            List<JsonObject> found = search(call);
            for (JsonObject position : found) {
                String salary = text(position, "ecd217");
                String[] pay = salary.replaceAll("[^0-9]+", " ").trim().split(" ");
                min += salary.contains("以下") || pay[0].isEmpty() ? 0 : Double.parseDouble(pay[0]);
                max += pay[0].isEmpty() ? 0 : Double.parseDouble(pay[pay.length - 1]);
            }
            JsonObject avg = new JsonObject();
            avg.addProperty("SALARYAVGMIN", String.valueOf(Math.round(found.isEmpty() ? 0 : min / found.size())));
            avg.addProperty("SALARYAVGMAX", String.valueOf(Math.round(found.isEmpty() ? 0 : max / found.size())));
            return avg;
        });
        // A position's page: its company and the position with what concerns the person (userid) asking.
        on("common/position", false, call -> {
            JsonObject position = Positions.find(call.get("ecd200"));
            JsonObject page = Companies.page(text(position, "ecd001"));
            JsonObject cd20 = position.deepCopy();
            cd20.addProperty("ecd210", text(position, "aae036"));
            JsonObject person = store.account(a -> !call.get("userid").isEmpty() && call.get("userid").equals(text(a, "userid")));
            cd20.addProperty("isApply", person != null && applied(person, position) ? "1" : "0");
            cd20.addProperty("isCollect", person != null && favorite(person, position) != null ? "1" : "0");
            cd20.addProperty("match", person == null ? "" : match(person, position) + "%");
            page.add("cd20", cd20);
            return page;
        });
        // The person's résumé goes to the position's company, once.
        on("person/applyPosition", true, call -> {
            JsonObject position = Positions.find(call.get("ecd200"));
            if (!call.account.has("ce02")) {
                throw new Server.Failure("请先完善个人简历");
            }
            synchronized (store) {
                if (applied(call.account, position)) {
                    throw new Server.Failure("您已申请过该职位");
                }
                JsonObject application = new JsonObject();
                application.addProperty("eec033", store.newId());
                application.addProperty("ecd200", text(position, "ecd200"));
                application.addProperty("ecd001", text(position, "ecd001"));
                application.addProperty("eec001", text(call.account.getAsJsonObject("ce02"), "eec001"));
                application.addProperty("userid", text(call.account, "userid"));
                application.addProperty("eec123", call.get("eec123"));
                application.addProperty("aae036", now().substring(0, 10));
                application.addProperty("eec122", now());
                store.table("applications").add(application);
            }
            return new Server.Reply("申请成功", null);
        });
        // Collects the position, or lets go of it when it is collected already.
        on("person/collectPosition", true, call -> {
            JsonObject position = Positions.find(call.get("ecd200"));
            synchronized (store) {
                JsonObject favorite = favorite(call.account, position);
                if (favorite != null) {
                    store.table("favorites").remove(favorite);
                    return new Server.Reply("取消收藏成功", null);
                }
                favorite = new JsonObject();
                favorite.addProperty("ecd200", text(position, "ecd200"));
                favorite.addProperty("userid", text(call.account, "userid"));
                favorite.addProperty("eec112", now());
                store.table("favorites").add(favorite);
            }
            return new Server.Reply("收藏成功", null);
        });
        // The jobs collected (favorites, with eec112) and applied for (applications, with eec122 and the
        // result eec310) by the person of the résumé eec001, newest first.
        on("person/jobfavorites/getInfo", true, call -> Server.page(mine("favorites", call, "eec112"), call));
        on("person/feedback/getInfo", true, call -> Server.page(mine("applications", call, "eec122", "eec310"), call));
        // The companies with positions near the point, nearest first, each with its distance and positions.
        on("common/mapSearchJob", false, call -> {
            double lat = Double.parseDouble(call.get("gps_lat")), lon = Double.parseDouble(call.get("gps_lon"));
            Set<String> companies = new LinkedHashSet<>();
            for (JsonObject position : Positions.released()) {
                companies.add(text(position, "ecd001"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (String ecd001 : companies) {
                JsonObject cd01 = Companies.cd01(ecd001);
                double km;
                try {
                    km = distance(lat, lon, Double.parseDouble(text(cd01, "gps_lat")), Double.parseDouble(text(cd01, "gps_lon")));
                } catch (NumberFormatException unplaced) {
                    continue;
                }
                if (km <= NEARBY) {
                    JsonObject company = new JsonObject();
                    for (String field : new String[]{"ecd001", "aab004", "logo_url", "gps_lat", "gps_lon"}) {
                        company.addProperty(field, text(cd01, field));
                    }
                    company.addProperty("aab024", text(cd01, "aab024_name"));
                    company.addProperty("eab025", text(cd01, "eab025_name"));
                    company.addProperty("km", km);
                    company.addProperty("distance", String.format("%.1fkm", km));
                    List<JsonObject> jobs = shown(positions(p -> ecd001.equals(text(p, "ecd001"))));
                    company.add("job_list", Server.GSON.toJsonTree(jobs));
                    company.add("recommend_job_list", Server.GSON.toJsonTree(jobs.subList(0, Math.min(RECOMMENDED, jobs.size()))));
                    list.add(company);
                }
            }
            list.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
            JsonObject found = new JsonObject();
            found.add("list", Server.GSON.toJsonTree(list));
            return found;
        });
        on("common/company/getPositionsByEid", false, call ->
                Server.page(shown(positions(p -> call.get("ecd001").equals(text(p, "ecd001")))), call));
    }

    /** The released positions that pass the search's filters (those given). */
    private static List<JsonObject> search(Server.Call call) {
        List<String> welfare = Arrays.asList(call.get("ecd211").split(","));
        return positions(p -> (text(p, "aaq001").contains(call.get("keyword")) || text(p, "aab004").contains(call.get("keyword")))
                && (call.get("ecc06z").isEmpty() || call.get("ecc06z").equals(text(p, "ecc06z")))
                && (call.get("acb21i").isEmpty() || call.get("acb21i").equals(text(p, "acb21i")))
                && (call.get("ecd211").isEmpty() || Arrays.asList(text(p, "ecd001_list").split(",")).containsAll(welfare))
                && within(text(p, "aab301"), call.get("ecc060"))
                && (call.get("aab019").isEmpty() || call.get("aab019").equals(companyType(p))));
    }

    private static String companyType(JsonObject position) {
        try {
            return text(Companies.cd01(text(position, "ecd001")), "aab019");
        } catch (Server.Failure gone) {
            return "";
        }
    }

    private static List<JsonObject> positions(Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject position : Positions.released()) {
            if (which.test(position)) {
                rows.add(position);
            }
        }
        return rows;
    }

    /** Whether one of the areas (codes, comma-joined) lies in the region (a province, city or district). */
    static boolean within(String areas, String region) {
        for (String area : areas.split(",")) {
            if (area.startsWith(region.replaceAll("(00)+$", ""))) {
                return true;
            }
        }
        return false;
    }

    /** Positions as the lists show them: names in place of their codes, and their date (ecd210). */
    static List<JsonObject> shown(List<JsonObject> positions) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject position : positions) {
            JsonObject row = position.deepCopy();
            for (String field : new String[]{"eec103", "aac011", "aab301"}) {
                row.addProperty(field, text(position, field + "_name"));
            }
            row.addProperty("ecd210", text(position, "aae036"));
            rows.add(row);
        }
        return rows;
    }

    private static boolean applied(JsonObject person, JsonObject position) {
        synchronized (store) {
            return store.table("applications").stream().anyMatch(a -> text(a, "userid").equals(text(person, "userid"))
                    && text(a, "ecd200").equals(text(position, "ecd200")));
        }
    }

    private static JsonObject favorite(JsonObject person, JsonObject position) {
        synchronized (store) {
            for (JsonObject favorite : store.table("favorites")) {
                if (text(favorite, "userid").equals(text(person, "userid")) && text(favorite, "ecd200").equals(text(position, "ecd200"))) {
                    return favorite;
                }
            }
        }
        return null;
    }

    /** The person's rows of the table (by the résumé eec001) as list rows of their positions, with the fields of the row. */
    private static List<JsonObject> mine(String table, Server.Call call, String... fields) {
        JsonObject person = store.account(a -> a.has("ce02") && call.get("eec001").equals(text(a.getAsJsonObject("ce02"), "eec001")));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject mine : store.table(table)) {
                try {
                    if (person != null && text(mine, "userid").equals(text(person, "userid"))) {
                        JsonObject position = Positions.find(text(mine, "ecd200"));
                        JsonObject row = shown(Arrays.asList(position)).get(0);
                        for (String field : fields) {
                            row.addProperty(field, text(mine, field));
                        }
                        row.addProperty("isApply", applied(person, position) ? "1" : "0");
                        rows.add(0, row);
                    }
                } catch (Server.Failure deleted) {
                    // The company has deleted the position.
                }
            }
        }
        return rows;
    }

    /** How well (%) the position meets the person's job intention: work type, occupation, place and pay. */
    private static int match(JsonObject person, JsonObject position) {
        JsonObject ce21 = person.has("ce21") ? person.getAsJsonObject("ce21") : new JsonObject();
        int met = 0;
        met += !text(ce21, "ecc06z").isEmpty() && text(ce21, "ecc06z").equals(text(position, "ecc06z")) ? 1 : 0;
        met += !text(position, "aca112").isEmpty() && Arrays.asList(text(ce21, "ecc621").split(",")).contains(text(position, "aca112")) ? 1 : 0;
        for (String place : text(ce21, "ecc060").split(",")) {
            if (!place.isEmpty() && within(text(position, "aab301"), place)) {
                met++;
                break;
            }
        }
        met += !text(ce21, "acb21i").isEmpty() && text(ce21, "acb21i").equals(text(position, "acb21i")) ? 1 : 0;
        return met * 25;
    }

    /** The great-circle distance (km) between two points. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
