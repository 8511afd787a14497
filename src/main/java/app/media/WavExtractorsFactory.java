package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.List;
import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // the uri and its response header map go to the interface default, which ignores them,
        // unlike the no-argument overload below
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new WavExtractor()};
    }
}
