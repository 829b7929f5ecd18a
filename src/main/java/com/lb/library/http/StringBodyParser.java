/*
 * Reads the whole response body into a String with IoUtils, passing on the encoding it receives
 * from the handler.
 */
package com.lb.library.http;

import com.lb.library.IoUtils;

import java.io.InputStream;

/**
 * 以字符串形式读取响应内容。
 */
public class StringBodyParser implements BodyParser<String> {

	@Override
	public String parse(InputStream in, String encoding) {
		return IoUtils.readString(in, encoding);
	}

}
