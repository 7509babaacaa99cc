/*
 * Turns a response's Cache-Control headers and an optional cache config into a Result holding
 * whether to cache and the three ages. Every Cache-Control header and each of its directives is
 * read in turn, so a later directive of the same name replaces an earlier one. Config values are
 * applied after all headers and so take precedence.
 */
package se.lanteno.dynapp.backend;

import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.json.JSONObject;

/**
 * Reads the cache rules of a response. Cache-Control max-age gives the max age (fresh),
 * stale-while-revalidate the stale age (seconds past max age in which the entry is served while
 * the request refreshes it) and stale-if-error the revalidate age; all in seconds. The config's
 * "cache" object ("maxage", "staleage", "revalidateage") overrides each. no-store or no-cache, or
 * no max age at all, make the response not cacheable.
 */
public final class CacheControl {
  private CacheControl() {
  }

  public static Result parse(Header[] headers, JSONObject cacheConfig) {
    boolean noStore = false;
    // -1 marks no max age, which leaves the response not cacheable unless the config supplies one;
    // the stale and revalidate ages start at 0.
    int maxAge = -1;
    int staleAge = 0;
    int revalidateAge = 0;
    for (Header header : headers) {
      if ("Cache-Control".equalsIgnoreCase(header.getName())) {
        for (HeaderElement element : header.getElements()) {
          // Directive names are compared lower-cased, so "Max-Age" matches too.
          String name = element.getName().toLowerCase(Locale.ROOT);
          if ("no-store".equals(name) || "no-cache".equals(name)) {
            noStore = true;
          } else if ("max-age".equals(name)) {
            // A value that is not an integer, e.g. "max-age=abc", becomes -1, the same as no
            // max-age.
            maxAge = seconds(element.getValue());
          } else if ("stale-while-revalidate".equals(name)) {
            staleAge = seconds(element.getValue());
          } else if ("stale-if-error".equals(name)) {
            revalidateAge = seconds(element.getValue());
          }
        }
      }
    }
    if (cacheConfig != null) {
      // optInt keeps the header value when the config lacks the key; e.g. config {"maxage": 60}
      // with the header max-age=0 gives 60.
      maxAge = cacheConfig.optInt("maxage", maxAge);
      staleAge = cacheConfig.optInt("staleage", staleAge);
      revalidateAge = cacheConfig.optInt("revalidateage", revalidateAge);
    }
    // no-store or no-cache wins over any max age, even one from the config: "no-cache, max-age=60"
    // is not cacheable.
    return new Result(!noStore && maxAge >= 0, maxAge, staleAge, revalidateAge);
  }

  private static int seconds(String value) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Whether a response may be cached, and its ages in seconds.
   */
  public static final class Result {
    private final boolean cacheable;
    private final int maxAge;
    private final int staleAge;
    private final int revalidateAge;

    Result(boolean cacheable, int maxAge, int staleAge, int revalidateAge) {
      this.cacheable = cacheable;
      this.maxAge = maxAge;
      this.staleAge = staleAge;
      this.revalidateAge = revalidateAge;
    }

    public boolean isCacheable() {
      return cacheable;
    }

    public int getMaxAge() {
      return maxAge;
    }

    public int getStaleAge() {
      return staleAge;
    }

    public int getRevalidateAge() {
      return revalidateAge;
    }
  }
}
