/*
 * Empty subclass of LlptHttpResponse with no fields of its own.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class SubmitAddNumberResponse extends LlptHttpResponse {

}
