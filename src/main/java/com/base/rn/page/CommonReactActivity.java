/*
 * Shows a React component named in the intent extras, using a bundle path and bundle type that are
 * also given there. getIntent builds that intent. onCreate reads the extras and finishes the
 * activity when any of them is missing. getRnBundle and getMainComponentName then return those
 * values to the base class.
 */
package com.base.rn.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.rn.AppReactActivity;
import com.base.rn.RnBundleInfo;

public class CommonReactActivity extends AppReactActivity {
    private static final String KEY_MAIN_COMPONENT_NAME = "main_component_name";
    private static final String KEY_RN_BUNDLE_NAME = "rn_bundle_name";
    private static final String KEY_RN_BUNDLE_TYPE = "rn_bundle_type";
    private String mainComponentName;
    private String rnBundleName;
    private RnBundleInfo.BundleType type;

    public static Intent getIntent(Context context,
                                   String mainComponentName,
                                   String rnBundleName,
                                   RnBundleInfo.BundleType type) {
        Intent intent = new Intent(context, CommonReactActivity.class);
        intent.putExtra(KEY_MAIN_COMPONENT_NAME, mainComponentName);
        intent.putExtra(KEY_RN_BUNDLE_NAME, rnBundleName);
        // The enum is stored as a Serializable and read back with getSerializableExtra.
        intent.putExtra(KEY_RN_BUNDLE_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // super.onCreate still runs after finish, because Android throws if an Activity's onCreate
        // skips the super call.
        if (intent == null || intent.getExtras() == null) {
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        mainComponentName = intent.getStringExtra(KEY_MAIN_COMPONENT_NAME);
        rnBundleName = intent.getStringExtra(KEY_RN_BUNDLE_NAME);
        type = (RnBundleInfo.BundleType) intent.getSerializableExtra(KEY_RN_BUNDLE_TYPE);
        // All three values are required, and empty strings count as missing.
        if (TextUtils.isEmpty(mainComponentName) || TextUtils.isEmpty(rnBundleName) || type == null) {
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public RnBundleInfo getRnBundle() {
        // Builds a new object on each call; extra stays null.
        RnBundleInfo rnBundleInfo = new RnBundleInfo();
        rnBundleInfo.path = rnBundleName;
        rnBundleInfo.type = type;
        return rnBundleInfo;
    }

    @Override
    public String getMainComponentName() {
        return mainComponentName;
    }

}
