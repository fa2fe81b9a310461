/*
 * Adds no members beyond those inherited from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class TeamAddWorkerResponse extends LlptHttpResponse {

}
