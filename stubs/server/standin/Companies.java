// Stand-in server (see Server): the companies' information, logo and licence, their style photos and videos,
// and their passwords.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

public final class Companies {
    /** eae052 of a company whose information the service's staff have approved. */
    static final String APPROVED = "1";
    private static final String IMAGE = "图片";
    /** The coded fields of the company information, with their code tables. */
    private static final String[][] CODED = {{"aab019", "AAB019"}, {"aab024", "AAB024"}, {"aab020", "AAB020"},
            {"eab023", "EAB023"}, {"eab025", "AAB022"}, {"aab301", "AAB301"}};

    static void register() {
        // The company's page: its information, its style photos and latest video.
        on("common/company", false, call -> page(call.get("ecd001")));
        // The company's information, which waits for the staff's approval again.
        on("company/saveBaseInfo", true, call -> {
            JsonObject cd01 = cd01(text(call.account, "baseinfoid"));
            for (String field : call.params.keySet()) {
                cd01.addProperty(field, call.get(field));
            }
            for (String[] field : CODED) {
                cd01.addProperty(field[0] + "_name", Codes.name(field[1], call.get(field[0])));
            }
            cd01.addProperty("aab301_name_all", Codes.area(call.get("aab301")));
            // The registered capital as typed; as a number too, when it is one.
            cd01.addProperty("acb329_str", call.get("acb329"));
            cd01.addProperty("acb329", call.get("acb329").matches("\\d{1,9}") ? Integer.parseInt(call.get("acb329")) : 0);
            cd01.addProperty("eae052", Accounts.UNAPPROVED);
            return new Server.Reply("保存成功", null);
        });
        on("company/uploadCompanyLogo", true, call -> upload(call, "logo_url"));
        on("company/uploadInfo/uploadComImage", true, call -> upload(call, "business_url"));
        // Company style: photos and videos, newest first.
        on("company/getUploadInfo", true, call -> Server.page(styles(call.get("file_bus_id")), call));
        on("company/uploadInfo/uploadImage", true, call -> addStyle(call, IMAGE));
        on("company/uploadInfo/uploadVideo", true, call -> addStyle(call, "视频"));
        on("company/uploadInfo/delete", true, call -> {
            synchronized (store) {
                if (!store.table("styles").removeIf(file -> call.get("bus_uuid").equals(text(file, "bus_uuid")))) {
                    throw new Server.Failure("文件不存在");
                }
            }
            return new Server.Reply("删除成功", null);
        });
        // The audit status of the caller's company information.
        on("company/eae052", true, call -> {
            JsonObject status = new JsonObject();
            status.addProperty("eae052", text(cd01(text(call.account, "baseinfoid")), "eae052"));
            return status;
        });
        on("company/saveComPassword", true, call -> {
            if (!call.get("oldpassword").equals(text(call.account, "password"))) {
                throw new Server.Failure("原密码错误");
            }
            call.account.addProperty("password", call.get("password"));
            return new Server.Reply("修改成功", null);
        });
    }

    /** A company image (logo or licence): its address becomes the cd01 field. */
    private static Server.Reply upload(Server.Call call, String field) throws Server.Failure {
        synchronized (store) {
            cd01(call.get("file_bus_id")).addProperty(field, call.get("uploadFile"));
        }
        JsonObject file = new JsonObject();
        file.addProperty("file_rel_path", call.get("uploadFile"));
        return new Server.Reply("上传成功", file);
    }

    private static List<JsonObject> styles(String ecd001) {
        List<JsonObject> files = new ArrayList<>();
        synchronized (store) {
            for (JsonObject file : store.table("styles")) {
                if (ecd001.equals(text(file, "file_bus_id"))) {
                    files.add(0, file);
                }
            }
        }
        return files;
    }

    /** A style photo or video; an empty file is refused. */
    private static Server.Reply addStyle(Server.Call call, String type) throws Server.Failure {
        String url = call.get("uploadFile");
        byte[] content = store.file(url.substring(url.lastIndexOf('/') + 1));
        if (content == null || content.length == 0) {
            throw new Server.Failure("上传的文件为空");
        }
        JsonObject file = new JsonObject();
        file.addProperty("bus_uuid", store.newId());
        file.addProperty("file_bus_id", call.get("file_bus_id"));
        file.addProperty("file_type", type);
        file.addProperty("file_name", call.get("file_name"));
        file.addProperty("file_bus_description", call.get("desc"));
        file.addProperty("file_addtime_date", LocalDate.now().toString());
        for (String field : new String[]{"path", "file_rel_path", "file_app_path"}) {
            file.addProperty(field, url);
        }
        synchronized (store) {
            store.table("styles").add(file);
        }
        return new Server.Reply("上传成功", null);
    }

    /** The company's page: its information (names in place of its codes), style photos and video. */
    static JsonObject page(String ecd001) throws Server.Failure {
        JsonObject page = new JsonObject();
        JsonObject cd01 = cd01(ecd001).deepCopy();
        for (String field : new String[]{"aab019", "aab024", "eab025"}) {
            cd01.addProperty(field, text(cd01, field + "_name"));
        }
        page.add("cd01", cd01);
        JsonArray images = new JsonArray();
        for (JsonObject file : styles(ecd001)) {
            JsonObject shown = new JsonObject();
            shown.addProperty("file_path", text(file, "path"));
            shown.addProperty("bus_uuid", text(file, "bus_uuid"));
            if (IMAGE.equals(text(file, "file_type"))) {
                images.add(shown);
            } else if (!page.has("video")) {
                page.add("video", shown);
            }
        }
        page.add("images", images);
        return page;
    }

    /** The staff's approval of the company's information, given in the service's back office. */
    public static void approve(String ecd001) throws Server.Failure {
        synchronized (store) {
            cd01(ecd001).addProperty("eae052", APPROVED);
        }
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
