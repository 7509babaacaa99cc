/*
 * Turns a JSON list configuration and a content list into Android list rows, selection state and
 * click actions. configure reads the configuration into detail-action strings, cell layout
 * descriptors, binding descriptors and an ordered list of distinct cell keys; getItemViewType and
 * getViewTypeCount turn those keys into pairs of view types, one per row parity. getView creates
 * each row through ActionManager, optionally inside a badge frame, styles it and binds it through
 * CellBinder and cached ItemBindings. A click either toggles the row in selectedItems and
 * publishes selection events, or builds and runs an action from the detail fields. initTriggers
 * builds select and search triggers, which start registers on the context's event bus and stop
 * unregisters.
 */
package se.lanteno.dynapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.ActionManager;
import se.lanteno.dynapp.BadgeType;
import se.lanteno.dynapp.BadgeViews;
import se.lanteno.dynapp.ItemBindings;
import se.lanteno.dynapp.LayoutMode;
import se.lanteno.dynapp.Layouts;
import se.lanteno.dynapp.Styler;
import se.lanteno.dynapp.StyleFactory;
import se.lanteno.dynapp.ViewIds;
import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.cell.dynamic.CellFactory;
import se.lanteno.dynapp.cell.dynamic.DynamicCells;
import se.lanteno.dynapp.cell.dynamic.InvalidCellException;
import se.lanteno.dynapp.cell.dynamic.MissingCellException;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.events.Event;
import se.lanteno.dynapp.events.EventBus;
import se.lanteno.dynapp.events.EventBusOwner;
import se.lanteno.dynapp.events.EventScope;
import se.lanteno.dynapp.events.SearchTrigger;
import se.lanteno.dynapp.events.SelectTrigger;
import se.lanteno.dynapp.events.TriggerListener;
import se.lanteno.dynapp.util.CellKeys;
import se.lanteno.dynapp.util.JsonUtils;

import timber.log.Timber;

