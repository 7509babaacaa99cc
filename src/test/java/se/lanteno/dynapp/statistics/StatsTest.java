/*
 * Checks that statistics reach StatsManager. The first test clicks list rows and reads what is
 * kept under "statistics" in the default shared preferences. The second names Rec in the config
 * and expects StatsManager to build it and pass it a report. Each test calls AppContainer.init and
 * then StatsManager.INSTANCE.init before any activity or action runs.
 */
package se.lanteno.dynapp.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.action.ActionBuilder;

/** Statistics of a list row's detail action and of an opened page with a tracking id reach the reporters. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
  /**
   * The list is static because Rec is built from its class name, out of the test's reach. It is
   * cleared where it is used.
   */
  static final List<String> got = new ArrayList<>();
  Application app = RuntimeEnvironment.getApplication();

  /** A reporter named in the test's config. */
  public static class Rec implements StatisticsReporter {
    public Rec(Context context) {
    }

    public void reportAction(String action, String parameter, String title, Date date) {
      got.add(action + " " + parameter);
    }

    public void reportEvent(String type, String title, Date date) {
      got.add(type + " " + title);
    }
  }

  @Test
  public void registerKeepsRowActionWithStatistics() throws Exception {
    // Row 0 has s:'yes', so its detailstatistics resolves to yes. Row 1 has no s. The long press
    // opens page p again with trackingid Home.
    AppContainer.init(app, new JSONObject("{start:{action:'list',config:'p',content:[{m:'hi',s:'yes'},{m:'no'}]},"
        + "pages:{p:{detailaction:'toast',detailparameter:'${m}',detailstatistics:'${s}',"
        + "longpressaction:{action:'list',config:'p',trackingid:'Home'}}}}"));
    StatsManager.INSTANCE.init(app);
    DynappActivity a = Robolectric.buildActivity(DynappActivity.class).setup().get();
    ListView list = (ListView) a.getCurrentFragment().getView();
    // Clicking both rows shows that only row 0's click is kept: "hi" must appear and row 1's "no"
    // must not.
    list.performItemClick(null, 0, 0);
    list.performItemClick(null, 1, 1);
    list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
    String kept = PreferenceManager.getDefaultSharedPreferences(app).getString("statistics", "");
    assertTrue(kept, kept.contains("\"action\":\"toast\",\"parameter\":\"hi\""));
    assertFalse(kept, kept.contains("\"no\""));
    // The long press must be kept as a page event titled with its tracking id.
    assertTrue(kept, kept.contains("\"event\":\"page\",\"title\":\"Home\""));
  }

  @Test
  public void configuredReporterGetsReports() throws Exception {
    got.clear();
    // The statistics array lists reporter classes by fully qualified name.
    AppContainer.init(app, new JSONObject("{statistics:['" + Rec.class.getName() + "']}"));
    StatsManager.INSTANCE.init(app);
    // statistics:'yes' on the action itself asks for the report without any list row.
    new ActionBuilder().setActionConfig(app, new JSONObject("{action:'toast',parameter:'x',statistics:'yes'}"), null)
        .build(app).execute(app);
    assertTrue(got.toString(), got.contains("toast x"));
  }
}
