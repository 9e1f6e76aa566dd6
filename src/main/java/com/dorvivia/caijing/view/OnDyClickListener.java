package com.dorvivia.caijing.view;

import android.view.View;

/**
 * Click callback of the app's dialogs: an item picked by number, or one picked by name.
 */
public interface OnDyClickListener {
    void onClick(View view, int position);

    void onClick(View view, String name);
}
