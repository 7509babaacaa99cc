/*
 * Starts the app as it launches and checks the first page it shows. texts walks the window's view
 * tree and collects every visible, non-empty TextView text; PagesTest also uses it. The test also
 * checks that the application tracks the launched activity as its current one.
 */
package se.lanteno.dynapp;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: DynappApplication and the launcher DynappActivity with the shipped config. Run
 * alone (README), it prints the texts of the page that the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void showsStartPageOfShippedConfig() {
    // The manifest's application class is the one Robolectric instantiates.
    assertTrue(RuntimeEnvironment.getApplication() instanceof DynappApplication);
    DynappActivity activity = Robolectric.buildActivity(DynappActivity.class).setup().get();
    List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<>());
    System.out.println("Start page: " + texts);
    assertTrue(texts.contains("Say hello"));
    // Identity check: the application's record must point to this exact activity.
    assertTrue(((DynappApplication) activity.getApplication()).getCurrentActivity() == activity);
  }

  static List<String> texts(View view, List<String> into) {
    // Only shown, non-empty texts count, so hidden views and blank labels do not match by
    // accident.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      into.add(((TextView) view).getText().toString());
    }
    // Depth-first over ViewGroup children. For a plain View the loop condition is false, so
    // recursion stops there.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts(((ViewGroup) view).getChildAt(i), into);
    }
    return into;
  }
}
