// Stand-in for the maker's call SDK (com.galvolia.calls.AudioManagerWrapper): the call's audio
// device choice, done through the SDK's AudioRouter (speaker, Bluetooth SCO, wired headset).
package com.galvolia.calls;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

public class AudioManagerWrapper implements AudioRouter.RouteListener {

    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE}

    public interface AudioDeviceListener {
        void onAudioDevicesChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private AudioRouter router;
    private AudioDeviceListener listener;
    public AudioDevice selectedDevice = AudioDevice.NONE;

    private AudioManagerWrapper(Context context) {
        this.context = context;
    }

    public static AudioManagerWrapper create(Context context) {
        return new AudioManagerWrapper(context);
    }

    /** Starts routing on the default route (earpiece, or a connected Bluetooth headset). */
    public void start(AudioDeviceListener listener) {
        this.listener = listener;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        selectedDevice = AudioDevice.EARPIECE;
        router = new AudioRouter(context, am, this);
    }

    /** true when the device is in use afterwards. */
    public boolean selectAudioDevice(AudioDevice device) {
        if (router == null) return false;
        if (device == AudioDevice.SPEAKER_PHONE) router.start(true);
        else if (device == AudioDevice.BLUETOOTH) router.setBluetoothSco(true, true);
        else router.start(false);
        return selectedDevice == device;
    }

    @Override
    public void onAudioRouteChanged(int route, boolean enabled) {
        AudioDevice d = route == 1 ? AudioDevice.BLUETOOTH : route == 2 ? AudioDevice.SPEAKER_PHONE : AudioDevice.WIRED_HEADSET;
        if (enabled) selectedDevice = d;
        else if (selectedDevice == d) selectedDevice = AudioDevice.EARPIECE;
        if (listener != null) listener.onAudioDevicesChanged(selectedDevice, EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE));
    }
}
