/* Stand-in for the Duoku SDK's pay centre screen: a plain activity that takes no payment. */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
