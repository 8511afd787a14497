package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.List;
import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // the uri and its response header map are forwarded together with this factory instance,
        // unlike the no-argument overload below
        return e_2.a(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.a();
    }
}
