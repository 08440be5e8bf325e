// Stand-in for Umeng push's UMessage: a push message, with its text, custom payload and extras.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String text;
    public String custom;
    public Map<String, String> extra;
}
