// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
// This IM carries text and custom messages only, so no sound element ever arrives; a download
// reports that there is no media.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {
    String uuid;
    int dataSize, duration;

    public String getUuid() { return uuid; }

    public int getDataSize() { return dataSize; }

    public int getDuration() { return duration; }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        V2TIMManager.getInstance().post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no media"));
    }
}
