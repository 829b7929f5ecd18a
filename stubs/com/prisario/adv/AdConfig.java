/* Stand-in for the ad SDK's configuration (the ad service is not rebuilt). */
package com.prisario.adv;

public class AdConfig {
}
