// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;

    String msgID;
    long seq;
    String sender;
    String userID;
    String groupID;
    String nickName;
    String faceUrl;
    String friendRemark;
    long timestamp;
    int elemType;
    boolean isSelf;
    boolean isRead;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;

    /** A message as the backend's im/* endpoints describe it. */
    static V2TIMMessage fromJson(JsonObject j) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = str(j, "msgID");
        m.seq = j.get("seq").getAsLong();
        m.sender = str(j, "sender");
        m.userID = str(j, "userID");
        m.nickName = str(j, "nickName");
        m.faceUrl = str(j, "faceUrl");
        m.timestamp = j.get("timestamp").getAsLong();
        m.elemType = j.get("elemType").getAsInt();
        m.isSelf = j.has("isSelf") && j.get("isSelf").getAsBoolean();
        m.isRead = j.has("isRead") && j.get("isRead").getAsBoolean();
        // Only text and custom elements are built, so getImageElem and getSoundElem always give
        // null here, unlike the real SDK, which fills them for image and sound messages; groupID
        // and friendRemark are never set either.
        if (m.elemType == V2TIM_ELEM_TYPE_TEXT) {
            m.textElem = new V2TIMTextElem();
            m.textElem.text = str(j, "text");
        } else if (m.elemType == V2TIM_ELEM_TYPE_CUSTOM) {
            m.customElem = new V2TIMCustomElem();
            String data = str(j, "data");
            m.customElem.data = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        }
        return m;
    }

    static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : null;
    }

    public String getMsgID() { return msgID; }

    public String getSender() { return sender; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    public String getFriendRemark() { return friendRemark; }

    public long getTimestamp() { return timestamp; }

    public int getElemType() { return elemType; }

    public boolean isSelf() { return isSelf; }

    public boolean isRead() { return isRead; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }

    public V2TIMImageElem getImageElem() { return imageElem; }

    public V2TIMSoundElem getSoundElem() { return soundElem; }
}
