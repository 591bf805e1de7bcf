/*
 * Shows one full-screen video ad, rewarded or interstitial, for an AdController taken from the
 * shared AdController.adControllers list by the "index" intent extra, and reports showed, clicked,
 * completed, error and closed events back to it. onCreate sets immersive mode and orientation,
 * builds the exit dialog, binds the views, lays them out for the ad type and starts loading the
 * cached video. The video's prepared listener then starts playback. playVideo and stopVideo drive
 * both the video and the reward countdown. Completion or a playback error switches to the end card
 * with the store button. Closing an unfinished reward ad goes through a confirmation dialog whose
 * cancel resumes playback, and the isCompleted, isLoading and videoPosition fields coordinate
 * these callbacks.
 */
package ru.lorrodex.ad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import ru.lorrodex.ad.AdController;
import ru.lorrodex.ad.PM8Ads;
import ru.lorrodex.ad.data.AdData;
import ru.lorrodex.ad.R;
import ru.lorrodex.ad.utils.MyTimer;
import ru.lorrodex.ad.utils.Utils;

public class PM8AdActivity extends Activity {

    /**
     * Layout keys for updateGUI. onCreate never maps an adType to COMPLETE_VIDEO_INTERFACE; that
     * layout is reached only from the completion and error listeners.
     */
    private static final int REWARD_VIDEO_INTERFACE = 0;
    private static final int COMPLETE_VIDEO_INTERFACE = 1;
    private static final int INTERSTITIAL_INTERFACE = 2;

    private AdController adController;
    private ImageButton closeButton;
    private TextView timerText;
    private ImageView timerImage;
    private ImageView backgroundImage;
    private ImageButton getOnGPButton;
    private ImageView buttonImage;
    private ImageView closeImage;
    private VideoView videoView;
    /**
     * Read from the intent as "reward" or "interstitial". Any other value gets the common setup
     * only: no layout switch and no video load.
     */
    private String adType;
    /**
     * Created only in createRewardActivity. stopVideo and playVideo touch it only when adType is
     * "reward".
     */
    private MyTimer timer;
    /**
     * Built once in onCreate. It is read by onPrepared and by both the close and Back paths.
     */
    private AlertDialog dialog;
    private FrameLayout buttonLayout;

