/*
 * Declares no members, so it carries only state inherited from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AcceoteTeamResponse extends LlptHttpResponse {

}
