/*
 * Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2): what RtcEngine.create is given.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    public IRtcEngineEventHandler mEventHandler;
    public int mAudioScenario;
}
