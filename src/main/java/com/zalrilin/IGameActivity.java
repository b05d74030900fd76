package com.zalrilin;

import android.app.Activity;

/**
 * The game's activity as the platform bridges see it.
 */
public interface IGameActivity {
	public Activity getActivity();
}
