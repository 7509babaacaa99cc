package se.lanteno.dynapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ActionContext;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonContent;

/** The rules that actions rest on: template binding, action specs and the Action parcel. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private Action build(String spec, ContentProvider given) throws Exception {
    return new ActionBuilder().setActionConfig(context, new JSONObject(spec), given).build(context);
  }

  @Test
  public void placeholdersTakeContentThenEnvironmentElseNothing() throws Exception {
    EnvironmentVariables.getInstance().set("a", "env-a");
    EnvironmentVariables.getInstance().set("b", "env-b");
    EnvironmentVariables.getInstance().set("c", null);
    JsonContent content = new JsonContent("{'a':'A$1'}");
    assertEquals("A$1/env-b/[]$x", BindingResolver.resolve(context, "${a}/${b}/[${c}]$x", content));
    assertEquals("env-a", BindingResolver.resolve(context, "${a}", null));
    assertEquals("", BindingResolver.resolve(context, null, content));
  }

  @Test
  public void builderTakesSpecKeys() throws Exception {
    JsonContent given = new JsonContent("{'who':'Ada','rows':[{'r':1},{'r':2}]}");
    Action action = build("{'action':'toast','parameter':{'text':'${who}'},'title':'To ${who}',"
        + "'content':{'x':'1'},'completionaction':{'action':'share','parameter':'${x}'}}", given);
    assertEquals("{\"text\":\"${who}\"}", action.getParameter());
    assertEquals("${who}", action.getParameterObject().getString("text"));
    assertEquals("To Ada", action.getTitle());
    assertEquals("1", action.getContent(context).getValue("x"));
    assertEquals("{\"x\":\"1\"}", action.getContentData());
    assertEquals("Ada", action.getParentContent().getValue("who"));
    Action completion = action.getCompletionAction(context);
    assertEquals("share", completion.getName());
    assertEquals("1", completion.getParameter());
    assertEquals(3, build("{'action':'a','content':[{},{},{}]}", null).getContentList(context).size());
    assertEquals("2", build("{'action':'a','content':'rows'}", given).getContentList(context).get(1).getValue("r"));
  }

  @Test
  public void parcelKeepsSpecAndHandoverTellsWhatItLoses() throws Exception {
    Action action = build("{'action':'toast','parameter':'p','title':'t','target':'dialog'}", new JsonContent("{'k':'v'}"));
    Parcel parcel = Parcel.obtain();
    action.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Action copy = Action.CREATOR.createFromParcel(parcel);
    assertEquals(action.toString(), copy.toString());
    assertEquals("v", copy.getContent(context).getValue("k"));
    assertFalse(action.usesHandover());
    assertTrue(build("{'action':'a'}", new ActionContext(null, null)).usesHandover());
    assertTrue(build("{'action':'a','content':[]}", null).usesHandover());
  }
}
