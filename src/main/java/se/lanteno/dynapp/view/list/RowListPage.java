/*
 * A page fragment that shows a content list as rows. It reads the Action from the "action"
 * argument, looks up its page config through AppContainer and gets the content list from the
 * Action. It then hands both to a ListController inside a vertical RecyclerView. Being a
 * DialogFragment, the same page can be embedded in an activity or shown as a dialog.
 */
package se.lanteno.dynapp.view.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.AppContainer;

/**
 * Page ("rowlist") showing the action's content list in a RecyclerView, as its page config says.
 */
public class RowListPage extends DialogFragment {

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = requireActivity();
    // The "action" argument must be set before the view is created, or requireArguments throws.
    Action action = requireArguments().getParcelable("action");
    RecyclerView list = new RecyclerView(context);
    list.setLayoutManager(new LinearLayoutManager(context));
    // The Action's config is a page name that AppContainer resolves to the page's JSON. The
    // content list may be null, which ListController treats as zero rows.
    list.setAdapter(new ListController(context,
        AppContainer.get(context).getPage(action.getConfig()),
        action.getContentList(context)));
    return list;
  }
}
