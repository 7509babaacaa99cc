/*
 * A one-button message dialog that runs an optional Action when the user closes it. newInstance
 * puts the message in the fragment arguments, and setCompletionAction adds the Action to those
 * same arguments. Both values therefore live in the argument bundle and are still there when the
 * fragment is recreated. The OK button and a cancel (back or outside touch) both lead to
 * complete().
 */
package se.lanteno.dynapp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import se.lanteno.dynapp.Action;

/**
 * A dialog that shows a message with a button to close it, then runs its completion action.
 */
public class MessageDialog extends DialogFragment {

  public static MessageDialog newInstance(String message) {
    MessageDialog dialog = new MessageDialog();
    Bundle args = new Bundle();
    args.putString("message", message);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Writes into the bundle set by newInstance, so it must be called on an instance from
   * newInstance, or requireArguments throws. The Action has to be Parcelable to go into the
   * bundle.
   */
  public void setCompletionAction(Action action) {
    requireArguments().putParcelable("completion", action);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireContext())
        .setMessage(requireArguments().getString("message"))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> complete())
        .create();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Runs the completion on back press or outside touch as well, so every way of closing the
    // dialog leads on to the next action.
    super.onCancel(dialog);
    complete();
  }

  /**
   * Runs the completion action once the user has closed the dialog.
   */
  private void complete() {
    Action completion = requireArguments().getParcelable("completion");
    if (completion != null) {
      // Runs against the hosting activity, so complete must only be called while the fragment is
      // attached, as the dialog callbacks are.
      completion.execute(requireActivity());
    }
  }
}
