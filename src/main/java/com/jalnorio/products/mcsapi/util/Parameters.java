/*
 * Holds the check url read at startup, shared statically with request handling.
 */
package com.jalnorio.products.mcsapi.util;

public class Parameters {
	
	public static String url;

}
