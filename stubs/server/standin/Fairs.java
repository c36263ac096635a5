// Stand-in server (see Server): the job fairs the service holds and the booths of their venue
// (seeded: no screen of the app creates them), the companies' booth applications, which the
// staff accept in the service's back office (Fairs.accept), the positions each company shows at
// a fair, persons' applications for them, and the home carousel.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

public final class Fairs {
    /** A 1×1 blue PNG, the picture of the carousel, the fairs, their venue and the articles. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQrH8HAAI7AYdZhQhaAAAAAElFTkSuQmCC");
    private static final String[][] FAIRS = {
            // ecd031, acb304 (title), acb30g (place), days from today to the fair's day,
            // acb404 (0 on site: a company picks a booth; 1 online; 2 special session)
            {"9001", "大丰区春季人才招聘会", "大丰区人力资源市场", "20", "0"},
            {"9002", "网络招聘月", "线上", "10", "1"},
            {"9003", "高校毕业生专场招聘会", "大丰区人力资源市场", "30", "2"},
            {"9004", "冬季招聘会", "大丰区人力资源市场", "-16", "0"},
    };
    /** The venue (ecd030) of every fair, and its booths (acb320) on its first floor. */
    private static final String VENUE = "3001";
    private static final String[] BOOTHS = {"A01", "A02", "A03", "A04", "A05", "A06", "A07", "A08"};
    /** eae052 of a booth application the staff have accepted (it waits with "0"). */
    private static final String ACCEPTED = "1";

