/*
 * Stand-in for the Huawei HMS Push SDK's message type (com.huawei.hms.push): a message HMS Core
 * delivers. The app only passes it along, so it has no members.
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
