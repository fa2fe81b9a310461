/*
 * Empty subclass, with every member inherited from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class PasswordChangeResponse extends LlptHttpResponse {

}
