/*
 * Holds the state of one file upload task: file facts taken from the path, status and step
 * counters, server-supplied addressing and auth values, pending chunk numbers, and byte-based
 * progress. Most accessors are synchronized on the instance, but the id, mid, path, file name,
 * file length, progress-interval accessors, setCreateTime, isExpired, isFileSizeChanged and
 * getSimpleInfo are not. The chunk list, endpoints and upload URLs each round-trip through a
 * comma-joined string via a paired getter and setter, and those setters append to the list rather
 * than replace it. Every change to the uploaded byte count runs computeProgress, and needReupload
 * combines a step/error check with the expiry and file-size checks.
 */
package com.bilibili.upos.videoupload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bilibili.upos.videoupload.internal.StepTaskFactory;
import com.bilibili.upos.videoupload.internal.UploadConstant;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadTaskInfo {

        private String mId;
        private long mCreateTime;
        private long mMid;
        private String mFilePath;
        private String mFileName;
        private long mFileLength;
        private int mStatus;
        private int mCurrentStep;
        private int mUploadError;
        private String mUploadErrorMsg;
        private boolean mIsFreeTrafic;
        private int mNetType;
        private int mNetTypeDetail;

        /**
         * Cursor into mUploadUrlList, not mEndpointList, always taken modulo that list's size, so
         * it may grow past the size; nextUploadUrl advances it and getUploadUrl only reads it.
         */
        private int mEndpointIndex;
        /**
         * Keeps insertion order with unique, non-empty entries, because addUploadUrl drops empty
         * and repeated values; mEndpointList gets the same rule from addEndpoint.
         */
        private List<String> mUploadUrlList = new ArrayList<>(4);
        private List<String> mEndpointList = new ArrayList<>(4);

        // for chunk upload
        private long mUploadedBytes;
        /**
         * Bytes counted chunk by chunk through addUploadedChunkBytes; it does not move mProgress
         * itself, and initProgress copies it into mUploadedBytes to seed progress.
         */
        private long mUploadedChunkBytes;
        private float mProgress;
        private long mSpeed;
        private long mRemainTime;
        /**
         * Pending chunk numbers; null and empty are treated alike by isChunkListEmpty and
         * getChunkString. getChunkList returns this list itself, so changes made through that
         * reference happen outside the instance lock.
         */
        private volatile List<Integer> mChunkList;

        /**
         * Zero means unset here: getChunkSize, getChunkTimeout and getThreads swap a zero for a
         * default when they read it and store that default back.
         */
        private int mChunkSize;
        private int mChunkRetryDelay;
        private int mChunkRetryNum;
        private int mChunkTimeout;
        private int mThreads; // max thread count

        private String mAuth;
        private String mUposUri;
        private String mBizId;
        public StepTaskFactory stepTaskFactory;

        private String mUploadId;
        private String mKey;
        private String mBucket;

        private String mProfile;
        private String mMetaProfile;
        public String mBiz;
        private String mFrom;

        //for user disable merge profile
        private boolean mDisableMergeProfile;
        private String mMetaUrl;

        private int progressInterval;
        private int mResolution;

        /**
         * Must be non-null for the two-argument constructor and for reset, which both call it
         * directly.
         */
        public UploadProvider uploadProvider;
        public String ak;
        public String sk;

        private String responseJson;

    /**
     * Leaves every field at its Java default, so mCreateTime is 0 and isExpired reports false
     * until setCreateTime is called.
     */
    public UploadTaskInfo() {
    }

    /**
     * The create time comes from the elapsed-realtime clock, the same clock isExpired reads, so
     * the age check never mixes it with wall-clock time; status and step both start at 1, the same
     * values reset restores.
     */
    public UploadTaskInfo(String filePath, UploadProvider uploadProvider) {
        mId = generateId();
        mCreateTime = SystemClock.elapsedRealtime();
        mFilePath = filePath;
        mFileName = UploadUtils.getFileName(filePath);
        mFileLength = UploadUtils.getFileLength(filePath);
        mStatus = 1;
        mCurrentStep = 1;
        this.uploadProvider = uploadProvider;
        mMid = uploadProvider.getMid();
        mIsFreeTrafic = uploadProvider.isFreeData();
    }


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public synchronized long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getMid() {
        return mMid;
    }

    public void setMId(long mid) {
        mMid = mid;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long fileLength) {
        mFileLength = fileLength;
    }

    public synchronized int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int status) {
        mStatus = status;
    }

    public synchronized int getCurrentStep() {
        return mCurrentStep;
    }

    public synchronized void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
    }

    /**
     * Performs the read and the write under one lock, which a separate getCurrentStep followed by
     * setCurrentStep would not.
     */
    public synchronized void currentStepIncrement() {
        mCurrentStep += 1;
    }

    public synchronized boolean isFreeTrafic() {
        return mIsFreeTrafic;
    }

    public synchronized void setFreeTrafic(boolean freeTrafic) {
        mIsFreeTrafic = freeTrafic;
    }

    /**
     * Stores the caller's list object, so later addChunk and removeChunk calls modify that same
     * list.
     */
    public synchronized void setChunkList(List<Integer> chunkList) {
        mChunkList = chunkList;
    }

    /**
     * Creates the list lazily on first use; repeated chunk numbers are kept, unlike endpoints and
     * upload URLs.
     */
    public synchronized void addChunk(Integer chunk) {
        if (mChunkList == null) {
            mChunkList = new ArrayList<>(4);
        }
        mChunkList.add(chunk);
    }

    public synchronized boolean isChunkListEmpty() {
        return mChunkList == null || mChunkList.isEmpty();
    }

    /**
     * The Integer parameter selects List.remove(Object), so this removes the first entry equal to
     * the chunk number rather than the entry at that index; it returns false when the list is null
     * or holds no such value.
     */
    public synchronized boolean removeChunk(Integer chunk) {
        return mChunkList != null && mChunkList.remove(chunk);
    }

    /**
     * Appends a comma after each entry and deletes the last one, so chunks [0, 2, 5] give "0,2,5";
     * a null or empty list gives "" before the builder is touched.
     */
    public synchronized String getChunkString() {
        if (mChunkList != null && !mChunkList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int count = mChunkList.size();
            for (int i = 0; i < count; i++) {
                sb.append(mChunkList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    /**
     * Adds the parsed values after any chunks already present rather than replacing them; a null
     * or empty string adds nothing.
     */
    public synchronized void setChunkString(String chunks) {
        if (!TextUtils.isEmpty(chunks)) {
            String[] strings = chunks.split(",");
            for (int i = 0; i < strings.length; i++) {
                addChunk(UploadUtils.parseInt(strings[i], 0));
            }
        }
    }

    public synchronized List<Integer> getChunkList() {
        return mChunkList;
    }

    public synchronized int getNetType() {
        return mNetType;
    }

    public synchronized void setNetType(int netType) {
        mNetType = netType;
    }

    public synchronized int getNetTypeDetail() {
        return mNetTypeDetail;
    }

    public synchronized void setNetTypeDetail(int netTypeDetail) {
        mNetTypeDetail = netTypeDetail;
    }

    public synchronized long getUploadedChunkBytes() {
        return mUploadedChunkBytes;
    }

    public synchronized void setUploadedChunkBytes(long uploadedChunkBytes) {
        mUploadedChunkBytes = uploadedChunkBytes;
    }

    /**
     * Unlike addUploadedBytes, this leaves mProgress untouched.
     */
    public synchronized void addUploadedChunkBytes(long bytes) {
        mUploadedChunkBytes += bytes;
    }

    public synchronized int getUploadError() {
        return mUploadError;
    }

    public synchronized void setUploadError(int uploadError) {
        mUploadError = uploadError;
    }

    public synchronized String getUploadErrorMsg() {
        return mUploadErrorMsg;
    }

    public synchronized void setUploadErrorMsg(String uploadErrorMsg) {
        mUploadErrorMsg = uploadErrorMsg;
    }

    public synchronized float getProgress() {
        return mProgress;
    }

    public synchronized void setProgress(float progress) {
        mProgress = progress;
    }

    public synchronized long getUploadedBytes() {
        return mUploadedBytes;
    }

    /**
     * Each of the uploaded-byte setters ends in computeProgress, so the byte count and mProgress
     * are updated together.
     */
    public synchronized void setUploadedBytes(long progressChunkBytes) {
        mUploadedBytes = progressChunkBytes;
        computeProgress();
    }

    public synchronized void addUploadedBytes(long bytes) {
        mUploadedBytes += bytes;
        computeProgress();
    }

    /**
     * Clamping in computeProgress applies only at the top, so subtracting more than was added
     * leaves a negative count and negative progress.
     */
    public synchronized void reduceUploadedBytes(long bytes) {
        mUploadedBytes -= bytes;
        computeProgress();
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public synchronized float getSpeed() {
        return mSpeed;
    }

    public synchronized void setSpeed(long speed) {
        mSpeed = speed;
    }

    public synchronized float getRemainTime() {
        return mRemainTime;
    }

    public synchronized void setRemainTime(long remainTime) {
        mRemainTime = remainTime;
    }

    public synchronized String getAuth() {
        return mAuth;
    }

    public synchronized void setAuth(String auth) {
        mAuth = auth;
    }

    public synchronized String getUposUri() {
        return mUposUri;
    }

    public synchronized void setUposUri(String uposUri) {
        mUposUri = uposUri;
    }

    public synchronized String getBizId() {
        return mBizId;
    }

    public synchronized void setBizId(String bizId) {
        mBizId = bizId;
    }

    public synchronized List<String> getEndpointList() {
        return mEndpointList;
    }

    /**
     * Skips null or empty values and keeps only the first occurrence of each endpoint, so calling
     * setEndpointString twice with the same string does not create copies.
     */
    public synchronized void addEndpoint(String endpoint) {
        if(TextUtils.isEmpty(endpoint)) return;
        if (!mEndpointList.contains(endpoint)) {
            mEndpointList.add(endpoint);
        }
    }

    public synchronized String getEndpointString() {
        if (!mEndpointList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int count = mEndpointList.size();
            for (int i = 0; i < count; i++) {
                sb.append(mEndpointList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    /**
     * Splits on commas to mirror getEndpointString; empty pieces, such as the middle one in
     * "a,,b", are discarded by addEndpoint.
     */
    public synchronized void setEndpointString(String endpoints) {
        if (!TextUtils.isEmpty(endpoints)) {
            String[] strings = endpoints.split(",");
            for (int i = 0; i < strings.length; i++) {
                addEndpoint(strings[i]);
            }
        }
    }

    public synchronized List<String> getUploadUrlList() {
        return mUploadUrlList;
    }

    public synchronized boolean isUploadUrlListEmpty() {
        return mUploadUrlList.isEmpty();
    }


    public synchronized void addUploadUrl(String uploadUrl) {
        if(TextUtils.isEmpty(uploadUrl)) return;
        if (!mUploadUrlList.contains(uploadUrl)) {
            mUploadUrlList.add(uploadUrl);
        }
    }

    public synchronized String getUploadUrlString() {
        if (!mUploadUrlList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int count = mUploadUrlList.size();
            for (int i = 0; i < count; i++) {
                sb.append(mUploadUrlList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    public synchronized void setUploadUrlString(String uploadUrlString) {
        if (!TextUtils.isEmpty(uploadUrlString)) {
            String[] strings = uploadUrlString.split(",");
            for (int i = 0; i < strings.length; i++) {
                addUploadUrl(strings[i]);
            }
        }
    }

    /**
     * Increments the cursor before the modulo, so the first call on a fresh task returns the
     * second URL: with [u0, u1, u2] and cursor 0, successive calls give u1, u2, u0. An empty list
     * returns "" without moving the cursor.
     */
    public synchronized String nextUploadUrl() {
        int count = getUploadUrlList().size();
        if (count == 0) {
            return "";
        }
        return getUploadUrlList().get((++mEndpointIndex) % count);
    }

    /**
     * Reads the cursor without advancing it, so this returns the URL last chosen by nextUploadUrl,
     * or the first URL if nextUploadUrl has not been called.
     */
    public synchronized String getUploadUrl() {
        int count = getUploadUrlList().size();
        if (count == 0) {
            return "";
        }
        return getUploadUrlList().get(mEndpointIndex % count);
    }

    /**
     * The default is written back into mChunkSize on the first zero read, so getChunkCount and
     * later reads agree on the size.
     */
    public synchronized int getChunkSize() {
        LogUtils.logInfo("UploadTaskInfo getChunkSize mChunkSize=" + mChunkSize);
        // default chunk size is 4 MiB
        mChunkSize = mChunkSize == 0 ? 4194304 : mChunkSize;
        return mChunkSize;
    }

    public synchronized void setChunkSize(int chunkSize) {
        mChunkSize = chunkSize;
    }

    public synchronized int getChunkRetryDelay() {
        return mChunkRetryDelay;
    }

    public synchronized void setChunkRetryDelay(int chunkRetryDelay) {
        mChunkRetryDelay = chunkRetryDelay;
    }

    public synchronized int getChunkRetryNum() {
        return mChunkRetryNum;
    }

    public synchronized void setChunkRetryNum(int chunkRetryNum) {
        mChunkRetryNum = chunkRetryNum;
    }

    public synchronized int getChunkTimeout() {
        // A zero timeout is replaced by 600 and stored, following the same pattern as
        // getChunkSize.
        mChunkTimeout = mChunkTimeout == 0 ? 600 : mChunkTimeout;
        return mChunkTimeout;
    }

    public synchronized void setChunkTimeout(int chunkTimeout) {
        mChunkTimeout = chunkTimeout;
    }

    /**
     * Zero becomes DEFAULT_CHUNK_THREAD_COUNT and returns before the CPU cap is applied; any other
     * value above CPU_COUNT is lowered to it and stored, so setThreads(64) with CPU_COUNT 8 yields
     * 8. Negative values pass through unchanged.
     */
    public synchronized int getThreads() {
        if (mThreads == 0)
            return mThreads = UploadConstant.DEFAULT_CHUNK_THREAD_COUNT;
        if (mThreads > UploadConstant.CPU_COUNT)
            mThreads = UploadConstant.CPU_COUNT;
        return mThreads;
    }

    public synchronized void setThreads(int threads) {
        mThreads = threads;
    }

    public synchronized String getUploadId() {
        return mUploadId;
    }

    public synchronized void setUploadId(String uploadId) {
        mUploadId = uploadId;
    }

    public synchronized String getKey() {
        return mKey;
    }

    public synchronized void setKey(String key) {
        mKey = key;
    }

    public synchronized String getBucket() {
        return mBucket;
    }

    public synchronized void setBucket(String bucket) {
        mBucket = bucket;
    }

    public synchronized String getProfile() {
        // This getter and the profile, meta URL and from getters return "" for an unset value,
        // whereas getAuth, getUposUri and the other plain getters can return null.
        return mProfile == null ? "" : mProfile;
    }

    public synchronized void setProfile(String profile) {
        mProfile = profile;
    }

    public synchronized String getMetaProfile() {
        return mMetaProfile == null ? "" : mMetaProfile;
    }

    public synchronized void setMetaUrl(String metaUrl) {
        mMetaUrl = metaUrl;
    }

    public synchronized String getMetaUrl() {
        return mMetaUrl == null ? "" : mMetaUrl;
    }

    public synchronized void setMetaProfile(String metaProfile) {
        mMetaProfile = metaProfile;
    }

    public synchronized void setFrom(String from) {
        mFrom = from;
    }

    public synchronized String getFrom() {
        return mFrom == null ? "" : mFrom;
    }

    public synchronized void setDisableMergeProfile(boolean disableMergeProfile) {
        mDisableMergeProfile = disableMergeProfile;
    }

    public synchronized boolean isDisableMergeProfile() {
        return mDisableMergeProfile;
    }

    public synchronized int getResolution() {
        return mResolution;
    }

    public synchronized void setResolution(int resolution) {
        mResolution = resolution;
    }

    public synchronized void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public synchronized String getResponseJson() {
        return responseJson;
    }

    /**
     * A create time of 0 or less, as left by the no-argument constructor, is treated as never
     * expiring; the log line is written only when the task has expired.
     */
    public boolean isExpired() {
        boolean isExpired = false;
        if(mCreateTime > 0){
            long currentTime = SystemClock.elapsedRealtime();
            // tasks expire after 48 hours
            isExpired = currentTime - mCreateTime >= 172800000L;
        } else {
            isExpired = false;
        }
        if (isExpired) {
            LogUtils.logError("Task is expired!! " + getSimpleInfo());
        }
        return isExpired;
    }

    /**
     * Resumes progress from the per-chunk byte count: 8 MiB of chunk bytes on a 20 MiB file gives
     * 40.0. mUploadedChunkBytes must be restored before this is called.
     */
    public synchronized void initProgress() {
        mUploadedBytes = mUploadedChunkBytes;
        computeProgress();
    }

    /**
     * Restarts the task at status and step 1 with a fresh create time, so isExpired counts from
     * now, and re-reads the file name and length from mFilePath. The chunk list and the byte and
     * progress counters are cleared, while the id, mid, URLs, endpoints, cursor, auth and upload
     * id are kept.
     */
    public synchronized void reset(Context context) {
        LogUtils.logInfo("Reset task!!!");
        mCreateTime = SystemClock.elapsedRealtime();
        mFileName = UploadUtils.getFileName(mFilePath);
        mFileLength = UploadUtils.getFileLength(mFilePath);
        mStatus = 1;
        mCurrentStep = 1;
        mIsFreeTrafic = uploadProvider.isFreeData();
        mChunkList = null;
        mUploadedBytes = 0;
        mUploadedChunkBytes = 0;
        mProgress = 0;
    }

    /**
     * Returns false when the path is empty or the file does not exist, so a deleted file is not
     * reported here; otherwise it compares the file's current length with mFileLength.
     */
    public boolean isFileSizeChanged() {
        if (TextUtils.isEmpty(mFilePath))
            return false;
        File file = new File(mFilePath);
        if (!file.exists())
            return false;
        boolean isChanged = file.length() != mFileLength;
        if (isChanged) {
            LogUtils.logError("Task file size is changed!! " + getSimpleInfo());
        }
        return isChanged;
    }

    /**
     * Step 4 together with error 3 forces a reupload without checking age or size; otherwise
     * expiry is checked first, and the short circuit skips the file check once the task has
     * expired.
     */
    public synchronized boolean needReupload() {
        if (getCurrentStep() == 4
                && getUploadError() == 3) {
            return true;
        } else {
            return isExpired() || isFileSizeChanged();
        }
    }

    /**
     * Integer ceiling division: a 10 MiB file with the 4 MiB default gives (10485760 - 1) /
     * 4194304 + 1 = 3 chunks, and exactly 8 MiB gives 2. An empty file returns 0 before
     * getChunkSize is read.
     */
    public synchronized int getChunkCount() {
        if (getFileLength() == 0)
            return 0;
        int chunkSize = getChunkSize();
        return (int) ((getFileLength() - 1) / chunkSize + 1);
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Runs only from synchronized callers, so it already holds the lock. It caps the byte count at
     * mFileLength so progress tops out at 100, and a zero-length file yields 0 instead of a
     * division by zero; for example, 3 MiB of a 12 MiB file gives 25.0.
     */
    private void computeProgress() {
        if (mUploadedBytes >= mFileLength) {
            mUploadedBytes = mFileLength;
        }
        mProgress = mFileLength == 0 ? 0 : (100F * ((float) mUploadedBytes / mFileLength));
        LogUtils.logDebug("Compute progress: uploadedChunkBytes: " + mUploadedBytes + ", mFileLength " + mFileLength + ", progress: " + mProgress);
    }

    /**
     * Builds the one-line summary that isExpired and isFileSizeChanged write to the error log; it
     * reads the fields without taking the lock.
     */
    public String getSimpleInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("taskinfo: [mid: ").append(mMid).
                append(", id: ").append(mId).
                append(", filepath: ").append(mFilePath).
                append(", filelength: ").append(mFileLength).
                append(", isFree: ").append(mIsFreeTrafic).
                append(", uposUri: ").append(mUposUri).
                append(", mStatus: ").append(mStatus).
                append("]");

        return sb.toString();
    }
}
