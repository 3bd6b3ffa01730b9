// Stand-in for ExoMedia (ScaleType): only the value the app uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    NONE
}
