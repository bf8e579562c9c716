/*
 * Wraps an OkHttp RequestBody so upload progress can be reported. Content type and length come
 * from the wrapped body. writeTo sends the body's bytes through a ProgressWriteSink, which counts
 * them and passes the written fraction to the listener's continuation after each chunk.
 */
package upload.progress;

import java.io.IOException;

import app.bottommenu.util.ViewUtils;

import okio.Okio;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Класс рассчета процента выгруз.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Implementations are expected to be EmitterProgressListener, which write casts to.
     */
    public interface ProgressListener {
    }

    public final RequestBody delegate;
    public final ProgressListener listener;

    public ProgressRequestBody(final RequestBody delegate, final ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            // An IOException is printed and reported as −1, the value OkHttp uses for an unknown
            // length.
            return delegate.contentLength();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        final ProgressWriteSink progressSink = new ProgressWriteSink(sink);
        // The buffer sits in front of the counting sink, so progress is reported per flushed chunk
        // rather than per small write.
        final BufferedSink bufferedSink = Okio.buffer(progressSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so they are both
        // counted and sent on.
        bufferedSink.flush();
    }

    public final class ProgressWriteSink extends ForwardingSink {

        /**
         * Each writeTo makes a new sink, so a body written again starts counting from zero.
         */
        public long bytesWritten = 0;

        public ProgressWriteSink(final Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(final Buffer source, final long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            final long written = bytesWritten;
            final long length = contentLength();
            final EmitterProgressListener handler = (EmitterProgressListener) listener;
            ViewUtils.log("WRITE_PROGRESS", "written: " + written + " length: " + length);
            // Float division does not throw: 512 of 2048 gives 0.25, a length of −1 gives a
            // negative value, and a length of 0 gives infinity or NaN.
            final float progress = (float) written / length;
            ViewUtils.log("WRITE_PROGRESS", "progress: " + progress);
            ((kotlin.jvm.functions.Function1) handler.getContinuation()).invoke(progress);
        }

    }
}
