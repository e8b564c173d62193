package com.palantir.tracing;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableZipkinCompatEndpoint.builder()}.
 */
@Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatEndpoint", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings({"all"})
final class ImmutableZipkinCompatEndpoint extends AsyncSlf4jSpanObserver.ZipkinCompatEndpoint {
  private final String serviceName;
  @Nullable
  private final String ipv4;
  @Nullable
  private final String ipv6;

  private ImmutableZipkinCompatEndpoint(
      String serviceName,
      @Nullable String ipv4,
      @Nullable String ipv6) {
    this.serviceName = serviceName;
    this.ipv4 = ipv4;
    this.ipv6 = ipv6;
  }

  /**
   * @return The value of the {@code serviceName} attribute
   */
  @JsonProperty("serviceName")
  @Override
  String serviceName() {
    return serviceName;
  }

  /**
   * @return The value of the {@code ipv4} attribute
   */
  @JsonProperty("ipv4")
  @Override
  Optional<String> ipv4() {
    return Optional.ofNullable(ipv4);
  }

  /**
   * @return The value of the {@code ipv6} attribute
   */
  @JsonProperty("ipv6")
  @Override
  Optional<String> ipv6() {
    return Optional.ofNullable(ipv6);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#serviceName() serviceName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableZipkinCompatEndpoint withServiceName(String value) {
    String newValue = Objects.requireNonNull(value, "serviceName");
    if (this.serviceName.equals(newValue)) return this;
    return new ImmutableZipkinCompatEndpoint(newValue, this.ipv4, this.ipv6);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv4() ipv4} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for ipv4
   * @return A modified copy of {@code this} object
   */
  public final ImmutableZipkinCompatEndpoint withIpv4(String value) {
    String newValue = Objects.requireNonNull(value, "ipv4");
    if (Objects.equals(this.ipv4, newValue)) return this;
    return new ImmutableZipkinCompatEndpoint(this.serviceName, newValue, this.ipv6);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv4() ipv4} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for ipv4
   * @return A modified copy of {@code this} object
   */
  public final ImmutableZipkinCompatEndpoint withIpv4(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.ipv4, value)) return this;
    return new ImmutableZipkinCompatEndpoint(this.serviceName, value, this.ipv6);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv6() ipv6} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for ipv6
   * @return A modified copy of {@code this} object
   */
  public final ImmutableZipkinCompatEndpoint withIpv6(String value) {
    String newValue = Objects.requireNonNull(value, "ipv6");
    if (Objects.equals(this.ipv6, newValue)) return this;
    return new ImmutableZipkinCompatEndpoint(this.serviceName, this.ipv4, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv6() ipv6} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for ipv6
   * @return A modified copy of {@code this} object
   */
  public final ImmutableZipkinCompatEndpoint withIpv6(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.ipv6, value)) return this;
    return new ImmutableZipkinCompatEndpoint(this.serviceName, this.ipv4, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableZipkinCompatEndpoint} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableZipkinCompatEndpoint
        && equalTo((ImmutableZipkinCompatEndpoint) another);
  }

  private boolean equalTo(ImmutableZipkinCompatEndpoint another) {
    return serviceName.equals(another.serviceName)
        && Objects.equals(ipv4, another.ipv4)
        && Objects.equals(ipv6, another.ipv6);
  }

  /**
   * Computes a hash code from attributes: {@code serviceName}, {@code ipv4}, {@code ipv6}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + serviceName.hashCode();
    h += (h << 5) + Objects.hashCode(ipv4);
    h += (h << 5) + Objects.hashCode(ipv6);
    return h;
  }

  /**
   * Prints the immutable value {@code ZipkinCompatEndpoint} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ZipkinCompatEndpoint")
        .omitNullValues()
        .add("serviceName", serviceName)
        .add("ipv4", ipv4)
        .add("ipv6", ipv6)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatEndpoint", generator = "Immutables")
  static final class Json extends AsyncSlf4jSpanObserver.ZipkinCompatEndpoint {
    @Nullable String serviceName;
    @Nullable Optional<String> ipv4 = Optional.empty();
    @Nullable Optional<String> ipv6 = Optional.empty();
    @JsonProperty("serviceName")
    public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
    }
    @JsonProperty("ipv4")
    public void setIpv4(Optional<String> ipv4) {
      this.ipv4 = ipv4;
    }
    @JsonProperty("ipv6")
    public void setIpv6(Optional<String> ipv6) {
      this.ipv6 = ipv6;
    }
    @Override
    String serviceName() { throw new UnsupportedOperationException(); }
    @Override
    Optional<String> ipv4() { throw new UnsupportedOperationException(); }
    @Override
    Optional<String> ipv6() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableZipkinCompatEndpoint fromJson(Json json) {
    Builder builder = ImmutableZipkinCompatEndpoint.builder();
    if (json.serviceName != null) {
      builder.serviceName(json.serviceName);
    }
    if (json.ipv4 != null) {
      builder.ipv4(json.ipv4);
    }
    if (json.ipv6 != null) {
      builder.ipv6(json.ipv6);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ZipkinCompatEndpoint instance
   */
  public static ImmutableZipkinCompatEndpoint copyOf(AsyncSlf4jSpanObserver.ZipkinCompatEndpoint instance) {
    if (instance instanceof ImmutableZipkinCompatEndpoint) {
      return (ImmutableZipkinCompatEndpoint) instance;
    }
    return ImmutableZipkinCompatEndpoint.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableZipkinCompatEndpoint ImmutableZipkinCompatEndpoint}.
   * <pre>
   * ImmutableZipkinCompatEndpoint.builder()
   *    .serviceName(String) // required {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#serviceName() serviceName}
   *    .ipv4(String) // optional {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv4() ipv4}
   *    .ipv6(String) // optional {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv6() ipv6}
   *    .build();
   * </pre>
   * @return A new ImmutableZipkinCompatEndpoint builder
   */
  public static ImmutableZipkinCompatEndpoint.Builder builder() {
    return new ImmutableZipkinCompatEndpoint.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableZipkinCompatEndpoint ImmutableZipkinCompatEndpoint}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AsyncSlf4jSpanObserver.ZipkinCompatEndpoint", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SERVICE_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String serviceName;
    private @Nullable String ipv4;
    private @Nullable String ipv6;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AsyncSlf4jSpanObserver.ZipkinCompatEndpoint} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AsyncSlf4jSpanObserver.ZipkinCompatEndpoint instance) {
      Objects.requireNonNull(instance, "instance");
      serviceName(instance.serviceName());
      Optional<String> ipv4Optional = instance.ipv4();
      if (ipv4Optional.isPresent()) {
        ipv4(ipv4Optional);
      }
      Optional<String> ipv6Optional = instance.ipv6();
      if (ipv6Optional.isPresent()) {
        ipv6(ipv6Optional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#serviceName() serviceName} attribute.
     * @param serviceName The value for serviceName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serviceName(String serviceName) {
      this.serviceName = Objects.requireNonNull(serviceName, "serviceName");
      initBits &= ~INIT_BIT_SERVICE_NAME;
      return this;
    }

    /**
     * Initializes the optional value {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv4() ipv4} to ipv4.
     * @param ipv4 The value for ipv4
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipv4(String ipv4) {
      this.ipv4 = Objects.requireNonNull(ipv4, "ipv4");
      return this;
    }

    /**
     * Initializes the optional value {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv4() ipv4} to ipv4.
     * @param ipv4 The value for ipv4
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipv4(Optional<String> ipv4) {
      this.ipv4 = ipv4.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv6() ipv6} to ipv6.
     * @param ipv6 The value for ipv6
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipv6(String ipv6) {
      this.ipv6 = Objects.requireNonNull(ipv6, "ipv6");
      return this;
    }

    /**
     * Initializes the optional value {@link AsyncSlf4jSpanObserver.ZipkinCompatEndpoint#ipv6() ipv6} to ipv6.
     * @param ipv6 The value for ipv6
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipv6(Optional<String> ipv6) {
      this.ipv6 = ipv6.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableZipkinCompatEndpoint ImmutableZipkinCompatEndpoint}.
     * @return An immutable instance of ZipkinCompatEndpoint
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableZipkinCompatEndpoint build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableZipkinCompatEndpoint(serviceName, ipv4, ipv6);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SERVICE_NAME) != 0) attributes.add("serviceName");
      return "Cannot build ZipkinCompatEndpoint, some of required attributes are not set " + attributes;
    }
  }
}
