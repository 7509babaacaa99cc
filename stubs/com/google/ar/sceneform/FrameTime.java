// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

/**
 * The time of a scene update.
 */
public class FrameTime {
}
