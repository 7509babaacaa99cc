/*
 * Singleton that dispatches an Action by its name, first to an ActionHandler and then to a
 * ComponentFactory, and holds the static registry of page types. At construction each handler is
 * indexed under every name it reports. Action.isSupported and Action.execute reach it through
 * getInstance, which ties it to the application context. createView also builds row views,
 * choosing a configured dynamic cell over an inflated layout.
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import se.lanteno.dynapp.action.ActionHandler;
import se.lanteno.dynapp.action.BackendActionHandler;
import se.lanteno.dynapp.action.SaveObjectActionHandler;
import se.lanteno.dynapp.action.SequenceActionHandler;
import se.lanteno.dynapp.action.SetBadgeCountActionHandler;
import se.lanteno.dynapp.action.SetEnvironmentVariableActionHandler;
import se.lanteno.dynapp.action.SetLanguageActionHandler;
import se.lanteno.dynapp.action.ShareActionHandler;
import se.lanteno.dynapp.action.ShowDialogActionHandler;
import se.lanteno.dynapp.action.ToastActionHandler;
import se.lanteno.dynapp.action.TorchActionHandler;
import se.lanteno.dynapp.action.UIBuilderActionHandler;
import se.lanteno.dynapp.action.UnregisterPushActionHandler;
import se.lanteno.dynapp.action.UpdateLocalContentActionHandler;
import se.lanteno.dynapp.cell.dynamic.CellFactory;
import se.lanteno.dynapp.cell.dynamic.DynamicCells;
import se.lanteno.dynapp.cell.dynamic.InvalidCellException;
import se.lanteno.dynapp.cell.dynamic.MissingCellException;
import se.lanteno.dynapp.component.Component;
import se.lanteno.dynapp.component.ComponentFactory;
import se.lanteno.dynapp.component.measure.MeasureComponent;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.view.ListPage;
import se.lanteno.dynapp.view.list.RowListPage;

/**
 * Runs actions by name: each handler and component factory of the app, indexed by its names.
 */
public class ActionManager {
    private static final String TAG = ActionManager.class.getSimpleName();

    /**
     * One manager per application context.
     */
    private static ActionManager instance;
    /**
     * Does not depend on a context; built once on first use and shared after that.
     */
    private static ActionHandlerRegistry registry;

    private final Context context;
    /**
     * One handler may appear under several names.
     */
    private final Map<String, ActionHandler> handlers = new HashMap<>();
    private final Map<String, ComponentFactory<? extends Component>> components = new HashMap<>();

    private ActionManager(Context context) {
        this.context = context;
        ActionHandler[] all = {new ToastActionHandler(), new ShareActionHandler(), new SequenceActionHandler(),
                new SetEnvironmentVariableActionHandler(), new SetLanguageActionHandler(), new SetBadgeCountActionHandler(),
                new UnregisterPushActionHandler(), new UpdateLocalContentActionHandler(), new SaveObjectActionHandler(),
                new ShowDialogActionHandler(), new BackendActionHandler(), new TorchActionHandler(),
                new UIBuilderActionHandler(context)};
        // A later handler in the array replaces an earlier one under a shared name, so the array
        // order decides conflicts.
        for (ActionHandler handler : all) {
            for (String name : handler.getActionNames()) {
                handlers.put(name, handler);
            }
        }
        // Components are indexed by their factory's name; execute builds a new component for each
        // action.
        ComponentFactory<Component> measure = new MeasureComponent.MeasureComponentFactory();
        components.put(measure.name(), measure);
    }

    /**
     * The manager of the application of the context.
     */
    public static synchronized ActionManager getInstance(Context context) {
        // Keyed to the application context, so the activity context passed in is not kept.
        Context app = context.getApplicationContext();
        // A different application context replaces the manager and all its handlers.
        if (instance == null || instance.context != app) {
            instance = new ActionManager(app);
        }
        return instance;
    }

    /**
     * The registry of the app's page types.
     */
    public static synchronized ActionHandlerRegistry getRegistry(Context context) {
        if (registry == null) {
            registry = new ActionHandlerRegistry();
            // "list" pages use MASTER layout and "rowlist" pages use DEFAULT.
            registry.register("list", new PageProvider(ListPage::new, LayoutMode.MASTER));
            registry.register("rowlist", new PageProvider(RowListPage::new, LayoutMode.DEFAULT));
        }
        return registry;
    }

    boolean supports(String name) {
        // Page types in the registry are not counted here.
        return handlers.containsKey(name) || components.containsKey(name);
    }

    boolean execute(Context context, Action action) {
        // Handlers are checked before components, so a name found in both goes to the handler.
        ActionHandler handler = handlers.get(action.getName());
        if (handler != null) {
            return handler.handle(context, action);
        }
        ComponentFactory<? extends Component> factory = components.get(action.getName());
        if (factory != null) {
            return factory.create(context).handleAction(context, action);
        }
        Log.w(TAG, "No handler for action " + action);
        // Unknown names are logged and report failure.
        return false;
    }

    /**
     * The view of the cell key when it is a configured cell, else the layout inflated.
     */
    public View createView(Context context, ViewGroup parent, String cellKey, int layoutId, ContentItem item,
            ItemBindings bindings, String scope) {
        CellFactory cells = DynamicCells.get(context);
        View view = null;
        // The cell key is used only when it is non-empty and the CellFactory has a cell for it.
        if (!TextUtils.isEmpty(cellKey) && cells.hasCell(cellKey)) {
            try {
                view = cells.createCell(context, cellKey, parent);
            } catch (InvalidCellException | MissingCellException e) {
                // A cell that fails to build is logged and replaced by the layout below.
                Log.e(TAG, "Could not create cell " + cellKey, e);
            }
        }
        if (view == null) {
            // attachToRoot is false, so the parent only supplies layout params and the caller adds
            // the view itself.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        return view;
    }
}
