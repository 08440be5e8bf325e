// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_NONE = 0;
    public static final int V2TIM_LOG_DEBUG = 3;
    public static final int V2TIM_LOG_INFO = 4;
    public static final int V2TIM_LOG_WARN = 5;
    public static final int V2TIM_LOG_ERROR = 6;

    private int logLevel = V2TIM_LOG_INFO;

    public int getLogLevel() { return logLevel; }

    public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
}
