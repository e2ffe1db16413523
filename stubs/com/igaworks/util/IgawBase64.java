// Stand-in for outside code: Base64 of a string's UTF-8 bytes, handed on to android.util.Base64.
package com.igaworks.util;

import java.nio.charset.Charset;

import android.util.Base64;

public class IgawBase64 {
	public static String encodeString(String value) {
		return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
