/*
 * AIR-callable function that opens WebViewActivity on a given URL. It reads the URL, an optional
 * JSON string of POST fields and an event type used for error reports, then turns the JSON into a
 * URL-encoded form body. It packs URL and body into a WebViewActivityData whose id travels in the
 * intent, and starts the activity. Failures before the event type is known are only logged; later
 * failures are also sent as an error status event of that type.
 */
package com.lorrodex.libs.ane.support.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.support.Constants;
import com.lorrodex.libs.ane.support.EventUtils;
import com.lorrodex.libs.ane.support.Utils;
import com.lorrodex.libs.ane.support.activities.WebViewActivity;
import com.lorrodex.libs.ane.support.utils.WebViewActivityData;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Show support webView in activity
 *
 */
public class FunctionToSupport implements FREFunction{

    @Override
	public FREObject call(FREContext context, FREObject[] args) {
		Utils.log("GoToSupport(0.17) " + args.length + " params");

        String URLToSupport;
        String URLDataString;
        String responseFunction;
        try {
            log("try to convert params");
            // Missing arguments, or a failed conversion of the first or third, end the call with
            // only a log entry; the second may be null and then yields null.
            URLToSupport = args[0].getAsString();
            log("url = " + URLToSupport);

            URLDataString = Utils.FREObjectToString(args[1]);
            log("jsonParams = " + URLDataString);

            responseFunction = args[2].getAsString();
            log("callback = " + responseFunction);

        } catch(Exception e){
            Utils.log("FunctionGoToSupport ERROR");
            Utils.logError(e.getMessage());
            return null;
        }

        try {
            log("try create intent");

            WebViewActivityData.Builder webViewActivityDataBuilder = new WebViewActivityData.Builder()
                    .setUrl(URLToSupport);

            Intent intent = new Intent(context.getActivity().getApplicationContext(), WebViewActivity.class);
            log("_" + intent);

            // Each JSON field becomes key=value with both sides URL-encoded and pairs joined by
            // '&', e.g. {"a":"x y","b":"1"} gives a=x+y&b=1 or b=1&a=x+y, since HashMap order is
            // not fixed. Unparseable or empty JSON sets no body, so the page is loaded by GET.
            if (URLDataString != null) {
                Map<String, Object> postDataMap = Utils.jsonStringToMap(URLDataString);
                if (postDataMap != null && postDataMap.size() > 0) {
                    StringBuilder postData = null;
                    for (Map.Entry<String, Object> item : postDataMap.entrySet()) {
                        if (postData == null) postData = new StringBuilder();
                        else postData.append('&');
                        postData
                                .append(URLEncoder.encode(item.getKey(), "UTF-8"))
                                .append('=')
                                .append(URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8"));
                    }
                    if (postData != null) webViewActivityDataBuilder.setPostData(postData.toString());
                }
            }
            else {
                log("jsonParams is null");
            }

            WebViewActivityData activityData = webViewActivityDataBuilder.build();

            intent.putExtra(Constants.PUT_EXTRA_DATA_ID, activityData.getId());

            context.getActivity().startActivity(intent);
        } catch(Exception e){
            Utils.log("FunctionGoToSupport ERROR2");
            Utils.log(e.getMessage());

            Utils.dispatchEvent(responseFunction, EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR, e.getMessage()).toString());
            e.printStackTrace();
        }
		return null;
	}

    private void log(String aString) {
        Utils.log("[GoToSupport]: " +aString);
    }
}
