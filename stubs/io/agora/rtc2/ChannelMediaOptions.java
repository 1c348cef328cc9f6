/*
 * Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2): the options of joinChannel (null = not set).
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
}
