/*
 * Declares no members of its own beyond what LlptHttpResponse supplies.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class AddBillBookResponse extends LlptHttpResponse {

}
