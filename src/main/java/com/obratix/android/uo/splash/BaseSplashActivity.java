/*
 * A full-screen launch activity plays every image in the bs_splash asset folder in turn, each
 * faded in and out, then hands control to the subclass through onSplashStop. onCreate sets up the
 * window and picks a background colour from the channel id. It fills the queue and marks it
 * pending, and the first onResume starts the chain. playSplash takes one entry, AssetSplash
 * decodes it off the main thread and animates it, and its listener calls playSplash again until
 * the queue is empty. With notShowSplash set or no assets, onCreate calls onSplashStop directly;
 * lifecycle callbacks are also forwarded to commonImp when a subclass has set it.
 */
package com.obratix.android.uo.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.model.ChannelInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseSplashActivity extends Activity {
    /**
     * Every entry shares one ImageView; entries are removed by poll, so each image plays at most
     * once per activity instance.
     */
    private Queue<AssetSplash> mSplashList = new LinkedList<>();
    /**
     * Only read in onCreate, so it must already be true when this onCreate runs to skip the
     * splash.
     */
    protected boolean notShowSplash = false;
    /**
     * Set once the queue is filled and cleared when the first resume starts playing it.
     */
    private boolean mSplashPending = false;
    /**
     * Null unless a subclass sets it; each forwarding lifecycle method does nothing extra while it
     * is null.
     */
    protected JalnoVel commonImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, hence before super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //全屏操作
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // On this path no content view is set and onSplashStop runs during onCreate.
        if (notShowSplash) {
            onSplashStop();
            return;
        }
        final FrameLayout layout = new FrameLayout(this);
        final ImageView splashAd = new ImageView(this);
        layout.addView(splashAd, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.init(this);
        String channelId = channelInfo.getGlobalChannelId();
        // Channel "32" gets a light grey, "21" a near-white in landscape and white otherwise, and
        // any other channel uses getBackgroundColor.
        if (TextUtils.equals(channelId, "32")) {
            layout.setBackgroundColor(Color.parseColor("#ECECEC"));
        } else if (TextUtils.equals(channelId, "21")) {
            if (isCurOriLand()) {
                layout.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                layout.setBackgroundColor(Color.WHITE);
            }
        } else {
            layout.setBackgroundColor(getBackgroundColor());
        }
        // An IOException is treated like an empty folder: the splash is skipped and onSplashStop
        // runs at once.
        String[] assetSplashList = null;
        try {
            assetSplashList = getAssets().list("bs_splash");
        } catch (IOException e) {
            //donothing
        }
        if (assetSplashList == null || assetSplashList.length == 0) {
            onSplashStop();
            return;
        }
        for (String path : assetSplashList) {
            // list returns names relative to the folder, so the prefix is needed to open each
            // asset; images play in the order list returns them.
            path = "bs_splash/" + path;
            mSplashList.add(new AssetSplash(splashAd, path));
        }
        // Playback is deferred to onResume so it starts once the activity is showing.
        mSplashPending = true;
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commonImp != null) {
            commonImp.onSplashActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commonImp != null) {
            commonImp.onSplashDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (commonImp != null) {
            commonImp.onSplashNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commonImp != null) {
            commonImp.onSplashPause(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (commonImp != null) {
            commonImp.onSplashRestart(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (commonImp != null) {
            commonImp.onSplashSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (commonImp != null) {
            commonImp.onSplashStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (commonImp != null) {
            commonImp.onSplashStop(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts the queue; later resumes leave the running or ended chain
        // alone, so onSplashStop runs once.
        if (!isFinishing() && mSplashPending) {
            mSplashPending = false;
            playSplash();
        }
        if (commonImp != null) {
            commonImp.onSplashResume(this);
        }
    }

    private void playSplash() {
        // Each call consumes one entry; with two assets this runs three times and the third call
        // ends in onSplashStop.
        AssetSplash assetSplash = mSplashList.poll();
        if (assetSplash == null) {
            onSplashStop();
            return;
        }
        // The listener re-enters playSplash only after this image's animation ends or its decode
        // fails, so images never overlap.
        assetSplash.play(this, new SplashListener() {
            @Override
            public void onStop() {
                playSplash();
            }
        });
    }

    protected abstract void onSplashStop();

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    private boolean isCurOriLand() {
        // Starts as landscape, so any orientation other than portrait, or an exception while
        // reading it, counts as landscape.
        boolean isLand = true;
        try {
            Configuration configuration = getResources().getConfiguration();
            int oriInt = configuration.orientation;
            if (oriInt == Configuration.ORIENTATION_LANDSCAPE) {
                isLand = true;
            } else if (oriInt == Configuration.ORIENTATION_PORTRAIT) {
                isLand = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLand;
    }

    interface SplashListener {
        void onStop();
    }

    private static class AssetSplash {
        String path;
        ImageView image;

        AssetSplash(ImageView imageView, String splashPath) {
            this.path = splashPath;
            this.image = imageView;
        }

        void play(final Activity activity, final SplashListener listener) {
            // Decoding runs on a background thread, while onPostExecute and the animation run on
            // the main thread.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap splash = null;
                    // try-with-resources closes the stream; a failed open or undecodable data
                    // leaves splash null.
                    try (InputStream in = activity.getAssets().open(path)) {
                        splash = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return splash;
                }

                @Override
                protected void onPostExecute(Bitmap splash) {
                    // A null bitmap skips this image without any animation and moves to the next.
                    if (splash == null) {
                        listener.onStop();
                        return;
                    }
                    image.setImageBitmap(splash);
                    Animation splashAnim = getSplashAnimation();
                    splashAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding after the fade-out keeps the finished image off screen while
                            // the next one decodes.
                            image.setVisibility(View.INVISIBLE);
                            listener.onStop();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    image.startAnimation(splashAnim);
                }
            }.execute();
        }

        Animation getSplashAnimation() {
            // Fades in over 0 to 500 ms, stays fully shown until 1500 ms, then fades out by 2000
            // ms, so each image takes about two seconds; AnimationSet(false) keeps each child's
            // own interpolator.
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(500);
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(1500);
            fadeOut.setDuration(500);
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(fadeOut);
            return animation;
        }
    }
}
