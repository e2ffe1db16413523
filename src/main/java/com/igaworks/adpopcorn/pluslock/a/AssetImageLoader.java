/*
 * Loads bitmaps from the app's assets folder and keeps them in a static WeakHashMap keyed by asset
 * path. A repeated path returns the same Bitmap for as long as its key string stays reachable.
 * BitmapAsset lists the asset paths that callers pass in. On OutOfMemoryError the cache is
 * emptied, a collection is requested and the load is tried once more. Any other failure returns
 * null.
 */
package com.igaworks.adpopcorn.pluslock.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Iterator;
import java.util.WeakHashMap;

public class AssetImageLoader {
	private static WeakHashMap bitmapCache = new WeakHashMap();

	/**
	 * Outside callers pass isRetry as false. The method passes true only for its single retry
	 * after OutOfMemoryError, so recursion stops at depth two.
	 */
	public static Bitmap loadBitmap(Context context, String path, int width, int height, boolean isRetry){			
		Bitmap bitmap = null;		
		try{	
			// The null check is there because the static field can be replaced below. A cache hit
			// skips decoding entirely.
			if(bitmapCache != null && bitmapCache.containsKey(path)){
				bitmap = (Bitmap)bitmapCache.get(path);
			}else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 asks for two bytes per pixel instead of four. For example, a 360x640
				// image takes 460,800 bytes instead of 921,600.
				options.inPreferredConfig = Bitmap.Config.RGB_565;

				// A sample size of 1 decodes at full resolution, with no downscaling.
				options.inSampleSize = 1;			
				InputStream assetStream = context.getResources().getAssets().open(path);
				try{
					bitmap = BitmapFactory.decodeStream(assetStream, null, options);	
				}finally{
					if(assetStream != null)
						assetStream.close();
				}
				
				// A failed decode returns null and is not cached, so the next call for that path
				// tries to decode again.
				if(bitmap != null){
					if(bitmapCache == null)
						bitmapCache = new WeakHashMap();
					bitmapCache.put(path, bitmap);
				}					
				
				
			}
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			try{
				// Free cached bitmaps, then try once more
				Iterator iter = bitmapCache.keySet().iterator();

				// The cached bitmaps leave the map without being recycled, since a view may still
				// show them; the collector frees those that no view holds.
				if(iter!=null && iter.hasNext()){
					String cachedPath = (String)iter.next();
					Bitmap bmpToBeRemoved = (Bitmap)bitmapCache.get(cachedPath);
					if(bmpToBeRemoved != null) {
						bitmapCache.remove(cachedPath);
					}
					
				}
				bitmapCache.clear();
				// System.gc is only a request, so the retry below can still run out of memory.
				System.gc();
				
				// During the retry, a second OutOfMemoryError lands here with isRetry true and
				// gives up with null instead of recursing again.
				if(!isRetry) {
					bitmap = loadBitmap(context, path, width, height, true);
				} else {
					bitmap = null;
				}
			}catch(Exception e2){
				// If clearing the cache or the retry throws an ordinary exception, the method
				// returns null.
				System.gc();
				bitmap = null;
			}
		}catch(Exception e){
		}
		// Other exceptions, such as the IOException from opening a missing asset, fall into the
		// empty catch and return null.
		return bitmap;		
	}
	
	/**
	 * Paths are relative to the assets folder and also serve as the cache keys in loadBitmap. The
	 * fields are public and non-final, so any code can point them elsewhere.
	 */
	public static class BitmapAsset {
		public static String btnSwitchOn = "igaworks/pluslock/res/btn_switch_on.png";
		public static String btnSwitchOff = "igaworks/pluslock/res/btn_switch_off.png";
		public static String progressBarBg = "igaworks/pluslock/res/bg_progressbar.png";
		public static String gaugeBar = "igaworks/pluslock/res/gauge_bar.png";
		public static String pluslockIcon = "igaworks/pluslock/res/ic_pluslock.png";
		
		public static String lockRewardBg = "igaworks/pluslock/res/lock_reward_bg.png";		
		public static String pluslockReward = "igaworks/pluslock/res/img_pluslock_reward.png";
		public static String pluslockRewardGauge = "igaworks/pluslock/res/img_pluslock_reward_gauge.png";
		public static String lockscreenCloseIcon = "igaworks/pluslock/res/lockscreen_ic_close.png";
		
		public static String bg360x640 = "igaworks/pluslock/res/bg_360x640.png";
		public static String pointBox = "igaworks/pluslock/res/icon_pointBox.9.png";
		public static String pointBoxXxhdpi = "igaworks/pluslock/res/icon_pointBox_xxhdpi.9.png";
		public static String cardDropshadowXhdpi = "igaworks/pluslock/res/card-dropshadow_xhdpi.9.png";
		public static String cardDropshadowXxhdpi = "igaworks/pluslock/res/card-dropshadow_xxhdpi.9.png";
		public static String gradation = "igaworks/pluslock/res/img_gradation.png";
		public static String slideRight = "igaworks/pluslock/res/icon_slideRight.png";
		public static String slideLeft = "igaworks/pluslock/res/icon_slideLeft.png";
		public static String lockIcon = "igaworks/pluslock/res/icon_lock.png";
		public static String unlockLarge = "igaworks/pluslock/res/icon_unlock_large.png";
		public static String actionInstall = "igaworks/pluslock/res/icon_action_install.png";
		public static String actionInstallLarge = "igaworks/pluslock/res/icon_action_install_large.png";
		public static String actionLink = "igaworks/pluslock/res/icon_action_link.png";
		public static String actionLinkLarge = "igaworks/pluslock/res/icon_action_link_large.png";
		public static String actionMember = "igaworks/pluslock/res/icon_action_member.png";
		public static String actionMemberLarge = "igaworks/pluslock/res/icon_action_member_large.png";
		public static String actionVideoLarge = "igaworks/pluslock/res/icon_action_video_large.png";
		public static String slideUp = "igaworks/pluslock/res/icon_slideUp.png";
		public static String arrowDown = "igaworks/pluslock/res/icon_arrow_down.png";
		public static String searchEnter = "igaworks/pluslock/res/icon_search_enter.png";
		public static String more = "igaworks/pluslock/res/icon_more.png";
		public static String backBtn = "igaworks/pluslock/res/ic_back_btn.png";
		public static String refresh = "igaworks/pluslock/res/icon_refresh.png";
		public static String movReBtn = "igaworks/pluslock/res/mov_re_btn.png";
		public static String movDownBtn = "igaworks/pluslock/res/mov_down_btn.png";
		public static String movLinkBtn = "igaworks/pluslock/res/mov_link_btn.png";
		public static String searchNaver = "igaworks/pluslock/res/icon_search_naver.png";
		public static String searchDaum = "igaworks/pluslock/res/icon_search_daum.png";
		public static String searchGoogle = "igaworks/pluslock/res/icon_search_google.png";
		public static String shortcutCamera = "igaworks/pluslock/res/shortcut_camera.png";
		public static String shortcutCall = "igaworks/pluslock/res/shortcut_call.png";
		public static String shortcutBrowser = "igaworks/pluslock/res/shortcut_browser.png";
		public static String shortcutDot = "igaworks/pluslock/res/shortcut_dot.png";
		public static String shortcutAdd = "igaworks/pluslock/res/shortcut_add.png";
		public static String appIconRemove = "igaworks/pluslock/res/icon_appicon_remove.png";
		public static String appIconDownload = "igaworks/pluslock/res/icon_appicon_download.png";
		public static String mute = "igaworks/pluslock/res/icon_mute.png";
		public static String closeIcon = "igaworks/pluslock/res/close_icon.png";
		public static String timeIcon = "igaworks/pluslock/res/time_icon.png";
		public static String downIcon = "igaworks/pluslock/res/down_icon.png";
		public static String linkIcon = "igaworks/pluslock/res/link_icon.png";
	}
}
