package com.bytedance.applog;

/**
 * Stand-in for AppLog's logger type: receives the SDK's own log lines.
 */
public interface ILogger {
    void log(String msg, Throwable throwable);
}
