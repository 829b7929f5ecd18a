/*
 * Carries the status code and parsed gifts of one gift-list request. Gifts stays null unless a 200
 * reply had a body, and isNotFound lets NetGiftLoader retry the root path after a 404.
 */
package com.prisario.appwall.gift.loader;

import com.prisario.appwall.GiftEntity;

import java.net.HttpURLConnection;
import java.util.List;

public class GiftListResponse {
	private int code;
	private List<GiftEntity> gifts;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setGifts(List<GiftEntity> gifts) {
		this.gifts = gifts;
	}

	public List<GiftEntity> getGifts() {
		return gifts;
	}

	public boolean isNotFound() {
		return code == HttpURLConnection.HTTP_NOT_FOUND;
	}
}
