/*
 * Renders real recorded spans under both layouts into a temporary directory and reads the rows
 * back with a regular expression, checking their order, class, escaping and bar geometry. A
 * request with a nested query is traced on the test thread, while a background span opens and
 * closes on its own thread during the request and so forms a second trace; the query is marked as
 * a problem. A second test checks that the builder refuses a config without a path.
 */
package com.palantir.tracing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.palantir.tracing.api.Span;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlFormatterTest {

    /**
     * Group 1 is the row's class, group 2 the escaped label without its duration, groups 3 and 4
     * the bar's left and width in percent.
     */
    private static final Pattern ROW =
            Pattern.compile("<div class=\"(span[a-z ]*)\"><span class=\"label\">(.*) [0-9.]+ ms</span>"
                    + "<div class=\"bar\" style=\"left: ([0-9.]+)%; width: ([0-9.]+)%\"></div></div>");

    @TempDir
    Path dir;

    @Test
    void rendersOneBarPerSpanUnderEachLayout() throws Exception {
        // The background trace starts on another thread while the request is open.
        List<Span> spans = new CopyOnWriteArrayList<>();
        Tracer.subscribe("html", spans::add);
        try (CloseableTracer request = CloseableTracer.startSpan("request")) {
            Thread.sleep(1);
            // The angle brackets check that operations are HTML-escaped in labels.
            Thread background = new Thread(() -> CloseableTracer.startSpan("background <job>").close());
            background.start();
            // Joining before the query opens puts the background span's start between the
            // request's and the query's.
            background.join();
            try (CloseableTracer query = CloseableTracer.startSpan("query")) {
                Thread.sleep(2);
            }
        } finally {
            // In finally, so a failing block doesn't leave the observer subscribed for other
            // tests.
            Tracer.unsubscribe("html");
        }
        Span request = spans.stream().filter(span -> span.operation().equals("request")).findFirst().get();
        Span query = spans.stream().filter(span -> span.operation().equals("query")).findFirst().get();

        // Single axis orders by start: request, background, query.
        String single = render(spans, LayoutStrategy.SINGLE_TIME_AXIS, query.spanId());
        assertTrue(single.contains("<title>Spans &amp; more</title>"), single);
        assertEquals(-1, single.indexOf("<h2>"), single);
        List<Row> rows = rows(single);
        assertEquals(List.of("span request", "span background &lt;job&gt;", "span problem query"),
                rows.stream().map(Row::name).toList());
        // The request starts first and ends last, so it fills the axis: left 0 and width about
        // 100.
        assertEquals(0, rows.get(0).left());
        assertEquals(100, rows.get(0).width(), 0.1);
        assertTrue(rows.get(0).left() < rows.get(1).left() && rows.get(1).left() < rows.get(2).left(), single);
        // As the request fills the axis, the query's width is its share of the request's duration,
        // e.g. 2.1 ms of 3.5 ms gives 60%.
        assertEquals(100.0 * query.durationNanoSeconds() / request.durationNanoSeconds(), rows.get(2).width(), 0.1);

        String split = render(spans, LayoutStrategy.SPLIT_BY_TRACE, query.spanId());
        // Split by trace, the query follows its parent, and the background span moves to the
        // second trace's section.
        assertEquals(List.of("span request", "span problem query", "span background &lt;job&gt;"),
                rows(split).stream().map(Row::name).toList());
        // The request's trace first, then the background's.
        int requestTrace = split.indexOf("<h2>Trace " + request.traceId());
        assertTrue(0 < requestTrace && requestTrace < split.indexOf("query"), split);
        // lastIndexOf finds the second trace heading, which must come after the query row.
        assertTrue(split.indexOf("query") < split.lastIndexOf("<h2>Trace "), split);
    }

    @Test
    void builderWithoutPathFails() {
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> new HtmlFormatter.RenderConfig.Builder()
                        .spans(List.of())
                        .displayName("no path")
                        .layoutStrategy(LayoutStrategy.SINGLE_TIME_AXIS)
                        .build());
        // The message comes from the generated builder and names each missing attribute.
        assertEquals("Cannot build RenderConfig, some of required attributes are not set [path]", thrown.getMessage());
    }

    private String render(List<Span> spans, LayoutStrategy layoutStrategy, String problemSpanId) throws IOException {
        // The file name comes from the enum constant, so the two renders in one test write
        // separate files.
        Path path = dir.resolve(layoutStrategy + ".html");
        HtmlFormatter.render(new HtmlFormatter.RenderConfig.Builder()
                .spans(spans)
                .path(path)
                .displayName("Spans & more")
                .layoutStrategy(layoutStrategy)
                .addProblemSpanIds(problemSpanId)
                .build());
        return Files.readString(path);
    }

    private record Row(String name, double left, double width) {}

    private static List<Row> rows(String html) {
        // Joining class and label gives names such as "span problem query", which check both at
        // once.
        return ROW.matcher(html).results()
                .map(row -> new Row(row.group(1) + " " + row.group(2),
                        Double.parseDouble(row.group(3)), Double.parseDouble(row.group(4))))
                .toList();
    }
}
