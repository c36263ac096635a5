// Stand-in server (see Server): remote (video) interviews. A company calls a person it has invited
// (Interviews' table "interviews"): company/uptremoteFeedback gives the invitation a video room
// (table "remote_rooms"), and each time the company opens the video screen (common/ycms/info) a
// call record is made (table "video_records") and a push rings the person's device, by the JPush
// registration id the app sends at login (as lastloginip). The person's list shows the invitations
// that have a room. Also the push channel the JPush stand-in asks (GET push?registrationid=...:
// the pushes waiting for that device, as JSON, each given once) and the chat relay TalkActivity
// talks to (a WebSocket server on PORT + 1: a message of type "0" joins as its fromId, any other
// goes on to the sockets joined as its toId).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

final class Remote {
    static final int CHAT_PORT = Server.PORT + 1;
    /** The type of the chat message that joins its sender. */
    private static final String JOIN = "0";
    /** The room of an interview the company has not called yet, as its list shows it. */
    private static final String NO_ROOM = "0";

    static void register() {
        // The company's invitations, each with its video room ("0" before the first call).
        on("company/remoteFeedbackList", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject interview : interviews("ecd001", call.get("ecd001"))) {
                JsonObject person;
                try {
                    person = Candidates.person(text(interview, "eec001"));
                } catch (Server.Failure gone) {
                    continue;
                }
                JsonObject row = Resumes.row(person);
                for (String field : new String[]{"eec103", "aac011", "ecc621"}) {
                    row.addProperty(field, text(row, field + "_name"));
                }
                row.addProperty("path", text(row, "logo_url"));
                row.addProperty("registrationid", text(person, "lastloginip"));
                copyInterview(interview, row);
                rows.add(row);
            }
            return Server.page(rows, call);
        });
        // Gives the company's interview its video room (once) and keeps the feedback (eec003).
        on("company/uptremoteFeedback", true, call -> {
            interview(call.get("eec034"), call.get("ecd001"));
            synchronized (store) {
                JsonObject room = room(call.get("eec034"));
                if (room == null) {
                    room = new JsonObject();
                    room.addProperty("eec034", call.get("eec034"));
                    room.addProperty("room", store.newId());
                    store.table("remote_rooms").add(room);
                }
                room.addProperty("eec003", call.get("eec003"));
            }
            return new Server.Reply("已发起远程面试", null);
        });
        // The company enters the room: a call record (isconfirm as sent) and a push to the person's
        // device, whose room is "<room>@<ecd200>" (the person's video screen shows the position).
        on("common/ycms/info", true, call -> {
            JsonObject interview = interview(call.get("eec034"), call.get("ecd001"));
            if (NO_ROOM.equals(text(interview, "room"))) {
                throw new Server.Failure("请先发起远程面试");
            }
            String company = text(Companies.cd01(call.get("ecd001")), "aab004");
            String room = text(interview, "room") + "@" + text(interview, "ecd200");
            JsonObject record = new JsonObject();
            record.addProperty("id", store.newId());
            record.addProperty("room", room);
            record.addProperty("eec034", call.get("eec034"));
            record.addProperty("eec001", text(interview, "eec001"));
            record.addProperty("ecd001", call.get("ecd001"));
            record.addProperty("aab004", company);
            record.addProperty("registrationId", call.get("registrationid"));
            record.addProperty("isconfirm", call.get("isconfirm"));
            record.addProperty("aae036", now());
            JsonObject extra = new JsonObject();
            extra.addProperty("room", room);
            JsonObject push = new JsonObject();
            push.addProperty("registrationid", call.get("registrationid"));
            push.addProperty("title", company);
            push.addProperty("alert", company + "邀请您进行视频面试");
            push.addProperty("extra", extra.toString());
            synchronized (store) {
                store.table("video_records").add(record);
                if (!call.get("registrationid").isEmpty()) {
                    store.table("pushes").add(push);
                }
            }
            JsonObject info = interview.deepCopy();
            info.addProperty("eec122", millis(text(interview, "eec122")));
            return info;
        });
        // The person's remote interviews: the invitations a company has called.
        on("person/interview/getInfo", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject interview : interviews("eec001", call.get("eec001"))) {
                if (NO_ROOM.equals(text(interview, "room"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                try {
                    JsonObject position = Positions.find(text(interview, "ecd200"));
                    for (String field : new String[]{"aaq001", "ecd217", "aab004", "logo_url"}) {
                        row.addProperty(field, text(position, field));
                    }
                    for (String field : new String[]{"eec103", "aac011", "aab301"}) {
                        row.addProperty(field, text(position, field + "_name"));
                    }
                } catch (Server.Failure deleted) {
                    // The company has deleted the position.
                }
                copyInterview(interview, row);
                rows.add(row);
            }
            return Server.page(rows, call);
        });
        // The person has seen the call: it stops ringing.
        on("updateVideoRecordInfo", true, call -> {
            synchronized (store) {
                JsonObject record = record(r -> text(r, "eec034").equals(call.get("eec034")));
                record.addProperty("isconfirm", "1");
            }
            return new Server.Reply("操作成功", null);
        });
        // The latest call of a room (the app sends the room as eec001).
        on("getVideoRecordInfo", true, call -> record(r -> text(r, "room").equals(call.get("eec001"))).deepCopy());
        // The push channel: what waits for the device, once.
        Server.onPage("push", query -> {
            JsonArray pushes = new JsonArray();
            synchronized (store) {
                for (Iterator<JsonObject> i = store.table("pushes").iterator(); i.hasNext(); ) {
                    JsonObject push = i.next();
                    if (text(push, "registrationid").equals(query.get("registrationid"))) {
                        pushes.add(push);
                        i.remove();
                    }
                }
            }
            return pushes.toString();
        });
        Chat chat = new Chat();
        chat.setReuseAddr(true);
        chat.setDaemon(true);
        chat.start();
    }

    /** The relay of the chat beside the video: each socket joins as its fromId. */
    private static final class Chat extends WebSocketServer {
        Chat() {
            super(new InetSocketAddress("127.0.0.1", CHAT_PORT));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (JOIN.equals(text(message, "type"))) {
                socket.setAttachment(text(message, "fromId"));
                return;
            }
            for (WebSocket other : getConnections()) {
                if (other != socket && text(message, "toId").equals(other.getAttachment())) {
                    other.send(text);
                }
            }
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
        }

        @Override
        public void onStart() {
        }
    }

    private static void copyInterview(JsonObject interview, JsonObject row) {
        for (String field : new String[]{"eec034", "ecd001", "ecd200", "eec001", "eec002", "ecc009", "aae004", "aae005",
                "aae006", "eec122"}) {
            row.addProperty(field, text(interview, field));
        }
        row.addProperty("room", text(interview, "room"));
    }

    /** Copies of the interviews whose field has the value, newest first, each with its room (NO_ROOM before the first call). */
    private static List<JsonObject> interviews(String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject interview : Interviews.interviews(field, value)) {
                JsonObject row = interview.deepCopy();
                JsonObject room = room(text(interview, "eec034"));
                row.addProperty("room", room == null ? NO_ROOM : text(room, "room"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject room(String eec034) {
        synchronized (store) {
            for (JsonObject room : store.table("remote_rooms")) {
                if (text(room, "eec034").equals(eec034)) {
                    return room;
                }
            }
        }
        return null;
    }

    /** The interview eec034 of the company ecd001. */
    private static JsonObject interview(String eec034, String ecd001) throws Server.Failure {
        for (JsonObject interview : interviews("ecd001", ecd001)) {
            if (text(interview, "eec034").equals(eec034)) {
                return interview;
            }
        }
        throw new Server.Failure("面试不存在");
    }

    /** The latest call record that matches. */
    private static JsonObject record(Predicate<JsonObject> which) throws Server.Failure {
        synchronized (store) {
            List<JsonObject> records = store.table("video_records");
            for (int i = records.size() - 1; i >= 0; i--) {
                if (which.test(records.get(i))) {
                    return records.get(i);
                }
            }
        }
        throw new Server.Failure("视频面试不存在");
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
