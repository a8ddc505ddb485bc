/*
 * Holds the code and description split from a reply and tells whether the reply counts as a
 * success.
 */
package com.i2c.communication.object;

import com.i2c.clients.utils.ClientsConstants;

public class FUResponse {

	private String code;
	private String desc;

	public FUResponse() {

	}

	public FUResponse(String strCode, String strDescription) {
		setCode(strCode);
		setDesc(strDescription);
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * True only when the trimmed code equals "00"; a response with no code is never successful.
	 */
	public boolean isSuccessful() {
		boolean status = false;
		if (code != null && code.trim().equals(ClientsConstants.SUCCESS_CODE))
			status = true;
		return status;
	}

	/**
	 * @param strCode
	 *            the code to set
	 */
	public void setCode(String strCode) {

		// A null argument leaves the field as it was, so an object from the no-argument
		// constructor keeps both fields null and prints "null -- null".
		if (strCode != null)
			this.code = strCode.trim();
	}

	/**
	 * @param strDescription
	 *            the desc to set
	 */
	public void setDesc(String strDescription) {

		if (strDescription != null)
			this.desc = strDescription.trim();
	}

	public String toString() {
		return code + " -- " + desc;
	}
}
