// Stand-in for the ByteDance AppLog SDK's log callback interface.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
