/*
 * Checks on a worker thread whether the app with the fixed package name below is installed and
 * delivers the result to the NetRequester under requestType.
 */
package com.igaworks.adpopcorn.cores.request;

import android.content.Context;

/**
 * Skt앱을 설치하고 있는지 체크하는 쓰레드
 *
 */
public class SktInstallCheckThread extends Thread {

    final NetRequester client;
	private Context context;
	private int requestType;
	private boolean installed;
	/**
	 * Fixed package name looked up by run; callers cannot choose a different one.
	 */
	private String packageName = "com.skt.skaf.A000Z00040";
	
	public SktInstallCheckThread(NetRequester client, Context context, int requestType) {
        this.client =client;
		this.context = context;
		this.requestType = requestType;
		this.installed = false;

	}

	@Override
	public void run() {
		super.run();
		try{
			// Any exception, including the package-not-found error, is reported as not installed.
			this.context.getPackageManager().getApplicationInfo(this.packageName, 0);
			this.installed = true;
		}catch(Exception e){
			this.installed = false;
		}
		NetResponse response = new NetResponse();
		response.setInstalled(this.installed);
		client.deliverResponse(requestType, response);
	}
}
