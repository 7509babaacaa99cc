/*
 * Start, stop and destroy callbacks that follow the owning page's lifecycle.
 */
package se.lanteno.dynapp.view;

/**
 * Something started, stopped and destroyed with the page that holds it.
 */
public interface ScopedLifecycle {
  void start();

  void stop();

  void destroy();
}
