// Stand-in for the game's account server (the channel SDK's ApiClient talks to it), part of the plain in-memory stand-in for the game's union and account servers; not the real service.
package com.veltarel.standin;

import com.veltarel.base.communal.utils.encode.Encryption;
import com.veltarel.base.communal.utils.encode.MD5Provider;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The account server's routes (paths /sdk/name): requests carry p = encrypt(json, payKey(ts)) and
 * ts; answers are {code, msg, data:{d, ts}} with d encrypted under the even chars of
 * md5(ts)+md5(ts) (32 chars). State is guarded by {@link StandInServer#LOCK}.
 */
final class AccountServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SECRET = Long.toHexString(RANDOM.nextLong());

    private static final Map<String, Account> BY_NAME = new HashMap<>();
    private static final Map<String, Account> BY_UID = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    /** sign -> uid|time of every session handed out. */
    private static final Map<String, String> ISSUED = new HashMap<>();
    private static final Set<String> NEED_REAL_NAME = new HashSet<>();
    private static int[] nextChargeCheck;
    private static int uidSeq = 100000;

    /** A registered account. */
    static final class Account {
        String uid;
        String userName;
        String password;
        String mobile = "";
        String realName = "";
        String idCard;
        String alipay;
        int age;
        LocalDate registered = LocalDate.now();
        /** true until the first union login (ext.type "registerAndLogin"). */
        boolean firstLogin = true;

        int realNameStatus() {
            return idCard == null ? 0 : 1;
        }
    }

    private AccountServer() {
    }

    static void reset() {
        BY_NAME.clear();
        BY_UID.clear();
        SMS.clear();
        ISSUED.clear();
        NEED_REAL_NAME.clear();
        nextChargeCheck = null;
    }

    static String smsCode(String phone) {
        return SMS.get(phone);
    }

    static void requireRealName(String userName) {
        NEED_REAL_NAME.add(userName);
    }

    static void setNextChargeCheck(int realNameCfg, int limitMode, int nonageType) {
        nextChargeCheck = new int[]{realNameCfg, limitMode, nonageType};
    }

    static Account byUid(String uid) {
        return uid == null ? null : BY_UID.get(uid);
    }

    /** The account whose session carried exactly this uid, time and sign; else null. */
    static Account verify(String uid, String time, String sign) {
        if (uid == null || time == null || sign == null) return null;
        return (uid + "|" + time).equals(ISSUED.get(sign)) ? BY_UID.get(uid) : null;
    }

    static String handle(String name, Map<String, String> form) {
        Map<String, String> in;
        try {
            in = StandInServer.json(Encryption.decrypt(form.get("p"), StandInServer.payKey(form.get("ts"))));
        } catch (RuntimeException e) {
            return StandInServer.fail(1, "参数解密失败");
        }
        StandInServer.record("sdk/" + name, in);
        Map<String, Object> d = new LinkedHashMap<>();
        switch (name) {
            case "init":
                d.putAll(Pages.logos());
                d.put("isdisplay", "1");
                d.put("hongbao", 0);
                d.put("reg_ui_cfg", 0);
                d.put("reg_auto_pwd_cfg", 0);
                d.put("agreement_url", StandInServer.BASE + "userprotol");
                d.put("policy_url", StandInServer.BASE + "privacyprotol");
                d.put("help_url", "QQ_123456_tel_4001234567");
                d.put("is_auto_phone_login", 0);
                return ok(d, "ok");
            case "register": {
                String userName = in.getOrDefault("user_name", "");
                String password = in.getOrDefault("password", "");
                if (userName.isEmpty() || password.isEmpty()) return StandInServer.fail(1, "账号和密码不能为空");
                if (BY_NAME.containsKey(userName)) return StandInServer.fail(1, "账号已存在");
                return ok(session(create(userName, password, "")), "注册成功");
            }
            case "login": {
                Account account = find(in.get("user_name"));
                if (account == null) return StandInServer.fail(1, "账号不存在");
                if (!account.password.equals(in.get("password"))) return StandInServer.fail(1, "密码错误");
                return ok(session(account), "登录成功");
            }
            case "sms_code": {
                String phone = in.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) return StandInServer.fail(1, "手机号格式错误");
                // The code is only kept in SMS for lastSmsCode to read; unlike a real SMS
                // verification service, no text message goes out, although the answer says it was
                // sent.
                SMS.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                return ok(d, "验证码已发送");
            }
            case "phone_register": {
                String phone = in.getOrDefault("phone", "");
                String code = SMS.get(phone);
                if (code == null || !code.equals(in.get("code"))) return StandInServer.fail(1, "验证码错误");
                Account account = find(phone);
                if (account == null) account = create(phone, randomPassword(), phone);
                return ok(session(account), "登录成功");
            }
            case "real_name": {
                Account account = byUid(in.get("user_id"));
                if (account == null) return StandInServer.fail(1, "账号不存在");
                String realName = in.getOrDefault("real_name", "");
                String idCard = in.getOrDefault("id_card", "");
                int age = age(idCard);
                if (realName.isEmpty()) return StandInServer.fail(1, "姓名不能为空");
                if (age < 0) return StandInServer.fail(1, "身份证号码格式错误");
                account.realName = realName;
                account.idCard = idCard.toUpperCase();
                account.age = age;
                d.put("real_name_status", "1");
                d.put("age", age);
                return ok(d, "认证成功");
            }
            case "charge_check": {
                int[] answer = nextChargeCheck == null ? new int[3] : nextChargeCheck;
                nextChargeCheck = null;
                d.put("charge_real_name_cfg", answer[0]);
                d.put("charge_limit_cfg", single("mode", answer[1]));
                d.put("charge_nonage_cfg", single("type", answer[2]));
                return ok(d, "ok");
            }
            case "withdrawal_check": {
                Account account = byUid(in.get("user_id"));
                if (account == null) return StandInServer.fail(1, "账号不存在");
                d.put("withdrawal_real_name_cfg", account.alipay == null ? 1 : 0);
                return ok(d, "ok");
            }
            case "bind_alipay": {
                Account account = byUid(in.get("user_id"));
                if (account == null) return StandInServer.fail(1, "账号不存在");
                String alipay = in.getOrDefault("alipay_account", "");
                if (alipay.isEmpty()) return StandInServer.fail(1, "支付宝账号不能为空");
                account.alipay = alipay;
                if (account.realName.isEmpty()) account.realName = in.getOrDefault("real_name", "");
                return ok(d, "绑定成功");
            }
            case "online_time":
            case "notice_log":
            case "step_log":
                return ok(d, "ok");
            default:
                return StandInServer.fail(404, "unknown path sdk/" + name);
        }
    }

    private static Account create(String userName, String password, String mobile) {
        Account account = new Account();
        account.uid = String.valueOf(++uidSeq);
        account.userName = userName;
        account.password = password;
        account.mobile = mobile;
        BY_NAME.put(userName, account);
        BY_UID.put(account.uid, account);
        return account;
    }

    /** By user name, else by bound phone. */
    private static Account find(String userName) {
        if (userName == null) return null;
        Account account = BY_NAME.get(userName);
        if (account != null) return account;
        for (Account a : BY_UID.values()) {
            if (userName.equals(a.mobile)) return a;
        }
        return null;
    }

    /** A session for a login: time and sign are remembered for the union's user/login check. */
    private static Map<String, Object> session(Account account) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = MD5Provider.md5string(account.uid + time + SECRET);
        ISSUED.put(sign, account.uid + "|" + time);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("user_id", account.uid);
        s.put("user_name", account.userName);
        s.put("password", account.password);
        s.put("mobile", account.mobile);
        s.put("email", "");
        s.put("real_name", account.realName);
        s.put("real_name_status", account.realNameStatus());
        s.put("age", account.age);
        s.put("login_real_name_cfg", NEED_REAL_NAME.contains(account.userName) && account.idCard == null ? 1 : 0);
        s.put("need_bind_phone", 0);
        s.put("time", time);
        s.put("sign", sign);
        s.put("is_visitors", 0);
        return s;
    }

    /** Age in whole years from an 18-character ID number's birth date (chars 7-14); -1 if malformed. */
    static int age(String idCard) {
        // Only the shape and the birth date are checked: the last character, which in a real
        // 18-character ID number is a check character computed from the first 17, is never
        // verified, and the name is never matched against the number as a real-name service would
        // do.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) return -1;
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now())) return -1;
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    private static Map<String, Object> single(String key, int value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String randomPassword() {
        StringBuilder password = new StringBuilder();
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) password.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return password.toString();
    }

    /** {code 0, msg, data:{d, ts}}: d = encrypt(json, even chars of md5(ts)+md5(ts)), ts in seconds. */
    private static String ok(Map<String, Object> d, String msg) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String md5 = MD5Provider.md5string(ts);
        String twice = md5 + md5;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < twice.length(); i += 2) key.append(twice.charAt(i));
        return StandInServer.envelope(msg, Encryption.encrypt(StandInServer.GSON.toJson(d), key.toString()), ts);
    }
}
