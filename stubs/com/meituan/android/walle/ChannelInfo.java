/* Stand-in for walle's ChannelInfo: the channel read from the apk and its extra key/values. */
package com.meituan.android.walle;

import java.util.Map;

public final class ChannelInfo {
    private final String channel;
    /**
     * extraInfo has no getter here, unlike walle's getExtraInfo.
     */
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
