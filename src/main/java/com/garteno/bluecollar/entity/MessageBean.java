package com.garteno.bluecollar.entity;

/**
 * 消息列表的一行（MessageListAdapter 的旧列表类型，目前没有字段被读取）。
 */
public class MessageBean {

}
