/*
 * Native ad slots; each value keys one entry of the native ad cache.
 */
package com.core.adslib.sdk;

public enum NativeType { NATIVE_NORMAL, NATIVE_CACHE_1, NATIVE_CACHE_2 }
