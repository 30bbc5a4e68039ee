/*
 * A singleton that looks up the relationship extension once and then forwards friendship
 * authorization, live state, live start and video share calls to it. The lookup happens in the
 * private constructor, which runs the first time getInstance is called. Its result is never
 * refreshed, so a null found at that moment lasts as long as the class stays loaded.
 */
package com.jalnovel.android.relationship.ext;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;
import com.jalnovel.android.relationship.ext.bridge.JalnoVelRelationshipExtFactory;

/**
 * Facade that forwards each call to the implementation returned by JalnoVelRelationshipExtFactory.
 * When that is null, every call does nothing.
 */
public class JalnoVelRelationshipExt implements IJalnoVelRelationshipExt {
    /**
     * Assigned only in the constructor, so this facade never retries a failed lookup.
     */
    private IJalnoVelRelationshipExt mJalnoVelRelationshipExt = null;
    private JalnoVelRelationshipExt() {
        mJalnoVelRelationshipExt = JalnoVelRelationshipExtFactory.getInstance().getRealGameSdk();
    }
    private static final class InstanceHolder {
        /**
         * The holder class delays construction, and so the factory lookup, until getInstance first
         * runs, and class initialization makes that happen once.
         */
        static final JalnoVelRelationshipExt instance = new JalnoVelRelationshipExt();
    }
    public static  JalnoVelRelationshipExt getInstance() {
        return InstanceHolder.instance;
    }
    @Override
    public void queryFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelRelationshipExt != null) {
            mJalnoVelRelationshipExt.queryFriendshipAuthorization(jalnoVelListener);
        }
    }

    @Override
    public void requestFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        if(mJalnoVelRelationshipExt != null){
            mJalnoVelRelationshipExt.requestFriendshipAuthorization(jalnoVelListener);
        }
    }

    @Override
    public void cancelFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        if(mJalnoVelRelationshipExt != null){
            mJalnoVelRelationshipExt.cancelFriendshipAuthorization(jalnoVelListener);
        }
    }
    @Override
    public boolean liveState() {
        if(mJalnoVelRelationshipExt != null){
            return mJalnoVelRelationshipExt.liveState();
        }
        // With no implementation, the live state reads as false instead of throwing.
        return false;
    }
    @Override
    public void startLiveWithFailure(JalnoVelListener listener) {
        if(mJalnoVelRelationshipExt != null){
            mJalnoVelRelationshipExt.startLiveWithFailure(listener);
        }
    }

    @Override
    public void shareVideo(String shareContent, String shareVideoUrl, JalnoVelListener listener) {
        if (mJalnoVelRelationshipExt != null) {
            mJalnoVelRelationshipExt.shareVideo(shareContent,shareVideoUrl,listener);
        }
    }

}
