package app.extractor;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.List;
import java.util.Map;

/**
 * Supplies the FLV extractor. The Uri-and-headers overload falls back to the interface default,
 * which ignores the uri and the headers.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new FlvExtractor()};
    }

    @Override
    @NonNull
    public Extractor[] createExtractors(@NonNull Uri uri, @NonNull Map<String, List<String>> responseHeaders) {
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
