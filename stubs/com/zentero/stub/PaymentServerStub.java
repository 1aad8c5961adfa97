/*
 * Stand-in for the payment server (a billing service), for the example host and the tests. It is a
 * plain HTTP server on 127.0.0.1 that its caller starts in-process and points the plug-in at with
 * the outsdk.server property. It knows one merchant (token and key) and one order, given by its
 * caller; it checks each request's token and sign, serves the order, and answers every payment
 * unpaid unless its caller has called accept(true).
 */
package com.zentero.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentero.outsdk.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentServerStub {
    private final String token;
    private final String key;
    private final Map<String, Object> order;
    private final List<String> paths = new ArrayList<String>();
    private final List<Map<String, String>> params = new ArrayList<Map<String, String>>();
    private final Map<String, Map<String, Object>> fields = new HashMap<String, Map<String, Object>>();
    private final Map<String, String[]> refusals = new HashMap<String, String[]>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean accepting;
    private String smsNumber;
    private String replyKey;
    private String smsCode;
    private int trades;
    private HttpServer server;

    /**
     * order holds the getOrder record fields (product_name, rec_amount, support_bank...) and, under
     * "bindcards", a list of maps of the saved cards (bindid, cardlastno, banktype, cardphone...).
     */
    public PaymentServerStub(String token, String key, Map<String, ?> order) {
        this.token = token;
        this.key = key;
        this.order = new LinkedHashMap<String, Object>(order);
        this.replyKey = key;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/securePay/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT, the value for the outsdk.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether payments (every path but getOrder) are answered 0000; false until set. */
    public void accept(boolean accept) {
        accepting = accept;
    }

    /** The number an accepted MMPAY payment's SMS is sent to; unset, the reply has none. */
    public synchronized void smsNumber(String number) {
        smsNumber = number;
    }

    /** A field that the accepted replies to path carry in their record (e.g. tranQry status). */
    public synchronized void set(String path, String name, Object value) {
        if (!fields.containsKey(path)) {
            fields.put(path, new LinkedHashMap<String, Object>());
        }
        fields.get(path).put(name, value);
    }

    /** Every later request to path is answered with this result_code and result_msg. */
    public synchronized void refuse(String path, String code, String message) {
        refusals.put(path, new String[] {code, message});
    }

    /** The key the records of the replies are signed with; the merchant key until set. */
    public synchronized void signWith(String signKey) {
        replyKey = signKey;
    }

    /** The code of the last accepted getSmsCode, as the phone would receive it. */
    public synchronized String smsCode() {
        return smsCode;
    }

    /**
     * The params of each request to path ("getOrder", "payOrder"...) in order of arrival, with
     * the fields of secure_url_paras decrypted beside it.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                list.add(params.get(i));
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/securePay/".length());
        byte[] body;
        try {
            Map<String, String> request = readParams(exchange.getRequestBody());
            record(path, request);
            body = answer(path, request).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The form field requestData holds the params as a JSON object. */
    private static Map<String, String> readParams(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        String form = bytes.toString("UTF-8");
        String data = URLDecoder.decode(form.substring(form.indexOf("requestData=") + 12), "UTF-8");
        JSONObject json = new JSONObject(data);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String name = it.next();
            map.put(name, json.getString(name));
        }
        return map;
    }

    private synchronized void record(String path, Map<String, String> request) {
        Map<String, String> seen = new HashMap<String, String>(request);
        if (request.containsKey("secure_url_paras")) {
            for (String pair : decrypt(request.get("secure_url_paras")).split("&")) {
                int eq = pair.indexOf('=');
                seen.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        paths.add(path);
        params.add(seen);
    }

    /**
     * A Base64 AES/CBC text of the plug-in (secure_url_paras, a password field) in clear: the key's
     * first 16 characters are the AES key, the rest the IV.
     */
    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.substring(16).getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("secure_url_paras does not decrypt", e);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> request)
            throws JSONException {
        if (!token.equals(request.get("token"))) {
            return refusal("1001", "商户令牌无效");
        }
        if (!SignUtil.verify(request, key)) {
            return refusal("1002", "签名校验失败");
        }
        if (refusals.containsKey(path)) {
            return refusal(refusals.get(path)[0], refusals.get(path)[1]);
        }
        if (path.equals("getOrder")) {
            return orderReply();
        }
        if (!accepting) {
            return refusal("2001", "订单未支付");
        }
        return accepted(path, request);
    }

    private static JSONObject refusal(String code, String message) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("result_code", code);
        reply.put("result_msg", message);
        return reply;
    }

    private JSONObject orderReply() throws JSONException {
        JSONObject record = new JSONObject();
        JSONArray cards = new JSONArray();
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            if (entry.getKey().equals("bindcards")) {
                for (Object card : (Collection<?>) entry.getValue()) {
                    cards.put(new JSONObject((Map<?, ?>) card));
                }
            } else {
                record.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        JSONObject reply = success(record);
        reply.put("bindcards", cards);
        return reply;
    }

    private JSONObject accepted(String path, Map<String, String> request) throws JSONException {
        JSONObject record = new JSONObject();
        JSONObject reply;
        if (path.equals("payOrder")) {
            trade(record, request);
        } else if (path.equals("tranQry")) {
            record.put("status", "s");
            record.put("err_msg", "");
        } else if (path.equals("unbindCard")) {
            unbind(request.get("bindid"));
        } else if (path.equals("changeBindPhone")) {
            // The code must be the last one sent, which went to the new phone.
            if (!request.get("smscode").equals(smsCode)) {
                return refusal("3001", "短信验证码错误");
            }
            order.put("bindphone", request.get("bindphone"));
        }
        Map<String, Object> extra = fields.get(path);
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                record.put(entry.getKey(), entry.getValue());
            }
        }
        reply = success(record);
        if (path.equals("getSmsCode")) {
            smsCode = String.format("%06d", random.nextInt(1000000));
            reply.put("smscodelen", smsCode.length());
        }
        return reply;
    }

    /** Takes the saved card bindId out of the order. */
    private void unbind(String bindId) {
        List<Object> cards = new ArrayList<Object>();
        for (Object card : (Collection<?>) order.get("bindcards")) {
            if (!bindId.equals(((Map<?, ?>) card).get("bindid"))) {
                cards.add(card);
            }
        }
        order.put("bindcards", cards);
    }

    /** A new trade: its codes, and the data the channel of bank_code is started with. */
    private void trade(JSONObject record, Map<String, String> request) throws JSONException {
        trades++;
        String merTradeCode = "M" + trades;
        String bankCode = request.get("bank_code");
        record.put("mer_trade_code", merTradeCode);
        if ("MMPAY".equals(bankCode)) {
            JSONObject paydata = new JSONObject();
            if (smsNumber != null) {
                paydata.put("SendNumber", smsNumber);
            }
            paydata.put("SendContent", "PAY " + merTradeCode);
            paydata.put("inner_trade_code", "I" + trades);
            paydata.put("bank_trade_code", "B" + trades);
            record.put("paydata", paydata);
        } else if ("WAP_ZFB".equals(bankCode) || "CALLCHARGE_WAP".equals(bankCode)) {
            record.put("paydata", baseUrl() + "/wap/pay?mer_trade_code=" + merTradeCode);
            record.put("wap_return_url", baseUrl() + "/wap/return");
        } else {
            record.put("paydata", "mer_trade_code=" + merTradeCode + "&bank_code=" + bankCode
                    + "&amount=" + order.get("rec_amount"));
        }
    }

    /** result_code 0000 with the record signed as the plug-in reads it (every value as text). */
    private JSONObject success(JSONObject record) throws JSONException {
        Map<String, String> values = new HashMap<String, String>();
        Iterator<String> it = record.keys();
        while (it.hasNext()) {
            String name = it.next();
            values.put(name, record.getString(name));
        }
        record.put("sign", SignUtil.sign(values, replyKey));
        JSONObject reply = new JSONObject();
        reply.put("result_code", "0000");
        reply.put("result_msg", "");
        reply.put("record", record);
        return reply;
    }
}
