/*
 * Sends one HTTP POST on its own thread with the payload as a single form field, reads the reply
 * as text and hands it to the owning NetRequester as a NetResponse tagged with requestType.
 * finishRequest is called in finally, so it runs before deliverResponse whether the request
 * succeeded or failed. Timeouts set the timed-out flag; other errors leave the response string
 * empty.
 */
package com.igaworks.adpopcorn.cores.request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

import com.igaworks.adpopcorn.pluslock.util.Logger;

public class HttpPostThread extends Thread {

    final NetRequester client;

	private String responseText = "";						// POST 요청에 대한 Response String
	private String url = "";				 // 연결할 URL (POST 요청)
	private int requestType;
	private boolean timedOut;
	private String body;
	private final String tag = "PostHttpRequestThread";
	
	public HttpPostThread(NetRequester client, int requestType, String url, String body) {
        this.client =client;
		this.requestType = requestType;
		this.url = url;
		this.timedOut = false;
		this.body = body;
	}

	@Override
	public void run() {
		super.run();

		 
		 HttpURLConnection urlConn = null;
         InputStream is = null;
         try {
        	 Logger.log(client.context, tag, "url = " + url, 3);
        	 Logger.log(client.context, tag, "q = " + body, 3);
     		URL requestUrl = new URL(url);
     		
     		urlConn = (HttpURLConnection) requestUrl.openConnection();

             //set connection settings.
             urlConn.setRequestMethod("POST");
             urlConn.setDoInput(true);
             // setDoOutput must be enabled before getOutputStream is called below, otherwise the
             // body cannot be written.
             urlConn.setDoOutput(true);
             urlConn.setReadTimeout(3000);
             urlConn.setConnectTimeout(3000);
             
             // The payload goes out as the value of a single form field named q, for example body
             // "abc" is sent as "q=abc".
             String data = "q=" + body;
	
	         // The body is written and the stream closed before the response is opened, since the
	         // server only replies after the full request has been sent.
	         OutputStream os = urlConn.getOutputStream();
	         BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
	         wr.write(data);
	         wr.flush();
	         wr.close();
	         os.close();

             //connect to server.
             is = client.openFollowingRedirects(urlConn);

             if (is != null) {

	             StringBuilder sb = new StringBuilder();

	             BufferedReader br = new BufferedReader(new InputStreamReader(is));

	             String line;
	             while ((line = br.readLine()) != null) {
	            	 sb.append(line);
	             }
	             
	             responseText = sb.toString();
		         Logger.log(client.context, "IGAW_QA", "httpResponseString: " + responseText, 3);
             }
             
         } 
         catch (SocketTimeoutException e) {
        	 // Timeouts set timedOut and also print the stack trace, unlike the GET thread.
        	 timedOut = true;
			e.printStackTrace();
		}
         catch (ConnectTimeoutException e) {
        	 timedOut = true;
				e.printStackTrace();
			}
         catch (Exception e) {
        	 e.printStackTrace();
         }
         finally{
        	if(is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			client.finishRequest();
			if(urlConn != null) urlConn.disconnect();
		}
		 // Unlike the GET thread, the request body is not copied onto the response.
		 NetResponse response = new NetResponse();
		 response.setTimedOut(timedOut);
		 response.setResponseString(this.responseText);
		 client.deliverResponse(requestType, response);
	}

	

}
