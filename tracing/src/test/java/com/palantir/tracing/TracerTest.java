/*
 * Subscribes a list-backed observer around each test and checks what Tracer hands it. Nested
 * blocks become one trace with parent links, the inner span first as it closes first; separate
 * root blocks get separate trace ids; a close with nothing open, and spans finished after
 * unsubscribing, add nothing.
 */
package com.palantir.tracing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanType;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TracerTest {

    /**
     * A plain list, since every span here closes on the test thread.
     */
    private final List<Span> spans = new ArrayList<>();

    @BeforeEach
    void subscribe() {
        Tracer.subscribe("test", spans::add);
    }

    @AfterEach
    void unsubscribe() {
        Tracer.unsubscribe("test");
    }

    @Test
    void nestedBlocksBecomeOneTraceHandedToObservers() throws InterruptedException {
        try (CloseableTracer outer = CloseableTracer.startSpan("outer")) {
            try (CloseableTracer inner = CloseableTracer.startSpan("inner", SpanType.CLIENT_OUTGOING)) {
                Thread.sleep(2);
            }
        }

        assertEquals(2, spans.size());
        // Spans arrive in closing order, so the inner span is first.
        Span inner = spans.get(0);
        Span outer = spans.get(1);
        assertEquals("inner", inner.operation());
        assertEquals(SpanType.CLIENT_OUTGOING, inner.type());
        assertEquals("outer", outer.operation());
        assertEquals(SpanType.LOCAL, outer.type());
        // Sixteen lower-case hex digits, as randomId formats with %016x.
        assertTrue(outer.traceId().matches("[0-9a-f]{16}"), outer.traceId());
        assertEquals(outer.traceId(), inner.traceId());
        assertEquals(Optional.of(outer.spanId()), inner.parentSpanId());
        assertEquals(Optional.empty(), outer.parentSpanId());
        // The block sleeps at least 2 ms, so the nanoTime duration is at least 2,000,000 ns.
        assertTrue(inner.durationNanoSeconds() >= 2_000_000);
        assertTrue(outer.durationNanoSeconds() >= inner.durationNanoSeconds());
        // Starts are truncated to whole microseconds, so two starts within one microsecond compare
        // equal and the check uses <=.
        assertTrue(outer.startTimeMicroSeconds() <= inner.startTimeMicroSeconds());
    }

    @Test
    void eachRootStartsNewTraceAndStrayCloseDoesNothing() {
        CloseableTracer.startSpan("first").close();
        CloseableTracer.startSpan("second").close();
        // Nothing is open, so this returns early and hands nothing over.
        Tracer.fastCompleteSpan();

        assertEquals(2, spans.size());
        // The first span's stack is empty again once it closes, so the second gets a fresh random
        // trace id.
        assertNotEquals(spans.get(0).traceId(), spans.get(1).traceId());
        assertEquals(Optional.empty(), spans.get(1).parentSpanId());

        // Removed here already; the @AfterEach removal then finds no entry and does nothing.
        Tracer.unsubscribe("test");
        CloseableTracer.startSpan("unobserved").close();
        assertEquals(2, spans.size());
    }
}
