// Stand-in server (see Server): the positions companies publish, and those recommended to persons.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Positions {
    /** The coded fields of the position form, with their code tables. */
    private static final String[][] CODED = {{"ecc06z", "ECC06Z"}, {"aca112", "ACA111"}, {"ecc07r", "ECC07R"},
            {"aac011", "AAC011"}, {"eec103", "EEC103"}, {"acb21i", "ACB21I"}, {"aab301", "AAB301"},
            {"aac015", "AAC015"}, {"aac116", "AAC116"}, {"ecd001_list", "ECD211"}};

    static void register() {
        // Publishes a position of the caller's company, or saves the one with the same ecd200 (which
        // stays released or taken down, with its date).
        on("company/postPublish/save", true, call -> {
            JsonObject cd01 = call.account.getAsJsonObject("cd01");
            JsonObject position = call.params.deepCopy();
            for (String[] field : CODED) {
                position.addProperty(field[0] + "_name", Codes.name(field[1], call.get(field[0])));
            }
            position.addProperty("ecd217", Codes.name("ACB21I", call.get("acb21i")));
            position.addProperty("aab301_name_all", Codes.area(call.get("aab301")));
            String ecd200 = call.get("ecd200").isEmpty() ? store.newId() : call.get("ecd200");
            position.addProperty("ecd200", ecd200);
            position.addProperty("ecd001", text(call.account, "baseinfoid"));
            position.addProperty("aab004", text(cd01, "aab004"));
            position.addProperty("logo_url", text(cd01, "logo_url"));
            synchronized (store) {
                List<JsonObject> positions = store.table("positions");
                JsonObject old = call.get("ecd200").isEmpty() ? null : find(ecd200);
                position.addProperty("aae036", old == null ? LocalDate.now().toString() : text(old, "aae036"));
                position.addProperty("released", old == null || old.get("released").getAsBoolean());
                positions.remove(old);
                positions.add(position);
            }
            return new Server.Reply("保存成功", ecd200);
        });
        on("company/postPublish/Select1", true, call -> Server.page(list(call.get("ecd001"), true), call));
        on("company/postPublish/Select2", true, call -> Server.page(list(call.get("ecd001"), false), call));
        // A position with all the welfare tags, those it offers selected.
        on("company/postPublish/getCd20InfoNew", true, call -> {
            JsonObject info = new JsonObject();
            JsonObject cd20 = find(call.get("ecd200"));
            List<String> chosen = Arrays.asList(text(cd20, "ecd001_list").split(","));
            JsonArray tags = Codes.codes("ECD211");
            for (JsonElement tag : tags) {
                tag.getAsJsonObject().addProperty("selected", chosen.contains(text(tag.getAsJsonObject(), "code_value")) ? "1" : "0");
            }
            info.add("cd20", cd20);
            info.add("ecd001_list", tags);
            return info;
        });
        // Each action puts the position first among its company's and the persons' lists.
        on("company/postPublish/top", true, call -> change(call, p -> p.addProperty("top", true), "置顶成功"));
        on("company/postPublish/rest", true, call -> change(call, p -> p.addProperty("aae036", LocalDate.now().toString()), "刷新成功"));
        on("company/postPublish/Offline", true, call -> change(call, p -> p.addProperty("released", false), "下线成功"));
        on("company/postPublish/Release", true, call -> change(call, p -> p.addProperty("released", true), "发布成功"));
        on("company/postPublish/del", true, call -> change(call, p -> store.table("positions").remove(p), "删除成功"));
        on("common/recommendJob", false, call -> Server.page(Jobs.shown(released()), call));
    }

    /** The released positions, topped ones first, then newest first. */
    static List<JsonObject> released() {
        return rows(p -> p.get("released").getAsBoolean());
    }

    private static List<JsonObject> rows(Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject position : store.table("positions")) {
                if (which.test(position)) {
                    rows.add(0, position);
                }
            }
        }
        rows.sort(Comparator.comparing(p -> !p.has("top")));
        return rows;
    }

    /** The company's released or taken-down positions as its lists show them: names in place of codes. */
    private static List<JsonObject> list(String ecd001, boolean released) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject position : rows(p -> ecd001.equals(text(p, "ecd001")) && p.get("released").getAsBoolean() == released)) {
            JsonObject row = position.deepCopy();
            row.addProperty("acb21i", text(position, "ecd217"));
            for (String field : new String[]{"eec103", "aac011", "aab301"}) {
                row.addProperty(field, text(position, field + "_name"));
            }
            // Days until the end date (none for 至今); it may be released again only until then.
            Long left = null;
            try {
                left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(position, "ecc073_str")));
            } catch (DateTimeParseException open) {
                // No end date.
            }
            row.addProperty("floag", left == null ? "" : String.valueOf(Math.max(left, 0)));
            row.addProperty("count4", left == null || left >= 0 ? "1" : "0");
            long applications;
            synchronized (store) {
                applications = store.table("applications").stream().filter(a -> text(a, "ecd200").equals(text(position, "ecd200"))).count();
            }
            row.addProperty("count5", String.valueOf(applications));
            rows.add(row);
        }
        return rows;
    }

    /** The position of the ecd200. */
    static JsonObject find(String ecd200) throws Server.Failure {
        synchronized (store) {
            for (JsonObject position : store.table("positions")) {
                if (ecd200.equals(text(position, "ecd200"))) {
                    return position;
                }
            }
        }
        throw new Server.Failure("职位不存在");
    }

    /** Changes the position of the call's ecd200 and puts it last (newest). */
    private static Server.Reply change(Server.Call call, Consumer<JsonObject> change, String message) throws Server.Failure {
        synchronized (store) {
            JsonObject position = find(call.get("ecd200"));
            store.table("positions").remove(position);
            store.table("positions").add(position);
            change.accept(position);
        }
        return new Server.Reply(message, null);
    }
}
