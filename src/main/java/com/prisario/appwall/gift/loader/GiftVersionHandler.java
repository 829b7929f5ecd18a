/*
 * Turns an HTTP reply for the gift config file into a GiftVersionResponse carrying the status code
 * and, on a 200 reply, the GiftConfig that GiftParser reads from the body. It keeps no state, so
 * NetGiftLoader reuses one instance across the tag, root and fallback requests.
 */
package com.prisario.appwall.gift.loader;

import android.util.Log;

import com.prisario.appwall.util.GiftParser;
import com.lb.library.IoUtils;
import com.lb.library.Logger;
import com.lb.library.http.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class GiftVersionHandler implements ResponseHandler<GiftVersionResponse> {
	public GiftVersionHandler() {

	}

	@Override
	public GiftVersionResponse handle(HttpURLConnection conn) {
		GiftVersionResponse response = new GiftVersionResponse();
		InputStream in = null;

		try {
			response.setCode(conn.getResponseCode());
			// With debug logging on, the raw body is logged before parsing. Non-200 replies and
			// IOExceptions leave the version null.
			if (response.getCode() == 200) {
				in = conn.getInputStream();

				String text = IoUtils.readString(in);
				if (text != null) {
					if (Logger.debug) {
						Log.e("GiftNetLoader", "version xml:" + text);
					}

					response.setVersion(GiftParser.parseVersion(text));
				}
			}
		} catch (IOException e) {
			Logger.error("DefaultHttpConnectionHandler", e);
		} finally {
			IoUtils.close(in);
		}

		return response;
	}
}
