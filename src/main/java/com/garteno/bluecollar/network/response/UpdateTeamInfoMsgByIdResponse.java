/*
 * Declares no members; instances hold only LlptHttpResponse state.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UpdateTeamInfoMsgByIdResponse extends LlptHttpResponse {

}
