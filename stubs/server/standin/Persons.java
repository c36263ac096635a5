// Stand-in server (see Server): a person's base info (ce01), as the résumé's basic-info screen saves it.
package standin;

import com.google.gson.JsonObject;

import static standin.Server.on;

final class Persons {
    /** The fields the screen saves; the coded ones (by their code table) also get their "_name". */
    private static final String[] FIELDS = {"aae005", "aae015", "aac026", "eec026", "eec027_str", "aac115"};
    private static final String[] CODED = {"aac005", "aac024", "aac027", "aac017", "aac011", "aac183", "eec103", "aac009",
            "aac033", "aac016", "aac015", "eec360"};

    static void register() {
        on("person/saveBaseInfo", true, call -> {
            JsonObject ce01 = call.account.getAsJsonObject("ce01");
            for (String name : FIELDS) {
                ce01.addProperty(name, call.get(name));
            }
            for (String name : CODED) {
                ce01.addProperty(name, call.get(name));
                ce01.addProperty(name + "_name", Codes.name(name.toUpperCase(), call.get(name)));
            }
            // The household and current addresses are region codes, named alone and in full.
            for (String name : new String[]{"eec357", "eec358"}) {
                ce01.addProperty(name, call.get(name));
                ce01.addProperty(name + "_name", Codes.name("AAB301", call.get(name)));
                ce01.addProperty(name + "_name_all", Codes.area(call.get(name)));
            }
            return new Server.Reply("保存成功", null);
        });
    }
}
