/*
 * Maps a status code to a Chinese message through a switch; 2 and 3 share one text, and every
 * other value, negative ones included, falls to the default.
 */
package com.garteno.bluecollar.network.util;

/**
 * 默认的错误码翻译：只认识接口里用到的状态码，其余一律为"未知错误"。
 */
public class DefaultTranslateErrorToCn implements TranslateErrorToCn {

    @Override
    public String translateErrorToCn(int errorCode) {
        switch (errorCode) {
            case 0:
                return "成功";
            case 2:
            case 3:
                return "没有数据";
            case 4:
                return "用户登录已失效,请重新登录";
            default:
                return "未知错误";
        }
    }
}
