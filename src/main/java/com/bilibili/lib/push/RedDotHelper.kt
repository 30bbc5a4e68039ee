/*
 * Sets or clears the app's launcher badge count through launcher content providers and sends the
 * outcome to tracking. clearRedDot runs only when the push params allow it and only in the main
 * process. It then uses the config executor to set the count to zero and to schedule a delayed
 * read-back of the count. setBadgeNum tries the Honor provider, then Huawei, and otherwise uses
 * the com.android.badge provider; the Honor/Huawei path also falls back to that provider when its
 * call returns null. Four private flags gate the reports, so each kind of report is sent at most
 * once for the object's lifetime.
 */
package com.bilibili.lib.push

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bilibili.gsdroid.ProcessUtils
import com.bilibili.gsdroid.thread.HandlerThreads
import com.bilibili.lib.push.utils.RomUtils

internal object RedDotHelper {
    private const val TAG = "RedDotHelper"
    /**
     * reportRedBot clears this on its first call, so the read-back of the Honor/Huawei count is
     * scheduled at most once.
     */
    private var reportRedBotReport = true
    /**
     * clearBadgeWithUri clears this before reporting, so only the first Honor/Huawei result is
     * tracked; later calls still change the badge.
     */
    private var setBadgeNumReport = true

    /**
     * This flag and the next are the same one-shot gates for the generic provider: this one guards
     * reportOppoRedDotNum, the next guards reportOppoClear.
     */
    private var reportOppoRedBotReport = true
    private var setOppoBadgeNumReport = true

    /**
     * 清除角标
     */
    @JvmStatic
    fun clearRedDot(context: Context) {
        // Returns before any logging or provider access when the push params turn clearing off.
        if (!BPush.getPushConfig().pushParams.clearReddot()) {
            return
        }

        BPushLog.i("${TAG}", "clearRedDot process = ${ProcessUtils.myProcName()}")

        // The process name is logged in every process, but badge work only runs in the main
        // process.
        if (!ProcessUtils.isMainProcess()) {
            return
        }

        // Both steps run in one executor task, so the read-back is scheduled only after the set
        // call has returned.
        BPush.getPushConfig().executor.submit {
            setBadgeNum(context, 0)
            reportRedBot(context)
        }
    }

    /**
     * A provider counts as present when getType returns a non-empty MIME type. For example, if
     * only the Huawei provider answers, typeHonor is "" and typeHuaWei is non-empty, so the Huawei
     * branch runs.
     */
    private fun setBadgeNum(context: Context, dotNumb: Int) {
        val uriHuaWei = Uri.parse("content://com.huawei.android.launcher.settings/badge/")
        val uriHonor = Uri.parse("content://com.hihonor.android.launcher.settings/badge/")
        val typeHonor = context.contentResolver.getType(uriHonor) ?: ""
        val typeHuaWei = context.contentResolver.getType(uriHuaWei) ?: ""

        // Honor wins when both providers report a type; the generic provider is used only when
        // neither does.
        when {
            !TextUtils.isEmpty(typeHonor) -> clearBadgeWithUri(context, dotNumb, uriHonor, "honor")
            !TextUtils.isEmpty(typeHuaWei) -> clearBadgeWithUri(context, dotNumb, uriHuaWei, "huawei")
            else -> setOppoBadgeNum(context, dotNumb)
        }
    }

