/*
 * Chooses the audio output for a call (speakerphone, Bluetooth SCO or wired headset) and reports
 * each route change to listeners kept in one static set shared by every instance. The constructor
 * wires up the Bluetooth monitor's static audio manager and context, registers it for headset and
 * Bluetooth broadcasts, and then calls start to apply the default route. Monitor callbacks come
 * back through onHeadsetStateChanged, which runs updateAudioRoute again. Route codes are used
 * consistently: 2 is the speaker, 1 is Bluetooth SCO and 3 is the wired headset.
 */
package com.galvolia.calls;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AudioRouter implements BluetoothStateMonitor.BluetoothStateListener {
    public static String logTag = "AudioRouting";
    /**
     * Backed by a WeakHashMap, so a listener is held only weakly and drops out once nothing else
     * references it.
     */
    private static Set<AudioRouter.RouteListener> listeners = Collections.newSetFromMap(new WeakHashMap<AudioRouter.RouteListener, Boolean>());
    /**
     * A value of 1 lets selectDefaultRoute prefer a connected Bluetooth headset.
     */
    static int routingPolicy = 1;
    static int routingState = 0;
    public Context context = null;
    public AudioManager audioManager = null;
    public BluetoothStateMonitor bluetoothManager = null;
    boolean initialized;

    /**
     * The monitor's static fields must be set before initBluetooth and registerReceiver run,
     * because both use those statics. If mgr is null, the system audio service is fetched and
     * stored on this instance as well.
     */
    AudioRouter(Context app, AudioManager mgr, AudioRouter.RouteListener listener) {
        this.initialized = true;
        this.context = app;
        listeners.add(listener);
        this.bluetoothManager = BluetoothStateMonitor.getInstance(app);
        this.bluetoothManager.listener = this;
        this.audioManager = mgr;

        BluetoothStateMonitor monitor = this.bluetoothManager;
        BluetoothStateMonitor.audioManager = mgr;
        BluetoothStateMonitor.context = this.context;
        if (BluetoothStateMonitor.audioManager == null) {
            BluetoothStateMonitor.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
        this.audioManager = BluetoothStateMonitor.audioManager;
        if (BluetoothStateMonitor.audioManager.isBluetoothScoAvailableOffCall()) {
            BluetoothStateMonitor.initBluetooth();
        }
        SystemInfo.init(this.context);

        // listen for wired headset and bluetooth connection changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        String scoAction;
        // Devices that support the headset profile get the profile-specific connection and
        // audio-state actions; all other devices get only the older SCO state action.
        if (SystemInfo.supportsHeadsetProfile()) {
            filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            scoAction = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";
        } else {
            scoAction = "android.media.SCO_AUDIO_STATE_CHANGED";
        }
        filter.addAction(scoAction);
        BluetoothStateMonitor.context.registerReceiver(monitor, filter);
        monitor.receiverRegistered = true;

        this.start(false);
        this.initialized = true;
    }

    private static void notifyListeners(int route, boolean enabled) {
        for (AudioRouter.RouteListener l : listeners) {
            l.onAudioRouteChanged(route, enabled);
        }

    }

    /**
     * The listener is notified with the requested value even when either AudioManager call throws,
     * because both failures are swallowed.
     */
    private void setSpeakerOn(boolean enabled) {
        try {
            this.audioManager.setStreamSolo(0, !enabled);
        } catch (Exception e) {
            // ignore
        }

        try {
            if(enabled != this.audioManager.isSpeakerphoneOn()) {
                this.audioManager.setSpeakerphoneOn(enabled);
            }
        } catch (Exception e) {
            // ignore
        }

        notifyListeners(2, enabled);
    }

    private static void cleanupListeners() {
        for (AudioRouter.RouteListener l : listeners) {
        }

    }

    /**
     * Reports exactly one active route in priority order: speaker, then SCO, then wired. For
     * example, with the speaker off, SCO on and a headset plugged in, listeners get (2,false),
     * (1,true), (3,false). When audioManager is null, all three routes are reported as false.
     */
    final void updateAudioRoute() {
        boolean speaker = false;
        boolean wired = false;
        boolean bluetooth = false;
        if(null != this.audioManager) {
            if(this.audioManager.isSpeakerphoneOn()) {
                speaker = true;
            } else if(null != this.bluetoothManager && this.bluetoothManager.scoOn) {
                bluetooth = true;
            } else if(this.audioManager.isWiredHeadsetOn()) {
                wired = true;
            }
        }

        notifyListeners(2, speaker);
        notifyListeners(1, bluetooth);
        notifyListeners(3, wired);
    }

    final void start(boolean speaker) {
        this.initialized = false;
        if(speaker) {
            this.setBluetoothSco(false, false);
            this.setSpeakerOn(speaker);
        } else {
            this.selectDefaultRoute();
        }

        this.updateAudioRoute();
    }

    @Override
    public final void onHeadsetStateChanged(boolean plugOrUnplug, boolean isMicrophoneAvailable) {
        Log.d(logTag, "onHeadsetStateChanged: btType " + plugOrUnplug + " State: " + isMicrophoneAvailable);
        this.audioManager.isWiredHeadsetOn();
        cleanupListeners();
        this.updateAudioRoute();
    }

    /**
     * The speaker is always turned off first, so the only choice left is SCO or the earpiece/wired
     * default.
     */
    final void selectDefaultRoute() {
        this.setSpeakerOn(false);
        if(1 == routingPolicy && null != this.bluetoothManager && this.bluetoothManager.headsetConnected) {
            this.setBluetoothSco(true, false);
        } else {
            this.setBluetoothSco(false, false);
        }

    }

    /**
     * Enabling SCO without a connected headset returns before listeners are notified, and shows a
     * toast only if notifyOnFailure is set. When SCO is already on, it is not started again.
     * Listeners still receive the requested value, whether or not SCO actually started.
     */
    final void setBluetoothSco(boolean enable, boolean notifyOnFailure) {
        boolean startSco = false;
        try {
            if(enable) {
                if(!this.bluetoothManager.headsetConnected) {
                    if(notifyOnFailure) {
                        Toast.makeText(this.context, "No Bluetooth Headset detected", 1).show();
                    }

                    return;
                }

                if(!this.bluetoothManager.scoOn) {
                    startSco = true;
                }
            } else if(this.bluetoothManager.scoOn) {
                this.audioManager.setBluetoothScoOn(false);
                this.audioManager.stopBluetoothSco();
            }
        } catch (Exception e) {
            Log.d(logTag, "Exception is startBluetooth() - " + e);
        }

        // Runs outside the first try, so an exception in the state checks above does not block the
        // start. A failed start is swallowed here.
        if(startSco) {
            try {
                this.audioManager.startBluetoothSco();
                this.audioManager.setBluetoothScoOn(true);
            } catch (Exception e) {
                // ignore
            }
        }

        notifyListeners(1, enable);
    }

    public interface RouteListener {
        void onAudioRouteChanged(int route, boolean enabled);
    }
}
