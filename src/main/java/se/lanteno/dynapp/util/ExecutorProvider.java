/*
 * Shares one single-thread executor across the app, so submitted tasks run one at a time in
 * submission order.
 */
package se.lanteno.dynapp.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the app's one background executor.
 */
public class ExecutorProvider {
  private static final ExecutorProvider INSTANCE = new ExecutorProvider();

  private final Executor executor = Executors.newSingleThreadExecutor();

  public static ExecutorProvider getInstance() {
    return INSTANCE;
  }

  public Executor getExecutor() {
    return executor;
  }
}
