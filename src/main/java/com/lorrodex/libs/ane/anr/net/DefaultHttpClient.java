/*
 * Sends one HTTP request on an AsyncTask background thread and parses the reply as JSON. A
 * constructor stores the URL, optional query parameters and either form parameters or raw bytes.
 * doInBackground builds the URL, writes the body and reads the reply. It then fills readData, or
 * puts the message of any exception in errorMessage. Callers start it with execute() and read the
 * two fields after the task finishes.
 */
package com.lorrodex.libs.ane.anr.net;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrodex.libs.ane.anr.ANRErrorExtension;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DefaultHttpClient extends AsyncTask<Void, Void, Void> {
	private String myURL;
	 
	/**
	 * Query parameters go after "?"; when this is null the URL is used as given.
	 */
	private HashMap<String, String> getParams;
	/**
	 * Body sources: a non-empty postParams is written as the body and postBytes is then ignored.
	 */
	private HashMap<String, String> postParams;
	private byte[] postBytes;
	/**
	 * readData is set only when parsing succeeds; otherwise errorMessage holds the exception
	 * message and readData stays null.
	 */
	protected JSONObject readData;
	protected String errorMessage;
 

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	public DefaultHttpClient(final String url, final HashMap<String, String> getParams, final HashMap<String, String> postParams){
		this.myURL = url;
		this.getParams = getParams;
		this.postParams = postParams;
	}
	
	
	public DefaultHttpClient(final String url, final HashMap<String, String> getParams, final byte[] data){
		this.myURL = url;
		this.getParams = getParams;
		this.postBytes = data;
		
		Log.i(ANRErrorExtension.TAG, url);
		// toUrlString returns "" for null getParams, so this logs an empty line instead of
		// failing.
		Log.i(ANRErrorExtension.TAG, toUrlString(getParams));		
		Log.i(ANRErrorExtension.TAG, new String(data));
	}
	
	@Override
	protected Void doInBackground(Void... params){
		
		try{
			URL callURL;
			
			// A non-null but empty map still gives a URL ending in "?".
			if (getParams != null) 
				callURL = new URL(myURL + "?" + toUrlString(getParams));
			else
				callURL = new URL(myURL);

			HttpURLConnection connection = (HttpURLConnection) callURL.openConnection();
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setDoOutput(true);

   			OutputStream os = new BufferedOutputStream(connection.getOutputStream());
			BufferedWriter writer = new BufferedWriter(
			        new OutputStreamWriter(os, "UTF-8"));

			if (postParams != null && postParams.size() > 0) {
				writer.write(toUrlString(postParams));
			} else if (postBytes != null){
				writer.write(new String(this.postBytes));
			}

			// The body must be flushed and closed before the response code is requested, or it may
			// not be sent.
			writer.flush();
			writer.close();
			os.close();
			
			connection.connect();

			int responseCode=connection.getResponseCode();
        	
       		String inputLine;
       		String html="";
       		
       		// Any other status leaves html empty, so the JSONObject constructor below throws and
       		// the catch stores its message.
       		if(responseCode==HttpURLConnection.HTTP_OK) {
       		    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
       		 
       		    // readLine drops line breaks, so the reply is joined into one line; JSON parsing
       		    // is not affected.
       		    while ((inputLine = reader.readLine()) != null) {
       		    	html=html+inputLine;
       		    }
       			
       		}
       		
       		readData = new JSONObject(html);
			
		} catch(Exception ex){
			errorMessage = ex.getMessage();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
	}
	
	/**
	 * Joins entries as key=value separated by "&", in HashMap iteration order, appending keys and
	 * values as they are; {a=1, b=2} may give "a=1&b=2".
	 */
	private String toUrlString(HashMap<String, String> params){
		
		if (params == null) return "";
		
		StringBuilder sb = new StringBuilder();
		
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {

			if (first) first = false;
			else sb.append("&");
			
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

}
