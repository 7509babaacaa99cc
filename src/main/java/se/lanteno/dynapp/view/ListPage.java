/*
 * Builds a ListView over a DynamicAdapter made from the page config and content list of the
 * "action" argument. The adapter runs in dialog mode when the fragment is shown as a dialog and in
 * master mode otherwise. It takes the list's clicks and long clicks, gets its triggers from the
 * action's content item, and is started, stopped and destroyed along with the fragment.
 */
package se.lanteno.dynapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.LayoutMode;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentProvider;

/**
 * Page ("list") showing the action's content list in a ListView, with the rows its page config says.
 */
public class ListPage extends DialogFragment {

  private DynamicAdapter adapter;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = requireActivity();
    // The fragment must be given a parcelable "action" argument.
    Action action = requireArguments().getParcelable("action");
    adapter = new DynamicAdapter(context,
        AppContainer.get(context).getPage(action.getConfig()),
        action.getContentList(context), getShowsDialog() ? LayoutMode.DIALOG : LayoutMode.MASTER, null, null);
    ListView list = new ListView(context);
    list.setAdapter(adapter);
    list.setOnItemClickListener(adapter);
    list.setOnItemLongClickListener(adapter);
    ContentProvider content = action.getContent(context);
    // Content that is not a ContentItem sets up the triggers with null.
    adapter.initTriggers(content instanceof ContentItem ? (ContentItem) content : null);
    return list;
  }

  @Override
  public void onStart() {
    super.onStart();
    adapter.start();
  }

  @Override
  public void onStop() {
    // Stopped before super.onStop, mirroring the start after super.onStart.
    adapter.stop();
    super.onStop();
  }

  @Override
  public void onDestroy() {
    adapter.destroy();
    super.onDestroy();
  }
}
