package se.lanteno.dynapp.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.ActionBroadcaster;
import se.lanteno.dynapp.ActionHandlerRegistry;
import se.lanteno.dynapp.ActionIntents;
import se.lanteno.dynapp.ActionManager;
import se.lanteno.dynapp.ActionSerializer;
import se.lanteno.dynapp.DynappApplication;
import se.lanteno.dynapp.FragmentHost;
import se.lanteno.dynapp.PageGate;

public class UIBuilderActionHandler extends BaseActionHandler {
	private static final String TAG = UIBuilderActionHandler.class.getSimpleName();
	private final ActionHandlerRegistry registry; 
	
	public UIBuilderActionHandler (Context context) {
		// The registry is captured once here and is used only to report action names. perform asks
		// for it again each time.
		registry = ActionManager.getRegistry(context);
	}
	
	/**
	 * This method performs the action. It shows a dialog if the action creates one,
	 * otherwise it creates a new intent to launch the activity that will
	 * create a new view based on the action.
	 * 
	 * @param context - Current context
	 * @param action - Action parameters 
	 * @return true on success, false on error
	 */
    @Override
	protected boolean perform(Context context, Action action) {
    	/*
    	 * First check if we actually have a handler
    	 */
    	if (ActionManager.getRegistry(context).canHandle(action)) {
    		// Registry-handled actions show a dialog only from a FragmentActivity.
    		if (context instanceof FragmentActivity) {
	    		FragmentActivity activity = (FragmentActivity) context;
	    		final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

	    		// Replace existing dialogs
	    		final Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
	    		if (prev != null) {
	    			ft.remove(prev);
	    		}
	    		
	    		// Actually show the dialog if it creates a dialog fragment.
	    		final DialogFragment dialog = ActionManager.getRegistry(context).createDialog(action);
	    		if (dialog != null) {
	    			dialog.show(ft, "dialog");
	    		}
    		}
    		// Returns true even if no dialog was created or the context was not a
    		// FragmentActivity.
    		return true;
    	}
    	else if (context instanceof PageGate && ((PageGate)context).allowsExit(action)) {
    		// When the page allows exit, the result depends only on allowsEntry, and no new screen
    		// is started.
    		return ((PageGate)context).allowsEntry(action);
    	}
    	else {
    		
			Intent intent = ActionIntents.createIntent(context);
			if (action.usesHandover()) {
				// Handover actions travel in serialized form. All others are put into the intent
				// as the full action under "fullAction".
				intent.putExtra("handoverAction", ActionSerializer.createHandover(action));
			}
			else {
				intent.putExtra("fullAction", action);
			}
			// Set the class loader used to unparcel the extras
			intent.setExtrasClassLoader(context.getClassLoader());
			
			if(context instanceof FragmentHost){
				Fragment fragment = ((FragmentHost)context).getCurrentFragment();
				if(fragment != null){
					Log.d(TAG, "Starting activity: " + action);
					
					// Results return to the current fragment rather than to the activity. Tracking
					// happens only on this path.
					fragment.startActivityForResult(intent, 8363);
					String trackingId = action.getTrackingId();
					if (trackingId != null) {
						ActionBroadcaster.Tracker.track(trackingId, context);
					}
					return true;
				}
			}
			// A non-activity context falls back to the application's current activity. If there is
			// none, nothing starts, yet true is still returned.
			if (context instanceof Activity) {
				context.startActivity(intent);
			}
			else {
				context = context.getApplicationContext();
				if (context instanceof DynappApplication) {
					Activity current = ((DynappApplication) context).getCurrentActivity();
					if (current != null) {
						current.startActivity(intent);
					}
				}
			}
			return true;
    	}
	}
    
	/**
	 * Returns list of actions handled by this ActionHandler
	 * @return list of action that is handled
	 */
	@Override
	public Set<String> getActionNames() {
		// The names are read from the registry captured in the constructor.
		return registry.getActionNames();
	}
}
