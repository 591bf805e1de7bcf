/*
 * Rewarded-ad counterpart of the interstitial controller. load() fetches the ad description JSON,
 * parses it into data and, on success, starts the inherited file download. show() opens
 * PM8AdActivity with this controller's index and TYPE_REWARD. Loading is blocked while either the
 * query or the download is active.
 */
package ru.lorrodex.ad;

import android.content.Intent;

import org.json.JSONObject;

import ru.lorrodex.ad.activity.PM8AdActivity;
import ru.lorrodex.ad.net.Queries;
import ru.lorrodex.ad.net.Query;

public class RewardAd extends AdController
{
    /**
     * Held so that nowCanLoad() can tell whether the JSON request is still pending.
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
                    // On success, parsed fields land in this controller's data before the download
                    // starts.
                    if (adControllers.get(index).data.tryParseData(json))
                        loadAd();
                    else
                        OnAdError(adControllers.get(index), PM8Ads.CODE_NO_AD, "No ad or invalidated data");
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    // Goes through OnAdError, so a CODE_LOAD_JSON_ERROR report is sent to the
                    // server with the "Load json error: " prefix, and the flags are reset.
                    OnAdError(adControllers.get(index), PM8Ads.CODE_LOAD_JSON_ERROR, "Load json error: " + error);
                }
            };
            Queries.loadAdVideoData(loadAdQuery);
        }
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
        return super.nowCanLoad()
                && (loadAdQuery == null || loadAdQuery.isFinished());
    }

    @Override
    public String adType()
    {
        return TYPE_REWARD;
    }
}
