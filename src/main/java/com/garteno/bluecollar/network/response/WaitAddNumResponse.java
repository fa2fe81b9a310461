/*
 * Extends LlptHttpResponse with one AddNum data field, null until setData assigns it by reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.AddNum;

public class WaitAddNumResponse extends LlptHttpResponse {

	private AddNum data;

	public AddNum getData() {
		return data;
	}

	public void setData(AddNum data) {
		this.data = data;
	}
	
}
