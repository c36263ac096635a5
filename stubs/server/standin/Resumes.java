// Stand-in server (see Server): the persons' résumés (base info ce01, résumé ce02) and the code
// table of their work-start years, the résumé page companies open, and who read a résumé.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Resumes {
    static final String PAGE = "resume/view";
    private static final String[] FILTERS = {"acb21i", "acc343", "ecc621", "ecc060", "acc345", "eec103", "aac004", "aac011", "ecc06z"};

    static void register() {
        // The personal card, the résumé's first step: its id becomes the account's baseinfoid.
        on("pcard/save", false, call -> {
            JsonObject account = Accounts.byUserid(call);
            JsonObject ce01 = account.getAsJsonObject("ce01");
            for (String name : new String[]{"aac003", "aae005", "eec103", "eec358", "aac002"}) {
                ce01.addProperty(name, call.get(name));
            }
            if (text(account, "baseinfoid").isEmpty()) {
                account.addProperty("baseinfoid", store.newId());
                JsonObject ce02 = new JsonObject();
                ce02.addProperty("eec001", store.newId());
                account.add("ce02", ce02);
                synchronized (store) {
                    store.table("resumes").add(account);
                }
            }
            return new Server.Reply("保存成功", text(account, "baseinfoid"));
        });
        // An ID card number belongs to one person only.
        on("common/pregist/checkidcard", false, call -> {
            if (store.account(a -> a != call.account && Accounts.PERSON.equals(text(a, "usertype"))
                    && call.get("aac002").equals(text(a.getAsJsonObject("ce01"), "aac002"))) != null) {
                throw new Server.Failure("该身份证号已被使用");
            }
            return new Server.Reply("身份证号可用", null);
        });
        // The code table of the work-start years (EEC103): this year back to 1960.
        on("codetype/getInitCodeValueList", false, call -> {
            JsonArray codes = new JsonArray();
            if ("EEC103".equals(call.get("code_type"))) {
                for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1960; year--) {
                    JsonObject code = new JsonObject();
                    code.addProperty("code_value", String.valueOf(year));
                    code.addProperty("code_name", year + "年");
                    codes.add(code);
                }
            }
            return codes;
        });
        on("person/whoreadresume/getInfo", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject read : store.table("reads")) {
                    if (text(read, "eec001").equals(call.get("eec001"))) {
                        JsonObject row = Companies.cd01(text(read, "ecd001")).deepCopy();
                        row.addProperty("eec112", text(read, "eec112"));
                        row.addProperty("cs", text(read, "cs"));
                        rows.add(0, row);
                    }
                }
            }
            return Server.page(rows, call);
        });
        // The job seekers a company finds: each non-empty filter must match the résumé's field.
        on("company/queryResumeList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject person : store.table("resumes")) {
                    JsonObject row = row(person);
                    boolean match = call.get("keyword").isEmpty() || text(row, "aac003").contains(call.get("keyword"));
                    for (String name : FILTERS) {
                        match &= call.get(name).isEmpty() || call.get(name).equals(text(row, name));
                    }
                    if (match) {
                        rows.add(0, row);
                    }
                }
            }
            return Server.page(rows, call);
        });
        // A résumé as the web page companies open (userid is the reader's account).
        Server.onPage(PAGE, query -> {
            String eec001 = query.getOrDefault("eec001", "");
            JsonObject person = store.account(a -> a.has("ce02") && eec001.equals(text(a.getAsJsonObject("ce02"), "eec001")));
            JsonObject reader = store.account(a -> text(a, "userid").equals(query.get("userid")));
            if (person != null && reader != null && Accounts.COMPANY.equals(text(reader, "usertype"))) {
                read(eec001, text(reader, "baseinfoid"));
            }
            JsonObject ce01 = person == null ? new JsonObject() : person.getAsJsonObject("ce01");
            return "<html><body><h1>" + text(ce01, "aac003") + "</h1><p>" + text(ce01, "aae005") + "</p></body></html>";
        });
    }

    /** A person's résumé as the lists of job seekers show it. */
    static JsonObject row(JsonObject person) {
        JsonObject row = person.getAsJsonObject("ce01").deepCopy();
        for (Map.Entry<String, JsonElement> field : person.getAsJsonObject("ce02").entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        row.addProperty("userid", text(person, "userid"));
        row.addProperty("baseinfoid", text(person, "baseinfoid"));
        row.addProperty("file_rel_path", text(row, "logo_url"));
        row.addProperty("base_url", Server.url(PAGE));
        return row;
    }

    private static void read(String eec001, String ecd001) {
        synchronized (store) {
            List<JsonObject> reads = store.table("reads");
            JsonObject read = null;
            for (JsonObject row : reads) {
                if (text(row, "eec001").equals(eec001) && text(row, "ecd001").equals(ecd001)) {
                    read = row;
                }
            }
            if (read == null) {
                read = new JsonObject();
                read.addProperty("eec001", eec001);
                read.addProperty("ecd001", ecd001);
                read.addProperty("cs", 0);
            } else {
                reads.remove(read);
            }
            read.addProperty("cs", read.get("cs").getAsInt() + 1);
            read.addProperty("eec112", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            reads.add(read);
        }
    }
}
