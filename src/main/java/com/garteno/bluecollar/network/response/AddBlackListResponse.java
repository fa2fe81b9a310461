/*
 * Empty subclass of LlptHttpResponse, carrying only the inherited fields and methods.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AddBlackListResponse extends LlptHttpResponse {

}
