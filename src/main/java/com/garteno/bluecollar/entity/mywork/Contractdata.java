/*
 * Wraps one SignInfo in the field contractdata; the getter returns null until the setter has run.
 */
package com.garteno.bluecollar.entity.mywork;

public class Contractdata {

	private SignInfo contractdata;

	public SignInfo getContractdata() {
		return contractdata;
	}

	public void setContractdata(SignInfo contractdata) {
		this.contractdata = contractdata;
	}
	
	
}
