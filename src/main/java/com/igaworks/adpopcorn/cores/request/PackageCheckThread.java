/*
 * Checks on a worker thread whether the app with the given package name is installed, and delivers
 * the result with a pre-mode flag to the NetRequester under requestType.
 */
package com.igaworks.adpopcorn.cores.request;

import android.content.Context;

public class PackageCheckThread extends Thread {
	
    final NetRequester client;
	private Context context;
	private int requestType;
	private boolean installed;
	private boolean preMode;
	
	private String packageName = "";
	public PackageCheckThread(NetRequester client, Context context, int requestType,String packageName, String preYN) {
        this.client =client;
		this.context = context;
		this.requestType = requestType;
		this.packageName = packageName;
		this.installed = false;
		
		// preYN must be non-null; preMode is true only for the exact string "PRE".
		if(preYN.equals("PRE")){
			this.preMode = true;
		}else{
			this.preMode = false;
		}
		
	}

	@Override
	public void run() {
		super.run();
		
		// The lookup runs for any non-null name; a null name leaves installed false.
		if((this.packageName != null) || (this.packageName != null && !this.packageName.equals("default_schema"))){
			try{
				// getApplicationInfo throws when the package is not installed, which the catch
				// turns into installed = false.
				this.context.getPackageManager().getApplicationInfo(this.packageName, 0);
				this.installed = true;
			}catch(Exception e){
				this.installed = false;
			}
		}
		
		NetResponse response = new NetResponse();
		response.setInstalled(this.installed);
		response.setPreMode(this.preMode);
		client.deliverResponse(requestType, response);
	}
	
}
