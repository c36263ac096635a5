// Stand-in server (see Server): the users' feedback to the service and the staff's replies.
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

public final class Feedback {

    static void register() {
        on("common/saveSecretaryMailIphone", true, call -> {
            JsonObject mail = new JsonObject();
            mail.addProperty("eec041", store.newId());
            mail.addProperty("userid", text(call.account, "userid"));
            for (String name : new String[]{"eec045", "eec046", "acc302", "aae005"}) {
                mail.addProperty(name, call.get(name));
            }
            mail.addProperty("aae036", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            mail.addProperty("eec049", "1");
            mail.addProperty("eec049_name", "待回复");
            synchronized (store) {
                store.table("mails").add(mail);
            }
            return new Server.Reply("提交成功", null);
        });
        on("common/SecretaryMailList/getSecretaryMailListIphone", true, call -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (store) {
                for (JsonObject mail : store.table("mails")) {
                    if (text(mail, "userid").equals(text(call.account, "userid"))) {
                        mine.add(0, mail);
                    }
                }
            }
            return Server.page(mine, call);
        });
    }

    /** The staff's reply to the feedback with this title, given in the service's back office. */
    public static void reply(String title, String reply) {
        synchronized (store) {
            for (JsonObject mail : store.table("mails")) {
                if (title.equals(text(mail, "eec045"))) {
                    mail.addProperty("eec048", reply);
                    mail.addProperty("eec049", "2");
                    mail.addProperty("eec049_name", "已回复");
                }
            }
        }
    }
}
