/*
 * Empty subclass that carries only what LlptHttpResponse defines.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UpdateUserInfoResponse extends LlptHttpResponse {

}
