package com.palantir.tracing;

import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanObserver;
import com.palantir.tracing.api.SpanType;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Keeps each thread's trace as a stack of open spans and hands every finished span to the subscribed observers.
 */
public final class Tracer {

    /** The current thread's open spans, innermost first; all of them share the trace id of the outermost. */
    private static final ThreadLocal<Deque<OpenSpan>> OPEN_SPANS = ThreadLocal.withInitial(ArrayDeque::new);

    private static final Map<String, SpanObserver> OBSERVERS = new ConcurrentHashMap<>();

    private Tracer() {}

    /**
     * Opens a span as a child of the current thread's innermost open span, or as the root of a new trace.
     */
    public static void fastStartSpan(String operation, SpanType type) {
        Deque<OpenSpan> openSpans = OPEN_SPANS.get();
        OpenSpan parent = openSpans.peek();
        String traceId = parent == null ? randomId() : parent.traceId();
        String spanId = randomId();
        // Both clocks are read together, so that the start and the duration agree.
        Instant start = Instant.now();
        long startNanos = System.nanoTime();
        openSpans.push(new OpenSpan(traceId, spanId, Optional.ofNullable(parent).map(OpenSpan::spanId),
                operation, type, start, startNanos));
    }

    /**
     * Closes the current thread's innermost open span and hands it to every observer; does nothing if none is open.
     */
    public static void fastCompleteSpan() {
        OpenSpan open = OPEN_SPANS.get().poll();
        if (open == null) {
            return;
        }
        long durationNanos = System.nanoTime() - open.startNanos();
        Span span = new Span(open.traceId(), open.spanId(), open.parentSpanId(), open.operation(),
                ChronoUnit.MICROS.between(Instant.EPOCH, open.start()), durationNanos, open.type());
        OBSERVERS.values().forEach(observer -> observer.consume(span));
    }

    /**
     * Hands each span finished from now on to the observer, replacing any observer of the same name.
     */
    public static void subscribe(String name, SpanObserver observer) {
        OBSERVERS.put(name, observer);
    }

    public static void unsubscribe(String name) {
        OBSERVERS.remove(name);
    }

    /** A random 64-bit id as 16 lower-case hex digits. */
    private static String randomId() {
        return String.format("%016x", ThreadLocalRandom.current().nextLong());
    }

    private record OpenSpan(
            String traceId,
            String spanId,
            Optional<String> parentSpanId,
            String operation,
            SpanType type,
            Instant start,
            long startNanos) {}
}
