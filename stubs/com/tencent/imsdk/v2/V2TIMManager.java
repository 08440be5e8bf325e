// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
// The server's base URL is the System property talku.im.url, else talku.api.url (the app's API
// base-URL setting), else the app's own API URL. Every im/* call is a form POST carrying userId
// and userSig (the signature user/getTRTCUserSig issued); a thread long-polls im/poll and hands new
// messages to the advanced message listeners on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_SIG_EXPIRED = 6206;
    static final int ERR_LOGIN_KICKED_OFF_BY_OTHER = 6208;
    static final int ERR_SDK_NET_DISCONNECT = 9508;
    static final String DEFAULT_URL = "https://api.exampleapp.example/exampleapp/v1/";

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> daemon(r, "im-worker"));
    final Set<String> known = ConcurrentHashMap.newKeySet();
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;
    private volatile int sdkAppID;
    private volatile int session = -1;
    private volatile String userID;
    private volatile String userSig;
    private volatile V2TIMSDKListener sdkListener;
    private Handler main;

    interface Mapper<T> {
        T map(JsonElement data) throws ImException;
    }

    static final class ImException extends Exception {
        final int code;

        ImException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return INSTANCE.messageManager; }

    public static V2TIMConversationManager getConversationManager() { return INSTANCE.conversationManager; }

    public int getLoginStatus() { return loginStatus; }

    /**
     * The context and config are not used in this stub, while the real SDK takes its log settings
     * from V2TIMSDKConfig.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.sdkAppID = sdkAppID;
        this.sdkListener = listener;
        if (listener != null) post(listener::onConnecting);
        worker.execute(() -> {
            try {
                call("im/connect", "sdkAppId", sdkAppID);
                if (listener != null) post(listener::onConnectSuccess);
            } catch (ImException e) {
                if (listener != null) post(() -> listener.onConnectFailed(e.code, e.getMessage()));
            }
        });
        return true;
    }

    public void unInitSDK() {
        session = -1;
        loginStatus = V2TIM_STATUS_LOGOUT;
        sdkListener = null;
        sdkAppID = 0;
        known.clear();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID == 0) {
            post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized"));
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        this.userID = userID;
        this.userSig = userSig;
        worker.execute(() -> {
            try {
                JsonObject d = call("im/login").getAsJsonObject();
                int s = d.get("session").getAsInt();
                session = s;
                loginStatus = V2TIM_STATUS_LOGINED;
                startPolling(s, d.get("seq").getAsLong());
                post(callback::onSuccess);
                conversationsChanged();
            } catch (ImException e) {
                loginStatus = V2TIM_STATUS_LOGOUT;
                post(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        int s = session;
        session = -1;
        loginStatus = V2TIM_STATUS_LOGOUT;
        known.clear();
        worker.execute(() -> {
            try {
                call("im/logout", "session", s);
            } catch (ImException ignored) {
                // the backend may already have ended the session (user/logout); logging out locally is enough
            }
            userID = null;
            userSig = null;
            if (callback != null) post(callback::onSuccess);
        });
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        request(unit(callback), d -> {
            V2TIMSDKListener l = sdkListener;
            if (l != null) post(() -> l.onSelfInfoUpdated(info));
            return null;
        }, "im/profile", "nickName", info.getNickname(), "faceUrl", info.getFaceUrl());
    }

    /** Sends text to the user userID; returns the message id. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String msgID = UUID.randomUUID().toString();
        request(callback, d -> {
            V2TIMMessage m = V2TIMMessage.fromJson(d.getAsJsonObject());
            conversationsChanged(userID);
            return m;
        }, "im/send", "to", userID, "elemType", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "text", text, "msgID", msgID);
        return msgID;
    }

    // ---------------------------------------------------------------- internals

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static String baseUrl() {
        String url = System.getProperty("talku.im.url", "");
        if (url.isEmpty()) url = System.getProperty("talku.api.url", DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    static V2TIMValueCallback<Object> unit(V2TIMCallback callback) {
        return new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }

    /** Runs an im/* call for the logged-in user off the main thread and answers on the main looper. */
    <T> void request(V2TIMValueCallback<T> callback, Mapper<T> mapper, String path, Object... kv) {
        worker.execute(() -> {
            try {
                if (loginStatus != V2TIM_STATUS_LOGINED) throw new ImException(ERR_SDK_NOT_LOGGED_IN, "not logged in");
                T value = mapper.map(call(path, kv));
                if (callback != null) post(() -> callback.onSuccess(value));
            } catch (ImException e) {
                if (callback != null) post(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }

    JsonElement call(String path, Object... kv) throws ImException {
        StringBuilder body = new StringBuilder();
        List<Object> pairs = new ArrayList<>(List.of("userId", String.valueOf(userID), "userSig", String.valueOf(userSig)));
        for (Object o : kv) pairs.add(o);
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            if (pairs.get(i + 1) == null) continue;
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(pairs.get(i).toString(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pairs.get(i + 1).toString(), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10_000);
            c.setReadTimeout(40_000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject resp;
            try (InputStream in = c.getInputStream()) {
                resp = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            int result = resp.get("result").getAsInt();
            String message = resp.has("message") ? resp.get("message").getAsString() : "";
            if (result == 2) throw new ImException(ERR_USER_SIG_EXPIRED, message);
            if (result == 3) throw new ImException(ERR_LOGIN_KICKED_OFF_BY_OTHER, message);
            // Any failing result other than 2 and 3 comes back as ERR_INVALID_PARAMETERS with the
            // server's message, and every transport or parse error comes back as
            // ERR_SDK_NET_DISCONNECT. The real SDK instead reports the specific error code of each
            // failure.
            if (result != 0) throw new ImException(ERR_INVALID_PARAMETERS, message);
            return resp.has("data") ? resp.get("data") : com.google.gson.JsonNull.INSTANCE;
        } catch (IOException | RuntimeException e) {
            throw new ImException(ERR_SDK_NET_DISCONNECT, String.valueOf(e));
        }
    }

    V2TIMConversationResult conversationResult(JsonObject d) {
        V2TIMConversationResult result = new V2TIMConversationResult();
        for (JsonElement e : d.getAsJsonArray("conversationList")) {
            V2TIMConversation c = V2TIMConversation.fromJson(e.getAsJsonObject());
            known.add(c.conversationID);
            result.conversationList.add(c);
        }
        result.nextSeq = d.get("nextSeq").getAsLong();
        result.finished = d.get("isFinished").getAsBoolean();
        return result;
    }

    /** Tells the conversation listener about the conversations with these peers (all when none given). */
    void conversationsChanged(String... peers) {
        V2TIMConversationListener l = conversationManager.listener;
        if (l == null) return;
        try {
            JsonObject d = call("im/conversations", "peers", String.join(",", peers), "count", 1000).getAsJsonObject();
            List<V2TIMConversation> fresh = new ArrayList<>(), changed = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("conversationList")) {
                V2TIMConversation c = V2TIMConversation.fromJson(e.getAsJsonObject());
                (known.add(c.conversationID) ? fresh : changed).add(c);
            }
            if (!fresh.isEmpty()) post(() -> l.onNewConversation(fresh));
            if (!changed.isEmpty()) post(() -> l.onConversationChanged(changed));
        } catch (ImException ignored) {
            // the next change or list request brings the conversations up to date
        }
    }

    private void startPolling(int s, long fromSeq) {
        daemon(() -> {
            long after = fromSeq;
            while (session == s) {
                try {
                    JsonObject d = call("im/poll", "session", s, "after", after, "wait", 20_000).getAsJsonObject();
                    if (session != s) break;
                    List<V2TIMMessage> got = new ArrayList<>();
                    for (JsonElement e : d.getAsJsonArray("messages")) got.add(V2TIMMessage.fromJson(e.getAsJsonObject()));
                    if (got.isEmpty()) continue;
                    List<String> peers = new ArrayList<>();
                    for (V2TIMMessage m : got) {
                        after = Math.max(after, m.seq);
                        if (!peers.contains(m.userID)) peers.add(m.userID);
                    }
                    // Only onRecvNewMessage is ever called here. This stub never delivers
                    // onRecvC2CReadReceipt or onRecvMessageRevoked, which the real SDK raises for
                    // read receipts and revoked messages.
                    post(() -> {
                        for (V2TIMMessage m : got)
                            for (V2TIMAdvancedMsgListener l : messageManager.listeners) l.onRecvNewMessage(m);
                    });
                    conversationsChanged(peers.toArray(new String[0]));
                } catch (ImException e) {
                    if (session != s) break;
                    if (e.code == ERR_USER_SIG_EXPIRED || e.code == ERR_LOGIN_KICKED_OFF_BY_OTHER) {
                        session = -1;
                        loginStatus = V2TIM_STATUS_LOGOUT;
                        V2TIMSDKListener l = sdkListener;
                        if (l != null) post(e.code == ERR_USER_SIG_EXPIRED ? l::onUserSigExpired : l::onKickedOffline);
                        break;
                    }
                    // A network failure is retried every 2 seconds with no listener callback,
                    // while the real SDK reports reconnection through onConnecting and then
                    // onConnectSuccess or onConnectFailed.
                    try {
                        Thread.sleep(2_000);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
        }, "im-poll").start();
    }
}
