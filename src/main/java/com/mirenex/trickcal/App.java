package com.mirenex.trickcal;

import android.content.Context;

import com.ace.gshell.AceApplication;
import com.jalnovel.android.main.shell.JalnoVel;

public class App extends AceApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so this application already has its base context when JalnoVel receives
        // it.
        JalnoVel.getInstance().attachBaseContext(this);
    }
    @Override
    public void onCreate(){
        super.onCreate();
        JalnoVel.getInstance().onApplicationCreated(this);
    }

}
