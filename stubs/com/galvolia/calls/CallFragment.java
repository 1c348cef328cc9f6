// Stand-in for the maker's call SDK (com.galvolia.calls.CallFragment): the call screen's controls
// (who is called, hang up, answer, mute, camera on/off, camera switch, speaker), each handed to
// the hosting screen's CallFragmentListener. Each button carries its name as tag.
package com.galvolia.calls;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.webrtc.RendererCommon;

@SuppressWarnings("deprecation")
public class CallFragment extends Fragment {

    public interface CallFragmentListener {
        void onCallHangUp();

        void onCaptureFormatChange(int width, int height, int framerate);

        void onVideoScalingSwitch(RendererCommon.ScalingType scalingType);

        void onCameraSwitch();

        void onAnswer(boolean remoteAudioEnabled);

        boolean onToggleSpeaker();

        boolean onToggleMic();

        boolean onToggleCamera();
    }

    private CallFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (CallFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 64, 32, 32);

        CallState s = CallManager.getInstance().currentSession;
        TextView who = new TextView(ctx);
        who.setTag("status");
        who.setTextSize(22);
        who.setTextColor(0xFFFFFFFF);
        String name = s == null || s.user == null ? "" : s.user.name != null ? s.user.name : s.user.address;
        who.setText(s == null ? "" : ((s.video ? "Video call" : "Voice call") + (s.initiator ? " to " : " from ") + name));
        root.addView(who);

        final Button mic = button(ctx, root, "mic", "Mute");
        mic.setOnClickListener(v -> mic.setText(listener.onToggleMic() ? "Unmute" : "Mute"));
        final Button cam = button(ctx, root, "camera", "Camera off");
        cam.setOnClickListener(v -> cam.setText(listener.onToggleCamera() ? "Camera on" : "Camera off"));
        button(ctx, root, "switch", "Switch camera").setOnClickListener(v -> listener.onCameraSwitch());
        final Button speaker = button(ctx, root, "speaker", "Speaker");
        speaker.setOnClickListener(v -> speaker.setText(listener.onToggleSpeaker() ? "Speaker on" : "Speaker off"));
        if (s != null && !s.initiator && !s.answered) {
            final Button answer = button(ctx, root, "answer", "Answer");
            answer.setOnClickListener(v -> {
                answer.setVisibility(View.GONE);
                listener.onAnswer(true);
            });
        }
        button(ctx, root, "hangup", "Hang up").setOnClickListener(v -> listener.onCallHangUp());
        return root;
    }

    private static Button button(Context ctx, LinearLayout root, String tag, String text) {
        Button b = new Button(ctx);
        b.setTag(tag);
        b.setText(text);
        root.addView(b);
        return b;
    }
}
