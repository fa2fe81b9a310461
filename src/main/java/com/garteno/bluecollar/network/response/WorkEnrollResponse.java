package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Reply to WorkEnrollRequest; only status and message are read.
 */
public class WorkEnrollResponse extends LlptHttpResponse {
}
