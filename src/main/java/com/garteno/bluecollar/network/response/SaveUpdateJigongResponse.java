/*
 * Adds nothing, so instances hold only LlptHttpResponse's inherited members.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class SaveUpdateJigongResponse extends LlptHttpResponse {

}
