/*
 * Empty subclass, with all of its members coming from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UpdateGroupInfoResponse extends LlptHttpResponse {

}
