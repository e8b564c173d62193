package com.palantir.tracing;

import com.palantir.tracing.api.SpanType;

/**
 * Convenience type for starting and completing a local {@link Tracer} span at the beginning and end of a
 * try-with-resources block.
 * @see Tracer#fastStartSpan(String, SpanType)
 * @see Tracer#fastCompleteSpan()
 */
public final class CloseableTracer implements AutoCloseable {

    /**
     * Stateless and shared by every caller, so starting a span allocates nothing.
     */
    private static final CloseableTracer INSTANCE = new CloseableTracer();

    private CloseableTracer() {}

    /**
     * Starts and returns {@link CloseableTracer#INSTANCE} to avoid allocations.
     */
    public static CloseableTracer startSpan(String operation) {
        return startSpan(operation, SpanType.LOCAL);
    }

    public static CloseableTracer startSpan(String operation, SpanType spanType) {
        Tracer.fastStartSpan(operation, spanType);
        return INSTANCE;
    }

    @Override
    public void close() {
        // The shared instance holds no span, so each close completes whatever span Tracer has
        // open; pair every startSpan with one close.
        Tracer.fastCompleteSpan();
    }
}
