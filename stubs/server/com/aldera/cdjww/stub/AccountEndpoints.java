package com.aldera.cdjww.stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** The stand-in server's endpoints for sign-in and the account. */
public class AccountEndpoints {
    /**
     * The stand-in sends no SMS: the last code "sent" to a mobile is kept here (mobile to code),
     * one map for registering and one for finding a password. A test reads the code from here; a
     * person finds it in the output. Codes count up from 100001, so the first is known in advance.
     */
    public static final Map<String, String> regCodes = new ConcurrentHashMap<>();
    public static final Map<String, String> findCodes = new ConcurrentHashMap<>();
    private static int lastCode = 100000;
    private static int avatarCount;

    static void register(final StubServer stub) {
        stub.on("/1.0/External/AllowWXLogin", request ->
                stub.allowWxLogin ? StubServer.ok(null) : StubServer.fail("暂不支持微信登录"));

        stub.on("/1.0/account/Login", request -> {
            String mobile = request.get("mobile");
            Account account = mobile.isEmpty() ? null : stub.accounts.byMobile(mobile);
            if (account == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (!account.password.equals(request.get("pwd"))) {
                return StubServer.fail("密码错误");
            }
            return StubServer.ok(stub.accounts.login(account).toUserDto());
        });

        stub.on("/1.0/account/WxLogin", request -> {
            if (request.get("OpenId").isEmpty()) {
                return StubServer.fail("微信授权失败");
            }
            Account account = stub.accounts.byOpenId(request.get("OpenId"), request.get("NickName"),
                    request.get("HeadImgUrl"));
            return StubServer.ok(stub.accounts.login(account).toUserDto());
        });

        stub.on("/1.0/account/SendRegVCode", request -> {
            String mobile = request.get("Mobile");
            if (stub.accounts.byMobile(mobile) != null) {
                return StubServer.fail("该手机号已注册");
            }
            return sendCode(regCodes, mobile);
        });

        stub.on("/1.0/account/Register", request -> {
            String mobile = request.get("Mobile");
            if (stub.accounts.byMobile(mobile) != null) {
                return StubServer.fail("该手机号已注册");
            }
            if (!checkCode(regCodes, mobile, request.get("VCode"))) {
                return StubServer.fail("验证码错误");
            }
            Account account = stub.accounts.register(mobile, request.get("Pwd"),
                    "用户" + mobile.substring(mobile.length() - 4));
            return StubServer.ok(stub.accounts.login(account).toUserDto());
        });

        stub.on("/1.0/account/SendFindVCode", request -> {
            String mobile = request.get("Mobile");
            if (stub.accounts.byMobile(mobile) == null) {
                return StubServer.fail("该手机号未注册");
            }
            return sendCode(findCodes, mobile);
        });

        stub.on("/1.0/account/FindPwd", request -> {
            String mobile = request.get("Mobile");
            Account account = stub.accounts.byMobile(mobile);
            if (account == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (!request.get("Pwd").equals(request.get("ConfirmPwd"))) {
                return StubServer.fail("两次密码不一致");
            }
            if (!checkCode(findCodes, mobile, request.get("VCode"))) {
                return StubServer.fail("验证码错误");
            }
            account.password = request.get("Pwd");
            return StubServer.ok(stub.accounts.login(account).toUserDto());
        });

        stub.on("/1.0/account/ModifyPwd", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            if (!request.account.password.equals(request.get("OldPwd"))) {
                return StubServer.fail("原密码错误");
            }
            if (!request.get("NewPwd").equals(request.get("ConfirmNewPwd"))) {
                return StubServer.fail("新密码与确认密码不一致");
            }
            request.account.password = request.get("NewPwd");
            return message(StubServer.ok(null), "修改成功");
        });

        stub.on("/1.0/account/ModifyNickName", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String nickName = request.get("NickName").trim();
            if (nickName.length() < 2 || nickName.length() > 18) {
                return StubServer.fail("昵称长度为2-18位");
            }
            request.account.nickName = nickName;
            return message(StubServer.ok(null), "修改成功");
        });

        // Multipart upload whose file part is named "file". The bytes are served at the account's
        // new avatar address.
        stub.on("/Upload/Avatar", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String type = request.raw.getHeader("Content-Type");
            byte[] image = type == null || !type.startsWith("multipart/form-data") ? null : fileBytes(request, type);
            if (image == null || image.length == 0) {
                return StubServer.fail("图片为空");
            }
            int count;
            synchronized (AccountEndpoints.class) {
                count = ++avatarCount;
            }
            String path = "/avatar/" + request.account.nativeId + "-" + count + ".jpg";
            stub.onRaw(path, raw -> new MockResponse().setBody(new Buffer().write(image)));
            request.account.avatar = System.getProperty("cdjww.api.base") + path;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("Url", request.account.avatar);
            return message(StubServer.ok(info), "上传成功");
        });

        stub.on("/1.0/account/LoginOut", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            stub.accounts.logout(request.account);
            return StubServer.ok(null);
        });

        stub.on("/1.0/account/AccountInfo", request -> request.account == null
                ? StubServer.loginFirst() : StubServer.ok(request.account.toUserDto()));
    }

    private static Map<String, Object> sendCode(Map<String, String> codes, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.fail("手机号格式不正确");
        }
        String code;
        synchronized (AccountEndpoints.class) {
            code = String.valueOf(++lastCode);
        }
        codes.put(mobile, code);
        System.out.println("stand-in SMS to " + mobile + ": " + code);
        return message(StubServer.ok(null), "验证码已发送");
    }

    /** A code is good once: the last one sent to that mobile. */
    private static boolean checkCode(Map<String, String> codes, String mobile, String code) {
        return !code.isEmpty() && codes.remove(mobile, code);
    }

    private static Map<String, Object> message(Map<String, Object> reply, String message) {
        reply.put("Message", message);
        return reply;
    }

    /** The bytes of the multipart part named "file", or null when there is none. */
    private static byte[] fileBytes(StubServer.Request request, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = request.raw.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                // The part ends with the CRLF that comes before the next boundary.
                return part.substring(headersEnd + 4, part.length() - 2)
                        .getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
