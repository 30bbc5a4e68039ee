/*
 * Hosts a React Native screen for debugging, with a floating, draggable settings button drawn over
 * it. The component name comes from the intent's "bundle" extra or else the stored
 * "debug_module_name" preference, and is cached. On each resume, if that preference no longer
 * matches the cached name, the cached name is stored and the JavaScript is reloaded. The button is
 * added to the window manager in onCreate, removed in onStop and added again in onResume, with
 * settingShowing tracking whether it is attached. Tapping it opens the developer options dialog.
 */
package com.gs.base.rnContainerDebug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.rn.GscRnManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

public class DebugRNActivity extends ReactActivity {

    private boolean needReload;
    private boolean needRestart;
    private DebugActivityDelegate delegate;
    private String cacheModuleName;
    private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    };

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    private DragView settingView;
    private boolean settingShowing;

    /**
     * Counts live instances across the process: raised in onCreate, lowered in onDestroy, and only
     * written to the log.
     */
    private static int stackCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stackCounts++;
        getPreferences().registerOnSharedPreferenceChangeListener(listener);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not touch-modal and not focusable, so touches outside the 160-pixel square reach the
        // activity behind it and key input stays with the activity.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Places the button's top-left corner at the full screen width and height, the
        // bottom-right edge. DragView later moves it by rewriting these same params.
        mLayoutParams.x = screenWidth;
        mLayoutParams.y = screenHeight;
        mLayoutParams.width = 160;
        mLayoutParams.height = 160;
        settingView = new DragView(this, mLayoutParams);

        settingView.setImageResource(android.R.drawable.ic_menu_preferences);
        settingView.setScaleType(ImageView.ScaleType.FIT_XY);

        mWindowManager.addView(settingView, mLayoutParams);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReactInstanceManager().getDevSupportManager().showDevOptionsDialog();
            }
        });
        settingShowing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: launched with bundle "home" while the preference holds "test", the names
        // differ, so the preference becomes "home" and the bundle reloads. The next resume finds
        // the two equal and skips this block.
        needReload = !getPreferences().getString("debug_module_name", "test")
                .equals(cacheModuleName);
        Log.d("react", "debug---->needReload:" + needReload + "  stackCounts:" + stackCounts);

        if (needReload) {
            getPreferences().edit().putString("debug_module_name", cacheModuleName).apply();
            needReload = false;
            getReactInstanceManager().getDevSupportManager().hideRedboxDialog();
            getReactInstanceManager().getDevSupportManager().handleReloadJS();
        }
        // Adds back the button removed in onStop; the flag keeps the same view from being added to
        // the window manager twice.
        if (!settingShowing) {
            mWindowManager.addView(settingView, mLayoutParams);
            settingShowing = true;
        }
    }

    private SharedPreferences mPreferences;

    public SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(GscRnManager.application);
        }
        return mPreferences;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (settingShowing) {
            settingShowing = false;
            mWindowManager.removeViewImmediate(settingView);
        }
    }

    @Override
    protected void onDestroy() {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
        stackCounts--;
        super.onDestroy();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The anonymous subclass replaces createRootView, so each call builds a new plain
        // ReactRootView on this activity instead of the delegate's cached view.
        return delegate = new DebugActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                return new ReactRootView(DebugRNActivity.this) {
                };
            }
        };
    }

    @Nullable
    @Override
    protected String getMainComponentName() {
        Intent intent = getIntent();
        String moduleName = null;
        if (intent != null) {
            moduleName = intent.getStringExtra("bundle");
        }
        // A missing or empty extra falls back to the stored name, and to "test" when no name is
        // stored.
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = getPreferences().getString("debug_module_name", "test");
        }
        cacheModuleName = moduleName;
        return moduleName;
    }
}
