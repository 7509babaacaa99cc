/*
 * Shows a dialog fragment with a spinner and message under a fragment tag, and later dismisses it
 * by finding that tag. A null activity makes either call do nothing.
 */
package se.lanteno.dynapp.progress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows and dismisses progress dialogs, each tagged by its id.
 */
public final class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  private ProgressManager() {
  }

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public void show(FragmentActivity activity, String id, String message) {
    if (activity != null) {
      ProgressDialogFragment dialog = new ProgressDialogFragment();
      Bundle args = new Bundle();
      // The message travels in the arguments so onCreateDialog can read it again when the fragment
      // manager recreates the fragment.
      args.putString("message", message);
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), id);
    }
  }

  public void dismiss(FragmentActivity activity, String id) {
    if (activity != null) {
      Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(id);
      // Allowing state loss lets the dismiss work even after the activity has saved its state; a
      // tag with no dialog fragment is ignored.
      if (dialog instanceof DialogFragment) {
        ((DialogFragment) dialog).dismissAllowingStateLoss();
      }
    }
  }

  /**
   * A spinner with the wait message.
   */
  public static class ProgressDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AlertDialog.Builder(requireContext())
          .setView(new ProgressBar(requireContext()))
          .setMessage(requireArguments().getString("message"))
          .create();
    }
  }
}
