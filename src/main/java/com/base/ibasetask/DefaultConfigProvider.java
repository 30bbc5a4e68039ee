/*
 * Fixed configuration: every collection, encryption and logging switch is off, uploads wait 15
 * seconds, the query interval is 300 seconds, and data is kept at most 30 days.
 */
package com.base.ibasetask;

public class DefaultConfigProvider implements ConfigProvider {
    @Override
    public int delayToUploadSeconds() {
        return 15;
    }

    @Override
    public int queryIntervalInSeconds()  {
        return 300;
    }

    @Override
    public boolean enableEncryptAndCompress() {
        return false;
    }

    @Override
    public boolean isValidAdPackage() {
        return false;
    }

    @Override
    public boolean enableGaId() {
        return false;
    }

    @Override
    public boolean enableAutoTrack() {
        return false;
    }

    @Override
    public boolean enableImei() {
        return false;
    }

    @Override
    public boolean enableMac() {
        return false;
    }

    @Override
    public boolean enableSerialNumber() {
        return false;
    }

    @Override
    public boolean enableIccId() {
        return false;
    }

    @Override
    public boolean enableAndroidId() {
        return false;
    }

    @Override
    public boolean enableLog() {
        return false;
    }

    @Override
    public boolean enableOperatorInfo() {
        return false;
    }

    @Override
    public int maxSaveDays() {
        return 30;
    }

    /**
     * This is the only switch here that returns true, so V2 tasks run unless a subclass overrides
     * it.
     */
    @Override
    public boolean enableV2Task() {
        return true;
    }


}
