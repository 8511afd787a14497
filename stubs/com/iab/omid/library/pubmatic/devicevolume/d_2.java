/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): reports the media volume to its listener when started.
 */
package com.iab.omid.library.pubmatic.devicevolume;

import android.content.Context;
import android.media.AudioManager;

public final class d_2 {
    private final Context context;
    private final c_2 listener;
    private boolean observing;

    d_2(Context context, c_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public void b() {
        observing = true;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        listener.a(max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f);
    }

    public void c() {
        observing = false;
    }

    public boolean isObserving() {
        return observing;
    }
}
