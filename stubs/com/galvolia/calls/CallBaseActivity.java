// Stand-in for the maker's call SDK (com.galvolia.calls.CallBaseActivity): base of the call
// screen (a plain Activity, whose android.app fragments hold the controls).
package com.galvolia.calls;

import android.app.Activity;

public class CallBaseActivity extends Activity {
    protected boolean customTheme = false;
}
