/*
 * Downloads an ad's video, background image and two button images in the background, then reports
 * success or an error to the controller on the main thread. The background step tries three
 * storage folders in turn, moving on when one throws IOException, and the whole attempt is
 * repeated on failure. It writes the new File objects into the controller's AdData, deleting the
 * ones held before.
 */
package ru.lorrodex.ad.net;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import ru.lorrodex.ad.AdController;
import ru.lorrodex.ad.PM8Ads;

public class DownloadFileAsyncTask extends AsyncTask<Void, Void, Void> {

    private String message;
    /**
     * Set true at the start of each attempt and false only after the last attempt fails.
     */
    private Boolean success = false;
    private AdController controller;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public DownloadFileAsyncTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int count = 5;

        // Up to six attempts: the first plus five retries while count goes from 5 to 0; only the
        // last exception is kept.
        do{
            try {
                success = true;
                trySaveToExternalFilesDir();
                return null;
            } catch (Exception e) {
                if (count > 0) {
                    count--;
                    continue;
                }
                success = false;
                // A FileNotFoundException leaves message null, which onPostExecute reports as
                // CODE_NO_AD instead of a load error.
                if(e instanceof FileNotFoundException) {
                    return null;
                }
                message = e.getMessage()+e.fillInStackTrace();
                return null;
            }
        } while (true);
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);

        // A cancelled task reports nothing to the controller.
        if(isCancelled()) return;

        if(success) {
            controller.OnAdLoaded(controller);
        } else {
            if(message != null) {
                controller.OnAdError(controller, PM8Ads.CODE_LOAD_FILE_ERROR, "Download file error: "+message);
            } else {
                controller.OnAdError(controller, PM8Ads.CODE_NO_AD, "Download file error: FileNotFoundException");
            }
        }
    }

    /**
     * Folder order: external app files dir, then internal files dir, then the public movies dir;
     * an IOException from the last reaches doInBackground.
     */
    private void trySaveToExternalFilesDir() throws IOException {
        try{
            loadFilesIntoDir(PM8Ads.getMainContext().getApplicationContext().getExternalFilesDir(null));
        } catch (IOException e) {
            trySaveToFilesDir();
        }
    }

    private void trySaveToFilesDir() throws IOException {
        try{
            loadFilesIntoDir(PM8Ads.getMainContext().getApplicationContext().getFilesDir());
        } catch (IOException e) {
            trySaveToPublicMoviesDir();
        }
    }

    private void trySaveToPublicMoviesDir() throws IOException {
        loadFilesIntoDir(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES));
    }

    private void loadFilesIntoDir(File dir) throws IOException {
        // A missing folder fails, so the caller falls back to the next one.
        if(dir == null || !dir.exists()) throw new IOException("No folder " + dir);

        // Subfolder from the app id with dots turned into dashes, such as "com.example.game"
        // becoming "com-example-game".
        dir = new File(dir.getPath(), controller.data.app.replace('.', '-') + File.separator);
        dir.mkdirs();

        // Files from an earlier load of this data are removed before the new names are assigned.
        if(controller.data.videoFile != null && controller.data.videoFile.exists()) {
            controller.data.videoFile.delete();
        }
        if(controller.data.imageFile != null && controller.data.imageFile.exists()) {
            controller.data.imageFile.delete();
        }
        if(controller.data.playButtonFile != null && controller.data.playButtonFile.exists()) {
            controller.data.playButtonFile.delete();
        }
        if(controller.data.getOnGPButtonFile != null && controller.data.getOnGPButtonFile.exists()) {
            controller.data.getOnGPButtonFile.delete();
        }

        controller.data.videoFile = new File(dir, "video_"+getNameFromUrl(controller.data.videoUrl));
        controller.data.imageFile = new File(dir, "back_"+getNameFromUrl(controller.data.imageUrl));
        controller.data.playButtonFile = new File(dir, "play_"+getNameFromUrl(controller.data.playButtonUrl));
        controller.data.getOnGPButtonFile = new File(dir, "getOnGP_"+getNameFromUrl(controller.data.getOnGPButtonUrl));

        // The video is always downloaded, overwriting a file of that name; the three images below
        // are fetched only when their name is not already in the folder.
        loadFromUrl(controller.data.videoUrl, controller.data.videoFile.getPath());
        controller.data.videoFile.deleteOnExit();

        if(!controller.data.imageFile.exists()) {
            loadFromUrl(controller.data.imageUrl, controller.data.imageFile.getPath());
            controller.data.imageFile.deleteOnExit();
        }

        if(!controller.data.playButtonFile.exists()) {
            loadFromUrl(controller.data.playButtonUrl, controller.data.playButtonFile.getPath());
            controller.data.playButtonFile.deleteOnExit();
        }

        if(!controller.data.getOnGPButtonFile.exists()) {
            loadFromUrl(controller.data.getOnGPButtonUrl, controller.data.getOnGPButtonFile.getPath());
            controller.data.getOnGPButtonFile.deleteOnExit();
        }
    }

    /**
     * Takes the last path segment and turns ? and = into _, so ".../img/bg.png?v=2" gives
     * "bg.png_v_2"; split drops trailing empty segments, so ".../img/" gives "img".
     */
    private static String getNameFromUrl(String url) {
        String[] parts = url.split("/");
        return parts[parts.length-1].replace('?', '_').replace('=', '_');
    }

    private void loadFromUrl(String url, String path) throws IOException {
        // The output file is created before the URL is opened, so a failed request can leave an
        // empty file at path; both streams close in finally blocks.
        FileOutputStream file = new FileOutputStream(path);
        try {
            BufferedInputStream input = new BufferedInputStream(new URL(url).openStream());
            try {
                byte data[] = new byte[1024];
                int count;

                while ((count = input.read(data, 0, 1024)) != -1) {
                    file.write(data, 0, count);
                }
            } finally {
                input.close();
            }
        } finally {
            file.close();
        }
    }
}
