package app.extractor;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.List;
import java.util.Map;

/**
 * Supplies the FLV extractor. The Uri-and-headers overload passes this factory, the uri and the
 * headers on to e_2.a.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return FlvExtractor.a();
    }

    @Override
    @NonNull
    public Extractor[] createExtractors(@NonNull Uri uri, @NonNull Map<String, List<String>> responseHeaders) {
        return e_2.a(this, uri, responseHeaders);
    }
}
