// Stand-in for Tencent Bugly's Beta (upgrade checks): holds the settings the app gives. The stand-in
// has no upgrade server, so no check is made.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {
    public static boolean autoCheckAppUpgrade = true;
    public static long upgradeCheckPeriod;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static int upgradeDialogLayoutId;
}
