/*
 * Adds no members, so instances carry only LlptHttpResponse state.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class DeleteQuanziResponse extends LlptHttpResponse {

}
