// Stand-in for Umeng U-Verify's UMTokenResultListener: gets each result as the SDK's JSON text.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
