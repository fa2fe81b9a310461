/*
 * Contract for request types: API path, response class, URL, parameters, and shared retry
 * defaults.
 */
package com.garteno.bluecollar.network;

import java.util.Map;

public interface LlptHttpBase<T> {
     String GetApiPath();

     Class<T> getResponseClass();

     String requestUrl();

     Map<String, String> GetParameters();

    //超时时间 默认 60秒
    int mCurrentTimeoutMs=60000;

    //超时次数
    float mMaxNumRetries=1f;
}
