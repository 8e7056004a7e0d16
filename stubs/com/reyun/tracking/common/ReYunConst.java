// Stand-in for the ReYun Tracking SDK's settings holder.
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean DebugMode = false;
}
