// Stand-in server (see Server): the job fairs the service holds (seeded: no screen of the app
// creates them) and the home carousel.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static standin.Server.on;

final class Fairs {
    /** A 1×1 blue PNG, the carousel's picture. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQrH8HAAI7AYdZhQhaAAAAAElFTkSuQmCC");
    private static final String[][] FAIRS = {
            // ecd031, acb304 (title), acb30g (place), acb30b (time), acb404 (0 on site, 1 online, 2 ended)
            {"9001", "大丰区春季人才招聘会", "大丰区人力资源市场", "2027-03-06 09:00", "0"},
            {"9002", "网络招聘月", "线上", "2027-03-10 09:00", "1"},
            {"9003", "高校毕业生专场招聘会", "大丰区人力资源市场", "2027-04-17 09:00", "0"},
            {"9004", "冬季招聘会", "大丰区人力资源市场", "2026-12-01 09:00", "2"},
    };

    static void register() {
        on("common/index/banner", false, call -> {
            Server.store.putFile("banner.png", PICTURE);
            JsonArray banners = new JsonArray();
            for (String title : new String[]{"就业创业政策", "招聘会预告"}) {
                JsonObject banner = new JsonObject();
                banner.addProperty("aae013", title);
                banner.addProperty("imgPath", Server.fileUrl("banner.png"));
                banners.add(banner);
            }
            return banners;
        });
        on("person/jobfair/getInfo", false, call -> Server.page(fairs(), call));
    }

    static List<JsonObject> fairs() {
        List<JsonObject> rows = new ArrayList<>();
        for (String[] fair : FAIRS) {
            JsonObject row = new JsonObject();
            row.addProperty("ecd031", fair[0]);
            row.addProperty("acb304", fair[1]);
            row.addProperty("acb30g", fair[2]);
            row.addProperty("acb30b", fair[3]);
            row.addProperty("acb404", fair[4]);
            rows.add(row);
        }
        return rows;
    }
}
