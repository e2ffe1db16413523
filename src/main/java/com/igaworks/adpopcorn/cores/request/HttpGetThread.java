/*
 * Performs one HTTP GET on its own thread, reads the reply as text and passes it to the owning
 * NetRequester as a NetResponse tagged with requestType. The requester's finishRequest is called
 * before deliverResponse on every path, including failures. A connect or read timeout sets the
 * timed-out flag; any other error leaves the response string empty.
 */
package com.igaworks.adpopcorn.cores.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

import com.igaworks.adpopcorn.pluslock.util.Logger;

class HttpGetThread extends Thread{
    final NetRequester client;

	private String responseText = "";						// GET 요청에 대한 Response String
	private String url = "";				// 연결할 URL (GET 요청)
	private String body = "";
	private int requestType;
	private boolean timedOut;
	private final String tag = "GetHttpRequestThread";
	
	/**
	 * Sets body to empty, so responses from this constructor never carry a body.
	 */
	HttpGetThread(NetRequester client, int requestType, String url) {
        this.client =client;
		this.requestType = requestType;
		this.url = url;
		this.body = "";
		this.timedOut = false;
	}

	/**
	 * The body given here is copied onto the response only if it is non-empty.
	 */
	private HttpGetThread(NetRequester client, int requestType, String url, String body) {
        this.client =client;
		this.requestType = requestType;
		this.url = url;
		this.body = body;
		this.timedOut = false;
	}
	 
	@Override
	public void run() {
		 super.run();
		 
		 
		 HttpURLConnection urlConn = null;
         InputStream is = null;
         try {
			 Logger.log(client.context, tag, "requestType = " + requestType, 3);
        	 Logger.log(client.context, tag, "url = " + url, 3);
     		URL requestUrl = new URL(url);
     		
     		urlConn = (HttpURLConnection) requestUrl.openConnection();

             //set connection settings.
             urlConn.setRequestMethod("GET");
             urlConn.setDoInput(true);
             // Both the read and connect limits are 3000 ms, after which the timeout catch blocks
             // set timedOut.
             urlConn.setReadTimeout(3000);
             urlConn.setConnectTimeout(3000);
             
             //connect to server.
             is = client.openFollowingRedirects(urlConn);

             // A null stream leaves responseText as the empty string, so the delivered response
             // looks the same as a failed request.
             if (is != null) {

	             StringBuilder sb = new StringBuilder();

	             BufferedReader br = new BufferedReader(new InputStreamReader(is));

	             String line;
	             // readLine drops line terminators, so a reply "a\nb" becomes "ab".
	             while ((line = br.readLine()) != null) {
	            	 sb.append(line);
	             }
	             
	             responseText = sb.toString();
		         Logger.log(client.context, "IGAW_QA", "httpResponseString: " + responseText, 3);
             }
             
         } 
         catch (SocketTimeoutException e) {
			timedOut = true;
		}
         catch (ConnectTimeoutException e) {
				timedOut = true;
			}
         catch (Exception e) {
        	 e.printStackTrace();
         }
         finally{
        	if(is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			// Runs in finally so the requester is told the request ended even when an exception
			// was thrown, and before the response below is delivered.
			client.finishRequest();
			if(urlConn != null) {
				urlConn.disconnect();
			}
		}
		 NetResponse response = new NetResponse();
		 response.setTimedOut(timedOut);
		 response.setResponseString(this.responseText);
		 if((body != null) &&( body.length() > 0)){
			 response.setBody(body);
            
		 }
		 // Delivery happens on this worker thread, not on the thread that started the request.
		 client.deliverResponse(requestType, response);
	}
}
