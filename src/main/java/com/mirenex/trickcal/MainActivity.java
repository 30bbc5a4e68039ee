/*
 * Hosts the Unity player and passes most lifecycle callbacks on to an Sdk object it owns, always
 * calling super first and then the Sdk method of the same name. The Sdk and UnityAgent are built
 * from this activity in onCreate and released in onDestroy, so any call that reaches mSdk holds
 * only between those two callbacks.
 */
package com.mirenex.trickcal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity  {
    protected static String TAG = "MainActivity";

    protected Sdk mSdk = null;
    protected UnityAgent mUnityAgent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        Log.i(TAG, "onCreate");


        //通知権限リクエスト
        askNotificationPermission();


        // Both are created after super.onCreate has run, and the Sdk must exist before its own
        // onCreate is called just below.
        mSdk = new Sdk(this);
        mUnityAgent = new UnityAgent(this);

        // Passes the same bundle that the activity received, so the Sdk sees whether a saved state
        // is being restored.
        mSdk.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mSdk.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mSdk.onResume();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        mSdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSdk.onDestroy();
        // Clearing the references after the Sdk's own onDestroy lets both objects be collected
        // with the activity, and getSdk returns null from here on.
        mSdk = null;
        mUnityAgent = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState() ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        mSdk.onRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mSdk.onStart();
    }



    /**
     * Returns null before onCreate and after onDestroy.
     */
    public Sdk getSdk()
    {
        return mSdk;
    }



    private void askNotificationPermission() {
    }


    /**
     * Reaches mSdk directly, so it must only be called between onCreate and onDestroy.
     */
    void logout(){
        mSdk.logout();
    }

}
