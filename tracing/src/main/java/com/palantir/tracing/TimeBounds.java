package com.palantir.tracing;

import com.palantir.tracing.api.Span;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * The stretch of time that holds a set of spans, from the earliest start to the latest end, in nanoseconds since
 * the epoch; zero to zero for no spans.
 */
public record TimeBounds(long startNanos, long endNanos) {

    static TimeBounds fromSpans(Collection<Span> spans) {
        return new TimeBounds(
                spans.stream().mapToLong(TimeBounds::spanStartNanos).min().orElse(0),
                spans.stream().mapToLong(span -> spanStartNanos(span) + span.durationNanoSeconds()).max().orElse(0));
    }

    static long spanStartNanos(Span span) {
        return TimeUnit.MICROSECONDS.toNanos(span.startTimeMicroSeconds());
    }
}
