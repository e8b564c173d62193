package com.palantir.tracing;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.palantir.tracing.api.Span;
import com.palantir.tracing.api.SpanObserver;
import com.palantir.tracing.api.SpanType;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs each finished span, on the given executor, as one line of Zipkin v1 JSON through SLF4J.
 */
public final class AsyncSlf4jSpanObserver implements SpanObserver {

    private static final Logger log = LoggerFactory.getLogger(AsyncSlf4jSpanObserver.class);

    /** Leaves absent values, such as a root span's parentId, out of the JSON. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new Jdk8Module())
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_ABSENT);

    private final ZipkinCompatEndpoint endpoint;
    private final ExecutorService executorService;

    /**
     * Reports spans as done by {@code serviceName} at {@code ip}, an IPv4 or IPv6 address.
     */
    public AsyncSlf4jSpanObserver(String serviceName, InetAddress ip, ExecutorService executorService) {
        this.endpoint = ImmutableZipkinCompatEndpoint.builder()
                .serviceName(serviceName)
                .ipv4(Optional.of(ip).filter(Inet4Address.class::isInstance).map(InetAddress::getHostAddress))
                .ipv6(Optional.of(ip).filter(Inet6Address.class::isInstance).map(InetAddress::getHostAddress))
                .build();
        this.executorService = executorService;
    }

    @Override
    public void consume(Span span) {
        executorService.execute(() -> {
            try {
                log.info(MAPPER.writeValueAsString(toZipkin(span)));
            } catch (JsonProcessingException e) {
                log.warn("Cannot write span as Zipkin JSON", e);
            }
        });
    }

    private ZipkinCompatSpan toZipkin(Span span) {
        long start = span.startTimeMicroSeconds();
        long duration = TimeUnit.NANOSECONDS.toMicros(span.durationNanoSeconds());
        List<ZipkinCompatAnnotation> annotations = switch (span.type()) {
            case CLIENT_OUTGOING -> List.of(annotation(start, "cs"), annotation(start + duration, "cr"));
            case SERVER_INCOMING -> List.of(annotation(start, "sr"), annotation(start + duration, "ss"));
            case LOCAL -> List.of();
        };
        List<ZipkinCompatBinaryAnnotation> binaryAnnotations = span.type() != SpanType.LOCAL
                ? List.of()
                : List.of(ImmutableZipkinCompatBinaryAnnotation.builder()
                        .key("lc")
                        .value(span.operation())
                        .endpoint(endpoint)
                        .build());
        return new ZipkinCompatSpan(span.traceId(), span.spanId(), span.parentSpanId(), span.operation(),
                start, duration, annotations, binaryAnnotations);
    }

    private ZipkinCompatAnnotation annotation(long timestamp, String value) {
        return ImmutableZipkinCompatAnnotation.builder()
                .timestamp(timestamp)
                .value(value)
                .endpoint(endpoint)
                .build();
    }

    /** A span in Zipkin's v1 JSON form; times are in microseconds. */
    private record ZipkinCompatSpan(
            String traceId,
            String id,
            Optional<String> parentId,
            String name,
            long timestamp,
            long duration,
            List<ZipkinCompatAnnotation> annotations,
            List<ZipkinCompatBinaryAnnotation> binaryAnnotations) {}

    /** An event of a span, such as a client's send ("cs"), at a time in microseconds. */
    @JsonSerialize(as = ImmutableZipkinCompatAnnotation.class)
    abstract static class ZipkinCompatAnnotation {
        abstract long timestamp();

        abstract String value();

        abstract ZipkinCompatEndpoint endpoint();
    }

    /** A key and value that describe a span, such as its local component ("lc"). */
    @JsonSerialize(as = ImmutableZipkinCompatBinaryAnnotation.class)
    abstract static class ZipkinCompatBinaryAnnotation {
        abstract String key();

        abstract String value();

        abstract ZipkinCompatEndpoint endpoint();
    }

    /** The service that recorded a span, and its address. */
    @JsonSerialize(as = ImmutableZipkinCompatEndpoint.class)
    abstract static class ZipkinCompatEndpoint {
        abstract String serviceName();

        abstract Optional<String> ipv4();

        abstract Optional<String> ipv6();
    }
}
