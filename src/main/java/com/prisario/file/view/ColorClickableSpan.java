/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.prisario.file.view;

class ColorClickableSpan {}
