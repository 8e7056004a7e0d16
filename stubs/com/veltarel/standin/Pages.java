// Stand-in for the pages, config file and logos the game's union and account servers host; part of the plain in-memory stand-in, not the real service.
package com.veltarel.standin;

import com.veltarel.base.communal.utils.encode.Encryption;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * GET answers: sdk_conf.json, the small HTML pages it and the union URLs name (account centre,
 * strategy, gift, hot, notices, agreements), the two cashier pages and the logo PNGs.
 * Called under {@link StandInServer#LOCK}.
 */
final class Pages {
    /** Logo name (file logo/NAME.png) and its colour. */
    private static final String[] LOGOS = {"light", "dark", "login", "left", "right"};
    private static final int[] COLOURS = {0x4FC3F7, 0x1A237E, 0xFF9800, 0x43A047, 0x8E24AA};

    /** An HTTP answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String text) {
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String text) {
            return new Reply(status, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Pages() {
    }

    /** light_logo ... right_logo: URLs of the logo PNGs on this server. */
    static Map<String, Object> logos() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String name : LOGOS) map.put(name + "_logo", StandInServer.BASE + "logo/" + name + ".png");
        return map;
    }

    /** The page at this path, or null. */
    static Reply get(String path, String rawQuery, Map<String, String> query) {
        if (path.endsWith("sdk_conf.json")) {
            Map<String, String> account = new LinkedHashMap<>();
            account.put("strategy", StandInServer.BASE + "sdk/strategy.html");
            account.put("gift", StandInServer.BASE + "sdk/gift.html");
            account.put("hot", StandInServer.BASE + "sdk/hot.html");
            Map<String, String> conf = new LinkedHashMap<>();
            conf.put("account", StandInServer.GSON.toJson(account));
            return Reply.json(200, StandInServer.GSON.toJson(conf));
        }
        for (int i = 0; i < LOGOS.length; i++) {
            if (path.equals("/logo/" + LOGOS[i] + ".png")) return new Reply(200, "image/png", png(48, COLOURS[i]));
        }
        switch (path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path) {
            case "/":
                return Reply.html(200, page("stand-in server", "游戏服务器的替身: 联运服务器与账号服务器。"));
            case "/sdk/strategy.html":
                return Reply.html(200, page("攻略", "游戏攻略(替身页面)。"));
            case "/sdk/gift.html":
                return Reply.html(200, page("礼包", "礼包中心(替身页面)。"));
            case "/sdk/hot.html":
                return Reply.html(200, page("热门", "热门活动(替身页面)。"));
            case "/user":
            case "/n_hb":
                return Reply.html(200, page("账号中心", "<p id=\"u\">账号: -</p><script>try{var i=JSON.parse("
                        + "window.GAMESDK.getUserInfo());document.getElementById('u').textContent='账号: '+i.user_info.name;}"
                        + "catch(e){}</script>"));
            case "/notice_x":
            case "/notice_y":
                return Reply.html(200, page("公告", "<p id=\"n\">公告</p><script>try{var c=JSON.parse("
                        + "window.ANNOSDK.getAnnoData());document.getElementById('n').textContent=c.notice1;}"
                        + "catch(e){}</script>"));
            case "/userprotol":
                return Reply.html(200, page("用户协议", "用户协议(替身页面)。"));
            case "/privacyprotol":
                return Reply.html(200, page("隐私政策", "隐私政策(替身页面)。"));
            case "/pfp/v1/pay":
                return payPage(query);
            case "/pfp":
                return unionPayPage(rawQuery);
            default:
                return null;
        }
    }

    /** GameSdk.getPayUrl's cashier: p decrypted with the key of ts. */
    private static Reply payPage(Map<String, String> query) {
        Map<String, String> in;
        try {
            in = StandInServer.json(Encryption.decrypt(query.get("p"), StandInServer.payKey(query.get("ts"))));
        } catch (RuntimeException e) {
            return Reply.html(400, page("收银台", "参数解密失败"));
        }
        StandInServer.record("pfp/v1/pay", in);
        StandInServer.Order order = StandInServer.findOrder(in.get("callback_info"), in.get("cpOrderId"));
        if (order == null) return Reply.html(404, page("收银台", "订单不存在"));
        return Reply.html(200, page("收银台", orderText(order)
                + "<p>替身收银台不收款; 订单只有测试标记后才算已支付。</p>"));
    }

    /**
     * The union's H5 cashier (get_url) and withdrawal page (get_withdrawal_url): the query is
     * "&" [+ "ac=alipay_transfer"] + hex ciphertext + seconds, with no separator; the ciphertext
     * is a whole number of 32-char blocks, so the rest is the time.
     */
    private static Reply unionPayPage(String rawQuery) {
        String blob = rawQuery == null ? "" : rawQuery.startsWith("&") ? rawQuery.substring(1) : rawQuery;
        boolean withdrawal = blob.startsWith("ac=alipay_transfer");
        if (withdrawal) blob = blob.substring("ac=alipay_transfer".length());
        String title = withdrawal ? "提现" : "收银台";
        Map<String, String> in;
        try {
            int split = blob.length() - blob.length() % 32;
            in = StandInServer.json(Encryption.decrypt(blob.substring(0, split), StandInServer.payKey(blob.substring(split))));
        } catch (RuntimeException e) {
            return Reply.html(400, page(title, "参数解密失败"));
        }
        StandInServer.record(withdrawal ? "pfp/alipay_transfer" : "pfp", in);
        StandInServer.Order order = StandInServer.findOrder(in.get("callback_info"), null);
        if (order == null) return Reply.html(404, page(title, "订单不存在"));
        // A withdrawal page only acknowledges the request: nothing is transferred and the order is
        // left unchanged, whereas a real withdrawal pays the amount out to the bound Alipay
        // account.
        if (withdrawal) return Reply.html(200, page(title, orderText(order) + "<p>提现申请已受理。</p>"));
        return Reply.html(200, page(title, orderText(order)
                + "<p><button onclick=\"window.webView.payClick()\">支付</button> "
                + "<button onclick=\"window.webView.PayConfirm()\">完成</button></p>"
                + "<p>替身收银台不收款; 订单只有测试标记后才算已支付。</p>"));
    }

    private static String orderText(StandInServer.Order order) {
        return "<p>订单号: " + esc(order.id) + "</p><p>金额: " + String.format("%.2f", order.amount / 100.0)
                + " 元</p><p>状态: " + (order.paid ? "已支付" : "未支付") + "</p>";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A size×size RGBA PNG: a filled circle of the colour on a clear ground. */
    static byte[] png(int size, int rgb) {
        // Each logo is drawn on the fly as a flat 48-pixel disc of one colour instead of the
        // hosted artwork a real server returns, so every logo URL gives the same shape in a
        // different colour.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double r = size / 2.0;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x + 0.5 - r;
                double dy = y + 0.5 - r;
                boolean in = dx * dx + dy * dy <= r * r;
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(in ? 0xff : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) zipped.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