    /**
     * Immersive flags, applied again whenever the status bar reappears or the window regains
     * focus.
     */
    private final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Set by loadVideo and cleared by onPrepared. A second loadVideo while it is true reports
     * CODE_ALREADY_LOADING instead of loading.
     */
    private Boolean isLoading = false;
    /**
     * Playback position saved in onPause; -1 means none saved, and playVideo seeks only when it is
     * above 0, then clears it.
     */
    private int videoPosition = -1;
    /**
     * Set by the completion or error listener and reset by loadVideo. It decides whether closing
     * needs confirmation, whether onImageClick can close the ad, and whether onPrepared starts
     * playback.
     */
    private boolean isCompleted = false;
    private int currentApiVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("AdLorroDex", "start create Activity");
        // This work only for android 4.4+
        currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When status bar shown, hide it again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            });
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm8_ad);
        Bundle b = getIntent().getExtras();
        // Picks the controller from the shared static list; getInt yields 0 when the extra is
        // absent.
        int index = b.getInt("index");
        adType = b.getString("adType");
        Log.d("AdLorroDex", "index: " + index + ", type: " + adType);
        // An out-of-range index throws here. The catch reports the error to the first controller,
        // if there is one, and closes. When the list is empty adController stays null, which
        // onDestroy checks before calling OnAdClosed.
        try {
            adController = AdController.adControllers.get(index);
        } catch (Exception e) {
            Log.e("AdLorroDex", "Can't create AdPlayMe8Activity. Index of controller = " + index + ", AdType = " + adType + "Controller's length = " + AdController.adControllers.size());
            if (AdController.adControllers.size() > 0) {
                adController = AdController.adControllers.get(0);
                adController.OnAdError(adController, PM8Ads.CREATE_ACTIVITY_ERROR, "Can't create AdPlayMe8Activity. Index of controller = " + index + ", AdType = " + adType + "Controller's length = " + AdController.adControllers.size());
            }
            finish();
            return;
        }

        // Any other orientation value leaves the requested orientation unchanged.
        switch (adController.data.screenOrientation) {
            case AdData.SCREEN_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case AdData.SCREEN_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }

        // Must run before createRewardActivity or createInterstitialActivity, because the prepared
        // listener they install calls dialog.isShowing.
        buildDialog();
        closeButton = findViewById(R.id.closeButton);
        closeImage = findViewById(R.id.closeImage);
        timerText = findViewById(R.id.timerText);
        timerImage = findViewById(R.id.timerImage);
        backgroundImage = findViewById(R.id.backgroundImage);
        getOnGPButton = findViewById(R.id.getOnGPButton);
        buttonImage = findViewById(R.id.getOnGPImage);
        buttonLayout = findViewById(R.id.buttonLayout);
        videoView = findViewById(R.id.videoView);
        videoView.requestFocus();

        // Stays -1 when adType matches neither string, so neither create method runs.
        int interfaceType = -1;

        switch (adType) {
            case "reward":
                interfaceType = REWARD_VIDEO_INTERFACE;
                break;
            case "interstitial":
                interfaceType = INTERSTITIAL_INTERFACE;
                break;
        }

        switch (interfaceType) {
            case REWARD_VIDEO_INTERFACE:
                createRewardActivity();
                break;
            case COMPLETE_VIDEO_INTERFACE:
                break;
            case INTERSTITIAL_INTERFACE:
                createInterstitialActivity();
                break;
        }
        // Closed already when the ad's files are missing (error 1003): not shown.
        if (isFinishing()) return;

        // Play-button art is used when the advertised app is installed and that file exists,
        // otherwise the get-on-GP art if present. With neither, the image from the layout stays.
        if (Utils.isAppInstalled(adController.data.app, this) && adController.data.isExistPlayButtonFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(adController.data.playButtonFile.getPath());
            buttonImage.setImageBitmap(bitmap);
        }
        else if (adController.data.isExistGetOnGPButtonFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(adController.data.getOnGPButtonFile.getPath());
            buttonImage.setImageBitmap(bitmap);
        }
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)buttonLayout.getLayoutParams();
        // size.y / 100 is integer division. A 1080-pixel height gives 10; with a bias of 20 and a
        // 200-pixel-high layout, the bottom margin is 10 * 20 - 100 = 100. That puts the layout's
        // centre about 20% up from the bottom. The right margin is worked out the same way from
        // the width.
        layoutParams.bottomMargin = (int) ((size.y / 100 * adController.data.getOnGPVBias) - layoutParams.height * 0.5);
        layoutParams.rightMargin = (int) ((size.x / 100 * adController.data.getOnGPHBias) - layoutParams.width * 0.5);
        buttonLayout.setLayoutParams(layoutParams);
        // Reached only when setup succeeded and the activity is not finishing, so OnAdShowed is
        // not sent for ads closed for missing files.
        adController.OnAdShowed(adController);
    }

    @Override
    public void onPause()  {
        super.onPause();
        // Saved before stopVideo pauses, so the next playVideo seeks back to it.
        videoPosition = videoView.getCurrentPosition();
        stopVideo();
    }

    @Override
    public void onResume()  {
        super.onResume();

    }

    @Override
    public void onDestroy(){
        // Null when onCreate closed early with no controller to report to.
        if (adController != null) adController.OnAdClosed(adController);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A reward ad that has not completed asks for confirmation; every other case closes
        // immediately.
        if (adType.equals("reward") && !isCompleted) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void onCloseButtonClick(View view) {
        // Same rule as onBackPressed.
        if (adType.equals("reward") && !isCompleted) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * Reports the click, hides the video, then lets the controller open the app or store page
     * using this activity.
     */
    public void onGetOnGPClick(View view) {
        adController.OnAdClicked(adController);
        videoView.setVisibility(View.INVISIBLE);
        adController.goToApp(this);
    }

    public void onImageClick(View view) {
        // A tap on the image closes the ad only after completion, when the app is installed and
        // clickAnywhere is set.
        if (isCompleted) {
            if (Utils.isAppInstalled(adController.data.app, this) && adController.data.clickAnywhere) {
                finish();
            }
        }
    }

    /**
     * Reward playback with countdown, the end card after completion or error, or interstitial
     * playback without countdown.
     */
    private void updateGUI(int key) {
        switch (key) {
            case REWARD_VIDEO_INTERFACE:
                closeButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                timerImage.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                getOnGPButton.setVisibility(View.INVISIBLE);
                buttonImage.setVisibility(View.INVISIBLE);
                break;
            // End card: timer hidden, background image and store button shown.
            case COMPLETE_VIDEO_INTERFACE:
                closeButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                timerImage.setVisibility(View.INVISIBLE);
                timerText.setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                // The video view is not hidden here but from a MyTimer callback, which checks it
                // for null first.
                MyTimer.getTimer(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null)
                            videoView.setVisibility(View.INVISIBLE);
                    }
                }).start(200);
                getOnGPButton.setVisibility(View.VISIBLE);
                buttonImage.setVisibility(View.VISIBLE);
                break;
            case INTERSTITIAL_INTERFACE:
                closeButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                timerImage.setVisibility(View.INVISIBLE);
                timerText.setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                getOnGPButton.setVisibility(View.INVISIBLE);
                buttonImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void createRewardActivity() {
        updateGUI(REWARD_VIDEO_INTERFACE);
        if (adController.data.isExistImageFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(adController.data.imageFile.getPath());
            backgroundImage.setImageBitmap(bitmap);
        }
        if (adController.data.isExistVideoFile()) {
            // Listeners are attached before setVideoPath, so the prepared, error and completion
            // callbacks are in place when preparation finishes.
            setDefaultVideoListeners();
            loadVideo(adController.data.videoFile.getPath());
        }
        // Either file alone is enough to continue. Only when both are missing is the error
        // reported and the activity finished, and onCreate sees that through isFinishing.
        if(!adController.data.isExistVideoFile() && !adController.data.isExistImageFile()) {
            adController.OnAdError(adController, PM8Ads.CODE_LOAD_FILE_ERROR, "Files not exist");
            finish();
            return;
        }
        timer = MyTimer.getTimer(new Runnable() {
            @Override
            public void run() {
                // Remaining whole seconds, with integer division: duration 30500 ms and position
                // 12300 ms give 18200 / 1000 = "18".
                String text = String.valueOf((videoView.getDuration()-videoView.getCurrentPosition()) / 1000);
                timerText.setText(text);
            }
        });
    }

    private void createInterstitialActivity() {
        updateGUI(INTERSTITIAL_INTERFACE);
        if (adController.data.isExistImageFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(adController.data.imageFile.getPath());
            backgroundImage.setImageBitmap(bitmap);
        }
        if (adController.data.isExistVideoFile()) {
            setDefaultVideoListeners();
            loadVideo(adController.data.videoFile.getPath());
        }
        // There is no return after finish here; onCreate's isFinishing check stops the rest of the
        // setup.
        if(!adController.data.isExistVideoFile() && !adController.data.isExistImageFile()) {
            adController.OnAdError(adController, PM8Ads.CODE_LOAD_FILE_ERROR, "Files not exist");
            finish();
        }
    }

    private void setDefaultVideoListeners() {
        // Autostarts unless the ad already completed or the exit dialog is open. In the dialog
        // case, cancelling the dialog calls playVideo later.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isLoading = false;
                if (!isCompleted && !dialog.isShowing()) {
                    playVideo();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a playback error the end card is shown and the cached video file is deleted.
                // Returning true handles it here: VideoView's own error dialog would report the
                // video as completed.
                isCompleted = true;
                updateGUI(COMPLETE_VIDEO_INTERFACE);
                if (adController.data.isExistVideoFile()) {
                    adController.data.videoFile.delete();
                }
                return true;
            }
        });
        // Only this path sends OnAdCompleted; the error listener shows the same end card without
        // reporting completion.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isCompleted = true;
                updateGUI(COMPLETE_VIDEO_INTERFACE);
                adController.OnAdCompleted(adController);
            }
        });
        // Returning false leaves the touch to the view's own handling after onClickVideo runs.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onClickVideo();
                return false;
            }
        });
    }

    /**
     * setVideoPath starts preparation asynchronously, and playback begins in the onPrepared
     * listener. isLoading stays true until then, so a repeated call reports CODE_ALREADY_LOADING
     * and changes nothing.
     */
    public void loadVideo(String path) {
        if (!isLoading) {
            isCompleted = false;
            isLoading = true;
            try {
                videoView.setVideoPath(path);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                // The error code passed here is the exception's hashCode, not a PM8Ads constant.
                adController.OnAdError(adController, e.hashCode(), e.getMessage());
            }
        } else {
            adController.OnAdError(adController, PM8Ads.CODE_ALREADY_LOADING, "Video already loading");
        }
    }

    /**
     * Does nothing unless the video is playing, so it can be called again or before start without
     * effect. For reward ads it cancels the countdown before pausing.
     */
    public void stopVideo() {
        if (videoView.isPlaying()) {
            if (adType.equals("reward")) timer.cancel();
            videoView.pause();
        }
    }

    public void playVideo() {
        // Seeks to the saved position once and then clears it; a saved 0 is not sought to.
        if (videoPosition > 0) {
            videoView.seekTo(videoPosition);
            videoPosition = -1;
        }
        // Starting only when not already playing keeps the countdown from being restarted on top
        // of a running one.
        if (!videoView.isPlaying()) {
            videoView.start();
            // The remaining time is split for the countdown. Duration 30500 and position 12300
            // give time 18200, so sec 18 and ms 200. The text shows "18" and timer.start gets 18,
            // 200 and 1000.
            int time = videoView.getDuration() - videoView.getCurrentPosition();
            int sec = time / 1000;
            int ms = time % 1000;
            if (adType.equals("reward")) {
                timerText.setText(String.valueOf(sec));
                timer.start(sec, ms, 1000);
            }
        }
    }

    /**
     * Called on every touch of the video view; it does nothing.
     */
    public void onClickVideo(){   }

    /**
     * Button and message texts come from the ad data. Both buttons call dialog.cancel(), which
     * fires the cancel listener below, so Continue resumes playback. Close also calls playVideo
     * before finish. Dismissing the dialog with Back resumes playback as well.
     */
    private void buildDialog() {
        if (dialog != null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(adController.data.closeDialogText)
                .setTitle(adController.data.closeDialogTitle)
                .setPositiveButton(adController.data.closeDialogClose, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton(adController.data.closeDialogContinue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Every cancel route ends here, and playVideo restarts the video and countdown that
        // showExitDialog paused.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                playVideo();
            }
        });
        dialog = builder.create();
    }

    /**
     * Ignored while the dialog is already open. Otherwise it pauses the video and countdown so a
     * cancel can resume them through playVideo.
     */
    private void showExitDialog() {
        if (dialog.isShowing()) return;
        stopVideo();
        dialog.show();
    }
}
