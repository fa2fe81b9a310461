/*
 * Contract for turning a numeric status code into Chinese user text.
 */
package com.garteno.bluecollar.network.util;

/**
 * 把错误码翻译成中文提示
 */
public interface TranslateErrorToCn {
    String translateErrorToCn(int errorCode);
}
