/*
 * Empty subclass; instances carry only state inherited from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AgreeApplyResponse extends LlptHttpResponse {

}
