/*
 * Empty subclass, holding only fields and methods inherited from LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class DeleteFriendResponse extends LlptHttpResponse {

}
