/*
 * Carries the status code and parsed config of one config-file request. The version stays null
 * unless a 200 reply had a body, and a 404 makes NetGiftLoader retry the root config path.
 */
package com.prisario.appwall.gift.loader;

import com.prisario.appwall.config.GiftConfig;

import java.net.HttpURLConnection;

public class GiftVersionResponse {
	private int code;
	private GiftConfig version;

	public GiftVersionResponse() {

	}

	public int getCode() {
		return code;
	}

	public void setVersion(GiftConfig version) {
		this.version = version;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public GiftConfig getVersion() {
		return version;
	}

	public boolean isNotFound() {
		return code == HttpURLConnection.HTTP_NOT_FOUND;
	}
}
