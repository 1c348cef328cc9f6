/*
 * Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2), whose native engine cannot load here:
 * the profile, role and audio-scenario values the app passes.
 */
package io.agora.rtc2;

public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public enum AudioScenario {
        DEFAULT(0);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
