package com.palantir.tracing;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
final class ImmutableZipkinCompatBinaryAnnotation extends AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation {
  private final String key;
  private final String value;
  private final AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint;

  private ImmutableZipkinCompatBinaryAnnotation(
      String key,
      String value,
      AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint) {
    this.key = key;
    this.value = value;
    this.endpoint = endpoint;
  }

  /**
   * @return The value of the {@code key} attribute
   */
  @Override
  @JsonProperty("key")
  String key() {
    return key;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  @JsonProperty("value")
  String value() {
    return value;
  }

  /**
   * @return The value of the {@code endpoint} attribute
   */
  @Override
  @JsonProperty("endpoint")
  AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint() {
    return endpoint;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#key() key} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableZipkinCompatBinaryAnnotation withKey(String value) {
    String newValue = Objects.requireNonNull(value, "key");
    if (this.key.equals(newValue)) return this;
    return new ImmutableZipkinCompatBinaryAnnotation(newValue, this.value, this.endpoint);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#value() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableZipkinCompatBinaryAnnotation withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ImmutableZipkinCompatBinaryAnnotation(this.key, newValue, this.endpoint);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#endpoint() endpoint} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endpoint
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableZipkinCompatBinaryAnnotation withEndpoint(AsyncSlf4jSpanObserver.ZipkinCompatEndpoint value) {
    if (this.endpoint == value) return this;
    AsyncSlf4jSpanObserver.ZipkinCompatEndpoint newValue = Objects.requireNonNull(value, "endpoint");
    return new ImmutableZipkinCompatBinaryAnnotation(this.key, this.value, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableZipkinCompatBinaryAnnotation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableZipkinCompatBinaryAnnotation
        && equalTo((ImmutableZipkinCompatBinaryAnnotation) another);
  }

  private boolean equalTo(ImmutableZipkinCompatBinaryAnnotation another) {
    return key.equals(another.key)
        && value.equals(another.value)
        && endpoint.equals(another.endpoint);
  }

  /**
   * Computes a hash code from attributes: {@code key}, {@code value}, {@code endpoint}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + key.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + endpoint.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ZipkinCompatBinaryAnnotation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ZipkinCompatBinaryAnnotation")
        .omitNullValues()
        .add("key", key)
        .add("value", value)
        .add("endpoint", endpoint)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation", generator = "Immutables")
  static final class Json extends AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation {
    @Nullable
    String key;
    @Nullable
    String value;
    @Nullable
    AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint;
    @JsonProperty("key")
    public void setKey(String key) {
      this.key = key;
    }
    @JsonProperty("value")
    public void setValue(String value) {
      this.value = value;
    }
    @JsonProperty("endpoint")
    public void setEndpoint(AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint) {
      this.endpoint = endpoint;
    }
    @Override
    String key() { throw new UnsupportedOperationException(); }
    @Override
    String value() { throw new UnsupportedOperationException(); }
    @Override
    AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableZipkinCompatBinaryAnnotation fromJson(Json json) {
    ImmutableZipkinCompatBinaryAnnotation.Builder builder = ImmutableZipkinCompatBinaryAnnotation.builder();
    if (json.key != null) {
      builder.key(json.key);
    }
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.endpoint != null) {
      builder.endpoint(json.endpoint);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ZipkinCompatBinaryAnnotation instance
   */
  public static ImmutableZipkinCompatBinaryAnnotation copyOf(AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation instance) {
    if (instance instanceof ImmutableZipkinCompatBinaryAnnotation) {
      return (ImmutableZipkinCompatBinaryAnnotation) instance;
    }
    return ImmutableZipkinCompatBinaryAnnotation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableZipkinCompatBinaryAnnotation ImmutableZipkinCompatBinaryAnnotation}.
   * <pre>
   * ImmutableZipkinCompatBinaryAnnotation.builder()
   *    .key(String) // required {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#key() key}
   *    .value(String) // required {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#value() value}
   *    .endpoint(com.palantir.tracing.AsyncSlf4jSpanObserver.ZipkinCompatEndpoint) // required {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#endpoint() endpoint}
   *    .build();
   * </pre>
   * @return A new ImmutableZipkinCompatBinaryAnnotation builder
   */
  public static ImmutableZipkinCompatBinaryAnnotation.Builder builder() {
    return new ImmutableZipkinCompatBinaryAnnotation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableZipkinCompatBinaryAnnotation ImmutableZipkinCompatBinaryAnnotation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_KEY = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private static final long INIT_BIT_ENDPOINT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String key;
    private @Nullable String value;
    private @Nullable AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ZipkinCompatBinaryAnnotation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation instance) {
      Objects.requireNonNull(instance, "instance");
      key(instance.key());
      value(instance.value());
      endpoint(instance.endpoint());
      return this;
    }

    /**
     * Initializes the value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#key() key} attribute.
     * @param key The value for key 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder key(String key) {
      this.key = Objects.requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatBinaryAnnotation#endpoint() endpoint} attribute.
     * @param endpoint The value for endpoint 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endpoint(AsyncSlf4jSpanObserver.ZipkinCompatEndpoint endpoint) {
      this.endpoint = Objects.requireNonNull(endpoint, "endpoint");
      initBits &= ~INIT_BIT_ENDPOINT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableZipkinCompatBinaryAnnotation ImmutableZipkinCompatBinaryAnnotation}.
     * @return An immutable instance of ZipkinCompatBinaryAnnotation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableZipkinCompatBinaryAnnotation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableZipkinCompatBinaryAnnotation(key, value, endpoint);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_ENDPOINT) != 0) attributes.add("endpoint");
      return "Cannot build ZipkinCompatBinaryAnnotation, some of required attributes are not set " + attributes;
    }
  }
}
