/*
 * Turns server JSON text into model objects: a result status, single string fields, a list of ad
 * items, config, lock content and reward history. Each parser creates its model first and then
 * copies only the keys that are present, so absent keys leave the model's defaults. Every method
 * catches its own failures. Most return the partly filled model, parseContentModel returns null,
 * and parseAdItems returns the items gathered before the failing element. parseAdItems also
 * filters items of campaign type 6 or 7 by asking the PackageManager whether their package is on
 * the device.
 */
package com.igaworks.adpopcorn.pluslock.converter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.igaworks.adpopcorn.pluslock.model.AdItemModel;
import com.igaworks.adpopcorn.pluslock.model.ConfigModel;
import com.igaworks.adpopcorn.pluslock.model.LockContentModel;
import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.model.RewardHistoryModel;
import com.igaworks.adpopcorn.pluslock.model.VideoContent;
import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
	
	/**
	 * A null text skips parsing and returns a fresh ResultModel. If one key has the wrong type,
	 * the keys read before it keep their values and the later ones stay at their defaults.
	 */
	public static ResultModel parseResultModel(String jsonText){
		ResultModel result = new ResultModel();
		
		try{
			if(jsonText != null){
				JSONObject json = new JSONObject(jsonText);
				
				if(json.has("IsTest")){
					result.setTest(json.getBoolean("IsTest"));
				}
				
				if(json.has("Result")){
					result.setResult(json.getBoolean("Result"));
				}	

				if(json.has("ResultCode")){
					result.setResultCode(json.getInt("ResultCode"));
				}
				
				if(json.has("ResultMsg")){
					result.setResultMsg(json.getString("ResultMsg"));
				}
				
				if(json.has("Gauge")){
					result.setGauge(json.getInt("Gauge"));
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;		
	}
	
	/**
	 * Returns the key's value as text, or an empty string when the text is null, the key is absent
	 * or parsing fails, so callers cannot tell these cases apart from a real empty value.
	 */
	public static String getStringField(String jsonText, String key) {
		String value = "";
		try {
			if (jsonText != null) {
				JSONObject json = new JSONObject(jsonText);
				if (json.has(key)) {
					value = json.getString(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns a raw ArrayList whose elements are AdItemModel; malformed array text yields an empty
	 * list through the catch.
	 */
	public static ArrayList parseAdItems(Context con, String json) {
		ArrayList adItems = new ArrayList();

		String packageName = "";

		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// This is reset for each element so one item's package name cannot carry into
					// a later item's installed check.
					packageName = "";
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					AdItemModel adItem = new AdItemModel();

					// Each key is read only when it is present and not JSON null, because a getInt
					// on a null value would throw and end the whole loop through the outer catch.
					if (jsonObject.has("ContentsType")
							&& !jsonObject.isNull("ContentsType")) {
						adItem.setContentsType(jsonObject.getInt("ContentsType"));
					}

					if (jsonObject.has("ImageURL")
							&& !jsonObject.isNull("ImageURL")) {
						adItem.setImageUrl(jsonObject.getString("ImageURL"));
					}

					if (jsonObject.has("ImpressionURL")
							&& !jsonObject.isNull("ImpressionURL")) {
						adItem.setImpressionUrl(jsonObject.getString("ImpressionURL"));
					}

					if (jsonObject.has("InHouseDeepLink")
							&& !jsonObject.isNull("InHouseDeepLink")) {
						adItem.setInHouseDeepLink(jsonObject.getString("InHouseDeepLink"));
					}

					if (jsonObject.has("InHouseType")
							&& !jsonObject.isNull("InHouseType")) {
						adItem.setInHouseType(jsonObject.getInt("InHouseType"));
					}

					if (jsonObject.has("InHouseAuth")
							&& !jsonObject.isNull("InHouseAuth")) {
						adItem.setInHouseAuth(jsonObject.getString("InHouseAuth"));
					}

					if (jsonObject.has("RedirectURL")
							&& !jsonObject.isNull("RedirectURL")) {
						adItem.setRedirectUrl(jsonObject.getString("RedirectURL"));
					}

					if (jsonObject.has("RewardQuantity")
							&& !jsonObject.isNull("RewardQuantity")) {
						adItem.setRewardQuantity(jsonObject.getLong("RewardQuantity"));
					}

					if (jsonObject.has("ContentsKey")
							&& !jsonObject.isNull("ContentsKey")) {
						adItem.setContentsKey(jsonObject.getString("ContentsKey"));
					}

					if (jsonObject.has("HasReward")
							&& !jsonObject.isNull("HasReward")) {
						adItem.setHasReward(jsonObject.getBoolean("HasReward"));
					}

					if (jsonObject.has("ClickReportURL")
							&& !jsonObject.isNull("ClickReportURL")) {
						adItem.setClickReportUrl(jsonObject.getString("ClickReportURL"));
					}

					// Campaign fields start empty for each element, and rwcType keeps 0 unless a
					// Type is read below.
					String rwcText = "";
					JSONObject rwcJsonObj = null;
					int rwcType = 0;

					if (jsonObject.has("RewardCampaignInfo")
							&& !jsonObject.isNull("RewardCampaignInfo")) {
						// getString yields the value's text whether it arrives as a nested object
						// or as an embedded JSON string, and that text is parsed again here, so
						// either form works.
						rwcText = jsonObject.getString("RewardCampaignInfo");
						if (rwcText != null) {
							rwcJsonObj = new JSONObject(rwcText);
						}

						if (rwcJsonObj != null) {
							if (rwcJsonObj.has("ParticipationStep")
									&& !rwcJsonObj.isNull("ParticipationStep")) {
								adItem.setParticipationStep(rwcJsonObj
										.getString("ParticipationStep"));
							}

							if (rwcJsonObj.has("RewardCondition")
									&& !rwcJsonObj.isNull("RewardCondition")) {
								adItem.setRewardCondition(rwcJsonObj
										.getString("RewardCondition"));
							}

							if (rwcJsonObj.has("Type")
									&& !rwcJsonObj.isNull("Type")) {
								// Only this value decides the package check at the end of the
								// loop; items without campaign info keep 0 and take the unfiltered
								// branch.
								rwcType = rwcJsonObj.getInt("Type");
								adItem.setCampaignType(rwcType);
							}

							if (rwcJsonObj.has("PackageName")
									&& !rwcJsonObj.isNull("PackageName")) {
								packageName = rwcJsonObj
										.getString("PackageName");
								adItem.setPackageName(packageName);
							}

							if (rwcJsonObj.has("Auth")
									&& !rwcJsonObj.isNull("Auth")) {
								adItem.setAuth(rwcJsonObj.getString("Auth"));
							}

							if (rwcJsonObj.has("CampaignName")
									&& !rwcJsonObj.isNull("CampaignName")) {
								adItem.setCampaignName(rwcJsonObj.getString("CampaignName"));
							}

							if (rwcJsonObj.has("VideoInfo")
									&& !rwcJsonObj.isNull("VideoInfo")) {
								String videoInfoText = rwcJsonObj
										.getString("VideoInfo");
								// videoJson Start
								if (videoInfoText != null) {
									// VideoInfo is re-parsed in the same way as
									// RewardCampaignInfo, and the VideoContent is attached only
									// when this nested object parses.
									JSONObject videoJson = new JSONObject(
											videoInfoText);
									if (videoJson != null) {
										VideoContent vc = new VideoContent();

										if (videoJson.has("ADType")
												&& !videoJson.isNull("ADType")) {
											vc.setAdType(videoJson.getInt("ADType"));
										}

										if (videoJson.has("AverageRating")
												&& !videoJson.isNull("AverageRating")) {
											vc.setAverageRating(videoJson.getDouble("AverageRating"));
										}

										if (videoJson.has("ClickAction")
												&& !videoJson.isNull("ClickAction")) {
											vc.setClickAction(videoJson.getString("ClickAction"));
										}

										if (videoJson.has("Desc")
												&& !videoJson.isNull("Desc")) {
											vc.setDesc(videoJson.getString("Desc"));
										}

										if (videoJson.has("IconImageURL")
												&& !videoJson
														.isNull("IconImageURL")) {
											vc.setIconImageUrl(videoJson
													.getString("IconImageURL"));
										}

										if (videoJson
												.has("LandscapeImageURL")
												&& !videoJson
														.isNull("LandscapeImageURL")) {
											vc.setLandscapeImageUrl(videoJson
													.getString("LandscapeImageURL"));
										}

										if (videoJson.has("Name")
												&& !videoJson.isNull("Name")) {
											vc.setName(videoJson.getString("Name"));
										}

										if (videoJson
												.has("NumberOfDownloads")
												&& !videoJson
														.isNull("NumberOfDownloads")) {
											vc.setNumberOfDownloads(videoJson
													.getString("NumberOfDownloads"));
										}

										if (videoJson.has("PlayType")
												&& !videoJson.isNull("PlayType")) {
											vc.setPlayType(videoJson.getInt("PlayType"));
										}

										if (videoJson
												.has("PortraitImageURL")
												&& !videoJson
														.isNull("PortraitImageURL")) {
											vc.setPortraitImageUrl(videoJson
													.getString("PortraitImageURL"));
										}

										if (videoJson.has("RedirectURL")
												&& !videoJson
														.isNull("RedirectURL")) {
											vc.setRedirectUrl(videoJson
													.getString("RedirectURL"));
										}

										if (videoJson.has("VideoURL")
												&& !videoJson.isNull("VideoURL")) {
											vc.setVideoUrl(videoJson
													.getString("VideoURL"));
										}

										// These values are copied from fields already set above
										// (ContentsKey from the top level, Auth from the campaign
										// info), so these reads must stay after those setters.
										vc.setAuth(adItem.getAuth());
										vc.setContentsKey(adItem.getContentsKey());

										adItem.setVideoContent(vc);
									}
								}
								// videoJson end
							}
						}
					}

					if (jsonObject.has("InHousePush")
							&& !jsonObject.isNull("InHousePush")) {
						String inHousePushText = null;
						JSONObject inhouseJson = null;
						inHousePushText = jsonObject.getString("InHousePush");
						if (inHousePushText != null) {
							inhouseJson = new JSONObject(inHousePushText);

							if (inhouseJson != null) {
								if (inhouseJson.has("Description")) {
									adItem.setPushDescription(inhouseJson.getString("Description"));
								}
								if (inhouseJson.has("Title")) {
									adItem.setPushTitle(inhouseJson.getString("Title"));
								}
								if (inhouseJson.has("ValidDateTimeTicks")) {
									adItem.setValidDateTimeTicks(inhouseJson.getLong("ValidDateTimeTicks"));
								}
							}
						}
					}

					if (jsonObject.has("AppName")
							&& !jsonObject.isNull("AppName")) {
						adItem.setAppName(jsonObject.getString("AppName"));
					}


					// Example: for Type 6 with the PackageName of an installed app,
					// getApplicationInfo succeeds, only a log line is written and the item is not
					// added; for an absent app the call throws and the catch adds the item. An
					// empty package name makes neither call, so that item is not added either.
					if (rwcType == 7
							|| rwcType == 6) {
						// install-type campaigns are only kept when the target package is not installed
						PackageManager pm = con.getPackageManager();
						if (packageName != null) {
							try {
								if (packageName.length() > 0) {
									pm.getApplicationInfo(packageName, 0);
									Logger.log(con, "JSON2PlusLockConverter",
											"Already package installed : " + packageName,
											2);
								}
							} catch (Exception ee) {
								// Any exception from the lookup, not only a not-found one, leads
								// here, so the item is added.
								adItems.add(adItem);
								Logger.log(
										con,
										"JSON2PlusLockConverter",
										"Add Install | Execute Type : "
												+ packageName, 2);
							}
						}
					} else {
						// Items of every other campaign type, including 0, are added with no
						// package check.
						adItems.add(adItem);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return adItems;
	}
	
	/**
	 * Reads only CPH and RPL; on failure it returns the model with whatever was set before the
	 * error.
	 */
	public static ConfigModel parseConfigModel(String jsonText){
		ConfigModel result = new ConfigModel();
		
		try{
			JSONObject json = new JSONObject(jsonText);
			if(json.has("CPH")){
				result.setCph(json.getInt("CPH"));
			}
			
			if(json.has("RPL")){
				result.setRpl(json.getLong("RPL"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Unlike the other parsers, this one returns null on any failure and discards the fields
	 * parsed before the error, so callers must check for null.
	 */
	public static LockContentModel parseContentModel(String json){
		LockContentModel result = new LockContentModel();
		
		try{
			JSONObject jsonObject = new JSONObject(json);
			
			// Contents and ContentsRollingOrder are stored as raw text, and any JSON inside them
			// is not parsed here.
			if(jsonObject.has("Contents")){
				result.setContents(jsonObject.getString("Contents"));
			}
			
			if(jsonObject.has("ContentsRollingOrder")){
				result.setContentsRollingOrder(jsonObject.getString("ContentsRollingOrder"));
			}
			
			if(jsonObject.has("Gauge")){
				result.setGauge(jsonObject.getInt("Gauge"));
			}
			
			if(jsonObject.has("HasGauge")){
				result.setHasGauge(jsonObject.getBoolean("HasGauge"));
			}
			
			if(jsonObject.has("ValidDateTimeTicks")){
				result.setValidDateTimeTicks(jsonObject.getLong("ValidDateTimeTicks"));
			}
			
			if (jsonObject.has("RPL") && !jsonObject.isNull("RPL")) {
				result.setRpl(jsonObject.getLong("RPL"));
			}
			
			if (jsonObject.has("MaxGaugeReward") && !jsonObject.isNull("MaxGaugeReward")) {
				result.setMaxGaugeReward(jsonObject.getString("MaxGaugeReward"));
			}
			
			if (jsonObject.has("RewardUnit") && !jsonObject.isNull("RewardUnit")) {
				result.setRewardUnit(jsonObject.getString("RewardUnit"));
			}
			
			// A missing or null DefaultImg is replaced by a fixed default image address, so a
			// successfully parsed model always has an image location.
			if (jsonObject.has("DefaultImg") && !jsonObject.isNull("DefaultImg")) {
				result.setDefaultImg(jsonObject.getString("DefaultImg"));
			}else{
				result.setDefaultImg("http://static.cdn.example/lockscreen/default/default_image.png");
			}
			
			if (jsonObject.has("CommonAuth") && !jsonObject.isNull("CommonAuth")) {
				result.setCommonAuth(jsonObject.getString("CommonAuth"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Exceptions are swallowed without printing, so bad text yields a model holding only the
	 * fields read before the failure.
	 */
	public static RewardHistoryModel parseRewardHistory(String json){
		RewardHistoryModel result = new RewardHistoryModel();
		
		try{
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("Gauge") && !jsonObject.isNull("Gauge")) {
				result.setGauge(jsonObject.getInt("Gauge"));
			}
			
			if (jsonObject.has("Point") && !jsonObject.isNull("Point")) {
				result.setPoint(jsonObject.getString("Point"));
			}
			
			if (jsonObject.has("Unit") && !jsonObject.isNull("Unit")) {
				result.setUnit(jsonObject.getString("Unit"));
			}
			
			if (jsonObject.has("HasGauge") && !jsonObject.isNull("HasGauge")) {
				result.setHasGauge(jsonObject.getBoolean("HasGauge"));
			}
		}catch(Exception e){
			
		}
		
		return result;
	}
}
