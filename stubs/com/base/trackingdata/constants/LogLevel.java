/*
 * Stand-in for the tracking SDK's event levels (com.base.trackingdata, the maker's tracking SDK).
 */
package com.base.trackingdata.constants;

public enum LogLevel {
    normal("1"),
    important("2");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
