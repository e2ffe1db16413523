/*
 * Builds the request URL that fetches pending client rewards. setConfig stores the media key, usn
 * and sign key. buildUrl then takes the current time in milliseconds as cv, signs mediaKey+usn+cv
 * with the sign key, Base64-encodes the query and appends it to the base URL. Each successful
 * build also publishes that timestamp in TimestampHolder.lastTimestamp, which other code shares.
 */
package com.igaworks.adpopcorn.cores.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.SignUtils;
import com.igaworks.adpopcorn.cores.parser.TimestampHolder;
import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;

public class PendingRewardUrlBuilder {
	private Context context;
	private String timestamp;
	private String builtUrl = null;
	private String sdkVersion = APUpdateLog.SDK_VERSION;
	
	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}
	
	protected String getBaseUrl(){
		
		return "https://api.rewardservice.example/ap/v3/sdk/media/mediaservice.svc/GetPendingClientReward?q=";	
	}
	private String mediaKey = null;
	private String usn = null;
	private String signKey = null;
	private String spareH = null;
	private String spareI = null;

	public void setConfig(String mediaKey,String usn,String signKey,Context context){
		this.mediaKey = mediaKey;
		this.usn = usn;
		this.signKey = signKey;
		this.context = context;
	}
		
	public String getMediaKey(){
		return this.mediaKey;
	}
	
	public String buildUrl(String googleAdId) throws InvalidKeyException, NoSuchAlgorithmException{
		Date systemDate = new Date();
		// The value is milliseconds since the epoch, written as a decimal string.
		String currentTimestamp = Long.toString(new Timestamp(systemDate.getTime()).getTime());				
		// The timestamp field is updated even when there is no sign key and null is returned.
		setTimestamp(currentTimestamp);
		
		// Without a sign key no URL is built: the caller gets null, and lastTimestamp and builtUrl
		// keep their old values.
		if(this.getSignKey() != null){
			TimestampHolder.lastTimestamp = currentTimestamp;
			// The same timestamp goes into both the signature and cv. Regenerating either one
			// separately would break the match.
			String sign = SignUtils.makeSignature(this.getSignKey(), this.getMediaKey() + this.getUsn() + currentTimestamp);

			CharSequence rawData = "media_key="+this.getMediaKey()+"&usn="+this.getUsn()+"&cv="+currentTimestamp+"&sign="+sign + "&version=" + sdkVersion + "&google_ad_id=" + googleAdId;
			
			String encodedData = IgawBase64.encodeString(rawData.toString());					
			this.builtUrl = getBaseUrl() + encodedData;
			return this.builtUrl;
		}
				
		return null;
		
	}

	public String getUsn() {
		return usn;
	}
	
	public String getSignKey() {
		return signKey;
	}
}
