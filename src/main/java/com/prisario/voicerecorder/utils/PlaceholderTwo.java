/*
 * Declares an empty package-private class with no members.
 */
package com.prisario.voicerecorder.utils;

class PlaceholderTwo {
}
