package com.igaworks.adpopcorn.style;

/**
 * Colours an app may set before the offerwall's dialogs are shown. A colour left at its DEFAULT_
 * value keeps the dialog's own colour.
 */
public class AdPOPcornStyler {

	/**
	 * This is one static instance. A colour set on it holds until it is set again.
	 */
	public static ThemeStyle themeStyle = new ThemeStyle();

	public static class ThemeStyle {
		/**
		 * These are ARGB values with full alpha, and the fields below start at them.
		 */
		public final int DEFAULT_THEME = 0xff59c079;
		public final int DEFAULT_REWARD_THEME = 0xffff6766;
		public final int DEFAULT_TEXT_THEME = 0xff262626;

		public int themeColor = DEFAULT_THEME;
		public int rewardThemeColor = DEFAULT_REWARD_THEME;
		public int textThemeColor = DEFAULT_TEXT_THEME;
	}
}
