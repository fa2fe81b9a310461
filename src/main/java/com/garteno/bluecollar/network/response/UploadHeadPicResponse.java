/*
 * Adds nothing beyond the fields and methods of LlptHttpResponse.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class UploadHeadPicResponse extends LlptHttpResponse {

}
