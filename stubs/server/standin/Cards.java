// Stand-in server (see Server): the persons' e-social-security cards. The card service's pages
// are opened with a sign string issued for the person the app names (its real name sent as
// "email", its ID card number as "username"); what the person does there is sent back to be
// kept: the card, per person.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Cards {

    static void register() {
        on("common/card/signToken", true, Cards::sign);
        on("common/card/authToken", true, Cards::sign);
        on("common/card/iscertified", true, call -> {
            JsonObject account = store.account(a -> call.get("username").equals(text(a, "username")));
            return account != null && account.has("card") ? "1" : "0";
        });
        // The card service's action as it handed it back: unbinding ("003") removes the card, an
        // action that gives the card's signNo (claiming it) keeps it.
        on("common/card/save", true, call -> {
            String baseinfoid = call.get("baseinfoid");
            // A person who has just registered has no baseinfoid yet: the call's own account.
            JsonObject account = baseinfoid.isEmpty() ? call.account : store.account(a -> baseinfoid.equals(text(a, "baseinfoid")));
            if (account == null) {
                throw new Server.Failure("用户不存在");
            }
            JsonObject action = JsonParser.parseString(call.get("actiontype")).getAsJsonObject();
            if ("003".equals(text(action, "actionType"))) {
                account.remove("card");
            } else if (!text(action, "signNo").isEmpty()) {
                JsonObject card = new JsonObject();
                card.addProperty("aac003", call.get("aac003"));
                card.addProperty("signNo", text(action, "signNo"));
                account.add("card", card);
            }
            return new Server.Reply("保存成功", null);
        });
    }

    /** The sign string the card service's page is opened with: the person the app names. */
    private static Object sign(Server.Call call) throws Server.Failure {
        if (call.get("email").isEmpty() || call.get("username").isEmpty()) {
            throw new Server.Failure("请先完善姓名和身份证号");
        }
        JsonObject content = new JsonObject();
        content.addProperty("token", "aac003=" + call.get("email") + "&aac002=" + call.get("username")
                + "&aae005=" + call.get("mobile") + "&isIndep=" + call.get("isIndep"));
        JsonObject reply = new JsonObject();
        reply.addProperty("bizContent", content.toString());
        return reply;
    }
}
