/*
 * Stand-in for the OPPO (heytap) push SDK's data message (com.heytap.msp.push.mode). The app only
 * passes it along, so it has no members.
 */
package com.heytap.msp.push.mode;

public class DataMessage {
}
