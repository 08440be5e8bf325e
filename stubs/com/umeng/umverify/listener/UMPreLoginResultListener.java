// Stand-in for Umeng U-Verify's UMPreLoginResultListener: the result of pre-fetching the number.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
