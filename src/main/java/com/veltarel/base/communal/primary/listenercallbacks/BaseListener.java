/*
 * Callback taking one string result, whose content each caller defines.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

public interface BaseListener {
    void onResult(String result);
}
