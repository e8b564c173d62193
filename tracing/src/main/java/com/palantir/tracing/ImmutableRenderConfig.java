package com.palantir.tracing;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.palantir.tracing.api.Span;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;
import org.jspecify.annotations.Nullable;

/**
 * Immutable implementation of {@link HtmlFormatter.RenderConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new HtmlFormatter.RenderConfig.Builder()}.
 */
@Generated(from = "HtmlFormatter.RenderConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressWarnings({"all", "Immutable"})
final class ImmutableRenderConfig implements HtmlFormatter.RenderConfig {
    private final Collection<Span> spans;
    private final Path path;
    private final String displayName;
    private final LayoutStrategy layoutStrategy;
    private final ImmutableSet<String> problemSpanIds;
    @SuppressWarnings("Immutable")
    private final transient TimeBounds bounds;

    private ImmutableRenderConfig(
            Collection<Span> spans,
            Path path,
            String displayName,
            LayoutStrategy layoutStrategy,
            ImmutableSet<String> problemSpanIds
    ) {
        this.spans = spans;
        this.path = path;
        this.displayName = displayName;
        this.layoutStrategy = layoutStrategy;
        this.problemSpanIds = problemSpanIds;
        this.bounds = Objects.requireNonNull(HtmlFormatter.RenderConfig.super.bounds(), "bounds");
    }

    /**
     * @return The value of the {@code spans} attribute
     */
    @Override
    public Collection<Span> spans() {
        return spans;
    }

    @Override
    public Path path() {
        return path;
    }

    @Override
    public String displayName() {
        return displayName;
    }

    @Override
    public LayoutStrategy layoutStrategy() {
        return layoutStrategy;
    }

    @Override
    public ImmutableSet<String> problemSpanIds() {
        return problemSpanIds;
    }

    /**
     * @return The computed-at-construction value of the {@code bounds} attribute
     */
    @Override
    public TimeBounds bounds() {
        return bounds;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HtmlFormatter.RenderConfig#spans()} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for spans
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRenderConfig withSpans(Collection<Span> value) {
        if (this.spans == value) {
            return this;
        }
        Collection<Span> newValue = Objects.requireNonNull(value, "spans");
        return new ImmutableRenderConfig(newValue, this.path, this.displayName, this.layoutStrategy, this.problemSpanIds);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HtmlFormatter.RenderConfig#path()} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for path
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRenderConfig withPath(Path value) {
        if (this.path == value) {
            return this;
        }
        Path newValue = Objects.requireNonNull(value, "path");
        return new ImmutableRenderConfig(this.spans, newValue, this.displayName, this.layoutStrategy, this.problemSpanIds);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HtmlFormatter.RenderConfig#displayName()} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for displayName
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRenderConfig withDisplayName(String value) {
        String newValue = Objects.requireNonNull(value, "displayName");
        if (this.displayName.equals(newValue)) {
            return this;
        }
        return new ImmutableRenderConfig(this.spans, this.path, newValue, this.layoutStrategy, this.problemSpanIds);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HtmlFormatter.RenderConfig#layoutStrategy()} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for layoutStrategy
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRenderConfig withLayoutStrategy(LayoutStrategy value) {
        LayoutStrategy newValue = Objects.requireNonNull(value, "layoutStrategy");
        if (this.layoutStrategy == newValue) {
            return this;
        }
        return new ImmutableRenderConfig(this.spans, this.path, this.displayName, newValue, this.problemSpanIds);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link HtmlFormatter.RenderConfig#problemSpanIds()}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRenderConfig withProblemSpanIds(String @Nullable ... elements) {
        ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableRenderConfig(this.spans, this.path, this.displayName, this.layoutStrategy, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link HtmlFormatter.RenderConfig#problemSpanIds()}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of problemSpanIds elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRenderConfig withProblemSpanIds(Iterable<String> elements) {
        if (this.problemSpanIds == elements) {
            return this;
        }
        ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableRenderConfig(this.spans, this.path, this.displayName, this.layoutStrategy, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRenderConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableRenderConfig
                && equalsByValue((ImmutableRenderConfig) another);
    }

    private boolean equalsByValue(ImmutableRenderConfig another) {
        return spans.equals(another.spans)
                && path.equals(another.path)
                && displayName.equals(another.displayName)
                && layoutStrategy.equals(another.layoutStrategy)
                && problemSpanIds.equals(another.problemSpanIds)
                && bounds.equals(another.bounds);
    }

    /**
     * Computes a hash code from attributes: {@code spans}, {@code path}, {@code displayName}, {@code layoutStrategy}, {@code problemSpanIds}, {@code bounds}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + spans.hashCode();
        h += (h << 5) + path.hashCode();
        h += (h << 5) + displayName.hashCode();
        h += (h << 5) + layoutStrategy.hashCode();
        h += (h << 5) + problemSpanIds.hashCode();
        h += (h << 5) + bounds.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RenderConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("RenderConfig")
                .omitNullValues()
                .add("spans", spans)
                .add("path", path)
                .add("displayName", displayName)
                .add("layoutStrategy", layoutStrategy)
                .add("problemSpanIds", problemSpanIds)
                .add("bounds", bounds)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link HtmlFormatter.RenderConfig} value.
     * If the instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RenderConfig instance
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public static ImmutableRenderConfig copyOf(HtmlFormatter.RenderConfig instance) {
        if (instance instanceof ImmutableRenderConfig) {
            return (ImmutableRenderConfig) instance;
        }
        return new HtmlFormatter.RenderConfig.Builder()
                .from(instance)
                .build()
                ;
    }

    /**
     * Builds instances of type {@link HtmlFormatter.RenderConfig RenderConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "HtmlFormatter.RenderConfig", generator = "Immutables")
    public static class Builder {
        private static final long INIT_BIT_SPANS = 0x1L;
        private static final long INIT_BIT_PATH = 0x2L;
        private static final long INIT_BIT_DISPLAY_NAME = 0x4L;
        private static final long INIT_BIT_LAYOUT_STRATEGY = 0x8L;
        private long initBits = 0xfL;

        private @Nullable Collection<Span> spans;
        private @Nullable Path path;
        private @Nullable String displayName;
        private @Nullable LayoutStrategy layoutStrategy;
        private ImmutableSet.Builder<String> problemSpanIds = ImmutableSet.builder();

        /**
         * Creates a builder for {@link HtmlFormatter.RenderConfig RenderConfig} instances.
         * <pre>
         * new HtmlFormatter.RenderConfig.Builder()
         *    .spans(Collection&lt;com.palantir.tracing.api.Span&gt;) // required {@link HtmlFormatter.RenderConfig#spans() spans}
         *    .path(java.nio.file.Path) // required {@link HtmlFormatter.RenderConfig#path() path}
         *    .displayName(String) // required {@link HtmlFormatter.RenderConfig#displayName() displayName}
         *    .layoutStrategy(com.palantir.tracing.LayoutStrategy) // required {@link HtmlFormatter.RenderConfig#layoutStrategy() layoutStrategy}
         *    .addProblemSpanIds|addAllProblemSpanIds(String) // {@link HtmlFormatter.RenderConfig#problemSpanIds() problemSpanIds} elements
         *    .build();
         * </pre>
         */
        public Builder() {
            if (!(this instanceof HtmlFormatter.RenderConfig.Builder)) {
                throw new UnsupportedOperationException("Use: new HtmlFormatter.RenderConfig.Builder()");
            }
        }

        /**
         * Fill a builder with attribute values from the provided {@code HtmlFormatter.RenderConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HtmlFormatter.RenderConfig.Builder from(HtmlFormatter.RenderConfig instance) {
            Objects.requireNonNull(instance, "instance");
            spans(instance.spans());
            path(instance.path());
            displayName(instance.displayName());
            layoutStrategy(instance.layoutStrategy());
            addAllProblemSpanIds(instance.problemSpanIds());
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Initializes the value for the {@link HtmlFormatter.RenderConfig#spans() spans} attribute.
         * @param spans The value for spans
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @SuppressWarnings("unchecked") // safe covariant cast
        public final HtmlFormatter.RenderConfig.Builder spans(Collection<Span> spans) {
            this.spans = Objects.requireNonNull(spans, "spans");
            initBits &= ~INIT_BIT_SPANS;
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Initializes the value for the {@link HtmlFormatter.RenderConfig#path() path} attribute.
         * @param path The value for path
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @SuppressWarnings("unchecked") // safe covariant cast
        public final HtmlFormatter.RenderConfig.Builder path(Path path) {
            this.path = Objects.requireNonNull(path, "path");
            initBits &= ~INIT_BIT_PATH;
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Initializes the value for the {@link HtmlFormatter.RenderConfig#displayName() displayName} attribute.
         * @param displayName The value for displayName
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @SuppressWarnings("unchecked") // safe covariant cast
        public final HtmlFormatter.RenderConfig.Builder displayName(String displayName) {
            this.displayName = Objects.requireNonNull(displayName, "displayName");
            initBits &= ~INIT_BIT_DISPLAY_NAME;
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Initializes the value for the {@link HtmlFormatter.RenderConfig#layoutStrategy() layoutStrategy} attribute.
         * @param layoutStrategy The value for layoutStrategy
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @SuppressWarnings("unchecked") // safe covariant cast
        public final HtmlFormatter.RenderConfig.Builder layoutStrategy(LayoutStrategy layoutStrategy) {
            this.layoutStrategy = Objects.requireNonNull(layoutStrategy, "layoutStrategy");
            initBits &= ~INIT_BIT_LAYOUT_STRATEGY;
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Adds one element to {@link HtmlFormatter.RenderConfig#problemSpanIds() problemSpanIds} set.
         * @param element A problemSpanIds element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HtmlFormatter.RenderConfig.Builder addProblemSpanIds(String element) {
            this.problemSpanIds.add(element);
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Adds elements to {@link HtmlFormatter.RenderConfig#problemSpanIds() problemSpanIds} set.
         * @param elements An array of problemSpanIds elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HtmlFormatter.RenderConfig.Builder addProblemSpanIds(String... elements) {
            this.problemSpanIds.add(elements);
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Sets or replaces all elements for {@link HtmlFormatter.RenderConfig#problemSpanIds() problemSpanIds} set.
         * @param elements An iterable of problemSpanIds elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HtmlFormatter.RenderConfig.Builder problemSpanIds(Iterable<String> elements) {
            this.problemSpanIds = ImmutableSet.builder();
            return addAllProblemSpanIds(elements);
        }

        /**
         * Adds elements to {@link HtmlFormatter.RenderConfig#problemSpanIds() problemSpanIds} set.
         * @param elements An iterable of problemSpanIds elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HtmlFormatter.RenderConfig.Builder addAllProblemSpanIds(Iterable<String> elements) {
            this.problemSpanIds.addAll(elements);
            return (HtmlFormatter.RenderConfig.Builder) this;
        }

        /**
         * Builds a new {@link ImmutableRenderConfig ImmutableRenderConfig}.
         * @return An immutable instance of RenderConfig
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableRenderConfig build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRenderConfig(spans, path, displayName, layoutStrategy, problemSpanIds.build());
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SPANS) != 0) attributes.add("spans");
            if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
            if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
            if ((initBits & INIT_BIT_LAYOUT_STRATEGY) != 0) attributes.add("layoutStrategy");
            return "Cannot build RenderConfig, some of required attributes are not set " + attributes;
        }
    }
}
