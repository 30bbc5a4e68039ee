/*
 * Reads the app's notification channels and channel groups from the system NotificationManager and
 * turns the channel list into JSON. Every getter reaches the manager through the
 * notificationManager extension. The channel and group getters wrap the lookup in runCatching, so
 * an exception, a missing manager or an API level below 26 all give null. The two JSON builders
 * produce different shapes, and both treat a channel as enabled unless its importance is
 * IMPORTANCE_NONE.
 */
package com.bilibili.lib.push.utils

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

val Context.notificationChannels: List<NotificationChannel>?
    get() {
        return kotlin.runCatching {
            val notificationManager = this.notificationManager
            if (notificationManager == null) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.notificationChannels
            } else {
                null
            }
        }.getOrNull()
    }

val Context.notificationChannelGroups: List<NotificationChannelGroup>?
    get() {
        return kotlin.runCatching {
            val notificationManager = this.notificationManager
            if (notificationManager == null) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.notificationChannelGroups
            } else {
                null
            }
        }.getOrNull()
    }

/**
 * Below API 26 this is false whatever the importance, so callers never read importance on
 * platforms without channels.
 */
val NotificationChannel.isEnable: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && importance != NotificationManager.IMPORTANCE_NONE

val Context.apiChannelJson: JSONObject?
    get() {
        // A null channel list (pre-O, no manager or a thrown exception) yields null, not an empty
        // object.
        val list = this.notificationChannels ?: return null
        return JSONObject().apply {
            list.forEach { channel ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Keys are display names, so two channels with the same name collapse into one
                    // key, and the later channel's state wins.
                    this.put(channel.name.toString(), channel.isEnable)
                }
            }
        }
    }

val Context.notificationManager: NotificationManager?
    get() = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

@Throws(JSONException::class)
fun getChannelJson(list: List<NotificationChannel>?): JSONObject? {
    val jsonObject = JSONObject()
    // A null list returns null and an empty list returns {"channel_name":[],"status":[]}; channels
    // "A" enabled and "B" blocked give {"channel_name":["A","B"],"status":[1,0]}, with both arrays
    // filled together so indexes line up.
    list?.let {
        val nameArray = JSONArray()
        val statusArray = JSONArray()
        list.forEach { channel ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nameArray.put(channel.name)
                statusArray.put(if (channel.isEnable) 1 else 0)
            }
        }
        jsonObject.putOpt("channel_name", nameArray)
        jsonObject.putOpt("status", statusArray)
        return jsonObject
    }
    return null
}
