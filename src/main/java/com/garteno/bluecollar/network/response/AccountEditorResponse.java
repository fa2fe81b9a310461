/*
 * Adds nothing to LlptHttpResponse; its instances hold only inherited state.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AccountEditorResponse extends LlptHttpResponse {

}
