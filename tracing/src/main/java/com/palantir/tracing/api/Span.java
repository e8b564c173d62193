package com.palantir.tracing.api;

import java.util.Optional;

/**
 * A finished span of a trace, equal by value.
 *
 * @param startTimeMicroSeconds when the span started, in microseconds since the epoch
 * @param durationNanoSeconds how long the span took, measured with {@link System#nanoTime()}
 */
public record Span(
        String traceId,
        String spanId,
        Optional<String> parentSpanId,
        String operation,
        long startTimeMicroSeconds,
        long durationNanoSeconds,
        SpanType type) {}
