package com.palantir.tracing;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimaps;
import com.google.common.graph.GraphBuilder;
import com.google.common.graph.ImmutableGraph;
import com.google.common.graph.Traverser;
import com.palantir.tracing.api.Span;
import java.util.Collection;
import java.util.Comparator;

/**
 * Finds how a set of spans hangs together: which span is whose child, which is the root and which ids collide.
 */
public final class SpanAnalyzer {

    /** Earlier start first; of two that start together, the longer, which holds the other, first. */
    static final Comparator<Span> BY_START = Comparator.comparingLong(Span::startTimeMicroSeconds)
            .thenComparing(Span::durationNanoSeconds, Comparator.reverseOrder());

    private SpanAnalyzer() {}

    /**
     * What {@link #analyze} finds in a set of spans.
     */
    public interface Result {
        /** An edge from each span to each of its children. */
        ImmutableGraph<Span> graph();

        /** The earliest span whose parent is not in the set. */
        Span root();

        /** The spans whose span id another span has too. */
        ImmutableSet<Span> collisions();

        TimeBounds bounds();

        /** The root's tree, depth first, each span's children in order of start. */
        default ImmutableList<Span> orderedSpans() {
            return ImmutableList.copyOf(Traverser.<Span>forGraph(span -> graph().successors(span).stream()
                            .sorted(BY_START)
                            .toList())
                    .depthFirstPreOrder(root()));
        }
    }

    /**
     * Analyzes the spans; fails if there are none, for then there is no root.
     */
    public static Result analyze(Collection<Span> spans) {
        ImmutableListMultimap<String, Span> spansById = Multimaps.index(spans, Span::spanId);
        ImmutableGraph.Builder<Span> graph = GraphBuilder.directed().<Span>immutable();
        spans.forEach(span -> {
            graph.addNode(span);
            span.parentSpanId().ifPresent(parentId -> spansById.get(parentId)
                    .forEach(parent -> graph.putEdge(parent, span)));
        });
        ImmutableResult.Builder result = ImmutableResult.builder()
                .graph(graph.build())
                .bounds(TimeBounds.fromSpans(spans));
        spans.stream()
                .filter(span -> span.parentSpanId().filter(spansById::containsKey).isEmpty())
                .min(BY_START)
                .ifPresent(result::root);
        spansById.asMap().values().stream()
                .filter(sameId -> sameId.size() > 1)
                .forEach(result::addAllCollisions);
        return result.build();
    }
}
