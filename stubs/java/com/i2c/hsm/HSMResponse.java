package com.i2c.hsm;

/**
 * Stand-in for the HSM's response: the fields of a key generation that NetworkMsgManager reads.
 */
public class HSMResponse {

	private String responseCode;
	private String IWK;
	private String KCV;
	private String encPPK;

	public HSMResponse(String responseCode, String IWK, String KCV, String encPPK) {
		this.responseCode = responseCode;
		this.IWK = IWK;
		this.KCV = KCV;
		this.encPPK = encPPK;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getIWK() {
		return IWK;
	}

	public String getKCV() {
		return KCV;
	}

	public String getEncPPK() {
		return encPPK;
	}
}
