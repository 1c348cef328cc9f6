// Stand-in for the maker's call SDK (com.galvolia.calls.CallViewState): the call screen's views.
package com.galvolia.calls;

import android.app.Activity;
import android.widget.ImageView;

public class CallViewState {
    public Activity activity;
    public ImageView remoteMicIcon;
    public ImageView remoteCamIcon;
    public Thread updateThread;

    public CallViewState() {
    }
}
