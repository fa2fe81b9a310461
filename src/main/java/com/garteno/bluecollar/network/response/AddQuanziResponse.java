package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Reply to AddQuanziRequest; only status and message are read.
 */
public class AddQuanziResponse extends LlptHttpResponse {
}
