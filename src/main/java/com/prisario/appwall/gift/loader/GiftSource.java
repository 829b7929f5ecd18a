/*
 * Marker interface with no methods, implemented by both the local and the network gift loaders.
 */
package com.prisario.appwall.gift.loader;

public interface GiftSource {
}
