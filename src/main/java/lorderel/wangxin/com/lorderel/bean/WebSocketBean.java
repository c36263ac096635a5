package lorderel.wangxin.com.lorderel.bean;

/**
 * 聊天消息
 */
public class WebSocketBean {

    /**
     * One chat message as sent over the web socket. type "0" joins the chat, "1" is a text; time is
     * epoch milliseconds as text. isFlag marks a received message.
     */
    public static class WebSocketMessage {

        private String fromId;
        private String toId;
        private String message;
        private String type;
        private String time;
        public boolean isFlag;

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
