// Stand-in for ExoMedia (OnPreparedListener).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
