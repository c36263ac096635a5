// Stand-in server (see Server): interviews. A company invites a job seeker (company/saveInterview);
// each invitation is a row of the table "interviews", with its id eec034, that both sides see:
// the company with its feedback on the result, the person with the person's own feedback.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Interviews {
    /** What a company sends with an invitation, as the row keeps it. */
    private static final String[] SENT = {"eec033", "ecd200", "ecd001", "eec001", "eec002", "ecc009",
            "aae004", "aae005", "aae006", "ecc008", "aae011"};

    static void register() {
        // The position of the application (id: eec033) the company invites to.
        on("company/gotoInterview2", true, call -> {
            JsonObject position = Positions.find(text(Candidates.application(call.get("id"), text(call.account, "baseinfoid")), "ecd200"));
            JsonObject chosen = new JsonObject();
            chosen.addProperty("aaq001", text(position, "aaq001"));
            chosen.addProperty("ecd200", text(position, "ecd200"));
            return chosen;
        });
        // The company's released positions, to choose the one it invites the person (id: eec001) to.
        on("company/initInterview", true, call -> {
            Companies.cd01(call.get("ecd001"));
            Candidates.person(call.get("id"));
            JsonArray positions = new JsonArray();
            for (JsonObject position : Positions.released()) {
                if (call.get("ecd001").equals(text(position, "ecd001"))) {
                    JsonObject option = new JsonObject();
                    option.addProperty("code_name", text(position, "aaq001"));
                    option.addProperty("code_value", text(position, "ecd200"));
                    positions.add(option);
                }
            }
            JsonObject init = new JsonObject();
            init.add("list_aca112", positions);
            return init;
        });
        on("company/saveInterview", true, call -> {
            if (call.get("eec001").isEmpty() || call.get("ecc009").isEmpty()) {
                throw new Server.Failure("请填写面试信息");
            }
            // The invitation is for one of the company's positions.
            if (!call.get("ecd001").equals(text(Positions.find(call.get("ecd200")), "ecd001"))) {
                throw new Server.Failure("职位不存在");
            }
            JsonObject interview = new JsonObject();
            interview.addProperty("eec034", store.newId());
            for (String name : SENT) {
                interview.addProperty(name, call.get(name));
            }
            // An invitation sent from a résumé search has no application: it gets its own eec033.
            if (call.get("eec033").isEmpty()) {
                interview.addProperty("eec033", store.newId());
            }
            interview.addProperty("eec122", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            synchronized (store) {
                store.table("interviews").add(interview);
            }
            return new Server.Reply("邀请成功", null);
        });
        // The company's invitations, newest first: the person, the position, and the result once fed back (floag "1").
        on("company/resultFeedbackList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject interview : interviews("ecd001", call.get("ecd001"))) {
                try {
                    JsonObject row = Candidates.shown(Candidates.person(text(interview, "eec001")), call.get("ecd001"));
                    for (String field : interview.keySet()) {
                        row.add(field, interview.get(field));
                    }
                    row.addProperty("aaq001", position(interview, "aaq001"));
                    row.addProperty("ecc095", text(interview, "ecc095_name"));
                    row.addProperty("floag", interview.has("ecc095") ? "1" : "0");
                    rows.add(row);
                } catch (Server.Failure gone) {
                    // The résumé is gone.
                }
            }
            return Server.page(rows, call);
        });
        // The company's feedback on the interview eec034: its result (ECC095) and the reason.
        on("company/saveFeedback", true, call -> {
            String result = Codes.name("ECC095", call.get("ecc095"));
            if (result.isEmpty()) {
                throw new Server.Failure("请选择面试结果");
            }
            synchronized (store) {
                for (JsonObject interview : interviews("ecd001", text(call.account, "baseinfoid"))) {
                    if (text(interview, "eec034").equals(call.get("eec034"))) {
                        interview.addProperty("ecc095", call.get("ecc095"));
                        interview.addProperty("ecc095_name", result);
                        interview.addProperty("ecc112", call.get("ecc112"));
                        return new Server.Reply("反馈成功", null);
                    }
                }
            }
            throw new Server.Failure("面试不存在");
        });
        // The person's (résumé eec001) invitations, newest first, with the company and its place.
        on("person/interviewnotice/getInfo", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject interview : interviews("eec001", call.get("eec001"))) {
                JsonObject row = interview.deepCopy();
                try {
                    JsonObject cd01 = Companies.cd01(text(interview, "ecd001"));
                    for (String field : new String[]{"aab004", "gps_lat", "gps_lon"}) {
                        row.addProperty(field, text(cd01, field));
                    }
                } catch (Server.Failure gone) {
                    // The company is gone.
                }
                row.addProperty("aaq001", position(interview, "aaq001"));
                row.addProperty("aca112", position(interview, "aca112_name"));
                row.addProperty("acb21i", position(interview, "acb21i"));
                row.addProperty("ecd217", position(interview, "ecd217"));
                rows.add(row);
            }
            return Server.page(rows, call);
        });
        // The person's feedback (eec329) on the invitations of the application eec033.
        on("person/saveFeedback", true, call -> {
            String eec001 = call.account.has("ce02") ? text(call.account.getAsJsonObject("ce02"), "eec001") : "";
            boolean found = false;
            synchronized (store) {
                for (JsonObject interview : interviews("eec001", eec001)) {
                    if (!call.get("eec033").isEmpty() && text(interview, "eec033").equals(call.get("eec033"))) {
                        interview.addProperty("eec329", call.get("eec329"));
                        found = true;
                    }
                }
            }
            if (!found) {
                throw new Server.Failure("面试邀请不存在");
            }
            return new Server.Reply("反馈成功", null);
        });
    }

    /** The interviews whose field has the (non-empty) value, newest first. */
    static List<JsonObject> interviews(String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject interview : store.table("interviews")) {
                if (!value.isEmpty() && value.equals(text(interview, field))) {
                    rows.add(0, interview);
                }
            }
        }
        return rows;
    }

    /** A field of the interview's position ("" once the position is deleted). */
    private static String position(JsonObject interview, String field) {
        try {
            return text(Positions.find(text(interview, "ecd200")), field);
        } catch (Server.Failure deleted) {
            return "";
        }
    }
}
