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

  /**
   * The shortest rotation that turns start onto end; opposite vectors turn half round across them.
   */
  public static Quaternion rotationBetweenVectors(Vector3 start, Vector3 end) {
    Vector3 a = start.normalized();
    Vector3 b = end.normalized();
    Vector3 axis = Vector3.cross(a, b);
    float w = 1f + a.x * b.x + a.y * b.y + a.z * b.z;
    if (w < 1e-6f) {
      axis = Vector3.cross(a, Math.abs(a.x) < 0.9f ? new Vector3(1f, 0f, 0f) : new Vector3(0f, 0f, 1f));
      w = 0f;
    }
    float n = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z + w * w);
    Quaternion q = new Quaternion();
    q.x = axis.x / n;
    q.y = axis.y / n;
    q.z = axis.z / n;
    q.w = w / n;
    return q;
  }
}
