/*
 * Stand-in for the game SDK's server (a game's server is not rebuilt): a plain HTTP server on
 * 127.0.0.1 that keeps its state in memory and answers what MasterAPI, LoginModel and MainModel
 * ask with {"status":0,"msg":..,"data":..}. Every answer is computed from the request.
 */
package com.sp.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class SdkServer {
    public static class User {
        public String password;
        public int age;
        public User(String password) {
            this.password = password;
        }
    }

    public static class Order {
        public String id, username, amount, productName;
        public boolean paid, reported;
    }

    private final HttpServer server;
    private final String baseUrl;
    private final Random random = new Random();
    /** the config that init answers; a test may change its values */
    public final JSONObject config = new JSONObject();
    /** null: Friday to Sunday are holidays; a test may fix it */
    public Boolean holiday;
    /** a test sets 8 to make logins answer "use the channel login" */
    public int loginAnswer = 0;
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, String> qrTickets = new HashMap<>();
    public final List<String> activations = new ArrayList<>();
    public final List<Map<String, String>> onlines = new ArrayList<>(), roles = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(), captchas = new HashMap<>();
    private final Set<String> codeSessions = new HashSet<>(), needCaptcha = new HashSet<>();

    public SdkServer(String host, int port, String path) throws Exception {
        baseUrl = "http://" + host + ":" + port + path;
        config.put("channel_offline", 0).put("animation_switch", 0).put("notice", "欢迎来到游戏,祝您游戏愉快")
                .put("adult_verify", "0").put("adult_verify_skip", -1).put("update_switch", 0)
                .put("download_url", "").put("quit_copywriting", "确定要退出游戏吗?")
                .put("gm_url", baseUrl + "service").put("anti_addiction_report_mock", false);
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext(path, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** a QR ticket the scanner would read off another device's login page */
    public synchronized String newQrTicket() {
        String ticket = UUID.randomUUID().toString();
        qrTickets.put(ticket, "");
        return ticket;
    }

    /** a test's own call: the order is paid */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    public synchronized String captchaOf(String username) {
        return captchas.get(username);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (action.equals("captcha")) {
                body = captcha(p.get("username"));
                type = "image/png";
            } else if (action.equals("pay") || action.equals("gift") || action.equals("service")) {
                body = page(action, p).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = answer(action, p).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = ("{\"status\":1,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static JSONObject reply(int status, String msg, Object data) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    private String user(Map<String, String> p) {
        String name = sessions.get(p.get("session_id"));
        return name != null ? name : p.get("username");
    }

    private JSONObject answer(String action, Map<String, String> p) throws Exception {
        String username = user(p);
        User user = username == null ? null : users.get(username);
        switch (action) {
            case "init":
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                boolean isHoliday = holiday != null ? holiday : day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
                return reply(0, "初始化成功", new JSONObject().put("config", config).put("is_holiday", isHoliday ? 1 : 0));
            case "active":
                activations.add(p.get("device_id"));
                return reply(0, "激活成功", null);
            case "login":
                return login(p);
            case "logout":
                sessions.remove(p.get("session_id"));
                return reply(0, "已登出", null);
            case "modify_password":
                if (user == null) {
                    return reply(1, "请先登录", null);
                }
                if (!codeSessions.contains(p.get("session_id")) && !user.password.equals(p.get("old_password"))) {
                    return reply(1, "原密码错误", null);
                }
                user.password = p.get("password");
                return reply(0, "密码修改成功", null);
            case "certification":
                int age = ageOf(p.get("id_card"));
                if (user == null || age < 0) {
                    return reply(1, user == null ? "请先登录" : "身份证号码有误", null);
                }
                user.age = age;
                return reply(0, "实名认证成功", new JSONObject().put("age", age));
            case "certification_info":
                if (user == null) {
                    return reply(1, "请先登录", null);
                }
                int status = user.age == 0 ? 9 : user.age < 18 ? 10 : 11;
                return reply(0, status == 9 ? "未实名认证" : status == 10 ? "未成年" : "已成年",
                        new JSONObject().put("status", status).put("age", user.age));
            case "online":
                onlines.add(p);
                return reply(0, "上线成功", null);
            case "role":
                roles.add(p);
                return reply(0, "角色已上报", null);
            case "qr_auth":
                if (user == null || !"".equals(qrTickets.get(p.get("ticket")))) {
                    return reply(1, "二维码已失效,请刷新后重试", null);
                }
                qrTickets.put(p.get("ticket"), username);
                return reply(0, "授权成功", null);
            case "order":
                if (user == null) {
                    return reply(1, "请先登录", null);
                }
                Order order = new Order();
                order.id = UUID.randomUUID().toString().replace("-", "");
                order.username = username;
                order.amount = p.get("money");
                order.productName = p.get("product_name");
                orders.put(order.id, order);
                return reply(0, "下单成功", new JSONObject().put("order_id", order.id).put("pay_url", baseUrl + "pay?order_id=" + order.id));
            case "push_order":
                JSONArray paid = new JSONArray();
                boolean first = true;
                for (Order o : orders.values()) {
                    if (o.username.equals(username) && o.paid) {
                        if (!o.reported) {
                            o.reported = true;
                            paid.put(new JSONObject().put("order_id", o.id).put("amount", o.amount).put("first_pay", first));
                        }
                        first = false;
                    }
                }
                return reply(0, "ok", paid);
            default:
                return reply(0, "ok", null);
        }
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        String username = p.get("username");
        if (loginAnswer == 8) {
            return reply(8, "请使用渠道账号登录", null);
        }
        boolean isNew = !users.containsKey(username);
        boolean codeLogin = "Native".equals(p.get("method_name"));
        if (codeLogin) {
            if (isNew) {
                users.put(username, new User(""));
            }
        } else {
            if (needCaptcha.contains(username) && !String.valueOf(captchas.get(username)).equals(p.get("captcha"))) {
                return reply(1, "验证码错误", new JSONObject().put("need_captcha", true).put("username", username));
            }
            if (isNew) {
                users.put(username, new User(p.get("password")));
            } else if (!users.get(username).password.equals(p.get("password"))) {
                needCaptcha.add(username);
                return reply(1, "账号或密码错误", new JSONObject().put("need_captcha", true).put("username", username));
            }
            needCaptcha.remove(username);
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, username);
        if (codeLogin) {
            codeSessions.add(session);
        }
        return reply(0, "登录成功", new JSONObject().put("username", username).put("session_id", session)
                .put("token", UUID.randomUUID().toString()).put("timestamp", System.currentTimeMillis() / 1000)
                .put("is_real_auth", users.get(username).age > 0).put("is_code_login", codeLogin).put("is_new", isNew));
    }

    /** age from the birth date in an 18-character ID number, -1 when it is not one */
    static int ageOf(String idCard) {
        try {
            if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                return -1;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            Calendar birth = Calendar.getInstance();
            birth.setTime(format.parse(idCard.substring(6, 14)));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age >= 0 ? age : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private byte[] captcha(String username) throws IOException {
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(username, code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        // seven-segment digits, so that no font is needed
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{2, 0, 12, 3}, {13, 0, 3, 13}, {13, 13, 3, 13}, {2, 23, 12, 3}, {0, 13, 3, 13}, {0, 0, 3, 13}, {2, 11, 12, 3}};
        for (int i = 0; i < 4; i++) {
            for (int s = 0; s < 7; s++) {
                if ((masks[code.charAt(i) - '0'] >> s & 1) == 1) {
                    g.fillRect(10 + i * 22 + segments[s][0], 7 + segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String page(String action, Map<String, String> p) {
        String text;
        if (action.equals("pay")) {
            Order order = orders.get(p.get("order_id"));
            text = order == null ? "订单不存在" : "订单 " + order.id + " " + order.productName + " " + order.amount + " 元: " + (order.paid ? "已支付" : "未支付");
        } else if (action.equals("gift")) {
            text = "礼包中心: " + user(p);
        } else {
            text = "客服中心";
        }
        return "<html><body><p>" + text + "</p><button onclick=\"spsdk.close()\">关闭</button></body></html>";
    }
}
