package com.palantir.tracing;

/**
 * How {@link HtmlFormatter} lays spans out on the page.
 */
public enum LayoutStrategy {
    /** All spans on one time axis, in order of start. */
    SINGLE_TIME_AXIS,
    /** A section for each trace, its spans in tree order. */
    SPLIT_BY_TRACE
}
