/*
 * Turns an opened HttpURLConnection into a result; HttpUtil disconnects the connection after the
 * handler returns.
 */
package com.lb.library.http;

import java.net.HttpURLConnection;

public interface ResponseHandler<T> {
	public T handle(HttpURLConnection connection);
}
