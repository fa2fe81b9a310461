/*
 * Declares no members, relying entirely on what LlptHttpResponse provides.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AgreeSignResponse extends LlptHttpResponse {

}
