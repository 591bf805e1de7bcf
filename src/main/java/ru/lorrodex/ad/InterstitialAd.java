/*
 * Loads and shows an interstitial ad in two stages. load() first fetches the ad description JSON;
 * if it parses into data, it then starts the file download inherited from AdController. A second
 * load() call does nothing while either the query or the download is still in progress.
 */
package ru.lorrodex.ad;

import android.content.Intent;

import org.json.JSONObject;

import ru.lorrodex.ad.activity.PM8AdActivity;
import ru.lorrodex.ad.net.Queries;
import ru.lorrodex.ad.net.Query;

public class InterstitialAd extends AdController
{
    /**
     * Kept so that nowCanLoad() can check whether the JSON request has finished.
     */
    private Query loadAdQuery;

    @Override
    public void load()
    {
        if(nowCanLoad()) {
            loadAdQuery = new Query() {
                @Override
                public void onJsonLoaded(JSONObject json) {
                    super.onJsonLoaded(json);
                    // The registry entry at index is this controller, because the list is only
                    // appended to.
                    if (adControllers.get(index).data.tryParseData(json))
                        loadAd();
                    else
                        OnAdError(adControllers.get(index), PM8Ads.CODE_NO_AD, "No ad or invalidated data");
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    // Unlike a parse failure, a network failure goes straight to the app listener,
                    // so no error report is sent and the flags are not reset.
                    adListener.OnAdError(adControllers.get(index),
                            PM8Ads.CODE_LOAD_JSON_ERROR, error);
                }
            };
            Queries.loadAdVideoData(loadAdQuery);
        }
    }

    @Override
    protected void loadAd()
    {
        super.loadAd();
    }

    @Override
    public void show()
    {
        Intent intent = new Intent(PM8Ads.getMainContext(), PM8AdActivity.class);
        intent.putExtra(INDEX, index);
        intent.putExtra(TYPE, adType());
        PM8Ads.getMainContext().startActivity(intent);
    }

    @Override
    protected boolean nowCanLoad()
    {
        // Both the JSON request and the download must be idle.
        return super.nowCanLoad()
                && (loadAdQuery == null || loadAdQuery.isFinished());
    }

    @Override
    public String adType()
    {
        return TYPE_INTERSTITIAL;
    }
}
