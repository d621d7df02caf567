// Stand-in for the NetEase IM SDK's AbortableFuture: a pending request that can be called off.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    // True when the request was still pending and will no longer report.
    boolean abort();
}
