/*
 * Runs one file upload and reports its lifecycle to registered listeners on the main thread.
 * Builder checks the profile, path and provider, and the task derives a FileUploadInfo from the
 * path when it is built. runTask either fails at once when no info exists or gets an upload step
 * from UploadStepFactory. That step reports back through onProgress, onSuccess and onFail. Each
 * notification is posted to the main Handler and walks mCallbacks under the task's own monitor,
 * the same lock the add and remove methods take. Failure, cancel and step-2 success clear the
 * listeners and hand the task to FileUploadManager.finishTask.
 */
package com.bilibili.upos.fileupload

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.FileUploadCallback
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.fileupload.factory.UploadStepFactory
import com.bilibili.upos.fileupload.step.IUploadStep
import com.bilibili.upos.videoupload.UploadProvider
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils

class FileUploadTask private constructor(builder: Builder) : IStepCallback {
    /**
     * Guarded by this task's monitor, both in the synchronized methods and inside each posted
     * runnable.
     */
    private val mCallbacks: MutableList<FileUploadCallback> = ArrayList()
    /**
     * Posting through this handler means listeners run on the main thread whichever thread the
     * step reports from.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    private val mBuilder: Builder = builder
    private var mUploadStep: IUploadStep? = null
    private var startTime: Long = 0
    private var lastStartTime: Long = 0

    /**
     * Built once at construction; null when the builder's path is empty, which makes runTask
     * report failure straight away.
     */
    var fileUploadInfo: FileUploadInfo? = createUploadInfo(mBuilder)
        private set

    private fun createUploadInfo(builder: Builder): FileUploadInfo? {
        if (!TextUtils.isEmpty(builder.getFilePath())) {
            return FileUploadInfo().apply {
                filePath = builder.getFilePath()
                profile = builder.getProfile()
                fileSize = UploadUtils.getFileLength(builder.getFilePath())
                fileName = UploadUtils.getFileName(builder.getFilePath())
                taskId = generateId()
                provider = builder.uploadProvider
            }
        }
        return null
    }

    fun runTask() {
        // Both timestamps restart on every call, so the cosTime in later logs counts from the
        // latest runTask.
        startTime = SystemClock.elapsedRealtime()
        lastStartTime = startTime
        // step 1 (pre upload), error 2 (file not exist)
        fileUploadInfo?.let {
            runTaskImpl(it)
        } ?: callbackUploadFail(fileUploadInfo, 1, 2)
    }

    private fun runTaskImpl(fileUploadInfo: FileUploadInfo) {
        callbackUploadStart(fileUploadInfo)
        // The step gets this task as its IStepCallback; it is kept so cancelTask can reach it.
        mUploadStep = UploadStepFactory.createNormalUploadStep(fileUploadInfo, this)
        mUploadStep!!.start()
    }

    fun cancelTask() {
        // If runTask never started a step this does nothing, yet listeners still get onCancel and
        // finishTask still runs.
        mUploadStep?.cancel()
        callbackUploadCancel(fileUploadInfo)
    }

    @Synchronized
    fun addUploadCallback(uploadCallback: FileUploadCallback) {
        // Duplicate registrations are ignored, so a listener hears each event once.
        if (!mCallbacks.contains(uploadCallback)) {
            mCallbacks.add(uploadCallback)
        }
    }

    @Synchronized
    fun removeUploadCallback(uploadCallback: FileUploadCallback) {
        mCallbacks.remove(uploadCallback)
    }

    @Synchronized
    private fun clearCallbacks() {
        mCallbacks.clear()
    }

    override fun onProgress(progress: Float) {
        fileUploadInfo?.let {
            callbackUploadProgress(it, progress)
        }
    }

    override fun onSuccess(step: Int, resultFile: String?) {
        // Runs for every step before any dispatch, including steps that listeners never hear
        // about.
        callbackUploadSuccessForReport(step, fileUploadInfo)
        when (step) {
            // step 2: file put
            2 -> {
                fileUploadInfo?.let {
                    // A null or empty result path counts as a failure, so onSuccess listeners
                    // always get a non-empty path.
                    if (resultFile.isNullOrEmpty()) {
                        // error 4: inner fail
                        callbackUploadFail(fileUploadInfo, step, 4)
                    } else {
                        callbackUploadSuccess(step, it, resultFile)
                    }
                }
            }
            else -> {
                // Success of any other step, such as step 1, is only logged, and listeners are not
                // told.
                LogUtils.logError("onSuccess step=$step")
            }
        }
    }

