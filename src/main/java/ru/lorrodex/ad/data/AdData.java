/*
 * Holds one ad: the asset URLs and dialog texts parsed from a server JSON reply, the local files
 * the downloader creates for those URLs, and four lifecycle flags that the close report sends back
 * as 0 or 1. Parsing fills the URLs, the downloader then assigns the files, and the isExist checks
 * tell whether each file is on disk.
 */
package ru.lorrodex.ad.data;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData {
    public int adkey;
    public String videoUrl = "";
    public String imageUrl = "";
    public String playButtonUrl = "";
    public String getOnGPButtonUrl = "";
    public String app = "";
    public int getOnGPVBias;
    public int getOnGPHBias;
    public Boolean clickAnywhere = false;
    public String flashData = "";
    public String referrerData = "";
    public String closeDialogTitle = "Close Video?";
    public String closeDialogText = "You will lose your reward.";
    public String closeDialogClose = "Close video";
    public String closeDialogContinue = "Resume video";
    /**
     * Not set by tryParseData; -1 stays until something assigns one of the constants below.
     */
    public int screenOrientation = -1;

//    local data also
    public File videoFile;
    public File imageFile;
    public File playButtonFile;
    public File getOnGPButtonFile;

    /**
     * Cleared together by resetFlags; each goes into the close report as 1 or 0.
     */
    public boolean isClicked;
    public boolean isFinished;
    public boolean isShowed;
    public boolean isLoaded;

    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 2;

    public void resetFlags() {
        isClicked = false;
        isFinished = false;
        isShowed = false;
        isLoaded = false;
    }

    /**
     * Returns false on the first missing or wrongly typed required key; fields assigned before
     * that key keep their new values, so a failed parse can leave a mix of old and new data.
     * click_anywhere is optional and keeps its value when absent.
     */
    public Boolean tryParseData(JSONObject jsonObject) {
        Log.d("AdLorroDex", "Response is: "+jsonObject.toString());

        try {
            videoUrl = jsonObject.getString("video");
            imageUrl = jsonObject.getString("img");
            app = jsonObject.getString("app");
            playButtonUrl = jsonObject.getString("btn");
            getOnGPButtonUrl = jsonObject.getString("gpBtn");
            adkey = jsonObject.getInt("adkey");
            getOnGPVBias = jsonObject.getInt("gpVBias");
            getOnGPHBias = jsonObject.getInt("gpHBias");
            closeDialogTitle = jsonObject.getString("adv_title");
            closeDialogText = jsonObject.getString("adv_text");
            closeDialogClose = jsonObject.getString("adv_close");
            closeDialogContinue = jsonObject.getString("adv_continue");
            if(jsonObject.has("click_anywhere")) {
                clickAnywhere = jsonObject.getBoolean("click_anywhere");
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isExistVideoFile() {
        // False both when no file has been assigned yet and when the assigned file is gone from
        // disk.
        return !(videoFile == null || !videoFile.exists());
    }

    public boolean isExistImageFile() {
        return !(imageFile == null || !imageFile.exists());
    }
    public boolean isExistPlayButtonFile() {
        return !(playButtonFile == null || !playButtonFile.exists());
    }

    public boolean isExistGetOnGPButtonFile() {
        return !(getOnGPButtonFile == null || !getOnGPButtonFile.exists());
    }
}
