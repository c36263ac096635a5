// Stand-in server (see Server): the companies' public information and their passwords.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Companies {

    static void register() {
        on("common/company", false, call -> {
            JsonObject company = new JsonObject();
            company.add("cd01", cd01(call.get("ecd001")));
            company.add("images", new JsonArray());
            return company;
        });
        on("company/saveComPassword", true, call -> {
            if (!call.get("oldpassword").equals(text(call.account, "password"))) {
                throw new Server.Failure("原密码错误");
            }
            call.account.addProperty("password", call.get("password"));
            return new Server.Reply("修改成功", null);
        });
    }

    /** The information (cd01) of the company whose id (ecd001, its baseinfoid) is given. */
    static JsonObject cd01(String ecd001) throws Server.Failure {
        JsonObject account = store.account(a -> Accounts.COMPANY.equals(text(a, "usertype"))
                && ecd001.equals(text(a, "baseinfoid")));
        if (account == null) {
            throw new Server.Failure("单位不存在");
        }
        return account.getAsJsonObject("cd01");
    }
}
