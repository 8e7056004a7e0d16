package com.veltarel.base.means.module;

/**
 * Integer keys for ModuleFactory's supported-module map; each type maps to at most one class name.
 */
public class ModuleType {
    /**
     * user and pay module
     */
    public static final int TYPE_USER_PAY = 1;
}
