/*
 * Declares an empty public class with no fields or methods.
 */
package com.didi.map.core.gl;

public class TextureCache {
}
