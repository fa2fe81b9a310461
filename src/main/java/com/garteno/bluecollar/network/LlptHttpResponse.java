/*
 * Base reply shape: an int status plus two strings, filled by field name during JSON parsing and
 * extended by concrete response classes.
 */
package com.garteno.bluecollar.network;

/**
 * 所有接口返回的统一外层结构，由 Gson 解析。
 * status 为 0 表示成功；message 为服务端的提示信息；content 为服务端附带的说明文字。
 * 具体的返回类继承此类并增加 data。
 */
public class LlptHttpResponse {

    /**
     * 状态码，0 表示成功
     */
    private int status;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 说明文字
     */
    private String content;

    /**
     * status is a primitive int, so a reply without a status field leaves it at 0, the success
     * code.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
