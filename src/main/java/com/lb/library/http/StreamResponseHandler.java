/*
 * Bridges ResponseHandler to BodyParser. On status 200 it passes the body stream and the
 * Content-Encoding header to the parser, then closes the stream itself.
 */
package com.lb.library.http;

import com.lb.library.IoUtils;
import com.lb.library.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 以输入流方式处理响应内容。
 */
public class StreamResponseHandler<T> implements ResponseHandler<T> {

	private final BodyParser<T> parser;

	public StreamResponseHandler(BodyParser<T> parser) {
		super();
		this.parser = parser;
	}

	@Override
	public T handle(HttpURLConnection connection) {
		T t = null;
		InputStream in = null;
		try {
			// Any other status gives null without reading the body.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				t = parser.parse(in, connection.getContentEncoding());
			}
		} catch (IOException e) {
			// IO errors are logged and give null; the stream is closed quietly in both cases.
			Logger.error("DefaultHttpConnectionHandler", e);
		} finally {
			IoUtils.closeQuietly(in);
		}
		return t;
	}

}
