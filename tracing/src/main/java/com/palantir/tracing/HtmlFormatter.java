/*
 * Builds one HTML page as a string and writes it in a single call: title, inline styles, then a
 * row for each span with a label (operation and duration in milliseconds) over an absolutely
 * placed bar. render takes the row order from the layout strategy, either every span by start or a
 * group per trace in tree order from SpanAnalyzer. appendRows turns each span's start and duration
 * into left and width percentages of the config's time bounds. Spans whose id is in problemSpanIds
 * get an extra class that colours the label and the bar red.
 */
package com.palantir.tracing;

import com.google.common.collect.ImmutableSet;
import com.google.common.escape.Escaper;
import com.google.common.html.HtmlEscapers;
import com.palantir.tracing.api.Span;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Draws a set of spans as one self-contained HTML page: a row for each span, with a bar that shows when it ran.
 */
public final class HtmlFormatter {

    private static final Escaper HTML = HtmlEscapers.htmlEscaper();

    private static final String STYLE = "body { font: 13px sans-serif; margin: 20px; }"
            + " .span { position: relative; height: 22px; border-bottom: 1px solid #eee; }"
            + " .span .label { position: relative; z-index: 1; line-height: 22px; white-space: nowrap; }"
            + " .span .bar { position: absolute; top: 3px; height: 16px; min-width: 1px; background: #9cc3ec; }"
            + " .problem .label { color: #a00; font-weight: bold; }"
            + " .problem .bar { background: #f0a0a0; }";

    private HtmlFormatter() {}

    /**
     * What to draw, where to write it and how to lay it out.
     */
    public interface RenderConfig {
        Collection<Span> spans();

        Path path();

        /** The page's title. */
        String displayName();

        LayoutStrategy layoutStrategy();

        /** The span ids whose rows are marked. */
        ImmutableSet<String> problemSpanIds();

        /** The stretch of time that the page's width stands for. */
        default TimeBounds bounds() {
            // The bounds cover every span in the config, so under SPLIT_BY_TRACE all sections
            // share one axis and a short trace's bars sit where they fell in the whole set.
            return TimeBounds.fromSpans(spans());
        }

        /** Builds a {@link RenderConfig}. */
        final class Builder extends ImmutableRenderConfig.Builder {}
    }

    /**
     * Writes the page to the config's path.
     */
    public static void render(RenderConfig config) throws IOException {
        // Escaped once and used in both title and h1, so a name such as "Spans & more" shows as
        // text ("&amp;").
        String title = HTML.escape(config.displayName());
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title><style>").append(STYLE).append("</style></head>\n<body><h1>")
                .append(title).append("</h1>\n");
        switch (config.layoutStrategy()) {
            case SINGLE_TIME_AXIS -> appendRows(html, config, config.spans().stream()
                    .sorted(SpanAnalyzer.BY_START)
                    .toList());
            case SPLIT_BY_TRACE -> {
                // Sorting before grouping into a LinkedHashMap puts traces in order of their
                // earliest span and keeps each group's list in start order.
                Map<String, List<Span>> traces = config.spans().stream()
                        .sorted(SpanAnalyzer.BY_START)
                        .collect(Collectors.groupingBy(Span::traceId, LinkedHashMap::new, Collectors.toList()));
                traces.forEach((traceId, spans) -> {
                    html.append("<h2>Trace ").append(HTML.escape(traceId)).append("</h2>\n");
                    // Rows follow a depth-first walk from the group's root, so only spans
                    // reachable from that root get a row in the section.
                    appendRows(html, config, SpanAnalyzer.analyze(spans).orderedSpans());
                });
            }
        }
        Files.writeString(config.path(), html.append("</body></html>\n"));
    }

    private static void appendRows(StringBuilder html, RenderConfig config, List<Span> spans) {
        TimeBounds bounds = config.bounds();
        // At least 1 ns, so spans that all start and end at the same nanosecond, or none at all,
        // don't divide by zero. Example: bounds 1,000,000 to 5,000,000 ns give width 4,000,000; a
        // span starting at 2,000,000 and lasting 1,000,000 gets left 25% and width 25%.
        double width = Math.max(1, bounds.endNanos() - bounds.startNanos());
        for (Span span : spans) {
            // Locale.ROOT keeps "." as the decimal point, so the CSS percentages stay valid in
            // every default locale; nanoseconds / 1e6 gives milliseconds.
            html.append(String.format(Locale.ROOT,
                    "<div class=\"%s\"><span class=\"label\">%s %.3f ms</span>"
                            + "<div class=\"bar\" style=\"left: %.3f%%; width: %.3f%%\"></div></div>\n",
                    config.problemSpanIds().contains(span.spanId()) ? "span problem" : "span",
                    HTML.escape(span.operation()),
                    span.durationNanoSeconds() / 1e6,
                    100 * (TimeBounds.spanStartNanos(span) - bounds.startNanos()) / width,
                    100 * span.durationNanoSeconds() / width));
        }
    }
}
