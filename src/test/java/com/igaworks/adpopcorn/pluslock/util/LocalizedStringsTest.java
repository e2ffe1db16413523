/*
 * Checks that loadStrings picks Chinese text from the default locale: zh-HK gets the traditional
 * form and bare zh the simplified one.
 */
package com.igaworks.adpopcorn.pluslock.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

// The lock screen's strings follow the default locale.
public class LocalizedStringsTest {
	@Test
	public void chineseOfAnyOrNoCountryGetsChineseStrings() {
		// The default locale is JVM-wide, so the finally block restores it for later tests.
		Locale before = Locale.getDefault();
		try {
			LocalizedStrings strings = LocalizedStrings.getInstance(null);
			Locale.setDefault(new Locale("zh", "HK"));
			// The strings are fields filled by loadStrings, so each locale change needs a reload
			// before they are read.
			strings.loadStrings();
			assertEquals("滑屏解鎖", strings.slideToUnlock);
			Locale.setDefault(new Locale("zh"));
			strings.loadStrings();
			assertEquals("滑屏解锁", strings.slideToUnlock);
		} finally {
			Locale.setDefault(before);
		}
	}
}
