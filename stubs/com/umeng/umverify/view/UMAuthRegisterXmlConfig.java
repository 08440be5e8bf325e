// Stand-in for Umeng U-Verify's UMAuthRegisterXmlConfig: a layout added to the login page. The
// stand-in draws no login page, so the builder accepts the settings without keeping them.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    public static class Builder {
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
