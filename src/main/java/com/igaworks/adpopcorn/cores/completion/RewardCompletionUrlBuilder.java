/*
 * Builds the request URL that completes a pending client reward. setConfig stores the media and
 * sign keys and must run before buildUrl, or the media key enters the query as the text "null".
 * buildUrl signs the joined values, builds a query string, Base64-encodes it and appends it to the
 * base URL's q parameter.
 */
package com.igaworks.adpopcorn.cores.completion;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.SignUtils;
import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class RewardCompletionUrlBuilder {

	private Context context;
	private String builtUrl = null;
	private String mediaKey = null;
	private String signKey = null;
    private String sdkVersion = APUpdateLog.SDK_VERSION;
	
	protected String getBaseUrl(){
		
		return "https://api.rewardservice.example/ap/v3/sdk/media/mediaservice.svc/CompletePendingClientReward?q=";	
	}
	
	// The second argument is not part of the request.
	public String buildUrl(
			String usn,
			String reserved,
			String cv,
			String rkey,
            String googleAdId) throws InvalidKeyException, NoSuchAlgorithmException {
		
			// The signed text is mediaKey, usn, cv and rkey joined in that order with no
			// separator, so the server has to rebuild it the same way.
			String sign = SignUtils.makeSignature(signKey, mediaKey + usn + cv + rkey);
			// Values are appended unescaped, and version and google_ad_id travel in the query
			// without being covered by the signature.
			CharSequence rawData = "media_key="+mediaKey+"&usn="+usn+"&cv="+cv+"&sign="+sign+"&rkey="+rkey + "&version=" + sdkVersion + "&google_ad_id=" + googleAdId;
			
			String encodedData = IgawBase64.encodeString(rawData.toString());					
			// builtUrl holds the latest result and is overwritten on every call.
			builtUrl = getBaseUrl() + encodedData;
		
		return builtUrl;
	}
	
	public void setConfig(String mediaKey,String signKey,Context context){
		this.mediaKey = mediaKey;
		this.signKey = signKey;
		this.context = context;
	}
}
