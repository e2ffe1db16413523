/*
 * Turns a JSON response body into status fields and, when the result flag is true, into a Campaign
 * with its list of items. A caller builds the object with the body, calls parse(), and only then
 * reads the getters, which return false, 0 and null until parse has filled them. Parsing also
 * writes the IsTest flag into the process-wide CoreSettings.stagingMode, so every parsed response
 * changes shared state. Any parse failure is printed and swallowed, leaving whatever fields were
 * set before the failing step.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.CoreSettings;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.Campaign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {

	private String body = "";

	private boolean test = false;
	private boolean result = false;
	private int resultCode = 0;
	private String resultMsg = "";
	
	private Campaign campaign = null;
	
	private String testKey = "IsTest";
	private String resultKey = "Result";
	private String resultCodeKey = "ResultCode";
	private String resultMsgKey = "ResultMsg";
	
	private final String campaignKey = "Campaign";
	private final String authKey = "Auth";
	private final String descKey = "Desc";
	private final String dialogConstructorKey = "DialogConstructor";
	private final String iconImgUrlKey = "IconImgURL";
	private final String itemsKey = "Items";
	private final String keyKey = "Key";
	private final String packageNameKey = "PackageName";
	private final String titleKey = "Title";
	private final String useWebBridgeUrlKey = "UseWebBridgeURL";
	private final String webBridgeUrlKey = "WebBridgeURL";
	private final String campaignTypeCodeKey = "CampaignTypeCode";
	
	public ApiResponse(String body){
		this.body = body;
	}
	
	public void parse(){
		try{
			JSONObject jsonObj = new JSONObject(body);
			
			// The four status keys are required: getBoolean, getInt and getString throw when a key
			// is missing or has the wrong type, which skips the rest of parse, including the
			// stagingMode update.
			this.test = jsonObj.getBoolean(testKey);
			this.result = jsonObj.getBoolean(resultKey);
			this.resultCode = jsonObj.getInt(resultCodeKey);
			this.resultMsg = jsonObj.getString(resultMsgKey);
			
			CoreSettings.stagingMode = this.test;
			
			// Campaign stays null when Result is false or when no Campaign key is present, so
			// getCampaign callers must handle null.
			if(this.result){
				if(jsonObj.has(campaignKey)){
					// The Campaign value is read as a string and parsed again as its own JSON
					// object, replacing jsonObj for the campaign fields that follow.
					jsonObj = new JSONObject(jsonObj.getString(campaignKey));
					this.campaign = new Campaign();
					
					if(jsonObj.has(authKey)){
						this.campaign.setAuth(jsonObj.getString(authKey));
					}

					if(jsonObj.has(descKey)){
						this.campaign.setDesc(jsonObj.getString(descKey));
					}					

					if(jsonObj.has(dialogConstructorKey)){
						this.campaign.setDialogConstructor(jsonObj.getString(dialogConstructorKey));
					}	
					
					if(jsonObj.has(iconImgUrlKey)){
						this.campaign.setIconImgUrl(jsonObj.getString(iconImgUrlKey));
					}		
					
					if(jsonObj.has(itemsKey)){
						JSONArray itemArray = jsonObj.getJSONArray(itemsKey);
						
						// An empty Items array leaves both the item list and the item name unset
						// on the campaign.
						if(itemArray.length() > 0){
							CampaignItem item = null;
							ArrayList<CampaignItem> itemList = new ArrayList<CampaignItem>(itemArray.length());
							
							for(int i=0;i<itemArray.length();i++){
								// Each item field is optional; a missing key leaves that
								// CampaignItem property at its default.
								item = new CampaignItem();
								JSONObject itemObj = itemArray.getJSONObject(i);
								
								if(itemObj.has("ImageURL")){
									item.setImageUrl(itemObj.getString("ImageURL"));
								}
								if(itemObj.has("Name")){
									item.setName(itemObj.getString("Name"));
								}
								
								if(itemObj.has("ItemKey")){
									item.setItemKey(itemObj.getString("ItemKey"));
								}				
								
								if(itemObj.has("Quantity")){
									item.setQuantity(itemObj.getString("Quantity"));
								}									
								itemList.add(item);
							}
							
							this.campaign.setItems(itemList);
							// the campaign carries the first item's name, none when it has no Name
							JSONObject firstItem = itemArray.getJSONObject(0);
							this.campaign.setItemName(firstItem.optString("Name", null));
						}
					}		
					
					if(jsonObj.has(keyKey)){
						this.campaign.setKey(jsonObj.getString(keyKey));
					}						
					
					if(jsonObj.has(packageNameKey)){
						this.campaign.setPackageName(jsonObj.getString(packageNameKey));
					}		
					
					if(jsonObj.has(titleKey)){
						this.campaign.setTitle(jsonObj.getString(titleKey));
					}						
					
					if(jsonObj.has(useWebBridgeUrlKey)){
						this.campaign.setUseWebBridgeUrl(jsonObj.getBoolean(useWebBridgeUrlKey));
					}	
					
					if(jsonObj.has(webBridgeUrlKey)){
						this.campaign.setWebBridgeUrl(jsonObj.getString(webBridgeUrlKey));
					}		
					
					if(jsonObj.has(campaignTypeCodeKey)){
						this.campaign.setCampaignTypeCode(jsonObj.getInt(campaignTypeCodeKey));
					}		
				}
			}
			

		}catch(Exception e){
			// A partial parse keeps earlier assignments, for example a missing ResultCode after
			// Result was read leaves result set but resultCode at 0.
			e.printStackTrace();
		}
	}

	public boolean isResult() {
		return result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Campaign getCampaign() {
		return campaign;
	}
	
	

}
