/*
 * Declares nothing itself, so it holds only what LlptHttpResponse defines.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AddFriendApplyResponse extends LlptHttpResponse {

}
