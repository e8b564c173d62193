package com.palantir.tracing.api;

/**
 * The kind of work that a span stands for.
 */
public enum SpanType {
    /** Work done within this process. */
    LOCAL,
    /** An outgoing call that this process makes as a client. */
    CLIENT_OUTGOING,
    /** An incoming request that this process serves. */
    SERVER_INCOMING
}
