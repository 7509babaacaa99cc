// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.sceneform.ArSceneView;

/**
 * A fragment whose view is an ArSceneView.
 */
public class ArFragment extends Fragment {
  private ArSceneView arSceneView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // No ARCore session or camera permission check here, unlike Sceneform.
    arSceneView = new ArSceneView(inflater.getContext());
    return arSceneView;
  }

  public ArSceneView getArSceneView() {
    return arSceneView;
  }
}
