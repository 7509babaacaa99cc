/*
 * Factories pair an action name with a way to create its component for a context.
 */
package se.lanteno.dynapp.component;

import android.content.Context;

/**
 * Creates the component that handles actions named name().
 */
public interface ComponentFactory<T extends Component> {
  T create(Context context);

  String name();
}
