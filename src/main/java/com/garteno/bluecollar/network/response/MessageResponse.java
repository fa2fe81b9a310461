package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Reply type of MessageRequest. Nothing reads a payload from it; AddPeopleListResponse parses
 * the same path with its data list.
 */
public class MessageResponse extends LlptHttpResponse {
}
