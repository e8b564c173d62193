package com.palantir.tracing.api;

/**
 * Receives each span that {@link com.palantir.tracing.Tracer} finishes.
 */
public interface SpanObserver {
    void consume(Span span);
}
