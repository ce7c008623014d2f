package com.velvovan.inte.voices.app.network;

/**
 * Base class for http responses.
 */
public abstract class BaseResponse {

	/**
	 * Gson fills this from the response's "error" key, and it stays null when the key is absent.
	 */
	private String error = null;

	/**
	 * @return the error message of the response, or null.
	 */
	public String getError() {
		return error;
	}

}
