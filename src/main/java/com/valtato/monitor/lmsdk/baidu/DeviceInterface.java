package com.valtato.monitor.lmsdk.baidu;

/**
 * Result of a live OAID lookup: the OAID, or null when the device gives none.
 */
public interface DeviceInterface {
    /**
     * Implementations must accept null, because a failed lookup passes null rather than the error.
     */
    void onGet(String oaid);
}
