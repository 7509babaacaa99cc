// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

/**
 * Something tracked in the world, such as a plane.
 */
public interface Trackable {
}
