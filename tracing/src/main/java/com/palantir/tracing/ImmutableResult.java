package com.palantir.tracing;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ImmutableGraph;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.palantir.tracing.api.Span;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;
import org.jspecify.annotations.Nullable;

/**
 * Immutable implementation of {@link SpanAnalyzer.Result}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableResult.builder()}.
 */
@Generated(from = "SpanAnalyzer.Result", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressWarnings({"all", "Immutable"})
final class ImmutableResult implements SpanAnalyzer.Result {
    private final ImmutableGraph<Span> graph;
    private final Span root;
    private final ImmutableSet<Span> collisions;
    private final TimeBounds bounds;

    private ImmutableResult(
            ImmutableGraph<Span> graph,
            Span root,
            ImmutableSet<Span> collisions,
            TimeBounds bounds
    ) {
        this.graph = graph;
        this.root = root;
        this.collisions = collisions;
        this.bounds = bounds;
    }

    /**
     * @return The value of the {@code graph} attribute
     */
    @Override
    public ImmutableGraph<Span> graph() {
        return graph;
    }

    @Override
    public Span root() {
        return root;
    }

    @Override
    public ImmutableSet<Span> collisions() {
        return collisions;
    }

    @Override
    public TimeBounds bounds() {
        return bounds;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SpanAnalyzer.Result#graph() graph} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for graph
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableResult withGraph(ImmutableGraph<Span> value) {
        if (this.graph == value) {
            return this;
        }
        ImmutableGraph<Span> newValue = Objects.requireNonNull(value, "graph");
        return new ImmutableResult(newValue, this.root, this.collisions, this.bounds);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SpanAnalyzer.Result#root() root} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for root
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableResult withRoot(Span value) {
        if (this.root == value) {
            return this;
        }
        Span newValue = Objects.requireNonNull(value, "root");
        return new ImmutableResult(this.graph, newValue, this.collisions, this.bounds);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SpanAnalyzer.Result#collisions() collisions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableResult withCollisions(Span @Nullable ... elements) {
        ImmutableSet<Span> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableResult(this.graph, this.root, newValue, this.bounds);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SpanAnalyzer.Result#collisions() collisions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of collisions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableResult withCollisions(Iterable<? extends Span> elements) {
        if (this.collisions == elements) {
            return this;
        }
        ImmutableSet<Span> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableResult(this.graph, this.root, newValue, this.bounds);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SpanAnalyzer.Result#bounds() bounds} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for bounds
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableResult withBounds(TimeBounds value) {
        if (this.bounds == value) {
            return this;
        }
        TimeBounds newValue = Objects.requireNonNull(value, "bounds");
        return new ImmutableResult(this.graph, this.root, this.collisions, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableResult} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableResult
                && equalsByValue((ImmutableResult) another);
    }

    private boolean equalsByValue(ImmutableResult another) {
        return graph.equals(another.graph)
                && root.equals(another.root)
                && collisions.equals(another.collisions)
                && bounds.equals(another.bounds);
    }

    /**
     * Computes a hash code from attributes: {@code graph}, {@code root}, {@code collisions}, {@code bounds}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + graph.hashCode();
        h += (h << 5) + root.hashCode();
        h += (h << 5) + collisions.hashCode();
        h += (h << 5) + bounds.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code Result} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Result")
                .omitNullValues()
                .add("graph", graph)
                .add("root", root)
                .add("collisions", collisions)
                .add("bounds", bounds)
                .toString();
    }

    private transient volatile long lazyInitBitmap;

    private static final long ORDERED_SPANS_LAZY_INIT_BIT = 0x1L;

    private transient ImmutableList<Span> orderedSpans;

    /**
     * Returns the lazily computed value of the {@code orderedSpans} attribute,
     * initialized once with double-checked locking.
     * @return The lazily computed value of the {@code orderedSpans} attribute
     */
    @Override
    public ImmutableList<Span> orderedSpans() {
        if ((lazyInitBitmap & ORDERED_SPANS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & ORDERED_SPANS_LAZY_INIT_BIT) == 0) {
                    this.orderedSpans = Objects.requireNonNull(SpanAnalyzer.Result.super.orderedSpans(), "orderedSpans");
                    lazyInitBitmap |= ORDERED_SPANS_LAZY_INIT_BIT;
                }
            }
        }
        return orderedSpans;
    }

    /**
     * Creates an immutable copy of a {@link SpanAnalyzer.Result} value.
     * If the instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Result instance
     */
    public static ImmutableResult copyOf(SpanAnalyzer.Result instance) {
        if (instance instanceof ImmutableResult) {
            return (ImmutableResult) instance;
        }
        return ImmutableResult.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link SpanAnalyzer.Result Result} instances.
     * <pre>
     * ImmutableResult.builder()
     *    .graph(com.google.common.graph.ImmutableGraph&lt;com.palantir.tracing.api.Span&gt;) // required {@link SpanAnalyzer.Result#graph() graph}
     *    .root(com.palantir.tracing.api.Span) // required {@link SpanAnalyzer.Result#root() root}
     *    .addCollisions|addAllCollisions(com.palantir.tracing.api.Span) // {@link SpanAnalyzer.Result#collisions() collisions} elements
     *    .bounds(com.palantir.tracing.TimeBounds) // required {@link SpanAnalyzer.Result#bounds() bounds}
     *    .build();
     * </pre>
     * @return A new Result builder
     */
    public static ImmutableResult.Builder builder() {
        return new ImmutableResult.Builder();
    }

    /**
     * Builds instances of type {@link SpanAnalyzer.Result Result}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SpanAnalyzer.Result", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_GRAPH = 0x1L;
        private static final long INIT_BIT_ROOT = 0x2L;
        private static final long INIT_BIT_BOUNDS = 0x4L;
        private long initBits = 0x7L;

        private @Nullable ImmutableGraph<Span> graph;
        private @Nullable Span root;
        private ImmutableSet.Builder<Span> collisions = ImmutableSet.builder();
        private @Nullable TimeBounds bounds;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code Result} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder from(SpanAnalyzer.Result instance) {
            Objects.requireNonNull(instance, "instance");
            graph(instance.graph());
            root(instance.root());
            addAllCollisions(instance.collisions());
            bounds(instance.bounds());
            return this;
        }

        /**
         * Initializes the value for the {@link SpanAnalyzer.Result#graph() graph} attribute.
         * @param graph The value for graph 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder graph(ImmutableGraph<Span> graph) {
            this.graph = Objects.requireNonNull(graph, "graph");
            initBits &= ~INIT_BIT_GRAPH;
            return this;
        }

        /**
         * Initializes the value for the {@link SpanAnalyzer.Result#root() root} attribute.
         * @param root The value for root 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder root(Span root) {
            this.root = Objects.requireNonNull(root, "root");
            initBits &= ~INIT_BIT_ROOT;
            return this;
        }

        /**
         * Adds one element to {@link SpanAnalyzer.Result#collisions() collisions} set.
         * @param element A collisions element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder addCollisions(Span element) {
            this.collisions.add(element);
            return this;
        }

        /**
         * Adds elements to {@link SpanAnalyzer.Result#collisions() collisions} set.
         * @param elements An array of collisions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder addCollisions(Span... elements) {
            this.collisions.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link SpanAnalyzer.Result#collisions() collisions} set.
         * @param elements An iterable of collisions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder collisions(Iterable<? extends Span> elements) {
            this.collisions = ImmutableSet.builder();
            return addAllCollisions(elements);
        }

        /**
         * Adds elements to {@link SpanAnalyzer.Result#collisions() collisions} set.
         * @param elements An iterable of collisions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder addAllCollisions(Iterable<? extends Span> elements) {
            this.collisions.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link SpanAnalyzer.Result#bounds() bounds} attribute.
         * @param bounds The value for bounds 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableResult.Builder bounds(TimeBounds bounds) {
            this.bounds = Objects.requireNonNull(bounds, "bounds");
            initBits &= ~INIT_BIT_BOUNDS;
            return this;
        }

        /**
         * Builds a new {@link ImmutableResult ImmutableResult}.
         * @return An immutable instance of Result
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableResult build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableResult(graph, root, collisions.build(), bounds);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_GRAPH) != 0) attributes.add("graph");
            if ((initBits & INIT_BIT_ROOT) != 0) attributes.add("root");
            if ((initBits & INIT_BIT_BOUNDS) != 0) attributes.add("bounds");
            return "Cannot build Result, some of required attributes are not set " + attributes;
        }
    }
}
