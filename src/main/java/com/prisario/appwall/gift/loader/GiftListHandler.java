/*
 * Turns an HTTP reply for a gift list into a GiftListResponse that holds the status code and, on a
 * 200 reply, the gifts GiftParser builds from the body. NetGiftLoader reuses one instance for the
 * primary and fallback hosts and calls setBaseUrl before each request, so parsing uses the host
 * that answered.
 */
package com.prisario.appwall.gift.loader;

import com.prisario.appwall.util.GiftParser;
import com.lb.library.IoUtils;
import com.lb.library.Logger;
import com.lb.library.http.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class GiftListHandler implements ResponseHandler<GiftListResponse> {
	private String baseUrl;
	private String configName;
	private String version;

	public GiftListHandler(String baseUrl, String configName, String version) {
		this.baseUrl = baseUrl;
		this.configName = configName;
		this.version = version;
	}

	@Override
	public GiftListResponse handle(HttpURLConnection conn) {
		GiftListResponse response = new GiftListResponse();
		InputStream in = null;

		try {
			response.setCode(conn.getResponseCode());
			// Any other status leaves gifts null. An IOException is logged and the response is
			// still returned; its code stays 0 when getResponseCode itself threw.
			if (response.getCode() == 200) {
				in = conn.getInputStream();

				String text = IoUtils.readString(in);
				if (text != null) {
					response.setGifts(GiftParser.parseGifts(text, baseUrl, configName, version));
				}
			}
		} catch (IOException e) {
			Logger.error("DefaultHttpConnectionHandler", e);
		} finally {
			IoUtils.close(in);
		}

		return response;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
