/*
 * Launch screen that shows an empty white vertical layout and initializes the JalnoVel shell with
 * this activity. On success it starts MainActivity and closes itself. On failure it logs the error
 * code and message, finishes and ends the process, so from here MainActivity is reached only
 * through the success callback.
 */
package com.mirenex.trickcal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.InitListener;

public class PermissionActivity extends Activity {
    private String TAG = "Permission";
    private Activity mActivity;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 0xFFFFFFFF is opaque white in ARGB.
        layout.setBackgroundColor(0xFFFFFFFF);
        setContentView(layout);
        // This activity is kept as the one handed to JalnoVel and finished on failure.
        mActivity = this;

        Init();
    }

    public void Init() {
        // MainActivity starts only after JalnoVel init succeeds; until a callback fires this screen
        // stays blank white.
        JalnoVel.getInstance().init(mActivity, new InitListener() {
            @Override
            public void onSuccess() {
                StartMainActivity();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Log.e(TAG, "init Failed, code = " +
                        jalnoVelError.getErrorCode() + ", message: " + jalnoVelError.getErrorMessage());

                // mActivity is this same activity, so this finish and the one after it act on the
                // same screen.
                if (mActivity != null) {
                    mActivity.finish();
                }
                finish();
                // Init failure ends the whole process, so the game never runs without an
                // initialized JalnoVel.
                System.exit(0);
            }
        });
    }

    private void StartMainActivity() {
        this.getApplicationContext();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // game does not return to the blank launch view.
        finish();
    }

}
