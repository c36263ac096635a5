// Stand-in server (see Server): accounts, logging in and out, SMS codes, and the app version.
package standin;

import com.google.gson.JsonObject;

import java.util.Random;

import static standin.Server.on;
import static standin.Server.store;
import static standin.Store.text;

public final class Accounts {
    static final String PERSON = "1";
    static final String COMPANY = "2";
    /** eae052 of a company whose information the service's staff have not approved yet. */
    static final String UNAPPROVED = "0";
    /** The version of the app the service starts with; the app sends its own as "version". */
    static final int LATEST_VERSION = 20191008;

    static void register() {
        Server.Endpoint login = call -> {
            String name = call.get("username");
            JsonObject account = store.account(a -> !name.isEmpty()
                    && (name.equals(text(a, "username")) || name.equals(text(a, "phone"))));
            if (account == null || !call.get("password").equals(text(account, "password"))) {
                throw new Server.Failure("用户名或密码错误");
            }
            store.login(account);
            return user(account);
        };
        on("common/login", false, login);
        on("appUserLogin", false, login);
        // SMS codes: the code for registering goes to a new phone, the others to an account's.
        on("common/pregist/checkmobile", false, call -> {
            checkMobile(call.get("mobile"), false);
            return new Server.Reply("该手机号可以注册", null);
        });
        on("verifycode/app/getCode", false, call -> sendCode(call.get("mobile"), false));
        on("common/verifyCode/getMobilePwdBackCord", false, call -> sendCode(call.get("mobile"), true));
        on("common/verifyCode/getMobileLoginCord", false, call -> sendCode(call.get("mobile"), true));
        on("common/login/mobile", false, call -> {
            JsonObject account = byPhone(call.get("username"));
            if (account == null || !call.get("mobileverifycode").equals(lastCode(call.get("username")))) {
                throw new Server.Failure("验证码错误");
            }
            store.login(account);
            return user(account);
        });
        // A new password, with the code sent to the account's phone.
        on("common/appPwdBackSave", false, call -> {
            checkMobile(call.get("username"), true);
            checkCode(call);
            byPhone(call.get("username")).addProperty("password", call.get("password"));
            return new Server.Reply("密码重置成功", null);
        });
        // The profile calls come right after login, before the app keeps the new token: they go
        // by the userid they send.
        on("person/getPersonIndexInfo", false, call -> {
            JsonObject account = byUserid(call);
            JsonObject index = new JsonObject();
            index.add("ce01", account.get("ce01"));
            index.add("ce02", account.get("ce02"));
            return index;
        });
        on("company/index", false, call -> {
            JsonObject account = byUserid(call);
            JsonObject index = new JsonObject();
            index.add("suser", user(account));
            index.add("cd01", account.has("cd01") ? account.get("cd01") : new JsonObject());
            index.addProperty("countCd20", "0");
            index.addProperty("countCe33", "0");
            index.addProperty("countCe33_1", "0");
            return index;
        });
        // The shell's form: name, ID card number and phone; no password.
        on("common/newPregist/save", false, call -> {
            JsonObject account = newAccount(PERSON, call.get("username"));
            account.addProperty("email", call.get("email"));
            account.addProperty("phone", call.get("mobile"));
            JsonObject ce01 = account.getAsJsonObject("ce01");
            ce01.addProperty("aac003", call.get("email"));
            ce01.addProperty("aac002", call.get("username"));
            ce01.addProperty("aae005", call.get("mobile"));
            store.login(account);
            return new Server.Reply("注册成功", user(account));
        });
        // The app's own form: phone, the code sent to it, and password.
        on("pregist/save", false, call -> {
            checkCode(call);
            JsonObject account = newAccount(PERSON, call.get("username"));
            account.addProperty("phone", call.get("username"));
            account.addProperty("password", call.get("password"));
            account.getAsJsonObject("ce01").addProperty("aae005", call.get("username"));
            return new Server.Reply("注册成功", null);
        });
        on("common/companyRegister", false, call -> {
            JsonObject account = newAccount(COMPANY, call.get("username"));
            account.addProperty("password", call.get("password"));
            store.login(account);
            return new Server.Reply("注册成功", user(account));
        });
        // The company's card: its base info record, whose id becomes the account's baseinfoid.
        on("ccard/save", false, call -> {
            JsonObject account = byUserid(call);
            if (text(account, "baseinfoid").isEmpty()) {
                String id = store.newId();
                account.addProperty("baseinfoid", id);
                JsonObject cd01 = new JsonObject();
                cd01.addProperty("ecd001", id);
                cd01.addProperty("eae052", UNAPPROVED);
                account.add("cd01", cd01);
            }
            return user(account);
        });
        on("common/updateLogin", true, call -> {
            call.account.addProperty("lastloginip", call.get("lastloginip"));
            return new Server.Reply("登录成功", null);
        });
        // A token no longer known has no session to end: it is logged out all the same.
        on("quitSystem", false, call -> {
            store.logout(call.token);
            return new Server.Reply("退出成功", null);
        });
        // The avatar upload (multipart, in plain): the file's address becomes the profile's logo.
        on("person/uploadLogo", true, call -> {
            call.account.getAsJsonObject("ce01").addProperty("logo_url", call.get("uploadFile"));
            JsonObject file = new JsonObject();
            file.addProperty("file_rel_path", call.get("uploadFile"));
            Server.Reply reply = new Server.Reply("上传成功", file);
            // The app reads the address beside obj.
            reply.top.add("file_rel_path", file.get("file_rel_path"));
            return reply;
        });
        on("person/saveComPassword", true, call -> {
            if (!call.get("oldpassword").equals(text(call.account, "password"))) {
                throw new Server.Failure("原密码错误");
            }
            call.account.addProperty("password", call.get("password"));
            return new Server.Reply("修改成功", null);
        });
        // The service's own contacts, kept by its staff.
        on("common/app/info", false, call -> {
            JsonObject info = new JsonObject();
            info.addProperty("webLinkPhone", "0515-80000000");
            info.addProperty("webAddress", "http://127.0.0.1:" + Server.PORT + "/");
            return info;
        });
        on("common/app/version", false, call -> {
            int latest = LATEST_VERSION;
            synchronized (store) {
                for (JsonObject release : store.table("versions")) {
                    latest = Math.max(latest, release.get("version").getAsInt());
                }
            }
            if (Integer.parseInt(call.get("version")) >= latest) {
                return null;
            }
            JsonObject version = new JsonObject();
            version.addProperty("content", "有新版本可以更新");
            version.addProperty("download_url", "http://127.0.0.1:" + Server.PORT + "/app.apk");
            return version;
        });
    }

