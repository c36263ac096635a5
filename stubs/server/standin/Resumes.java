// Stand-in server (see Server): the persons' résumés (base info ce01, résumé ce02, job intention
// ce21, self-description selfDesc; the lists are ResumeParts'), the résumé page companies open,
// and who read a résumé.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Resumes {
    static final String PAGE = "resume/view";
    private static final String[] FILTERS = {"acb21i", "acc343", "ecc621", "ecc060", "acc345", "eec103", "aac004", "aac011", "ecc06z"};
    /** acc302 of a résumé companies find. */
    private static final String PUBLIC = "01";
    /** The job intention's codes with their code tables. */
    private static final String[][] INTENTION = {{"ecc06z", "ECC06Z"}, {"ecc621", "ACA111"}, {"ecc060", "AAB301"},
            {"acc343", "AAB022"}, {"acb21i", "ACB21I"}, {"acc345", "ACC345"}};
    /** The lists of a résumé, in ResumeParts' tables. */
    private static final String[] LISTS = {"resume_work", "resume_edu", "resume_language", "resume_other"};

    static void register() {
        // The personal card, the résumé's first step: its id becomes the account's baseinfoid.
        on("pcard/save", false, call -> {
            JsonObject account = Accounts.byUserid(call);
            JsonObject ce01 = account.getAsJsonObject("ce01");
            for (String name : new String[]{"aac003", "aae005", "eec103", "eec358", "aac002"}) {
                ce01.addProperty(name, call.get(name));
            }
            ce01.addProperty("eec103_name", Codes.name("EEC103", call.get("eec103")));
            ce01.addProperty("eec358_name", Codes.name("AAB301", call.get("eec358")));
            ce01.addProperty("eec358_name_all", Codes.area(call.get("eec358")));
            // The sex is the ID card number's 17th digit: odd for men (1), even for women (2).
            if (call.get("aac002").length() == 18) {
                ce01.addProperty("aac004", (call.get("aac002").charAt(16) - '0') % 2 == 1 ? "1" : "2");
                ce01.addProperty("aac004_name", Codes.name("AAC004", text(ce01, "aac004")));
            }
            if (text(account, "baseinfoid").isEmpty()) {
                account.addProperty("baseinfoid", store.newId());
                JsonObject ce02 = new JsonObject();
                ce02.addProperty("eec001", store.newId());
                ce02.addProperty("acc302", PUBLIC);
                ce02.addProperty("ecc063", now());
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
        // The person's résumé: base info with the age, the résumé with its completeness and its
        // page, the certificate photos (ce07), the job intention and the lists the list screens
        // reload (work, education, languages).
        on("person/resume", true, call -> {
            JsonObject resume = new JsonObject();
            JsonObject ce01 = call.account.getAsJsonObject("ce01").deepCopy();
            String aac002 = text(ce01, "aac002");
            // The age in whole years since the birthday in the ID card number (yyyyMMdd from its 7th digit).
            if (aac002.length() == 18) {
                int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                ce01.addProperty("age", String.valueOf((today - Integer.parseInt(aac002.substring(6, 14))) / 10000));
            }
            resume.add("ce01", ce01);
            JsonObject ce02 = call.account.getAsJsonObject("ce02").deepCopy();
            String eec001 = text(ce02, "eec001");
            // The completeness: the share of its parts filled (base info, intention, self-description, the lists).
            int parts = 1 + (call.account.has("ce21") ? 1 : 0) + (call.account.has("selfDesc") ? 1 : 0);
            for (String list : LISTS) {
                parts += ResumeParts.rows(list, eec001).size() > 0 ? 1 : 0;
            }
            ce02.addProperty("ecc080", String.valueOf(100 * parts / (3 + LISTS.length)));
            ce02.addProperty("resume_preview_url", Server.url(PAGE));
            resume.add("ce02", ce02);
            resume.add("ce07", ResumeParts.rows("resume_other", eec001));
            resume.add("ce21", call.account.get("ce21"));
            resume.add("list_ce04", ResumeParts.rows("resume_work", eec001));
            resume.add("list_ce03", ResumeParts.rows("resume_edu", eec001));
            resume.add("list_ce05", ResumeParts.rows("resume_language", eec001));
            return resume;
        });
        // Refreshing puts the résumé's date to now, so companies find it first.
        on("person/resume/refresh", true, call -> {
            call.account.getAsJsonObject("ce02").addProperty("ecc063", now());
            return new Server.Reply("刷新成功", null);
        });
        // Only a given status is saved.
        on("person/resume/changeResumeStatus", true, call -> {
            if (!call.get("acc302").isEmpty()) {
                call.account.getAsJsonObject("ce02").addProperty("acc302", call.get("acc302"));
            }
            return new Server.Reply("保存成功", null);
        });
        // No mail leaves here: the sending is recorded.
        on("person/sendEmailResume", true, call -> {
            JsonObject mail = new JsonObject();
            mail.addProperty("eec001", text(call.account.getAsJsonObject("ce02"), "eec001"));
            mail.addProperty("receive_email", call.get("receive_email"));
            mail.addProperty("time", now());
            synchronized (store) {
                store.table("mails").add(mail);
            }
            return new Server.Reply("发送成功", null);
        });
        // The job intention: each code (several joined by commas) with its names, the regions
        // also in full.
        on("person/resume/saveResumeWant", true, call -> {
            JsonObject ce21 = new JsonObject();
            for (String[] field : INTENTION) {
                ce21.addProperty(field[0], call.get(field[0]));
                ce21.addProperty(field[0] + "_name", Codes.name(field[1], call.get(field[0])));
            }
            List<String> areas = new ArrayList<>();
            for (String code : call.get("ecc060").split(",")) {
                areas.add(Codes.area(code));
            }
            ce21.addProperty("ecc060_name_all", String.join(",", areas));
            call.account.add("ce21", ce21);
            return new Server.Reply("保存成功", null);
        });
        on("person/resume/saveResumeSelfDesc", true, call -> {
            JsonObject selfDesc = new JsonObject();
            selfDesc.addProperty("acc486", call.get("acc486"));
            selfDesc.addProperty("acc486_name", call.get("acc486"));
            call.account.add("selfDesc", selfDesc);
            return new Server.Reply("保存成功", null);
        });
        on("person/resume/getResumeSelfDesc", true, call -> call.account.get("selfDesc"));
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
        // The public résumés a company finds, latest refreshed first: each non-empty filter must
        // be (one of) the résumé's codes, a wanted area within the chosen region, and the sex 0
        // (不限) any; the rows show names.
        on("company/queryResumeList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject person : store.table("resumes")) {
                    JsonObject row = row(person);
                    boolean match = PUBLIC.equals(text(row, "acc302"))
                            && (call.get("keyword").isEmpty() || text(row, "aac003").contains(call.get("keyword")));
                    for (String name : FILTERS) {
                        String wanted = call.get(name);
                        match &= wanted.isEmpty() || "aac004".equals(name) && "0".equals(wanted) || ("ecc060".equals(name)
                                ? Jobs.within(text(row, name), wanted) : Arrays.asList(text(row, name).split(",")).contains(wanted));
                    }
                    if (match) {
                        rows.add(0, Candidates.shown(person, call.get("ecd001")));
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> text(row, "ecc063")).reversed());
            return Server.page(rows, call);
        });
        // A résumé as the web page companies open (userid is the reader's account), or its owner
        // previews (by the owner's baseinfoid).
        Server.onPage(PAGE, query -> {
            String eec001 = query.getOrDefault("eec001", "");
            JsonObject person = store.account(a -> a.has("ce02") && (eec001.isEmpty()
                    ? text(a, "baseinfoid").equals(query.get("baseinfoid")) : eec001.equals(text(a.getAsJsonObject("ce02"), "eec001"))));
            JsonObject reader = store.account(a -> text(a, "userid").equals(query.get("userid")));
            if (person != null && reader != null && Accounts.COMPANY.equals(text(reader, "usertype"))) {
                read(eec001, text(reader, "baseinfoid"));
            }
            return person == null ? "<html><body></body></html>" : page(person);
        });
    }

    /** A person's résumé as the lists of job seekers show it. */
    static JsonObject row(JsonObject person) {
        JsonObject row = person.getAsJsonObject("ce01").deepCopy();
        for (Map.Entry<String, JsonElement> field : person.getAsJsonObject("ce02").entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        if (person.has("ce21")) {
            for (Map.Entry<String, JsonElement> field : person.getAsJsonObject("ce21").entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
        }
        row.addProperty("userid", text(person, "userid"));
        row.addProperty("baseinfoid", text(person, "baseinfoid"));
        row.addProperty("file_rel_path", text(row, "logo_url"));
        row.addProperty("base_url", Server.url(PAGE));
        return row;
    }

    /** The résumé page: base info, job intention, the lists, the self-description and the photos. */
    private static String page(JsonObject person) {
        JsonObject ce01 = person.getAsJsonObject("ce01");
        JsonObject ce21 = person.has("ce21") ? person.getAsJsonObject("ce21") : new JsonObject();
        String eec001 = text(person.getAsJsonObject("ce02"), "eec001");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(text(ce01, "aac003")).append("</h1><p>")
                .append(String.join(" | ", text(ce01, "aac004_name"), text(ce01, "eec103_name"), text(ce01, "aac011_name")))
                .append("</p><p>").append(text(ce01, "aae005")).append(" ").append(text(ce01, "aae015"))
                .append("</p><p>").append(text(ce01, "eec358_name_all")).append("</p><h2>求职意向</h2><p>")
                .append(String.join(" | ", text(ce21, "ecc621_name"), text(ce21, "ecc060_name_all"), text(ce21, "acc343_name"),
                        text(ce21, "acb21i_name"), text(ce21, "ecc06z_name"), text(ce21, "acc345_name")))
                .append("</p><h2>工作经历</h2>");
        for (JsonElement work : ResumeParts.rows("resume_work", eec001)) {
            html.append(item(work.getAsJsonObject(), "aab004", "acc325", "acc321", "acc322"));
        }
        html.append("<h2>教育经历</h2>");
        for (JsonElement edu : ResumeParts.rows("resume_edu", eec001)) {
            html.append(item(edu.getAsJsonObject(), "aac180", "aac183_name", "aac011_name", "acc331", "acc332"));
        }
        html.append("<h2>语言能力</h2>");
        for (JsonElement language : ResumeParts.rows("resume_language", eec001)) {
            html.append(item(language.getAsJsonObject(), "acc334_name", "acc335_name"));
        }
        JsonObject selfDesc = person.has("selfDesc") ? person.getAsJsonObject("selfDesc") : new JsonObject();
        html.append("<h2>自我评价</h2><p>").append(text(selfDesc, "acc486_name").replace("\n", "<br/>")).append("</p><h2>附加信息</h2>");
        for (JsonElement photo : ResumeParts.rows("resume_other", eec001)) {
            html.append("<img src=\"").append(text(photo.getAsJsonObject(), "file_path")).append("\"/>");
        }
        return html.append("</body></html>").toString();
    }

    private static String item(JsonObject row, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(text(row, name));
        }
        return "<p>" + String.join(" | ", values) + "</p>";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
            read.addProperty("eec112", now());
            reads.add(read);
        }
    }
}
