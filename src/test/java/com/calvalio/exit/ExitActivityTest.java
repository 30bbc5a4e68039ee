/*
 * Drives ExitActivity through Robolectric with a logout callback, held in a static field of
 * BaseActivity, that records each result string. The tests check that cancel finishes the screen
 * and reports "-1", that submit reports "0", and that the back key does nothing.
 */
package com.calvalio.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.base.BaseActivity;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private final List<String> results = new ArrayList<>();
    private ExitActivity exit;

    @Before
    public void openExitScreen() {
        // The callback is static, so it is installed before the activity is built. forgetCallback
        // clears it so it cannot reach other tests' activities or keep this test's list alive.
        BaseActivity.gameLoginOutCallback = new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add(bundle.getString("result"));
            }

            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        };
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @After
    public void forgetCallback() {
        BaseActivity.gameLoginOutCallback = null;
    }

    @Test
    public void cancelClosesAndReportsMinusOne() {
        exit.cancelButton.performClick();
        assertTrue(exit.isFinishing());
        assertEquals(List.of("-1"), results);
    }

    @Test
    public void submitReportsZeroAndBackDoesNothing() {
        // Back is pressed before submit, so the still-empty list proves that back sent nothing.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertTrue(results.isEmpty());
        exit.submitButton.performClick();
        assertEquals(List.of("0"), results);
    }
}
