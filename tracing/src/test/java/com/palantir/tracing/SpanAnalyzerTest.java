/*
 * Records a small real tree (root with children first and second, first with a grandchild), adds a
 * hand-made span that reuses second's id, and checks each part of SpanAnalyzer's result: nodes,
 * parent-to-child edges, root, collisions, bounds and depth-first order. A second test checks that
 * an empty set fails to build because no root is found.
 */
package com.palantir.tracing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.EndpointPair;
import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class SpanAnalyzerTest {

    @Test
    void analyzesTreeOfRecordedSpans() throws InterruptedException {
        List<Span> spans = new ArrayList<>();
        Tracer.subscribe("analyzer", spans::add);
        try (CloseableTracer root = CloseableTracer.startSpan("root")) {
            try (CloseableTracer first = CloseableTracer.startSpan("first")) {
                try (CloseableTracer grandchild = CloseableTracer.startSpan("grandchild")) {
                    Thread.sleep(1);
                }
            }
            try (CloseableTracer second = CloseableTracer.startSpan("second")) {
                Thread.sleep(1);
            }
        } finally {
            Tracer.unsubscribe("analyzer");
        }
        // toMap throws on a duplicate key, so the operation names here must stay distinct.
        Map<String, Span> byName = spans.stream().collect(Collectors.toMap(Span::operation, Function.identity()));
        Span root = byName.get("root");
        Span second = byName.get("second");
        // A second parentless span, later than the root and listed first, that reuses second's span id.
        Span reused = new Span(root.traceId(), second.spanId(), Optional.empty(), "reused",
                second.startTimeMicroSeconds() + 1, 1, SpanType.LOCAL);
        // Placed first in the list so the root must be chosen by start, not by position; it has no
        // parent too, but starts after the root.
        spans.add(0, reused);

        SpanAnalyzer.Result result = SpanAnalyzer.analyze(spans);

        assertEquals(ImmutableSet.copyOf(spans), result.graph().nodes());
        // reused gets no edge: its parent is empty and no span names its id as a parent.
        assertEquals(ImmutableSet.of(
                EndpointPair.ordered(root, byName.get("first")),
                EndpointPair.ordered(byName.get("first"), byName.get("grandchild")),
                EndpointPair.ordered(root, second)), result.graph().edges());
        assertEquals(root, result.root());
        assertEquals(ImmutableSet.of(second, reused), result.collisions());
        // Start times are in microseconds, so times 1000 gives the bounds' nanoseconds.
        assertEquals(root.startTimeMicroSeconds() * 1000, result.bounds().startNanos());
        assertEquals(spans.stream().mapToLong(s -> s.startTimeMicroSeconds() * 1000 + s.durationNanoSeconds()).max()
                .getAsLong(), result.bounds().endNanos());
        // Depth first puts grandchild before second; reused is left out because the root cannot
        // reach it.
        assertEquals(List.of("root", "first", "grandchild", "second"),
                result.orderedSpans().stream().map(Span::operation).toList());
    }

    @Test
    void noSpansHaveNoRoot() {
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> SpanAnalyzer.analyze(List.of()));
        // With no spans, min finds no candidate, root is never set and building the result throws.
        assertEquals("Cannot build Result, some of required attributes are not set [root]", thrown.getMessage());
    }
}
