/*
 * Adapter for a row list page that turns a page config and a ContentList into RecyclerView rows.
 * The constructor reads the config once: item bindings, the cell template, the badge config and
 * the long-press action. Each row's cell template is resolved to a layout key, which becomes the
 * view type, and the view is built from that key when a holder is created. Taps select the row and
 * build a detail action from the "detail*" keys, and long presses run "longpressaction", both
 * bound to the tapped item.
 */
package se.lanteno.dynapp.view.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.lanteno.dynapp.ActionManager;
import se.lanteno.dynapp.ContentBinder;
import se.lanteno.dynapp.Layouts;
import se.lanteno.dynapp.StyleFactory;
import se.lanteno.dynapp.Styler;
import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.view.ListItemHandler;

/**
 * RecyclerView adapter of a row list page: a row per content item, clicks run the page's row actions.
 */
public class ListController extends RecyclerView.Adapter<ListItemViewHolder>
    implements ListItemViewHolder.OnItemClickListener, ListItemViewHolder.OnItemLongClickListener {

  private final Context context;
  private final JSONObject config;
  private final ContentList content;
  private final Styler styler;
  private final ListItemHandler listItemHandler;
  private final ContentBinder contentBinder;
  private final JSONObject cell;
  private final JSONObject itemBadge;
  private final JSONObject longPressAction;
  /** A cell key's index is its view type. */
  private final List<String> cellKeys = new ArrayList<>();
  /**
   * NO_POSITION means no row is selected until the first tap.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;

  public ListController(Context context, JSONObject config, ContentList content) {
    this.context = context;
    this.config = config;
    this.content = content;
    styler = StyleFactory.getStyler(context);
    listItemHandler = new ListItemHandler(config);
    contentBinder = new ContentBinder(config.optJSONArray("itembindings"));
    JSONObject layout = config.optJSONObject("layout");
    // The "cell" template is parsed once here and resolved per item in getItemViewType. A missing
    // layout passes null to the parser.
    cell = BindingResolver.parse(layout != null ? layout.optString("cell") : null);
    itemBadge = config.optJSONObject("itembadge");
    longPressAction = config.optJSONObject("longpressaction");
  }

  public Context getContext() {
    return context;
  }

  @Override
  public int getItemCount() {
    // A null content list gives zero rows, so getItemViewType and onBindViewHolder never index
    // into it.
    return content != null ? content.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // View types are handed out in first-seen order. If rows resolve to "a", "b", "a", they get
    // types 0, 1, 0. The list only grows, so a type keeps its number while the adapter lives.
    String key = BindingResolver.resolveKey(context, cell, content.get(position));
    if (!cellKeys.contains(key)) {
      cellKeys.add(key);
    }
    return cellKeys.indexOf(key);
  }

  @NonNull
  @Override
  public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    FrameLayout frame = new FrameLayout(context);
    frame.setLayoutParams(new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ListItemViewHolder holder = new ListItemViewHolder(frame);
    holder.setContentView(ActionManager.getInstance(context)
        .createView(context, frame, cellKeys.get(viewType), Layouts.list_cell, null, null, null));
    if (itemBadge != null) {
      // The badge view exists only when "itembadge" is configured, and onBindViewHolder checks the
      // same field before binding it.
      holder.initBadgeView(context);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
    ContentItem item = content.get(position);
    boolean selected = position == selectedPosition;
    // A row takes taps only when "detailaction" is non-empty, so a page without one has rows that
    // do nothing on tap.
    boolean hasDetail = !TextUtils.isEmpty(config.optString("detailaction"));
    holder.setSelectedState(selected);
    if (selected) {
      // The selected background is applied only to the selected row. The rebind triggered by
      // onItemClick calls setSelectedState on every row with its new state.
      styler.applyStyle(context, holder.itemView, "tableBackgroundSelected");
    }
    holder.setItemClickListener(hasDetail, position, this);
    holder.setItemLongClickListener(longPressAction != null, position, this);
    holder.bind(item, this, position, styler, listItemHandler, contentBinder);
    if (itemBadge != null) {
      holder.bindBadge(this, itemBadge, item);
    }
  }

  @Override
  public void onItemClick(int position) {
    // Stores the selection before notifyDataSetChanged so the rebind sees it, then builds the
    // detail action.
    selectedPosition = position;
    notifyDataSetChanged();
    ContentItem item = content.get(position);
    // Each detail value is bound against the tapped item. Optional keys read with a null default
    // pass null rather than "", so the builder can tell absent from empty.
    new ActionBuilder()
        .setTitle(BindingResolver.resolve(context, config.optString("detailtitle"), item))
        .setAction(context, config.optString("detailaction"), item)
        .setParameter(context, config.optString("detailparameter"), item)
        .setConfig(context, config.optString("detailconfig", null), item)
        .setContentKey(context, config.optString("detailcontent", null), item)
        .setTarget(context, config.optString("detailtarget", null), item)
        .setStatistics(context, config.optString("detailstatistics", null), item)
        .setItem(item)
        .build(context)
        .execute(context);
  }

  @Override
  public boolean onItemLongClick(int position) {
    // Returns whatever the long-press action's execute returns, bound to the pressed item.
    return new ActionBuilder()
        .setActionConfig(context, longPressAction, content.get(position))
        .build(context)
        .execute(context);
  }
}
