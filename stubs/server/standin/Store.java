// Stand-in server (see Server): its in-memory store. Records are JSON objects named by the
// server's column codes, as the app reads them.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int ids;

    synchronized void reset() {
        accounts.clear();
        tokens.clear();
        tables.clear();
        files.clear();
    }

    /** The rows of a table, newest last; callers lock the store while they go through them. */
    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    synchronized String addFile(byte[] content) {
        return putFile(newId(), content);
    }

    synchronized String putFile(String id, byte[] content) {
        files.put(id, content);
        return id;
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    synchronized String newId() {
        return String.valueOf(100000 + ++ids);
    }

    synchronized JsonObject addAccount(String usertype, String username) {
        JsonObject account = new JsonObject();
        account.addProperty("userid", newId());
        account.addProperty("usertype", usertype);
        account.addProperty("username", username);
        account.add("ce01", new JsonObject());
        accounts.add(account);
        return account;
    }

    synchronized JsonObject account(Predicate<JsonObject> which) {
        for (JsonObject account : accounts) {
            if (which.test(account)) {
                return account;
            }
        }
        return null;
    }

    synchronized JsonObject accountOfToken(String token) {
        return tokens.get(token);
    }

    /** Gives the account a new token. */
    synchronized void login(JsonObject account) {
        String token = UUID.randomUUID().toString();
        account.addProperty("token", token);
        account.addProperty("token2", UUID.randomUUID().toString());
        tokens.put(token, account);
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    static String text(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
