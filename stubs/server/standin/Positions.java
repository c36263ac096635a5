// Stand-in server (see Server): the positions companies publish, and those recommended to persons.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Positions {

    static void register() {
        // Publishes a position (or replaces the one with the same ecd200) of the caller's company.
        on("company/postPublish/save", true, call -> {
            JsonObject cd01 = call.account.getAsJsonObject("cd01");
            JsonObject position = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> field : call.params.entrySet()) {
                position.add(field.getKey(), field.getValue());
            }
            String ecd200 = call.get("ecd200").isEmpty() ? store.newId() : call.get("ecd200");
            position.addProperty("ecd200", ecd200);
            position.addProperty("ecd001", text(call.account, "baseinfoid"));
            position.addProperty("aab004", text(cd01, "aab004"));
            position.addProperty("logo_url", text(cd01, "logo_url"));
            position.addProperty("released", true);
            synchronized (store) {
                List<JsonObject> positions = store.table("positions");
                positions.removeIf(p -> ecd200.equals(text(p, "ecd200")));
                positions.add(position);
            }
            return new Server.Reply("保存成功", ecd200);
        });
        on("common/recommendJob", false, call -> Server.page(released(), call));
    }

    /** The released positions, newest first. */
    static List<JsonObject> released() {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject position : store.table("positions")) {
                if (position.get("released").getAsBoolean()) {
                    rows.add(0, position);
                }
            }
        }
        return rows;
    }
}
