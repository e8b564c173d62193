/*
 * Checks the JSON that AsyncSlf4jSpanObserver logs by capturing standard error while real traced
 * blocks run, and compares each line, as a JSON tree, with one built by hand from the spans a
 * second observer collected. The logged helper swaps System.err for a buffer, subscribes the
 * observer on a single-thread executor, runs the blocks, then unsubscribes and waits for the
 * executor to drain before restoring System.err. One test covers all three span types with an IPv4
 * address; the other checks that an IPv6 address appears alone in the endpoint.
 */
package com.palantir.tracing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanType;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Captures the lines that slf4j-simple writes to System.err. */
class AsyncSlf4jSpanObserverTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String ENDPOINT = "{\"serviceName\":\"service\",\"ipv4\":\"127.0.0.1\"}";

    @Test
    void logsEachSpanAsZipkinJsonLine() throws Exception {
        List<Span> spans = new ArrayList<>();
        List<String> lines = logged(InetAddress.getByName("127.0.0.1"), () -> {
            Tracer.subscribe("spans", spans::add);
            try (CloseableTracer local = CloseableTracer.startSpan("local")) {
                try (CloseableTracer client = CloseableTracer.startSpan("client", SpanType.CLIENT_OUTGOING)) {
                    Thread.sleep(2);
                }
            }
            try (CloseableTracer server = CloseableTracer.startSpan("server", SpanType.SERVER_INCOMING)) {
                Thread.sleep(1);
            }
            Tracer.unsubscribe("spans");
        });

        // Spans are handed over as they close, so the inner client span comes before the local
        // span around it.
        assertEquals(List.of("client", "local", "server"), spans.stream().map(Span::operation).toList());
        assertEquals(3, lines.size());
        for (int i = 0; i < 3; i++) {
            Span span = spans.get(i);
            long start = span.startTimeMicroSeconds();
            // Integer division truncates like the observer's NANOSECONDS.toMicros: 2,345,678 ns
            // gives 2,345 µs, so end is start + 2,345.
            long end = start + span.durationNanoSeconds() / 1000;
            // parentId is written only when present, matching the observer's mapper, which leaves
            // empty Optionals out.
            String expected = "{\"traceId\":\"" + span.traceId() + "\",\"id\":\"" + span.spanId() + "\","
                    + span.parentSpanId().map(parent -> "\"parentId\":\"" + parent + "\",").orElse("")
                    + "\"name\":\"" + span.operation() + "\",\"timestamp\":" + start + ",\"duration\":"
                    + (end - start) + ","
                    + switch (span.type()) {
                        case CLIENT_OUTGOING -> annotations("cs", start, "cr", end) + "\"binaryAnnotations\":[]}";
                        case SERVER_INCOMING -> annotations("sr", start, "ss", end) + "\"binaryAnnotations\":[]}";
                        // Local spans have no timed annotations and one "lc" binary annotation
                        // whose value is the operation name.
                        case LOCAL -> "\"annotations\":[],\"binaryAnnotations\":[{\"key\":\"lc\",\"value\":\"local\","
                                + "\"endpoint\":" + ENDPOINT + "}]}";
                    };
            // Trees compare regardless of key order and spacing; the single-thread executor logs
            // in the order spans were handed over, so line i matches span i.
            assertEquals(MAPPER.readTree(expected), MAPPER.readTree(lines.get(i)), lines.get(i));
        }
    }

    @Test
    void reportsIpv6AddressAlone() throws Exception {
        // Opened and closed at once with no type, so it is a local span, and its "lc" binary
        // annotation is where the endpoint shows.
        List<String> lines = logged(InetAddress.getByName("::1"), () -> CloseableTracer.startSpan("local").close());

        JsonNode endpoint = MAPPER.readTree(lines.get(0)).get("binaryAnnotations").get(0).get("endpoint");
        // Java writes the IPv6 loopback address in full form; with ipv4 empty the endpoint has
        // only two keys.
        assertEquals("{\"serviceName\":\"service\",\"ipv6\":\"0:0:0:0:0:0:0:1\"}", endpoint.toString());
    }

    private static String annotations(String first, long firstTimestamp, String second, long secondTimestamp) {
        return "\"annotations\":[{\"timestamp\":" + firstTimestamp + ",\"value\":\"" + first + "\",\"endpoint\":"
                + ENDPOINT + "},{\"timestamp\":" + secondTimestamp + ",\"value\":\"" + second + "\",\"endpoint\":"
                + ENDPOINT + "}],";
    }

    /**
     * Unlike Runnable, lets the blocks throw checked exceptions such as the InterruptedException
     * from Thread.sleep.
     */
    interface Traced {
        void run() throws Exception;
    }

    /** Runs the traced blocks with an observer subscribed and returns the JSON that it logged. */
    private static List<String> logged(InetAddress ip, Traced traced) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream originalErr = System.err;
        // Autoflush on, so each logged line reaches the buffer as it is written.
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        try {
            Tracer.subscribe("zipkin", new AsyncSlf4jSpanObserver("service", ip, executor));
            traced.run();
            // Unsubscribed before shutdown, since a shut-down executor rejects new tasks.
            Tracer.unsubscribe("zipkin");
            executor.shutdown();
            // Asserting the wait fails the test rather than reading a partial log when the log
            // tasks take over ten seconds.
            assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        } finally {
            // Restored in finally, so a failing block doesn't leave later output going to the
            // buffer.
            System.setErr(originalErr);
        }
        // Each captured line carries the logger's prefix before the first " - "; the text after it
        // is the JSON.
        return err.toString(StandardCharsets.UTF_8).lines()
                .map(line -> line.substring(line.indexOf(" - ") + 3))
                .toList();
    }
}
