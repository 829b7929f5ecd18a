/*
 * Converts an HTTP response body stream into a value; StreamResponseHandler calls it only for 200
 * responses and closes the stream afterwards.
 */
package com.lb.library.http;

import java.io.InputStream;

/**
 * HTTP响应的处理方式
 */
public interface BodyParser<T> {
	/**
	 * encoding is the connection's Content-Encoding header value and may be null.
	 */
	T parse(InputStream in, String encoding);
}
