/*
 * Manages one downloadable ad and relays its lifecycle events to the app. Each controller adds
 * itself to the static adControllers list on construction, and its position there becomes its
 * index, which show() passes to PM8AdActivity so the activity can find the controller again. The
 * controller is its own AdListener: it hands itself to DownloadFileAsyncTask, and each callback
 * sets a flag in data and forwards to the app's adListener. Close and error callbacks also send a
 * report through Queries and then reset the flags. Subclasses supply load(), adType() and,
 * optionally, show().
 */
package ru.lorrodex.ad;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.lorrodex.ad.activity.PM8AdActivity;
import ru.lorrodex.ad.data.AdData;
import ru.lorrodex.ad.listeners.AdListener;
import ru.lorrodex.ad.net.DownloadFileAsyncTask;
import ru.lorrodex.ad.net.Queries;
import ru.lorrodex.ad.net.Query;
import ru.lorrodex.ad.utils.Utils;

public class AdController implements AdListener
{
    public static final String TAG = "AdLorroDex";

    /**
     * Shared by every controller. destroy() does not remove an entry, so indexes stay valid for
     * the life of the process.
     */
    public static ArrayList<AdController> adControllers = new ArrayList<>();

    public static final String INDEX = "index";
    public static final String TYPE = "adType";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD = "reward";

    public AdData data;
    /**
     * Equal to the list size at construction, so the third controller created gets index 2.
     */
    protected final int index;

    /**
     * A no-op default lets every callback forward without a null check. Passing null to
     * setAdListener would make the next forwarded callback throw.
     */
    public AdListener adListener = new AdListener()
    {
        @Override
        public void OnAdLoaded(AdController data) {}
        @Override
        public void OnAdShowed(AdController data) {}
        @Override
        public void OnAdClicked(AdController data) {}
        @Override
        public void OnAdCompleted(AdController data) {}
        @Override
        public void OnAdClosed(AdController data) {}
        @Override
        public void OnAdError(AdController data, int code, String error) {}
    };

    private DownloadFileAsyncTask downloadFileAsyncTask;

    public AdController()
    {
        data = new AdData();
        // Adding at index size is an append, so index matches list position as long as nothing is
        // removed from the list.
        index = adControllers.size();
        adControllers.add(index, this);

        Log.d(PM8Ads.TAG, "New ad controller by index: " + index);
        Log.d(PM8Ads.TAG, "Controllers size: " + adControllers.size());
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    /**
     * For override
     */
    public void load() {}

    /**
     * True before the first download and after the last one finishes. While a task is PENDING or
     * RUNNING, no second one is started.
     */
    protected boolean nowCanLoad()
    {
        return downloadFileAsyncTask == null
                || downloadFileAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED);
    }

    protected void loadAd()
    {
        // A fresh task is built every time because an AsyncTask instance can be executed only
        // once.
        downloadFileAsyncTask = new DownloadFileAsyncTask(this);
        downloadFileAsyncTask.execute();
    }

    public void show()
    {
        // Uses the context stored by PM8Ads.initialize, which must have run first. The activity
        // receives only the index here.
        Intent intent = new Intent(PM8Ads.getMainContext(), PM8AdActivity.class);
        intent.putExtra(INDEX, index);
        PM8Ads.getMainContext().startActivity(intent);
    }

    public void goToApp(Context context)
    {
        // If startApp reports that the app could not be launched, the store page opens instead,
        // tagged with the ad type and referrer data.
        if(!Utils.startApp(data.app, context))
            Utils.startPlayMarket(data.app, adType(), data.referrerData, context);
    }

    public String adType()
    {
        // Empty in the base class; subclasses return their TYPE_* constant.
        return "";
    }

    public void destroy()
    {
        // Only the downloaded files are deleted. The flags and the registry entry are left as they
        // are.
        if(data != null)
        {
            if (data.playButtonFile != null && data.playButtonFile.exists())
                data.playButtonFile.delete();
            if (data.getOnGPButtonFile != null && data.getOnGPButtonFile.exists())
                data.getOnGPButtonFile.delete();
            if (data.videoFile != null && data.videoFile.exists())
                data.videoFile.delete();
            if (data.imageFile != null && data.imageFile.exists())
                data.imageFile.delete();
        }
    }

    @Override
    public void OnAdLoaded(AdController controller)
    {
            // The controller argument is ignored, so the app listener always receives this
            // controller.
            data.isLoaded = true;
            adListener.OnAdLoaded(this);
    }

    @Override
    public void OnAdShowed(AdController controller)
    {
        data.isShowed = true;
        adListener.OnAdShowed(this);
    }

    @Override
    public void OnAdClicked(AdController controller)
    {
        data.isClicked = true;
        adListener.OnAdClicked(this);
    }

    @Override
    public void OnAdCompleted(AdController controller)
    {
        data.isFinished = true;
        adListener.OnAdCompleted(this);
    }

    @Override
    public void OnAdClosed(AdController controller)
    {
        // The report is sent asynchronously before the app is told; its result is only logged.
        Queries.sendDataOnAdClose(data, new Query()
        {
            @Override
            public void onJsonLoaded(JSONObject json)
            {
                Log.d(PM8Ads.TAG, "All ok");
            }
            @Override
            public void onError(String error)
            {
                Log.d(PM8Ads.TAG, "Error: " + error);
            }
        });
        adListener.OnAdClosed(this);
        // Flags are reset after the listener runs, so the listener still sees isShowed, isClicked
        // and isFinished.
        data.resetFlags();
    }

    @Override
    public void OnAdError(AdController controller, int code, String error)
    {
        // CODE_NO_AD is not reported to the server; every other code is sent as "code:message".
        if (code != PM8Ads.CODE_NO_AD)
            Queries.sendErrorOnAdClose(code + ":" + error, data, new Query()
            {
                @Override
                public void onJsonLoaded(JSONObject json)
                {
                    Log.d(PM8Ads.TAG, json.toString());
                }

                @Override
                public void onError(String error)
                {
                    Log.d(PM8Ads.TAG, "Error: " + error);
                }
            });
        adListener.OnAdError(this, code, error);
        data.resetFlags();
    }
}
