package com.dorvivia.caijing.faxian;

import android.view.View;

/**
 * Tells a list's owner which row was tapped.
 */
public interface OnItemViewClickListener {
    void onItemClick(View view, int position);
}
