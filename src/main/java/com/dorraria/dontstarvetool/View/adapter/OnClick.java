/*
 * Callback the adapter calls with the clicked card and its row position.
 */
package com.dorraria.dontstarvetool.View.adapter;

import android.view.View;

public interface OnClick {
	void OnClicks(View view, int position);
}