    /** A newer version of the app, published in the service's back office. */
    public static void release(int version) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        synchronized (store) {
            store.table("versions").add(release);
        }
    }

    /** The last SMS code the service sent to the phone, as its SMS log shows it; null if none. */
    public static String lastCode(String phone) {
        String code = null;
        synchronized (store) {
            for (JsonObject sms : store.table("sms")) {
                if (phone.equals(text(sms, "mobile"))) {
                    code = text(sms, "code");
                }
            }
        }
        return code;
    }

    private static Server.Reply sendCode(String phone, boolean registered) throws Server.Failure {
        checkMobile(phone, registered);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", phone);
        sms.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
        synchronized (store) {
            store.table("sms").add(sms);
        }
        return new Server.Reply("验证码已发送", null);
    }

    /** Refuses a call whose mobileverifycode is not the last code sent to its username's phone. */
    private static void checkCode(Server.Call call) throws Server.Failure {
        if (!call.get("mobileverifycode").equals(lastCode(call.get("username")))) {
            throw new Server.Failure("验证码错误");
        }
    }

    /** Refuses a malformed phone, and one that is (not) an account's as asked. */
    private static void checkMobile(String phone, boolean registered) throws Server.Failure {
        if (!phone.matches("1[0-9]{10}")) {
            throw new Server.Failure("手机号码格式不正确");
        }
        if ((byPhone(phone) != null) != registered) {
            throw new Server.Failure(registered ? "该手机号未注册" : "该手机号已注册");
        }
    }

    private static JsonObject byPhone(String phone) {
        return store.account(a -> phone.equals(text(a, "phone")));
    }

    static JsonObject byUserid(Server.Call call) throws Server.Failure {
        JsonObject account = store.account(a -> call.get("userid").equals(text(a, "userid")));
        if (account == null) {
            throw new Server.Failure("用户不存在");
        }
        return account;
    }

    private static JsonObject newAccount(String usertype, String username) throws Server.Failure {
        if (username.isEmpty() || store.account(a -> username.equals(text(a, "username"))) != null) {
            throw new Server.Failure(username.isEmpty() ? "用户名不能为空" : "该用户已注册");
        }
        return store.addAccount(usertype, username);
    }

    /** The account as the app's User reads it. */
    static JsonObject user(JsonObject account) {
        JsonObject user = new JsonObject();
        for (String name : new String[]{"userid", "usertype", "username", "email", "phone", "baseinfoid", "token", "token2"}) {
            if (account.has(name)) {
                user.add(name, account.get(name));
            }
        }
        // A person's name as the personal card holds it.
        if (account.has("ce01") && !text(account.getAsJsonObject("ce01"), "aac003").isEmpty()) {
            user.add("name", account.getAsJsonObject("ce01").get("aac003"));
        }
        return user;
    }
}
