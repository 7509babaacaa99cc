// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.math;

/**
 * A rotation.
 */
public class Quaternion {
  public float x;
  public float y;
  public float z;
  public float w = 1f;

  /** Turns the forward axis (-z) to forwardInWorld and the up axis (y) towards desiredUpInWorld. */
  public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 desiredUpInWorld) {
    Vector3 back = forwardInWorld.normalized().scaled(-1f);
    Vector3 right = Vector3.cross(desiredUpInWorld, back).normalized();
    Vector3 up = Vector3.cross(back, right);
    Quaternion q = new Quaternion();
    float trace = right.x + up.y + back.z;
    if (trace > 0f) {
      float s = 0.5f / (float) Math.sqrt(trace + 1f);
      q.w = 0.25f / s;
      q.x = (up.z - back.y) * s;
      q.y = (back.x - right.z) * s;
      q.z = (right.y - up.x) * s;
    } else if (right.x > up.y && right.x > back.z) {
      float s = 2f * (float) Math.sqrt(1f + right.x - up.y - back.z);
      q.w = (up.z - back.y) / s;
      q.x = 0.25f * s;
      q.y = (up.x + right.y) / s;
      q.z = (back.x + right.z) / s;
    } else if (up.y > back.z) {
      float s = 2f * (float) Math.sqrt(1f + up.y - right.x - back.z);
      q.w = (back.x - right.z) / s;
      q.x = (up.x + right.y) / s;
      q.y = 0.25f * s;
      q.z = (back.y + up.z) / s;
    } else {
      float s = 2f * (float) Math.sqrt(1f + back.z - right.x - up.y);
      q.w = (right.y - up.x) / s;
      q.x = (back.x + right.z) / s;
      q.y = (back.y + up.z) / s;
      q.z = 0.25f * s;
    }
    return q;
  }
}
