package com.veltarel.base.communal;

/**
 * Release flags. ON_LINE starts as the production default and is set from meta-data
 * sdk_xy_online when the application starts.
 */
public class ReleaseSwitch {
    /**
     * Not final, so the value read from meta-data at start-up can replace this default.
     */
    public static boolean ON_LINE = true;
    public static boolean SHOW_LOG = true;
}
