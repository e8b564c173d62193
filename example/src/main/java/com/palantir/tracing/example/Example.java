/*
 * Runs a traced request with two steps inside it and sends every finished span to two observers:
 * one logs each span as Zipkin JSON on a single background thread, the other adds it to a list.
 * After the blocks close, it waits for the executor to finish the queued log tasks, renders the
 * collected spans as an HTML page split by trace, and prints the page's absolute path.
 */
package com.palantir.tracing.example;

import com.palantir.tracing.AsyncSlf4jSpanObserver;
import com.palantir.tracing.CloseableTracer;
import com.palantir.tracing.HtmlFormatter;
import com.palantir.tracing.LayoutStrategy;
import com.palantir.tracing.Tracer;
import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanType;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Traces a few nested blocks, logs them as Zipkin JSON and draws them as an HTML page under target/.
 */
public final class Example {

    private Example() {}

    public static void main(String[] args) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A concurrent list, so observers may add spans from whichever thread closes them.
        List<Span> spans = new CopyOnWriteArrayList<>();
        Tracer.subscribe("zipkin", new AsyncSlf4jSpanObserver("example", InetAddress.getLoopbackAddress(), executor));
        Tracer.subscribe("collect", spans::add);

        try (CloseableTracer request = CloseableTracer.startSpan("handle request", SpanType.SERVER_INCOMING)) {
            try (CloseableTracer parse = CloseableTracer.startSpan("parse")) {
                Thread.sleep(5);
            }
            try (CloseableTracer call = CloseableTracer.startSpan("call database", SpanType.CLIENT_OUTGOING)) {
                Thread.sleep(20);
            }
        }
        // Shutdown lets the log tasks already queued run to the end; awaitTermination waits up to
        // ten seconds for them.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);

        Path page = Path.of("target", "example-trace.html").toAbsolutePath();
        // Creates target/ when it is missing, since writing the page needs its directory.
        Files.createDirectories(page.getParent());
        // All three spans share one trace, so the page has one section: request, then parse, then
        // the database call, each child placed by start.
        HtmlFormatter.render(new HtmlFormatter.RenderConfig.Builder()
                .spans(spans)
                .path(page)
                .displayName("Example trace")
                .layoutStrategy(LayoutStrategy.SPLIT_BY_TRACE)
                .build());
        System.out.println(page);
    }
}
