package com.lorrodex.libs.ane.anr.net;

public class Queries {

	public static void sendLogs(String apiURL, String logString){
		try {
			// The send itself runs asynchronously, so only construction errors, such as a null
			// logString, reach this catch.
			new DefaultHttpClient(apiURL, null, logString.getBytes("UTF-8")).execute();
		}catch(Exception e)
		{// failures to send logs are ignored
		}
	}	
	
}