public class DynamicAdapter extends BaseItemAdapter
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TriggerListener, ScopedLifecycle {

  /**
   * Records, per view type, that a marker row's view was background-styled when it was created, so
   * getView knows to restyle recycled views of that type for the marker's own index.
   */
  private static class MarkerState {

    private boolean styled;
  }

  private static final String TAG = DynamicAdapter.class.getSimpleName();

  private final Context context;

  private final Styler styler;

  private final LayoutInflater inflater;

  private CellBinder cellBinder;

  /**
   * Kept after configure because initTriggers and getItemBindings read trigger and binding arrays
   * from it later.
   */
  private JSONObject config;

  /**
   * Null when the configuration has no "viewid"; the selection events are then not sent at all.
   */
  private String viewId;

  private String detailContent;

  private String detailConfig;

  private String detailAction;

  private String detailTitle;

  private String detailParameter;

  private String detailConfirm;

  private String detailAffinity;

  private String detailTarget;

  private String detailStatistics;

  private boolean forwardContent;

  private JSONObject itemBadge;

  private String badgeCell;

  private JSONObject longPressAction;

  private JSONObject cell = null;

  /**
   * Ordered, distinct cell keys; a key's index here decides which pair of view types its rows use,
   * so the order must stay fixed between configure calls.
   */
  private List<String> cellKeys;

  private JSONObject cellAlternate;

  private JSONObject cellSelected = null;

  /**
   * Row positions, not item ids; null unless the layout has "cellselected".
   */
  private ArrayList<Integer> selectedItems;

  private final ContentList content;

  private Map<String, SelectTrigger> selectTriggers = new HashMap<>();

  private Map<String, SearchTrigger> searchTriggers = new HashMap<>();

  /**
   * Keyed by view type, not by position; cleared on each configure.
   */
  private HashMap<Integer, MarkerState> markerStates;

  private JSONObject itemBindings;

  private JSONObject selectedItemBindings;

  /** Cache for the item bindings, keyed by binding key. */
  private Map<String, ItemBindings> itemBindingsCache;

  /**
   * Adds two extra view types when a layout key produced no cell keys, so getViewTypeCount still
   * covers rows whose key is not in cellKeys.
   */
  private boolean fallbackViewTypes;

  public DynamicAdapter(Context context, JSONObject cellData, ContentList content, LayoutMode layoutMode, ArrayList<Integer> selected, ArrayList<Integer> badgeItems) {
    // Set before configure, so the layout mode is already in place when the content is set.
    this.setLayoutMode(layoutMode);
    this.context = context;
    this.styler = StyleFactory.getStyler(context);
    this.content = content;

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    cellBinder = new CellBinder(context);

    configure(cellData, content, selected, badgeItems);
  }

  /**
   * Resets the cell keys and layouts, the selection, the bindings cache and the marker states, so
   * view types, layouts, selection and cached bindings from an earlier configuration never carry
   * into the new one. A null config clears the content and leaves the other fields as they were.
   */
  public void configure(
          JSONObject data, ContentList contentList, ArrayList<Integer> selected, ArrayList<Integer> badgeItems) {
    config = data;
    cellKeys = new ArrayList<String>();
    itemBindingsCache = new HashMap<String, ItemBindings>();
    fallbackViewTypes = false;
    cell = null;
    cellAlternate = null;
    cellSelected = null;
    selectedItems = null;

    if (config != null) {
      // Both optString calls that pass null as the fallback keep a missing key as null, while the
      // detail fields without one read as an empty string.
      viewId = data.optString("viewid", null);

      longPressAction = data.optJSONObject("longpressaction");
      setSearchKeys(data.optJSONArray("searchkeys"));

      setContent(
          createContent(
              new MarkerSource(context, data),
              contentList,
              data.optJSONObject("boundarymarker"),
              data.optJSONArray("boundarymarkers")));

      detailAction = data.optString("detailaction");
      detailTitle = data.optString("detailtitle");
      detailParameter = data.optString("detailparameter");
      detailConfirm = data.optString("detailconfirm");
      detailConfig = data.optString("detailconfig", null);
      detailContent = data.optString("detailcontent", null);
      detailAffinity = data.optString("detailaffinity");
      detailTarget = data.optString("detailtarget");
      detailStatistics = data.optString("detailstatistics");
      forwardContent = data.optBoolean("forwardcontent", false);

      itemBadge = data.optJSONObject("itembadge");
      // Both descriptors fall back to the same "itembindings" key, so selected rows use the normal
      // bindings unless "selecteditembindingskey" is given.
      itemBindings = BindingResolver.parse(data.optString("itembindingskey", "itembindings"));
      selectedItemBindings = BindingResolver.parse(data.optString("selecteditembindingskey", "itembindings"));

      if (data.has("layout")) {
        JSONObject layout = data.optJSONObject("layout");

        if (layout != null) {
          badgeCell = layout.optString("badgecell");

          String cellKey = layout.optString("cell");
          if (!TextUtils.isEmpty(cellKey)) {
            cell = BindingResolver.parse(cellKey);
          }
          // Keys are collected for this content list, so a later configure with other content can
          // produce a different set of view types.
          addCellKeys(CellKeys.collect(context, contentList, layout, "cell"));
          if (cellKeys.size() == 0) {
            // Add fallback type.
            fallbackViewTypes = true;
          }

          String cellAltKey = layout.optString("cellalternate");
          if (TextUtils.isEmpty(cellAltKey)) {
            // With no alternate cell, odd rows resolve through the same descriptor as even rows.
            cellAlternate = cell;
          } else {
            int oldSize = cellKeys.size();
            cellAlternate = BindingResolver.parse(cellAltKey);
            addCellKeys(CellKeys.collect(context, contentList, layout, "cellalternate"));
            // Fallback is switched on when this step adds no new distinct key, which also happens
            // when its keys were already collected for "cell".
            if (oldSize == cellKeys.size()) {
              // Add fallback type.
              fallbackViewTypes = true;
            }
          }

          String cellSelectedKey = layout.optString("cellselected");
          if (!TextUtils.isEmpty(cellSelectedKey)) {
            // The given list is used as is, so selection changes are visible to whoever passed it
            // in. selectedItems is null unless set here, which is why readers check cellSelected or
            // null first.
            selectedItems = (selected == null) ? new ArrayList<Integer>() : selected;
            int oldSize = cellKeys.size();
            cellSelected = BindingResolver.parse(cellSelectedKey);
            addCellKeys(CellKeys.collect(context, contentList, layout, "cellselected"));
            if (oldSize == cellKeys.size()) {
              // Add fallback type.
              fallbackViewTypes = true;
            }

            // Do a publish on the event channel with the selection content.
            notifySelectionChanged();
          }
          // CellBinder is set up only when "layout" is an object; otherwise it keeps its earlier
          // configuration.
          cellBinder.configure(layout, badgeItems);
        }
      } else {
        // Add fallback type.
        fallbackViewTypes = true;
      }
    } else {
      setContent(null);
    }

    // Cleared last so marker styling from an earlier configuration never applies to the new view
    // types.
    markerStates = new HashMap<Integer, DynamicAdapter.MarkerState>();
  }

  /**
   * Adds keys in order and skips duplicates, so the first layout to name a key fixes its view type
   * index.
   */
  private void addCellKeys(List<String> keys) {
    if (keys == null) {
      return;
    }
    for (String key : keys) {
      if (!cellKeys.contains(key)) {
        cellKeys.add(key);
      }
    }
  }

  @Override
  public void toggleMatchingItems(String key, String value) {
    // An empty value is ignored. If every matching row is already selected, they are all
    // deselected; otherwise all are selected, and removing first keeps duplicates out. With no
    // matches the selection is unchanged, but listeners are still notified. A list without
    // "cellselected" has no selection, so nothing is toggled.
    if (!TextUtils.isEmpty(value) && cellSelected != null) {
      ArrayList<Integer> selectedIndices = new ArrayList<Integer>();

      for (int index = 0; index < getCount(); index++) {
        ContentItem item = (ContentItem) getItem(index);
        // Marker rows never match, so they are never toggled.
        String itemValue = item instanceof MarkerItem ? null : item.getValue(key);
        if (value.equals(itemValue)) {
          selectedIndices.add(index);
        }
      }

      // Example: with selection [1, 3] and matches [1, 3], both are removed, leaving []; with
      // matches [1, 4] the rows are first removed and then appended, giving [3, 1, 4].
      if (isAllSelected(selectedIndices)) {
        selectedItems.removeAll(selectedIndices);
      } else {
        selectedItems.removeAll(selectedIndices);
        selectedItems.addAll(selectedIndices);
      }

      notifyDataSetChanged();
      notifySelectionChanged();
    }
  }

  @Override
  public void destroy() {
    // Unregistering must come before the maps are cleared, since stop finds the registered
    // triggers by walking those maps.
    stop();

    selectTriggers.clear();
    searchTriggers.clear();
  }

  @Override
  public void initTriggers(ContentItem item) {
    if (config != null) {
      if (config.has("selecttriggers")) {
        try {
          JSONArray triggers = config.getJSONArray("selecttriggers");
          for (int i = 0; i < triggers.length(); i++) {
            try {
              JSONObject trigger = triggers.getJSONObject(i);

              String topic = BindingResolver.resolve(context, trigger.getString("topic"), item);

              SelectTrigger.Builder builder = new SelectTrigger.Builder();
              builder.setListener(this);
              builder.setTriggerId(BindingResolver.resolve(context, trigger.getString("triggerid"), item));
              builder.setKey(BindingResolver.resolve(context, trigger.getString("key"), item));
              builder.setValue(BindingResolver.resolve(context, trigger.getString("value"), item));
              SelectTrigger selectTrigger = builder.build();

              selectTriggers.put(topic, selectTrigger);
            } catch (JSONException e) {
              Timber.e(e, "Could not create select trigger");
            }
          }
        } catch (JSONException e) {
          Timber.e(e, "Invalid selecttriggers configuration");
        }
      }

      if (config.has("searchtriggers")) {
        try {
          JSONArray triggers = config.getJSONArray("searchtriggers");
          for (int i = 0; i < triggers.length(); i++) {
            try {
              String triggerId = triggers.getString(i);
              SearchTrigger searchTrigger =
                  SearchTrigger.create(this, context, triggerId, item);
              // Search triggers are keyed by the topic they report, not by the configured trigger
              // id.
              searchTriggers.put(searchTrigger.getTopic(), searchTrigger);
            } catch (JSONException e) {
              Timber.e(e, "Could not create search trigger");
            }
          }
        } catch (JSONException e) {
          Timber.e(e, "Invalid searchtriggers configuration");
        }
      }

      start();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Only base type 2 is split further. The row's cell key adds twice its index in cellKeys and
    // odd rows add one; example: with cellKeys ["a", "b"], a row at position 5 keyed "b" gets 2 +
    // 2 * 1 + 1 = 5. A key not in cellKeys keeps the base value plus the parity bit.
    int type = super.getItemViewType(position);

    // Handle Cell layouts
    if (type == 2) {
      // Get key for this item.
      String key = getItemCellKey(position);

      int keyIndex = cellKeys.indexOf(key);
      if (keyIndex != -1) {
        type += 2 * keyIndex;
      }

      type += (position % 2 == 0) ? 0 : 1;
    }

    return type;
  }

  private void applyBadge(View view, ContentItem item) {
    // Type, value and override are each resolved against the row's item; callers call this only
    // when itemBadge is set.
    BadgeType type = BadgeType.fromString(BindingResolver.resolve(context, itemBadge.optString("type"), item));
    String value = BindingResolver.resolve(context, itemBadge.optString("value"), item);
    String override = BindingResolver.resolve(context, itemBadge.optString("override"), item);

    BadgeViews.showBadge(view, type, value, override);
  }

  @Override
  public int getViewTypeCount() {
    // Example: a base count of 3 with two cell keys and the fallback on gives 3 + 4 + 2 = 9.
    return super.getViewTypeCount() + 2 * cellKeys.size() + (fallbackViewTypes ? 2 : 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A custom view from the base class bypasses all of the cell, badge and binding steps below.
    View custom = tryCustomView(position, convertView, parent, inflater, styler, context);
    if (custom != null) {
      return custom;
    }

    View view = convertView;
    ContentItem item = (ContentItem) getItem(position);

    if (view == null) {
      String key = getItemCellKey(position);

      View result;
      if (itemBadge != null) {
        FrameLayout wrapper = null;

        CellFactory cellFactory =
            DynamicCells.get(context);

        // A named badge cell from the cell factory is tried first; if it is missing or invalid the
        // error is logged and the stock badge frame is inflated instead.
        if (!TextUtils.isEmpty(badgeCell) && cellFactory.hasCell(badgeCell)) {
          try {
            wrapper = (FrameLayout) cellFactory.createCell(context, badgeCell, parent);
          } catch (InvalidCellException e) {
            Log.e(TAG, "Invalid badge configuration", e);
          } catch (MissingCellException e) {
            Log.e(TAG, "No configuration for badge", e);
          }
        }

        if (wrapper == null) {
          wrapper =
              (FrameLayout)
                  LayoutInflater.from(context)
                      .inflate(
                          Layouts.badge_frame,
                          parent,
                          false);
          BadgeViews.style(wrapper, StyleFactory.getStyler(context));
        }

        View cellView =
            ActionManager.getInstance(context).createView(context, wrapper, key, Layouts.list_cell, null, null, null);

        // The wrapper takes over the cell's height and the cell is set to fill the wrapper. Adding
        // the cell at index 0 draws it beneath the wrapper's other children.
        ViewGroup.LayoutParams cellParams = cellView.getLayoutParams();
        wrapper.getLayoutParams().height = cellParams.height;
        cellParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        wrapper.addView(cellView, 0);

        result = wrapper;
      } else {
        result =
            ActionManager.getInstance(context).createView(context, parent, key, Layouts.list_cell, null, null, null);
      }

      // Dynamic cells keep their own background; other cells alternate by parity. A marker uses
      // its own index for that parity, so a marker with index 3 shown at position 4 gets
      // "tableBackgroundAlt".
      if (!DynamicCells.get(context).isDynamic(key)) {
        int actualPosition = position;

        if (item instanceof MarkerItem) {
          MarkerItem marker = (MarkerItem) item;
          actualPosition = marker.getIndex();

          MarkerState markerState = markerStates.get(getItemViewType(position));
          if (markerState == null) {
            markerState = new MarkerState();
            markerState.styled = true;
            markerStates.put(getItemViewType(position), markerState);
          }
        }

        String colorKey =
            (actualPosition % 2 != 0) ? "tableBackgroundAlt" : "tableBackground";

        styler.applyStyle(context, result, colorKey);
      }

      view = cellBinder.wrapView(result, parent, item);
    } else {
      // A recycled marker view is restyled because its view type follows the row position's
      // parity, while its background follows the marker's index, and the two can differ.
      if (item instanceof MarkerItem) {
        MarkerState markerState = markerStates.get(getItemViewType(position));
        if (markerState != null && markerState.styled) {
          MarkerItem marker = (MarkerItem) item;
          String colorKey =
              (marker.getIndex() % 2 != 0) ? "tableBackgroundAlt" : "tableBackground";
          styler.applyStyle(context, view, colorKey);
        }
      }
    }

    // Binding runs on new and recycled views alike: cell binder first, then the badge, then the
    // item bindings, then the checkbox.
    cellBinder.bindView(view, item, position);

    if (itemBadge != null) {
      applyBadge(view, item);
    }

    ItemBindings bindings = getItemBindings(position, item);
    bindings.bind(context, view, item);

    View customCheckbox = view.findViewById(ViewIds.custom_checkbox);
    if (customCheckbox != null) {
      // isEnabled does not depend on position, so the checkbox is shown or hidden the same way on
      // every row.
      customCheckbox.setVisibility(isEnabled(position) ? View.VISIBLE : View.GONE);
    }

    return view;
  }

  @Override
  public boolean isEnabled(int position) {
    // A row responds to input when there is a detail action, a long-press config with an "action"
    // value, or a selection layout.
    if (!TextUtils.isEmpty(detailAction)) {
      return true;
    }

    if (longPressAction != null && !TextUtils.isEmpty(longPressAction.optString("action"))) {
      return true;
    }

    return cellSelected != null;
  }

  private boolean isAllSelected(ArrayList<Integer> items) {
    return selectedItems.containsAll(items);
  }

  /**
   * Selected rows resolve through cellSelected, and the rest through the even or odd descriptor.
   * The local variable shadows the cell field.
   */
  private String getItemCellKey(int position) {
    // Figure out what layout JSON to use.
    JSONObject cell = (cellSelected != null && selectedItems.contains(position)) // if selected
        ? cellSelected
        : position % 2 == 0 ? this.cell : cellAlternate;

    // Resolve key for this item.
    ContentItem item = (ContentItem) getItem(position);
    return BindingResolver.resolveKey(context, cell, item);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // If cellSelected
    if (cellSelected != null) {
      // The selection is removed by list index found through indexOf, since remove with an int
      // argument would remove at that index rather than the position value.
      if (selectedItems.contains(position)) {
        int index = selectedItems.indexOf(position);
        selectedItems.remove(index);
      } else {
        selectedItems.add(position);
      }

      this.notifyDataSetChanged();

      // Do a publish on the event channel with the selection content.
      notifySelectionChanged();
    } else {
      // Without a selection layout, a click builds an action from the detail fields resolved
      // against the clicked item; forwardContent passes the whole content list instead of a
      // content key.
      ContentItem item = (ContentItem) parent.getItemAtPosition(position);

      ActionBuilder builder = new ActionBuilder();
      builder.setTitle(getItemTitle(position, item));
      if (forwardContent) {
        builder.setContentList(content);
      } else {
        builder.setContentKey(context, detailContent, item);
      }
      builder.setAction(context, detailAction, item);
      builder.setParameter(context, detailParameter, item);
      builder.setConfirm(context, detailConfirm, item);
      builder.setConfig(context, detailConfig, item);
      builder.setItem(item);
      builder.setScope(this.getScope());
      builder.setAffinity(context, detailAffinity, item);
      builder.setTarget(context, detailTarget, item);
      builder.setStatistics(context, detailStatistics, item);
      builder.build(context).execute(context);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    if (longPressAction != null) {
      ContentItem item = (ContentItem) parent.getItemAtPosition(position);

      ActionBuilder builder = new ActionBuilder();
      builder.setActionConfig(context, longPressAction, item);
      builder.setScope(this.getScope());
      // The action's execute result is returned as the consumed flag; with no long-press config,
      // false lets the list handle the press as usual.
      return builder.build(context).execute(context);
    }
    return false;
  }

  private String getItemTitle(int position, ContentItem item) {
    // A "title" field from the row's bindings wins; detailTitle is used only when that is empty.
    ItemBindings bindings = getItemBindings(position, item);
    String result = bindings.resolveField(context, "title", item);
    if (TextUtils.isEmpty(result)) {
      result = BindingResolver.resolve(context, detailTitle, item);
    }
    return result;
  }

  private ItemBindings getItemBindings(int position, ContentItem item) {
    String key = null;
    // Selected rows use the selected-item binding descriptor; the resolved key then selects an
    // array in config.
    if (selectedItems != null && selectedItems.contains(position) && selectedItemBindings != null) {
      key = BindingResolver.resolveKey(context, selectedItemBindings, item);
    } else {
      key = BindingResolver.resolveKey(context, itemBindings, item);
    }

    if (TextUtils.isEmpty(key)) {
      Log.w(TAG, "No item bindings key for item " + item);
      return ItemBindings.EMPTY;
    }

    // Results are cached by resolved key until the next configure. EMPTY results are not cached,
    // so a missing key or array is looked up and logged on each call.
    ItemBindings result = itemBindingsCache.get(key);
    if (result != null) {
      return result;
    }

    JSONArray bindingsArray = JsonUtils.getArray(config, key);

    if (bindingsArray == null) {
      Log.w(TAG, "No item bindings for item " + item);
      return ItemBindings.EMPTY;
    }

    result = new ItemBindings(bindingsArray);
    result.setScope(getScope());
    itemBindingsCache.put(key, result);

    return result;
  }

  @Override
  public void start() {
    // Triggers are registered only when the context owns an event bus. Each one is then updated
    // with the topic's current value, so it reflects state published before it was registered.
    if (context instanceof EventBusOwner) {
      EventBus bus = ((EventBusOwner) context).getEventBus();

      for (Map.Entry<String, SelectTrigger> trigger : selectTriggers.entrySet()) {
        SelectTrigger selectTrigger = trigger.getValue();
        String topic = trigger.getKey();
        bus.register(selectTrigger, topic);
        selectTrigger.update(bus.lookup(topic));
      }

      for (Map.Entry<String, SearchTrigger> searchTrigger : searchTriggers.entrySet()) {
        SearchTrigger trigger = searchTrigger.getValue();
        String searchTopic = searchTrigger.getKey();
        bus.register(trigger, searchTopic);
        trigger.update(bus.lookup(searchTopic));
      }
    }
  }

  @Override
  public void stop() {
    // Mirrors start: with a context that has no event bus, nothing was registered and nothing is
    // unregistered.
    if (context instanceof EventBusOwner) {
      for (Map.Entry<String, SelectTrigger> trigger : selectTriggers.entrySet()) {
        ((EventBusOwner) context).getEventBus().unregister(trigger.getValue());
      }
      for (Map.Entry<String, SearchTrigger> searchTrigger : searchTriggers.entrySet()) {
        ((EventBusOwner) context).getEventBus().unregister(searchTrigger.getValue());
      }
    }
  }

  /**
   * Returns the cell binder's badge list as it holds it.
   */
  public ArrayList<Integer> getBadgeItems() {
    return cellBinder.getItems();
  }

  /**
   * The live selection list, possibly the caller's own list given to configure; null when the
   * layout has no "cellselected".
   */
  public ArrayList<Integer> getSelectedItems() {
    return this.selectedItems;
  }

  /**
   * Called only where cellSelected is set, so selectedItems is non-null in both senders.
   */
  private void notifySelectionChanged() {
    // Emit event with list of selected content on event channel.
    sendSelectionEvent();

    sendSelectionValues();
  }

  /**
   * Send an event containing the full selection value
   *
   */
  private void sendSelectionEvent() {
    if (context instanceof EventBusOwner) {
      if (viewId != null) {
        // Example: viewId "list1" publishes on "event:view/list1/selection" in scene scope.
        String topic = "event:view/" + viewId + "/selection";
        Event event =
            new Event(EventScope.SCENE, topic, selectedItemsJson(), true);
        ((EventBusOwner) context).getEventBus().dispatch(event);
      }
    }
  }

  /**
   * Send events containing updated selection trigger values. The trigger values are generated by applying each
   * select trigger to the current selection.
   */
  private void sendSelectionValues() {
    if (context instanceof EventBusOwner) {
      if (viewId != null) {
        for (SelectTrigger trigger : selectTriggers.values()) {
          // One event per select trigger, on the selection topic followed by the trigger id;
          // String.valueOf turns a null computed value into the text "null".
          String topic = "event:view/" + viewId + "/selection/" + trigger.getTriggerId();

          String value = String.valueOf(trigger.computeValue(this, selectedItems));

          Event event = new Event(EventScope.SCENE, topic, value, true);
          ((EventBusOwner) context).getEventBus().dispatch(event);
        }
      }
    }
  }

  /**
   * Provide selected items as json text.
   *
   * @return Selected items converted to json string.
   */
  private String selectedItemsJson() {
    JSONArray result = new JSONArray();

    // Items follow selection order, not row order; rows whose item is not a ContentItem, or that
    // fail conversion, are left out, and a failed conversion is logged.
    for (int position : selectedItems) {
      if (getItem(position) instanceof ContentItem) {
        ContentItem item = (ContentItem) getItem(position);

        try {
          result.put(item.toJson());
        } catch (JSONException e) {
          Log.d(TAG, "Could not convert item to JSON.");
        } catch (UnsupportedOperationException e) {
          Log.d(TAG, "Content does not support converting to JSON.");
        }
      }
    }

    return result.toString();
  }
}
