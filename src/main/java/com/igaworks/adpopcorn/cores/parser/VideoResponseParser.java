/*
 * Turns JSON responses from the video ad service into AdItem objects. parseAdItem reads one ad
 * from the top-level object, while parseVideoList reads each entry of the Videos array. Both copy
 * only the keys that are present, and for several keys only non-null values. The Result flag gates
 * the ad fields: when it is absent or false, parseAdItem returns an item holding only status
 * fields, and parseVideoList returns null. parseAdItem also writes the shared
 * CoreSettings.stagingMode flag from IsTest.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.CoreSettings;
import com.igaworks.adpopcorn.cores.model.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoResponseParser {
    /**
     * Never throws. Any parse or type error is printed and the partly filled item is returned, so
     * callers must check its result flag instead of catching.
     */
    public static AdItem parseAdItem(String src) {					
		AdItem adItem = new AdItem();
		try {
			
			boolean isSuccess = false;
			// Result is set to false before parsing, so a response that lacks Result or fails to
			// parse reads as a failure.
			adItem.setResult(isSuccess);
			JSONObject baseRoot = new JSONObject(src);
			
			if(baseRoot.has("Result")) {
				isSuccess = baseRoot.getBoolean("Result");
				adItem.setResult(isSuccess);
			}	
			if(baseRoot.has("IsTest")){
				// This changes shared state: a true IsTest switches CoreSettings.stagingMode for
				// every reader, even when Result is false.
				CoreSettings.stagingMode = baseRoot.getBoolean("IsTest");				
			}

			if (baseRoot.has("ResultCode")) {
				adItem.setResultCode(baseRoot.getInt("ResultCode"));
			}

			if(baseRoot.has("ResultMsg")){
				adItem.setResultMsg(baseRoot.getString("ResultMsg"));
			}

			// Ad fields are read only on success, while ResultCode and ResultMsg above are kept
			// either way so failures can still be reported.
			if(isSuccess){
				if(baseRoot.has("LandscapeImageURL")){
					adItem.setLandscapeImageUrl(baseRoot.getString("LandscapeImageURL"));
				}
				if(baseRoot.has("IconImageURL")){
					adItem.setIconImageUrl(baseRoot.getString("IconImageURL"));
				}
				if(baseRoot.has("Name")){
					adItem.setName(baseRoot.getString("Name"));
				}
				if(baseRoot.has("Desc")){
					adItem.setDesc(baseRoot.getString("Desc"));
				}
				if(baseRoot.has("VideoURL")){
					adItem.setVideoUrl(baseRoot.getString("VideoURL"));
				}
				if(baseRoot.has("RedirectURL")){
					adItem.setRedirectUrl(baseRoot.getString("RedirectURL"));
				}
				if(baseRoot.has("AverageRating")){
					adItem.setAverageRating(baseRoot.getDouble("AverageRating"));
				}
				// From here on, several keys are also skipped when their value is JSON null, which
				// leaves the item's default in place.
				if(baseRoot.has("NumberOfDownloads") && !baseRoot.isNull("NumberOfDownloads")){
					adItem.setNumberOfDownloads(baseRoot.getString("NumberOfDownloads"));
				}
				
				if(baseRoot.has("ADType")){
					adItem.setAdType(baseRoot.getInt("ADType"));
				}
				
				if(baseRoot.has("ClickAction") && !baseRoot.isNull("ClickAction")){
					adItem.setClickAction(baseRoot.getString("ClickAction"));
				}
				
				if(baseRoot.has("Auth") && !baseRoot.isNull("Auth")){
					adItem.setAuth(baseRoot.getString("Auth"));
				}
				if(baseRoot.has("Key") && !baseRoot.isNull("Key")){
					adItem.setKey(baseRoot.getString("Key"));
				}
				if(baseRoot.has("AutoRedirect") && !baseRoot.isNull("AutoRedirect")){
					adItem.setAutoRedirect(baseRoot.getBoolean("AutoRedirect"));
				}

			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return adItem;
	}
	
	/**
	 * Throws JSONException only when src itself is not a JSON object. A missing or false Result,
	 * an empty or missing Videos array, or any later error all yield null.
	 */
	public static List parseVideoList(String src) throws JSONException {
		
		JSONObject baseRoot = new JSONObject(src);
		
		try {
			
			boolean isSuccess = false;
			
			if(baseRoot.has("Result"))
				isSuccess = baseRoot.getBoolean("Result");

			if(!isSuccess)
				return null;
			
			JSONArray videosArray = baseRoot.getJSONArray("Videos");
			if(videosArray.length() > 0 ){
				// The loop reads entries from innerRoot, which is parsed again from the string
				// form of Videos.
				JSONArray innerRoot = new JSONArray(baseRoot.getString("Videos"));				
				if(innerRoot != null) {
					
					List adItems = new ArrayList();
					
					// One bad entry aborts the whole list: its exception leaves the loop, and the
					// method returns null rather than the items read so far.
					for(int i=0;i<innerRoot.length();i++) {
						AdItem adItem = new AdItem();
                        JSONObject ad = innerRoot.getJSONObject(i);

						if(ad.has("LandscapeImageURL")){
							adItem.setLandscapeImageUrl(ad.getString("LandscapeImageURL"));
						}
						if(ad.has("IconImageURL")){
							adItem.setIconImageUrl(ad.getString("IconImageURL"));
						}
						if(ad.has("Name")){
							adItem.setName(ad.getString("Name"));
						}
						if(ad.has("Desc")){
							adItem.setDesc(ad.getString("Desc"));
						}
						if(ad.has("VideoURL")){
							adItem.setVideoUrl(ad.getString("VideoURL"));
						}
						if(ad.has("RedirectURL")){
							adItem.setRedirectUrl(ad.getString("RedirectURL"));
						}
						if(ad.has("AverageRating")){
							adItem.setAverageRating(ad.getDouble("AverageRating"));
						}
						if(ad.has("NumberOfDownloads") && !ad.isNull("NumberOfDownloads")){
							adItem.setNumberOfDownloads(ad.getString("NumberOfDownloads"));
						}
						
						if(ad.has("ADType")){
							adItem.setAdType(ad.getInt("ADType"));
						}
						
						if(ad.has("ClickAction") && !ad.isNull("ClickAction")){
							adItem.setClickAction(ad.getString("ClickAction"));
						}
						if(ad.has("Auth") && !ad.isNull("Auth")){
							adItem.setAuth(ad.getString("Auth"));
						}
						
						if(ad.has("Key") && !ad.isNull("Key")){
							adItem.setKey(ad.getString("Key"));
						}
						
						if(ad.has("AutoRedirect") && !ad.isNull("AutoRedirect")){
							adItem.setAutoRedirect(ad.getBoolean("AutoRedirect"));
						}
						
						// VideoImpression and Items are read only for list entries, not by
						// parseAdItem.
						if(ad.has("VideoImpression") && !ad.isNull("VideoImpression")) {
							adItem.setVideoImpression(ad.getString("VideoImpression"));
						}
						
						// Only the first element of Items is read, and only its Name; an empty
						// array leaves the item name unset.
						if(ad.has("Items") && !ad.isNull("Items")) {
							JSONArray itemArray = ad.getJSONArray("Items");
							if(itemArray.length() > 0) {  
								JSONObject zeroItemObj = itemArray.getJSONObject(0);
								if(zeroItemObj.has("Name") && !zeroItemObj.isNull("Name")){
									adItem.setItemName(zeroItemObj.getString("Name"));
								}
							}
						}
						
						adItems.add(adItem);
					}
					
					return adItems;
				}
			}

		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