    override fun onFail(step: Int, errorCode: Int) {
        fileUploadInfo?.let {
            callbackUploadFail(it, step, errorCode)
        }
    }

    private fun callbackUploadStart(fileUploadInfo: FileUploadInfo) {
        mMainHandler.post {
            // Inside this lambda `this` is the enclosing task, so this is the same monitor the
            // @Synchronized methods use.
            synchronized(this) {
                mCallbacks.forEach {
                    it.onStart(fileUploadInfo)
                }
            }
        }
    }

    private fun callbackUploadFail(fileUploadInfo: FileUploadInfo?, step: Int, errorCode: Int) {
        mMainHandler.post {
            synchronized(this) {
                mCallbacks.forEach {
                    it.onFail(fileUploadInfo, errorCode)
                }
                // clearCallbacks takes the same monitor again, which is allowed because the lock
                // is reentrant. Progress events already queued after this point reach no one.
                clearCallbacks()
                // cosTime is the time since runTask. With startTime 1000 ms and this runnable at
                // 4500 ms, it logs 3500.
                LogUtils.logInfo("reportFileUploadResult stepString=${getStepString(step)},errorMsg=${getErrorMsg(errorCode)},cosTime=${SystemClock.elapsedRealtime() - startTime}")
                FileUploadManager.getInstance().finishTask(this)
            }
        }
    }

    private fun callbackUploadProgress(fileUploadInfo: FileUploadInfo, progress: Float) {
        mMainHandler.post {
            synchronized(this) {
                mCallbacks.forEach {
                    it.onProgress(fileUploadInfo, progress)
                }
            }
        }
    }

    private fun callbackUploadCancel(fileUploadInfo: FileUploadInfo?) {
        mMainHandler.post {
            synchronized(this) {
                mCallbacks.forEach {
                    it.onCancel(fileUploadInfo)
                }
                clearCallbacks()
                val cosTime = SystemClock.elapsedRealtime() - startTime
                LogUtils.logInfo("callbackUploadCancel stepString=0,errorMsg=cancel,cosTime=$cosTime")
                FileUploadManager.getInstance().finishTask(this)
            }
        }
    }

    private fun callbackUploadSuccess(step: Int, fileUploadInfo: FileUploadInfo, resultFile: String) {
        mMainHandler.post {
            synchronized(this) {
                mCallbacks.forEach {
                    it.onSuccess(fileUploadInfo, resultFile)
                }
                clearCallbacks()
                getStepString(step)
                LogUtils.logInfo("callbackUploadSuccess time=${SystemClock.elapsedRealtime() - startTime},$startTime,${SystemClock.elapsedRealtime()}")
                FileUploadManager.getInstance().finishTask(this)
            }
        }
    }


    private fun callbackUploadSuccessForReport(step: Int, fileUploadInfo: FileUploadInfo?) {
        getStepString(step)
        SystemClock.elapsedRealtime()
        if (step == 1) {
            // When step 1 succeeds, lastStartTime moves to now, marking the start of the next
            // step.
            lastStartTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Codes outside 1..4 log an empty message.
     */
    private fun getErrorMsg(errorCode: Int) = when (errorCode) {
        1 -> "no_net"
        2 -> "file_not_exist"
        3 -> "server_fail"
        4 -> "inner_fail"
        else -> ""
    }

    /**
     * Any step other than 1, including 0, is labelled file_put.
     */
    private fun getStepString(step: Int) = if (step == 1) "pre_upload" else "file_put"

    class Builder {
        var uploadProvider: UploadProvider? = null

        private var mProfile = ""
        private var mFilePath = ""

        fun getFilePath(): String {
            return mFilePath
        }

        fun getProfile(): String {
            return mProfile
        }

        fun setFilePath(filePath: String): Builder {
            mFilePath = filePath
            return this
        }

        fun setProfile(profile: String): Builder {
            mProfile = profile
            return this
        }

        fun setUploadProvider(uploadProvider: UploadProvider): Builder {
            this.uploadProvider = uploadProvider
            return this
        }

        fun build(): FileUploadTask? {
            // The fields are non-null Strings, so this checks for empty values. build returns null
            // unless the profile and path are set and a provider is given.
            if (mProfile.isNullOrEmpty() || mFilePath.isNullOrEmpty() || uploadProvider == null) {
                return null
            }
            return FileUploadTask(this)
        }
    }
}
