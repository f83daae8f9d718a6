/*
 * Stand-in for the AMap (高德) Android location SDK 1.x class com.amap.api.location.core.AMapLocException,
 * the error carried by every AMapLocation. The app reads only getErrorCode() and treats 0 as a fix.
 * The codes below are this stand-in's: 0 = fix, ERROR_CODE_FAILURE_LOCATION = no fix (no location
 * setting, or a malformed one; see LocationManagerProxy).
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int ERROR_CODE_NONE = 0;
	public static final int ERROR_CODE_FAILURE_LOCATION = 6;

	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
