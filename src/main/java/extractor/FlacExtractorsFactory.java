package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

/**
 * Factory whose extractors come from FlacExtractor.a().
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The URI and header variant falls back to the interface default, which ignores both.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
