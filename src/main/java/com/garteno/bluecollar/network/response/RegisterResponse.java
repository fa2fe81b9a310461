/*
 * Declares no fields or methods beyond those of LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class RegisterResponse extends LlptHttpResponse {

}
