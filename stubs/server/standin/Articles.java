// Stand-in server (see Server): the service's news and policy articles and its notices to
// companies (seeded: no screen of the app creates them), each a web page of the stand-in.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Articles {
    private static final String[][] ARTICLES = {
            // f_node_id (2 policies, 5 news, 13 business start-up, 27 job guidance, 96 training,
            // 97 employment aid), f_title, f_publish_date, text, with a picture or a video
            {"2", "大丰区就业创业扶持政策汇编", "2026-11-20", "本区就业创业扶持政策的申请条件和办理流程。", ""},
            {"2", "高校毕业生就业补贴申领办法", "2026-10-08", "毕业两年内的高校毕业生可申领就业补贴。", ""},
            {"5", "大丰区举办冬季招聘周活动", "2026-12-01", "招聘周期间共有百余家单位提供岗位。", ""},
            {"5", "区人社局开展就业服务进社区", "2026-11-12", "工作人员走进社区，宣传就业政策。", ""},
            {"13", "创业担保贷款办理指南", "2026-11-05", "创业者可向经办银行申请创业担保贷款。", "picture"},
            {"13", "创业孵化基地入驻须知", "2026-09-18", "入驻孵化基地的条件和申请材料。", ""},
            {"27", "求职面试注意事项", "2026-11-25", "面试前了解单位情况，准备好个人材料。", ""},
            {"27", "如何写好一份简历", "2026-10-30", "简历应简洁明了，突出工作经历和技能。", ""},
            {"96", "电工职业技能培训课程", "2026-12-05", "培训内容包括电工基础和安全操作。", "video"},
            {"96", "家政服务员培训报名开始", "2026-11-16", "培训合格者颁发职业技能等级证书。", ""},
            {"97", "就业困难人员认定办法", "2026-10-21", "就业困难人员可享受公益性岗位安置。", ""},
            {"97", "零就业家庭援助服务", "2026-09-27", "为零就业家庭成员提供一对一就业帮扶。", ""},
    };
    private static final String[][] NOTICES = {
            // noticecode, noticetitle, sfcode (its source), sddate, text
            {"7001", "关于开展2027年春季招聘会展位申请的通知", "大丰区人力资源市场", "2026-12-10", "请有意参会的单位在招聘会申请中选择展位。"},
            {"7002", "关于做好用工备案工作的通知", "大丰区人力资源和社会保障局", "2026-11-28", "用人单位应在招用职工之日起三十日内办理用工备案。"},
            {"7003", "关于发放企业稳岗返还资金的公告", "大丰区人力资源和社会保障局", "2026-11-03", "符合条件的企业无需申请，资金直接拨付。"},
    };

    static void register() {
        on("article/getList", false, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = 0; i < ARTICLES.length; i++) {
                String[] article = ARTICLES[i];
                if (article[0].equals(call.get("f_node_id")) && article[1].contains(call.get("keyword"))) {
                    rows.add(article(i));
                }
            }
            return Server.page(rows, call);
        });
        on("company/queryNoticeList/", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String[] notice : NOTICES) {
                JsonObject row = new JsonObject();
                row.addProperty("noticecode", notice[0]);
                row.addProperty("noticetitle", notice[1]);
                row.addProperty("sfcode", notice[2]);
                row.addProperty("sddate", notice[3]);
                row.addProperty("path", Server.url("notice?id=" + notice[0]));
                rows.add(row);
            }
            return Server.page(rows, call);
        });
        // An article's page counts its reading.
        Server.onPage("article", query -> {
            JsonObject read = new JsonObject();
            read.addProperty("f_info_id", query.get("id"));
            synchronized (store) {
                store.table("article_reads").add(read);
            }
            String[] article = ARTICLES[Integer.parseInt(query.get("id")) - 1000];
            return page(article[1], article[3]);
        });
        Server.onPage("notice", query -> {
            for (String[] notice : NOTICES) {
                if (notice[0].equals(query.get("id"))) {
                    return page(notice[1], notice[4]);
                }
            }
            return page("", "");
        });
    }

    private static JsonObject article(int i) {
        String[] article = ARTICLES[i];
        JsonObject row = new JsonObject();
        row.addProperty("f_info_id", 1000 + i);
        row.addProperty("f_node_id", Integer.parseInt(article[0]));
        row.addProperty("f_title", article[1]);
        row.addProperty("f_publish_date", article[2]);
        synchronized (store) {
            row.addProperty("f_views", String.valueOf(store.table("article_reads").stream()
                    .filter(read -> text(read, "f_info_id").equals(String.valueOf(1000 + i))).count()));
        }
        row.addProperty("url", Server.url("article?id=" + (1000 + i)));
        JsonArray images = new JsonArray();
        if ("picture".equals(article[4])) {
            images.add(Fairs.picture());
        }
        row.add("imageList", images);
        if ("video".equals(article[4])) {
            row.addProperty("video_url", Server.fileUrl("training.mp4"));
            row.addProperty("video_url_jpg", Fairs.picture());
        }
        return row;
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }
}
