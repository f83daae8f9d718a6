/*
 * Stand-in for the AMap (高德) Android location SDK 1.x class com.amap.api.location.AMapLocation
 * (a Location with the reverse-geocoded city code, ad code, address and street). Only the
 * getters the app calls. Built by the stand-in LocationManagerProxy in this package.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private final String cityCode;
	private final String adCode;
	private final String address;
	private final String street;
	private final AMapLocException exception;

	/** A fix with error code 0. */
	AMapLocation(String provider, String cityCode, String adCode, String address, String street,
			double latitude, double longitude) {
		super(provider);
		this.cityCode = cityCode;
		this.adCode = adCode;
		this.address = address;
		this.street = street;
		this.exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE, "success");
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
	}

	/** No fix: every text field is "" and the exception carries the error. */
	AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		this.cityCode = "";
		this.adCode = "";
		this.address = "";
		this.street = "";
		this.exception = exception;
		setTime(System.currentTimeMillis());
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAddress() {
		return address;
	}

	public String getStreet() {
		return street;
	}
}
