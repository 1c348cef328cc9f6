// Stand-in for the maker's call SDK (com.galvolia.calls.BluetoothStateMonitor): follows wired
// headset and Bluetooth SCO broadcasts and tells its listener (AudioRouter).
package com.galvolia.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class BluetoothStateMonitor extends BroadcastReceiver {

    public interface BluetoothStateListener {
        void onHeadsetStateChanged(boolean plugged, boolean microphoneAvailable);
    }

    private static BluetoothStateMonitor sInstance;
    public static AudioManager audioManager;
    public static Context context;

    public BluetoothStateListener listener;
    public boolean receiverRegistered;
    public boolean scoOn;
    public boolean headsetConnected;

    public static synchronized BluetoothStateMonitor getInstance(Context context) {
        if (sInstance == null) sInstance = new BluetoothStateMonitor();
        return sInstance;
    }

    /** The SCO state as the audio manager reports it. */
    public static void initBluetooth() {
        if (sInstance != null && audioManager != null) sInstance.scoOn = audioManager.isBluetoothScoOn();
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        if (action.equals("android.intent.action.HEADSET_PLUG")) {
            if (listener != null) listener.onHeadsetStateChanged(intent.getIntExtra("state", 0) == 1,
                    intent.getIntExtra("microphone", 0) == 1);
        } else if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
            headsetConnected = true;
        } else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
            headsetConnected = false;
            scoOn = false;
        } else if (action.contains("SCO_AUDIO_STATE") || action.endsWith("AUDIO_STATE_CHANGED")) {
            scoOn = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0) == AudioManager.SCO_AUDIO_STATE_CONNECTED;
            if (listener != null) listener.onHeadsetStateChanged(headsetConnected, true);
        }
    }
}
