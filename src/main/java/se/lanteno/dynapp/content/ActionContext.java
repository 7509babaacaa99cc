/*
 * Layers two content providers: values and lists come from the action's own content, and from the
 * parent only when the own content has none. Either side may be null.
 */
package se.lanteno.dynapp.content;

/**
 * The content that an action runs in: its own content first, then its parent's.
 */
public class ActionContext implements ContentProvider {
  private final ContentProvider parent;
  private final ContentProvider content;

  public ActionContext(ContentProvider parent, ContentProvider content) {
    this.parent = parent;
    this.content = content;
  }

  @Override
  public String getValue(String key) {
    String value = content != null ? content.getValue(key) : null;
    // Only a null value falls through to the parent, so an empty string from the content still
    // wins.
    return value == null && parent != null ? parent.getValue(key) : value;
  }

  @Override
  public ContentList getList(String key) throws ContentKeyNotFoundException {
    if (content != null) {
      try {
        return content.getList(key);
      } catch (ContentKeyNotFoundException e) {
        // With no parent, the content's own not-found error is passed on unchanged.
        if (parent == null) {
          throw e;
        }
      }
    }
    if (parent == null) {
      throw new ContentKeyNotFoundException(key);
    }
    return parent.getList(key);
  }
}