    /**
     * Writes the count through the setAppBadgeCount call of the generic badge provider. Any
     * exception, including a missing provider, is caught and reported as a failure with the
     * exception's message.
     */
    private fun setOppoBadgeNum(context: Context, dotNumb: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("app_badge_count", dotNumb)

            val uri = Uri.parse("content://com.android.badge/badge")
            val changeBadgeBundle = context.contentResolver.call(uri, "setAppBadgeCount", null, bundle)

            val isSuccess: Boolean
            val info: String
            // A null reply is a failure with info "bundle is null", and no count report is made.
            if (changeBadgeBundle == null) {
                isSuccess = false
                info = "bundle is null"
                reportOppoClear(isSuccess, "content://com.android.badge/badge", info)
            } else {
                // Success means the returned count is 0. So mockDot with 5 gets 5 back, which is
                // reported as a failure with info badgeNum_5 even though the set worked; the log
                // line says success whenever the key is present.
                if (changeBadgeBundle.containsKey("app_badge_count")) {
                    val result = changeBadgeBundle.getInt("app_badge_count")
                    reportOppoRedDotNum("content://com.android.badge/badge", result)
                    isSuccess = result == 0
                    BPushLog.i("${TAG}", "clearBadgeBy content://com.android.badge/badge success")
                    if (isSuccess) {
                        reportOppoClear(isSuccess, "content://com.android.badge/badge", null)
                    } else {
                        reportOppoClear(
                                isCleared = false,
                                dotUri = "content://com.android.badge/badge",
                                info = "badgeNum_$result"
                        )
                    }
                } else {
                    info = "not containsKey app_badge_count"
                    reportOppoClear(isCleared = false, dotUri = "content://com.android.badge/badge", info = info)

                }
            }
        } catch (e: Exception) {
            BPushLog.i("${TAG}", e.toString())
            e.printStackTrace()
            BPushLog.i("${TAG}", "clearBadgeBy content://com.android.badge/badge failure")
            reportOppoClear(isCleared = false, dotUri = "content://com.android.badge/badge", info = e.message)
        }
    }

    /**
     * 上报 Oppo角标
     */
    private fun reportOppoRedDotNum(uri: String, number: Int) {
        // Only the first call schedules a report.
        if (!reportOppoRedBotReport) {
            return
        }
        reportOppoRedBotReport = false

        // The count is tracked on a HandlerThreads thread after a 1000 ms delay, not on the
        // executor thread.
        HandlerThreads.postDelayed(3, {
            val input = HashMap<String, String>()
            input["uri"] = uri
            input["badgenumber"] = number.toString()
            BPushNeurons.trackT(false, "infra.push.reddot.number", input)
            BPushLog.i("${TAG}", "reportOppoRedDotNum content://com.android.badge/badge number = $number")
        }, 1000)
    }

    /**
     *  上报 Oppo清除角标
     */
    private fun reportOppoClear(isCleared: Boolean, dotUri: String, info: String?) {
        // Results are tracked only on devices RomUtils identifies as Oppo, OnePlus or Realme.
        // Elsewhere they are dropped, and the one-shot flag stays unused.
        if (!RomUtils.isOppoRom() && !RomUtils.isOnePlusRom() && !RomUtils.isRealmeRom()) {
            return
        }
        if (!setOppoBadgeNumReport) {
            return
        }
        setOppoBadgeNumReport = false
        // A success sends result_code 0 with no info; a failure sends result_code 1, with a null
        // info sent as an empty string.
        if (isCleared) {
            val input = HashMap<String, String>()
            input["uri"] = dotUri
            input["result_code"] = "0"
            BPushNeurons.trackT(false, "infra.push.reddot.clear", input)
            BPushLog.i("${TAG}", "reportOppoClear content://com.android.badge/badge success")
        } else {
            val input = HashMap<String, String>()
            input["uri"] = dotUri
            input["info"] = info ?: ""
            input["result_code"] = "1"
            BPushNeurons.trackT(false, "infra.push.reddot.clear", input)
            BPushLog.i("${TAG}", "reportOppoClear content://com.android.badge/badge failure")
        }
    }

    /**
     * 上报 华荣设置角标的结果
     */
    private fun clearBadgeWithUri(context: Context, dotNumb: Int, uri: Uri, type: String) {
        // Calls the launcher's change_badge method with the package, launcher class and count,
        // switches to the generic provider if the reply is null, and tracks one outcome. The outer
        // try covers the provider calls; the inner one covers the reporting.
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            val pushConfig = BPush.getPushConfig()
            // startActivityName is preferred; dotClassName is used only when it is null.
            val launchClassName = pushConfig?.startActivityName ?: pushConfig?.pushParams?.dotClassName()
            bundle.putString("class", launchClassName)
            bundle.putInt("badgenumber", dotNumb)

            // Reports name the provider that actually produced the reply, so a fallback is tracked
            // under the generic URI, while the log lines still print the original uri.
            var dotUri = uri.toString()

            val changeBadgeBundle = context.contentResolver.call(uri, "change_badge", null, bundle)
            // This is logged as success as soon as the call returns, whatever the reply holds.
            BPushLog.i("${TAG}", "clearBadgeBy $uri success")

            var isDegrade = false
            // bundleResult is whichever reply is judged: the launcher's own reply, or the
            // fallback's reply, which may itself be null.
            val bundleResult =
                    if (changeBadgeBundle == null) {
                        // 华为设置失败, 走降级方案
                        isDegrade = true
                        dotUri = "content://com.android.badge/badge"
                        val degradeBundle = Bundle()
                        degradeBundle.putInt("app_badge_count", dotNumb)
                        degradeBundle.putString("app_shortcut_class_name", launchClassName)
                        context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, degradeBundle)
                    } else {
                        changeBadgeBundle
                    }

            try {
                // After the first call, this return skips both the success and the failure
                // reports.
                if (!setBadgeNumReport) {
                    return
                }
                setBadgeNumReport = false
                val info: String
                // A null reply here can only come from the fallback, and it is reported as a
                // failure with empty info.
                if (bundleResult == null) {
                    info = ""
                } else {
                    // Order of checks: a direct reply without "result" fails; any reply with
                    // "result" succeeds when its text contains "success"; a fallback reply without
                    // it succeeds only when app_badge_count is 0.
                    if (!isDegrade && !bundleResult.containsKey("result")) {
                        info = "not containsKey result"
                    } else if (bundleResult.containsKey("result")) {
                        if (bundleResult.get("result").toString().contains("success")) {
                            //success
                            val input = HashMap<String, String>()
                            input["uri"] = dotUri
                            input["info"] = bundleResult.get("result").toString()
                            input["result_code"] = "0"
                            BPushNeurons.trackT(false, "infra.push.reddot.clear", input)

                            val logString = "reportClear $uri success"
                            BPushLog.i("${TAG}", logString)
                            return
                        } else {
                            info = bundleResult.get("result").toString()
                        }
                    } else if (isDegrade) {
                        //是否降级清理
                        if (bundleResult.containsKey("app_badge_count")) {
                            val result = bundleResult.getInt("app_badge_count")
                            if (result == 0) {
                                //success
                                val input = HashMap<String, String>()
                                input["uri"] = dotUri
                                input["info"] = "degrade clear success"
                                input["result_code"] = "0"
                                BPushNeurons.trackT(false, "infra.push.reddot.clear", input)

                                val logString = "reportClear $uri success"
                                BPushLog.i("${TAG}", logString)
                                return
                            } else {
                                // failure
                                info = "degrade clear failed"
                            }
                        } else {
                            //失败
                            info = ""
                        }
                    } else {
                        //失败
                        info = ""
                    }
                }

                // 非降级失败，或 降级后失败
                val input = HashMap<String, String>()
                // Every failure branch ends here; each success branch tracks result_code 0 and
                // returns earlier.
                input["uri"] = dotUri
                input["info"] = info
                input["result_code"] = "1"
                BPushNeurons.trackT(false, "infra.push.reddot.clear", input)
                val logString = "reportClear $uri failure"
                BPushLog.i("${TAG}", logString)
            } catch (e: Exception) {
                BPushLog.i("${TAG}", e.toString())
                BPushLog.i("${TAG}", "clearBadgeBy $uri failure")
            }
        } catch (e: Exception) {
            BPushLog.i("${TAG}", e.toString())
            BPushLog.i("${TAG}", "clearBadgeBy $uri failure")
        }
    }

    /**
     * 获取角标上报结果
     */
    private fun reportRedBot(context: Context) {
        // One-shot: later clears do not read the count back.
        if (!reportRedBotReport) {
            return
        }
        reportRedBotReport = false

        val uriHuaWei = Uri.parse("content://com.huawei.android.launcher.settings/badge/")
        val uriHonor = Uri.parse("content://com.hihonor.android.launcher.settings/badge/")

        // This repeats setBadgeNum's probe in the same order, so the count is read from the
        // provider that was just written to.
        val typeHonor = context.contentResolver.getType(uriHonor) ?: ""
        val typeHuaWei = context.contentResolver.getType(uriHuaWei) ?: ""

        // Nothing is scheduled when neither provider exists, since the generic path reports its
        // count in setOppoBadgeNum.
        if (!TextUtils.isEmpty(typeHonor)) {
            HandlerThreads.postDelayed(3, {
                val input = HashMap<String, String>()
                input["uri"] = uriHonor.toString()
                input["badgenumber"] = getBadgenumber(uriHonor, context)
                BPushNeurons.trackT(false, "infra.push.reddot.number", input)
            }, 1000)
        } else if (!TextUtils.isEmpty(typeHuaWei)) {
            HandlerThreads.postDelayed(3, {
                val input = HashMap<String, String>()
                input["uri"] = uriHuaWei.toString()
                input["badgenumber"] = getBadgenumber(uriHuaWei, context)
                BPushNeurons.trackT(false, "infra.push.reddot.number", input)
            }, 1000)
        }
    }

    /**
     * Asks the launcher provider's getbadgeNumber method for this package and launcher class, and
     * returns the badgenumber value as text. A null reply fails the !! check, and any throwable
     * becomes "".
     */
    private fun getBadgenumber(uri: Uri, context: Context): String {
        val bundle = Bundle()
        bundle.putString("package", context.packageName)
        val pushConfig = BPush.getPushConfig()
        val launchClassName = pushConfig?.startActivityName ?: pushConfig?.pushParams?.dotClassName()

        bundle.putString("class", launchClassName)
        return try {
            val resultBundle = context.contentResolver.call(
                    uri,
                    "getbadgeNumber",
                    null,
                    bundle
            )!!
            resultBundle["badgenumber"].toString()
        } catch (e: Throwable) {
            ""
        }
    }


    /**
     * 弹出假角标
     */
    @JvmStatic
    fun mockDot(context: Context, dotNumb: Int) {
        // Sets any count through the same provider choice. It skips the clearReddot switch and the
        // main-process check, runs on the caller's thread, and can use up the one-shot report
        // flags before clearRedDot does.
        setBadgeNum(context, dotNumb)
    }
}
