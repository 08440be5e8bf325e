/*
 * Holds resource identifiers for array resources, type byte 0x03, as compile-time constants.
 */
package com.brireno.talku;

public final class R$array {
    public static final int main_home_tab_title = 0x7f030000;
    public static final int main_navigation_title = 0x7f030001;
    public static final int setting_title = 0x7f030002;

    private R$array() {
    }
}
