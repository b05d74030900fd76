/* Stand-in for the Duoku SDK's login screen: a plain activity. */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
