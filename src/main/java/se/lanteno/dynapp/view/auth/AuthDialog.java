/*
 * A sign-in prompt dialog with a single OK button that only closes it. newInstance stores the
 * target in the bundle from AuthDialogArgs and uses that bundle as the fragment arguments.
 * onCreateDialog then reads the title and target back from the arguments. The message is the app's
 * localized auth text formatted with the target.
 */
package se.lanteno.dynapp.view.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import se.lanteno.dynapp.AppResources;

/**
 * A plain dialog asking the user to sign in to the auth target, with a button to close it.
 */
public class AuthDialog extends DialogFragment {

  public static AuthDialog newInstance(AuthDialogArgs args, String authTarget) {
    AuthDialog dialog = new AuthDialog();
    // Writes into the AuthDialogArgs bundle itself and hands that bundle to the fragment. One
    // AuthDialogArgs should therefore back only one dialog.
    args.bundle.putString("target", authTarget);
    dialog.setArguments(args.bundle);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = requireArguments();
    String target = args.getString("target");
    String text = AppResources.get().getString("dynapp.default.message.auth");
    return new AlertDialog.Builder(requireContext())
        .setTitle(args.getCharSequence("title"))
        .setMessage(text != null ? String.format(text, target) : target)
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
