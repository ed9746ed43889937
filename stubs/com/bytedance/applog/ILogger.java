// Stand-in for the statistics SDK's logger interface.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
