/*
 * Adds nothing to LlptHttpResponse beyond giving it this type name.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class BargainResponse extends LlptHttpResponse {

}
