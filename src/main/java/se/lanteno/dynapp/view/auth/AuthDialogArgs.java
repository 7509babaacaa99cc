/*
 * Holds the argument bundle for AuthDialog. The bundle is filled only through create, which stores
 * the title of the activity the dialog will appear over.
 */
package se.lanteno.dynapp.view.auth;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Arguments of the AuthDialog: the title of the activity it is shown over.
 */
public class AuthDialogArgs {
  /**
   * Package-private so AuthDialog.newInstance can add the target and pass the bundle on as
   * fragment arguments.
   */
  final Bundle bundle = new Bundle();

  private AuthDialogArgs() {
  }

  public static AuthDialogArgs create(FragmentActivity activity) {
    AuthDialogArgs args = new AuthDialogArgs();
    args.bundle.putCharSequence("title", activity.getTitle());
    return args;
  }
}
