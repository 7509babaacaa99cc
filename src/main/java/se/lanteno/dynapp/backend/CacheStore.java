/*
 * Stores response bodies as files in the app's cache folder, each with a meta file written
 * alongside it, and judges freshness by comparing the meta's write time with its stored ages. One
 * shared instance serves every caller, and all state lives in the files. read loads a whole entry
 * into memory and returns it as a byte stream, so the file is closed before the caller reads.
 */
package se.lanteno.dynapp.backend;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Scanner;

import se.lanteno.dynapp.StreamUtils;

/**
 * Cached response bodies in the app's cache folder. Beside each file, "<name>.meta" holds its write
 * time (ms) and its max, stale and revalidate ages (s).
 */
public final class CacheStore {
  private static final String TAG = CacheStore.class.getSimpleName();
  private static final CacheStore INSTANCE = new CacheStore();

  private CacheStore() {
  }

  public static CacheStore getInstance(Context context) {
    return INSTANCE;
  }

  /**
   * Younger than its max age.
   */
  public boolean isFresh(Context context, String name) {
    long[] meta = readMeta(context, name);
    // Ages are stored in seconds and compared in milliseconds; e.g. max age 60 written 30000 ms
    // ago is fresh. A missing or unreadable meta file counts as not fresh.
    return meta != null && age(meta) < meta[1] * 1000;
  }

  /**
   * Past its max age, but by less than its stale age.
   */
  public boolean isStale(Context context, String name) {
    long[] meta = readMeta(context, name);
    // With max age 60 and stale age 30, an entry 75 s old is stale, and one 95 s old is neither
    // fresh nor stale.
    return meta != null && age(meta) >= meta[1] * 1000 && age(meta) < (meta[1] + meta[2]) * 1000;
  }

  /**
   * Any entry, of whatever age.
   */
  public boolean hasEntry(Context context, String name) {
    // Checks only the body file, not its meta.
    return new File(context.getCacheDir(), name).exists();
  }

  public InputStream read(Context context, String name) {
    try (InputStream in = new FileInputStream(new File(context.getCacheDir(), name))) {
      return new ByteArrayInputStream(StreamUtils.readBytes(in));
    } catch (IOException e) {
      // A missing or unreadable file gives null instead of an exception.
      return null;
    }
  }

  public void write(Context context, String name, InputStream content, int maxAge, int staleAge, int revalidateAge) {
    try (OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
        OutputStream meta = new FileOutputStream(new File(context.getCacheDir(), name + ".meta"))) {
      out.write(StreamUtils.readBytes(content));
      // The meta is one space-separated line: write time in milliseconds, then the three ages as
      // given.
      String line = System.currentTimeMillis() + " " + maxAge + " " + staleAge + " " + revalidateAge;
      meta.write(line.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      Log.e(TAG, "Could not write cache entry " + name, e);
    }
  }

  private static long age(long[] meta) {
    return System.currentTimeMillis() - meta[0];
  }

  private static long[] readMeta(Context context, String name) {
    try (Scanner scanner = new Scanner(new File(context.getCacheDir(), name + ".meta"))) {
      return new long[] {scanner.nextLong(), scanner.nextLong(), scanner.nextLong()};
    } catch (IOException | NoSuchElementException e) {
      return null;
    }
  }
}
