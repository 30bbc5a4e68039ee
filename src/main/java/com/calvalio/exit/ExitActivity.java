/*
 * Shows an exit confirmation screen from the gsc_exit layout, looking up view ids by name through
 * ResourceUtil. Both buttons report through callbackGameLoginOut, with cancel passing "-1" and
 * submit passing "0". initEvent needs initView to have run first, or the button fields are still
 * null when listeners are attached.
 */
package com.calvalio.exit;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSTextView;

public class ExitActivity extends BaseActivity {
    public TextView cancelButton;
    public GSTextView submitButton;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_exit");
    }

    @Override
    public void initView() {
        cancelButton = findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_cancel"));
        submitButton = findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_submit"));
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished before the cancel result is reported.
                finish();
                notifyCancelExit(ExitActivity.this, "-1");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit reports "0" but does not finish the activity here.
                notifySubmitExit(ExitActivity.this, "0");
            }
        });
    }

    public static void notifyCancelExit(ExitActivity activity, String result) {
        activity.callbackGameLoginOut(result);
    }

    public static void notifySubmitExit(ExitActivity activity, String result) {
        activity.callbackGameLoginOut(result);
    }

    /**
     * Left empty without calling super, so the back button does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
