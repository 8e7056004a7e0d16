/*
 * Single no-argument callback, pageFinish, that passes no data back.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

public interface PageFinishListener {
    void pageFinish();
}
