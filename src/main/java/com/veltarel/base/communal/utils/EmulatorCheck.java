package com.veltarel.base.communal.utils;

import android.os.Build;

import java.io.File;

/**
 * Emulator hints sent in the request headers (is_qemu, has_x86, has_bin).
 */
public class EmulatorCheck {
    private static final String[] QEMU_PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] QEMU_BINS = {"/system/bin/qemu-props", "/system/bin/qemud"};

    /**
     * True when one of the QEMU pipes exists.
     */
    public static boolean pingQemu() {
        return anyExists(QEMU_PIPES);
    }

    /**
     * True when the device runs an x86 ABI.
     */
    public static boolean checkX86() {
        // Every listed ABI counts, not only the primary one. Both x86 and x86_64 start with "x86".
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one of the QEMU helper binaries exists.
     */
    public static boolean checkStaticBin() {
        return anyExists(QEMU_BINS);
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            // exists() gives false whenever the check fails, not only when the path is absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
