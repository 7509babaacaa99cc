/*
 * Builds read-only string sets that keep argument order; duplicates collapse to their first
 * position, so setOf("a", "b", "a") is [a, b].
 */
package se.lanteno.dynapp.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection helpers.
 */
public final class CollectionUtils {
  private CollectionUtils() {
  }

  /**
   * An unmodifiable set of the given values, in their order.
   */
  public static Set<String> setOf(String... values) {
    return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(values)));
  }
}
