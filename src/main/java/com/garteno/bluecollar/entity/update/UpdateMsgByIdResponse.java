/*
 * Declares a response type for the update-by-id call that adds no members to LlptHttpResponse.
 */
package com.garteno.bluecollar.entity.update;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UpdateMsgByIdResponse extends LlptHttpResponse {

}