    static void register() {
        on("common/index/banner", false, call -> {
            JsonArray banners = new JsonArray();
            for (String title : new String[]{"就业创业政策", "招聘会预告"}) {
                JsonObject banner = new JsonObject();
                banner.addProperty("aae013", title);
                banner.addProperty("imgPath", picture());
                banners.add(banner);
            }
            return banners;
        });
        on("person/jobfair/getInfo", false, call -> Server.page(fairs(), call));
        // The fair's details, its venue, the calling company's application (cd21) and the
        // companies whose booth the staff accepted (or the one company asked for), with the
        // positions each shows there.
        on("common/jobFairInfo", false, call -> {
            String[] fair = fair(call.get("ecd031"));
            JsonObject info = new JsonObject();
            JsonObject cd31 = row(fair);
            cd31.addProperty("acb30i_2", taken(fair[0]));
            info.add("cd31", cd31);
            JsonObject cd30 = new JsonObject();
            cd30.addProperty("ecd030", VENUE);
            cd30.addProperty("acb30g", fair[2]);
            cd30.addProperty("ecd214", "09:00-16:00");
            cd30.addProperty("aae004", "王老师");
            cd30.addProperty("aae005", "0515-83512345");
            info.add("cd30", cd30);
            JsonObject mine = call.account == null ? null : application(text(call.account, "baseinfoid"), fair[0]);
            info.add("cd21", mine == null ? new JsonObject() : mine);
            info.addProperty("path", picture());
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject booth : store.table("fair_applications")) {
                    String ecd001 = text(booth, "ecd001");
                    if (text(booth, "ecd031").equals(fair[0]) && (call.get("ecd001").isEmpty()
                            ? ACCEPTED.equals(text(booth, "eae052")) : call.get("ecd001").equals(ecd001))) {
                        list.add(exhibitor(booth, call.account));
                    }
                }
            }
            info.add("list", list);
            return info;
        });
        // The fairs as a company sees them: whether it applied (statusflag), whether the fair has
        // begun (flag1: no more cancelling) or is over (finish, flag2).
        on("company/boothApplyList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String[] fair : FAIRS) {
                JsonObject row = row(fair);
                JsonObject mine = application(call.get("ecd001"), fair[0]);
                row.addProperty("acb30b_a", text(row, "acb30b"));
                row.addProperty("acb30e_a", text(row, "acb30e"));
                row.addProperty("edc324", "");
                row.addProperty("leftnum", String.valueOf(taken(fair[0])));
                row.addProperty("statusflag", mine == null ? "0" : "1");
                row.addProperty("ecd021", mine == null ? "" : text(mine, "ecd021"));
                int days = Integer.parseInt(fair[3]);
                row.addProperty("flag1", days <= 0 ? "1" : "0");
                row.addProperty("finish", days < 0 ? "1" : "0");
                row.addProperty("flag2", days < 0 ? "1" : "0");
                rows.add(row);
            }
            return Server.page(rows, call);
        });
        // The venue's booths, those other companies hold marked selected.
        on("common/jobFair/venueUsedInfo", false, call -> {
            String[] fair = fair(call.get("ecd031"));
            JsonObject venue = new JsonObject();
            venue.addProperty("path", picture());
            JsonArray booths = new JsonArray();
            for (String acb320 : BOOTHS) {
                JsonObject booth = new JsonObject();
                booth.addProperty("ecd030", VENUE);
                booth.addProperty("acb320", acb320);
                booth.addProperty("acb403", "1");
                booth.addProperty("acb403_name", "一层");
                booth.addProperty("selected", holder(fair[0], acb320) == null ? "0" : "1");
                booths.add(booth);
            }
            venue.add("cd36", booths);
            return venue;
        });
        on("company/saveJobFairApplyNotInfo", true, call -> {
            if (call.get("acb320").isEmpty()) {
                throw new Server.Failure("请选择展位");
            }
            if (holder(call.get("ecd031"), call.get("acb320")) != null) {
                throw new Server.Failure("该展位已被选择");
            }
            return apply(call);
        });
        on("company/saveJobFairApplyNotInfoSp", true, Fairs::apply);
        on("company/boothCancel", true, call -> {
            synchronized (store) {
                JsonObject mine = application(call.get("ecd001"), call.get("ecd031"));
                if (mine == null) {
                    throw new Server.Failure("您未申请该招聘会");
                }
                store.table("fair_applications").remove(mine);
                store.table("fair_jobs").removeIf(job -> text(job, "ecd021").equals(text(mine, "ecd021")));
            }
            return new Server.Reply("撤销成功", null);
        });
        // A position the company shows at its booth.
        on("company/addBoothMaintain", true, call -> {
            JsonObject job = new JsonObject();
            job.addProperty("ecd300", store.newId());
            for (String name : new String[]{"ecd021", "ecd001", "ecd031", "ecd200"}) {
                job.addProperty(name, call.get(name));
            }
            synchronized (store) {
                store.table("fair_jobs").add(job);
            }
            return new Server.Reply("添加成功", null);
        });
        // The booths the staff gave the company, with their numbers.
        on("company/boothSearchList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String[] fair : FAIRS) {
                JsonObject mine = application(call.get("ecd001"), fair[0]);
                if (mine != null && ACCEPTED.equals(text(mine, "eae052"))) {
                    JsonObject row = row(fair);
                    row.addProperty("acb320", text(mine, "acb320"));
                    row.addProperty("ecd021", text(mine, "ecd021"));
                    row.addProperty("finish", Integer.parseInt(fair[3]) < 0 ? "1" : "0");
                    rows.add(row);
                }
            }
            return Server.page(rows, call);
        });
        // The company's released positions it shows at its booth at the fair (sel), or not (unSelect).
        on("company/boothMaintain/sel", true, call -> Server.page(boothJobs(call, true), call));
        on("company/boothMaintain/unSelect", true, call -> Server.page(boothJobs(call, false), call));
        on("company/delBoothMaintain", true, call -> {
            synchronized (store) {
                if (!store.table("fair_jobs").removeIf(job -> text(job, "ecd300").equals(call.get("ecd300")))) {
                    throw new Server.Failure("该岗位不在展位上");
                }
            }
            return new Server.Reply("删除成功", null);
        });
        // A person's application for fair positions (ecd200s, separated by commas), with the
        // résumé of the calling account.
        on("person/saveJobFairApply", true, call -> {
            JsonObject ce02 = call.account.getAsJsonObject("ce02");
            if (ce02 == null) {
                throw new Server.Failure("请先完善简历");
            }
            synchronized (store) {
                for (String ecd200 : call.get("ecd200s").split(",")) {
                    JsonObject position = Positions.find(ecd200);
                    if (applied(ecd200, call.account)) {
                        throw new Server.Failure("您已申请过该职位");
                    }
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    JsonObject application = new JsonObject();
                    application.addProperty("eec033", store.newId());
                    application.addProperty("ecd200", ecd200);
                    application.addProperty("ecd001", text(position, "ecd001"));
                    application.addProperty("eec001", text(ce02, "eec001"));
                    application.addProperty("userid", text(call.account, "userid"));
                    application.addProperty("aae036", now.substring(0, 10));
                    application.addProperty("eec122", now);
                    store.table("applications").add(application);
                }
            }
            return new Server.Reply("申请成功", null);
        });
    }

    /** The staff's acceptance of a company's booth application, given in the service's back office. */
    public static void accept(String ecd001, String ecd031) throws Server.Failure {
        synchronized (store) {
            JsonObject application = application(ecd001, ecd031);
            if (application == null) {
                throw new Server.Failure("未找到展位申请");
            }
            application.addProperty("eae052", ACCEPTED);
        }
    }

    static String picture() {
        store.putFile("picture.png", PICTURE);
        return Server.fileUrl("picture.png");
    }

    private static List<JsonObject> fairs() {
        List<JsonObject> rows = new ArrayList<>();
        for (String[] fair : FAIRS) {
            rows.add(row(fair));
        }
        return rows;
    }

    private static JsonObject row(String[] fair) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, Integer.parseInt(fair[3]));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        JsonObject row = new JsonObject();
        row.addProperty("ecd031", fair[0]);
        row.addProperty("acb304", fair[1]);
        row.addProperty("acb30g", fair[2]);
        row.addProperty("acb30b", date + " 09:00");
        row.addProperty("acb30e", date + " 16:00");
        row.addProperty("acb404", fair[4]);
        row.addProperty("acb303", "大丰区人力资源和社会保障局");
        row.addProperty("ecd030", VENUE);
        row.addProperty("acb30i", BOOTHS.length);
        return row;
    }

    private static String[] fair(String ecd031) throws Server.Failure {
        for (String[] fair : FAIRS) {
            if (fair[0].equals(ecd031)) {
                return fair;
            }
        }
        throw new Server.Failure("招聘会不存在");
    }

    /** A company's application (ecd021) for a booth at the fair, or a place at one without booths. */
    private static Server.Reply apply(Server.Call call) throws Server.Failure {
        String ecd001 = call.get("ecd001");
        Companies.cd01(ecd001);
        synchronized (store) {
            if (application(ecd001, call.get("ecd031")) != null) {
                throw new Server.Failure("您已申请过该招聘会");
            }
            JsonObject application = new JsonObject();
            application.addProperty("ecd021", store.newId());
            for (String name : new String[]{"ecd031", "ecd030", "ecd001", "aae011", "acb320"}) {
                application.addProperty(name, call.get(name));
            }
            application.addProperty("acb403", call.get("floor"));
            application.addProperty("eae052", "0");
            application.addProperty("aae036", today());
            store.table("fair_applications").add(application);
        }
        return new Server.Reply("申请成功，请等待审核", null);
    }

    private static JsonObject application(String ecd001, String ecd031) {
        synchronized (store) {
            for (JsonObject application : store.table("fair_applications")) {
                if (text(application, "ecd001").equals(ecd001) && text(application, "ecd031").equals(ecd031)) {
                    return application;
                }
            }
        }
        return null;
    }

    private static JsonObject holder(String ecd031, String acb320) {
        synchronized (store) {
            for (JsonObject application : store.table("fair_applications")) {
                if (text(application, "ecd031").equals(ecd031) && text(application, "acb320").equals(acb320)) {
                    return application;
                }
            }
        }
        return null;
    }

    /** How many companies applied for the fair. */
    private static int taken(String ecd031) {
        synchronized (store) {
            return (int) store.table("fair_applications").stream().filter(a -> text(a, "ecd031").equals(ecd031)).count();
        }
    }

    /** A company at the fair, with the released positions it shows there (as the person asking sees them). */
    private static JsonObject exhibitor(JsonObject booth, JsonObject person) throws Server.Failure {
        JsonObject cd01 = Companies.cd01(text(booth, "ecd001"));
        JsonObject row = new JsonObject();
        row.addProperty("ecd001", text(booth, "ecd001"));
        row.addProperty("aab004", text(cd01, "aab004"));
        row.addProperty("aab019", text(cd01, "aab019_name"));
        row.addProperty("aab301", text(cd01, "aab301_name"));
        row.addProperty("eab025", text(cd01, "eab025_name"));
        JsonObject cd36 = new JsonObject();
        cd36.addProperty("acb320", text(booth, "acb320"));
        row.add("cd36", cd36);
        JsonArray jobs = new JsonArray();
        for (JsonObject position : store.table("positions")) {
            if (position.get("released").getAsBoolean() && store.table("fair_jobs").stream().anyMatch(job ->
                    text(job, "ecd021").equals(text(booth, "ecd021")) && text(job, "ecd200").equals(text(position, "ecd200")))) {
                JsonObject cd20 = new JsonObject();
                for (String name : new String[]{"ecd200", "aaq001", "ecc07n", "acb216", "ecd217"}) {
                    cd20.addProperty(name, text(position, name));
                }
                cd20.addProperty("aac011", text(position, "aac011_name"));
                cd20.addProperty("eec103", text(position, "eec103_name"));
                cd20.addProperty("isApply", person != null && applied(text(position, "ecd200"), person) ? "1" : "0");
                cd20.addProperty("isCollect", person != null && collected(text(position, "ecd200"), person) ? "1" : "0");
                jobs.add(cd20);
            }
        }
        row.add("cd20List", jobs);
        return row;
    }

    /** The company's released positions at its booth (with the ecd300 of their place there), or those not at it. */
    private static List<JsonObject> boothJobs(Server.Call call, boolean at) throws Server.Failure {
        JsonObject mine = application(call.get("ecd001"), call.get("ecd031"));
        if (mine == null) {
            throw new Server.Failure("您未申请该招聘会");
        }
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject position : Positions.released()) {
                if (!text(position, "ecd001").equals(call.get("ecd001"))) {
                    continue;
                }
                JsonObject job = store.table("fair_jobs").stream().filter(j -> text(j, "ecd021").equals(text(mine, "ecd021"))
                        && text(j, "ecd200").equals(text(position, "ecd200"))).findFirst().orElse(null);
                if ((job != null) == at) {
                    JsonObject row = new JsonObject();
                    for (String name : new String[]{"ecd200", "aaq001", "ecc06z_name", "eec103_name"}) {
                        row.addProperty(name, text(position, name));
                    }
                    if (!text(position, "ecc07n").isEmpty()) {
                        row.addProperty("ecc07n", text(position, "ecc07n"));
                    }
                    row.addProperty("acb21i", text(position, "ecd217"));
                    row.addProperty("aac011", text(position, "aac011_name"));
                    row.addProperty("aab301", text(position, "aab301_name"));
                    row.addProperty("ecd300", job == null ? "" : text(job, "ecd300"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static boolean applied(String ecd200, JsonObject person) {
        return store.table("applications").stream().anyMatch(a -> text(a, "ecd200").equals(ecd200)
                && text(a, "userid").equals(text(person, "userid")));
    }

    private static boolean collected(String ecd200, JsonObject person) {
        return store.table("favorites").stream().anyMatch(f -> text(f, "ecd200").equals(ecd200)
                && text(f, "userid").equals(text(person, "userid")));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
