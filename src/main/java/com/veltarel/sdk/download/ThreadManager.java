package com.veltarel.sdk.download;

/**
 * The channel SDK's name for the one thread pool.
 */
public class ThreadManager extends com.veltarel.base.communal.utils.various.ThreadManager {
}
