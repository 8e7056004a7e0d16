// Replacement for Walle's ChannelInfo: the channel and extra info read from the APK's channel block.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    /** The block's keys other than "channel"; never null. */
    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
