// Stand-in server (see Server): the company's side of the persons' résumés: the résumés received
// with applications (Jobs' table "applications"), marking one unsuitable and undoing it, and the
// résumés a company collects (table "collected_resumes").
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Candidates {
    /** eec310flag of an application the company has marked unsuitable. */
    private static final String UNSUITABLE = "2";

    static void register() {
        // The applications made to the company's positions, newest first.
        on("company/queryCe33list", true, call -> Server.page(received(call.get("ecd001")), call));
        on("company/personApplyList", true, call -> Server.page(received(call.get("ecd001")), call));
        on("company/saveIgnore", true, call -> {
            synchronized (store) {
                JsonObject application = application(call.get("eec033"), call.get("ecd001"));
                application.addProperty("eec310flag", UNSUITABLE);
                application.addProperty("eec310", "不合适");
                application.addProperty("eec125", call.get("eec125"));
            }
            return new Server.Reply("反馈成功", null);
        });
        on("company/canceIgnore", true, call -> {
            synchronized (store) {
                JsonObject application = application(call.get("eec033"), text(call.account, "baseinfoid"));
                for (String field : new String[]{"eec310flag", "eec310", "eec125"}) {
                    application.remove(field);
                }
            }
            return new Server.Reply("取消成功", null);
        });
        on("company/collectResume", true, call -> {
            Companies.cd01(call.get("ecd001"));
            JsonObject person = person(call.get("eec001"));
            synchronized (store) {
                if (collected(call.get("ecd001"), call.get("eec001")) != null) {
                    throw new Server.Failure("您已收藏过该简历");
                }
                JsonObject collected = new JsonObject();
                collected.addProperty("ecd001", call.get("ecd001"));
                collected.addProperty("eec001", text(person.getAsJsonObject("ce02"), "eec001"));
                collected.addProperty("eec002", call.get("eec002"));
                collected.addProperty("userid", call.get("userid"));
                collected.addProperty("eec112", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.table("collected_resumes").add(collected);
            }
            return new Server.Reply("收藏成功", null);
        });
        on("company/cancelCollectResume", true, call -> {
            synchronized (store) {
                if (!store.table("collected_resumes").remove(collected(call.get("ecd001"), call.get("eec001")))) {
                    throw new Server.Failure("未收藏该简历");
                }
            }
            return new Server.Reply("取消收藏成功", null);
        });
        // The résumés the company has collected, newest first.
        on("company/compCollectResumeList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject collected : store.table("collected_resumes")) {
                    if (text(collected, "ecd001").equals(call.get("ecd001"))) {
                        JsonObject row = shown(person(text(collected, "eec001")), call.get("ecd001"));
                        row.addProperty("aaq001", text(row, "ecc621_name"));
                        row.addProperty("eec112", text(collected, "eec112"));
                        rows.add(0, row);
                    }
                }
            }
            return Server.page(rows, call);
        });
    }

    /** A person's résumé as the company's lists show it: names in place of codes, and whether the company collected it (ecd026). */
    static JsonObject shown(JsonObject person, String ecd001) {
        JsonObject row = Resumes.row(person);
        for (String field : new String[]{"eec103", "aac011", "eec358", "acb21i", "aac004"}) {
            row.addProperty(field, text(row, field + "_name"));
        }
        row.addProperty("eec002", text(person, "baseinfoid"));
        row.addProperty("ecc024", text(row, "ecc621_name"));
        row.addProperty("ecc028", text(row, "eec358"));
        row.addProperty("ecd026", collected(ecd001, text(row, "eec001")) != null ? "1" : "0");
        return row;
    }

    /** The person whose résumé is eec001. */
    static JsonObject person(String eec001) throws Server.Failure {
        JsonObject person = store.account(a -> a.has("ce02") && eec001.equals(text(a.getAsJsonObject("ce02"), "eec001")));
        if (person == null) {
            throw new Server.Failure("简历不存在");
        }
        return person;
    }

    /** The application eec033 made to the company ecd001. */
    static JsonObject application(String eec033, String ecd001) throws Server.Failure {
        synchronized (store) {
            for (JsonObject application : store.table("applications")) {
                if (text(application, "eec033").equals(eec033) && text(application, "ecd001").equals(ecd001)) {
                    return application;
                }
            }
        }
        throw new Server.Failure("简历不存在");
    }

    private static List<JsonObject> received(String ecd001) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject application : store.table("applications")) {
                if (!text(application, "ecd001").equals(ecd001)) {
                    continue;
                }
                try {
                    JsonObject position = Positions.find(text(application, "ecd200"));
                    JsonObject row = shown(person(text(application, "eec001")), ecd001);
                    for (String field : new String[]{"eec033", "ecd200", "eec122", "eec310", "eec310flag"}) {
                        row.addProperty(field, text(application, field));
                    }
                    row.addProperty("aaq001", text(position, "aaq001"));
                    row.addProperty("ecd217", text(position, "ecd217"));
                    rows.add(0, row);
                } catch (Server.Failure deleted) {
                    // The company has deleted the position.
                }
            }
        }
        return rows;
    }

    private static JsonObject collected(String ecd001, String eec001) {
        synchronized (store) {
            for (JsonObject collected : store.table("collected_resumes")) {
                if (text(collected, "ecd001").equals(ecd001) && text(collected, "eec001").equals(eec001)) {
                    return collected;
                }
            }
        }
        return null;
    }
}
