/*
 * Adds no fields or methods to what LlptHttpResponse provides.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UpdatePersonalMsgByIdResponse extends LlptHttpResponse {

}
