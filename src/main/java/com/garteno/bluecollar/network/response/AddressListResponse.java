package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Reply to UploadAddressRequest; only the status is read.
 */
public class AddressListResponse extends LlptHttpResponse {
}
