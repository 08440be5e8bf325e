// Stand-in for the Weibo SDK's WbShareCallback: the result of a share, read from the Weibo app's reply.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
