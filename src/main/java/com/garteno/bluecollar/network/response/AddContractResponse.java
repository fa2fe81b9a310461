/*
 * Adds no fields or methods; everything comes from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AddContractResponse extends LlptHttpResponse {

}
