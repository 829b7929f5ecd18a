/*
 * An empty public class with no members and no state.
 */
package com.prisario.voicerecorder.activity.misc;

public class Placeholder {
}
