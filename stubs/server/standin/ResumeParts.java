// Stand-in server (see Server): the lists of a person's résumé, each a table of rows under the
// résumé's id eec001: work (resume_work, eec004), education (resume_edu, eec003), languages
// (resume_language, eec005) and certificate photos (resume_other, eec117).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class ResumeParts {

    static void register() {
        // An end date left empty ("至今") is kept as none.
        part("Work", "resume_work", "eec004", (row, call) -> {
            copy(row, call, "aab004", "acc321", "acc322", "acc324", "acc325", "acc326", "acc327", "acc328");
            row.addProperty("acc324_name", call.get("acc324"));
            row.addProperty("acc326_name", Codes.name("AAB019", call.get("acc326")));
            row.addProperty("acc327_name", Codes.name("AAB022", call.get("acc327")));
            open(row, "acc322");
        });
        part("Edu", "resume_edu", "eec003", (row, call) -> {
            copy(row, call, "acc331", "acc332", "aac180", "aac011", "aac183", "aae013");
            row.addProperty("aac011_name", Codes.name("AAC011", call.get("aac011")));
            row.addProperty("aac183_name", Codes.name("AAC183", call.get("aac183")));
            open(row, "acc332");
        });
        part("Language", "resume_language", "eec005", (row, call) -> {
            copy(row, call, "acc334", "acc335", "aae013");
            row.addProperty("acc334_name", Codes.name("ACC334", call.get("acc334")));
            row.addProperty("acc335_name", Codes.name("ACC335", call.get("acc335")));
            row.addProperty("aae013_name", call.get("aae013"));
        });
        // Certificate photos: the uploaded file stands as its address.
        on("person/uploadInfo/uploadImage", true, call -> {
            JsonObject row = new JsonObject();
            row.addProperty("eec001", eec001(call));
            row.addProperty("eec117", store.newId());
            row.addProperty("file_path", call.get("uploadFile"));
            synchronized (store) {
                store.table("resume_other").add(row);
            }
            return new Server.Reply("上传成功", row);
        });
        on("person/dfresume/getResumeOther", true, call -> rows("resume_other", eec001(call)));
        on("person/resume/deleteResumeOther", true, call -> delete("resume_other", "eec117", call));
    }

    /** The rows of a list of the résumé eec001. */
    static JsonArray rows(String table, String eec001) {
        JsonArray rows = new JsonArray();
        synchronized (store) {
            for (JsonObject row : store.table(table)) {
                if (eec001.equals(text(row, "eec001"))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Saving (a new row when its id is empty), listing and deleting the rows of one list. */
    private static void part(String name, String table, String id, BiConsumer<JsonObject, Server.Call> fill) {
        on("person/resume/saveResume" + name, true, call -> {
            String eec001 = eec001(call);
            synchronized (store) {
                JsonObject row = find(table, eec001, id, call.get(id));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("eec001", eec001);
                    row.addProperty(id, store.newId());
                    store.table(table).add(row);
                }
                fill.accept(row, call);
            }
            return new Server.Reply("保存成功", null);
        });
        on("person/resume/getResume" + name, true, call -> rows(table, eec001(call)));
        on("person/resume/deleteResume" + name, true, call -> delete(table, id, call));
    }

    private static Server.Reply delete(String table, String id, Server.Call call) {
        synchronized (store) {
            store.table(table).remove(find(table, eec001(call), id, call.get(id)));
        }
        return new Server.Reply("删除成功", null);
    }

    private static JsonObject find(String table, String eec001, String id, String value) {
        for (JsonObject row : store.table(table)) {
            if (eec001.equals(text(row, "eec001")) && value.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    private static String eec001(Server.Call call) {
        return text(call.account.getAsJsonObject("ce02"), "eec001");
    }

    private static void copy(JsonObject row, Server.Call call, String... names) {
        for (String name : names) {
            row.addProperty(name, call.get(name));
        }
    }

    private static void open(JsonObject row, String end) {
        if (text(row, end).isEmpty()) {
            row.remove(end);
        }
    }
}
