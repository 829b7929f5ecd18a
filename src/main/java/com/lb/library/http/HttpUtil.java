/*
 * Performs simple GET requests with HttpURLConnection and hands the connected connection to a
 * ResponseHandler. fetchWithParser wraps a BodyParser in a StreamResponseHandler, and fetchString
 * reads the body as text. Any exception is logged and gives a null result.
 */
package com.lb.library.http;

import com.lb.library.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static <T> T fetchWithHandler(String url, int connectionTimeout, int readTimeout,
            ResponseHandler<T> handler) {
        HttpURLConnection connection = null;
        T result = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            connection.connect();
            // The handler runs while the connection is open; the connection is disconnected
            // afterwards in every case.
            result = handler.handle(connection);
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a timeout, is logged, and null is
            // returned.
            Logger.error("HttpUtil", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    public static <T> T fetchWithParser(String url, int connectionTimeout, int readTimeout,
            BodyParser<T> parser) {
        return fetchWithHandler(url, connectionTimeout, readTimeout, new StreamResponseHandler<T>(parser));
    }

    public static String fetchString(String url) {
        // Timeouts in milliseconds: 15 seconds to connect and 30 seconds to read.
        return fetchWithParser(url, 15000, 30000, new StringBodyParser());
    }
}
