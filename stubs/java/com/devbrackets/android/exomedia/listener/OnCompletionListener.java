// Stand-in for ExoMedia (OnCompletionListener).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
