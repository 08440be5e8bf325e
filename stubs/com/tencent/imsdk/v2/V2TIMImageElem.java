// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
// This IM carries text and custom messages only, so no image element ever arrives; a download
// reports that there is no media.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    final List<V2TIMImage> imageList = new ArrayList<>();

    public List<V2TIMImage> getImageList() { return imageList; }

    public static class V2TIMImage {
        String uuid;
        int type, size, width, height;

        public String getUuid() { return uuid; }

        public int getType() { return type; }

        public int getSize() { return size; }

        public int getWidth() { return width; }

        public int getHeight() { return height; }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            V2TIMManager.getInstance().post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no media"));
        }
    }
}
