/*
 * Receives GiftLoadManager results, where type 1 is the network load and any other type is the
 * local load.
 */
package com.prisario.appwall.gift.loader;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public interface GiftLoadListener {

	void onLoadStart(int type);

	void onLoadFinished2(int type, List<GiftEntity> gifts);

}
