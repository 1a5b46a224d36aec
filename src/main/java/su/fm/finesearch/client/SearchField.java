/*
 * Wraps the search text boxes of AE2 terminals and NEI behind one abstract type, reaching them
 * only through reflection. on(screen) asks each kind that Config enables for a live field and
 * returns at most two, with the focused one first. Each kind looks up its class, field and methods
 * once, on first use, and keeps them in static fields shared by all its instances. If the class is
 * missing, or any lookup or read fails, that kind's off flag is set and it returns null from then
 * on. Instances hold only the field object they were built on.
 */
package su.fm.finesearch.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;

import su.fm.finesearch.FineSearch;

/**
 * One search field on one screen, reached through reflection.
 *
 * When the reflection fails, that kind of field is switched off for the rest of the run
 * and the error is logged once.
 */
abstract class SearchField {

  /**
   * Tells the kinds apart: "ae2" for Ae2 and "nei" for Nei.
   */
  final String id;

  SearchField(String id) {
    this.id = id;
  }

  abstract String text();

  abstract void apply(String text);

  abstract boolean focused();

  abstract void focus();

  abstract int x();

  abstract int y();

  abstract int w();

  abstract int h();

  /** The search fields of the screen, the focused one first. */
  static List<SearchField> on(GuiScreen screen) {
    // Room for two, since each kind adds at most one field.
    var fields = new ArrayList<SearchField>(2);
    if (Config.ae2) {
      var ae2 = Ae2.of(screen);
      if (ae2 != null) {
        fields.add(ae2);
      }
    }
    if (Config.nei && screen instanceof GuiContainer) {
      var nei = Nei.get();
      if (nei != null) {
        fields.add(nei);
      }
    }
    // With [ae2, nei], the NEI field moves to the front only when it alone has focus. When both or
    // neither are focused, AE2 stays first.
    if (fields.size() == 2 && !fields.get(0).focused() && fields.get(1).focused()) {
      fields.add(fields.remove(0));
    }
    return fields;
  }

  /**
   * Called only from catch blocks that have just set that kind's off flag, so each kind logs at
   * most once per run.
   */
  static void broken(String what, Throwable e) {
    FineSearch.LOG.warn("FineSearch: " + what + " is not as expected, its history is off: " + e);
  }

  /** The search field of an AE2 terminal ({@code GuiMEMonitorable}). */
  static final class Ae2 extends SearchField {

    private static boolean ready;
    private static boolean off;
    private static Class<?> screenClass;
    private static Field fieldOfScreen;
    private static Field fx, fy, fw, fh;
    private static Method getText, setText, isFocused, setFocused, cursorEnd;

    private final Object field;

    private Ae2(Object field) {
      super("ae2");
      this.field = field;
    }

    static SearchField of(GuiScreen screen) {
      if (off || screen == null) {
        return null;
      }
      try {
        if (!ready) {
          // Set before the lookups so a failing lookup is not retried on the next screen; the
          // catch below switches the kind off as well.
          ready = true;
          try {
            screenClass = Class.forName("appeng.client.gui.implementations.GuiMEMonitorable");
          } catch (ClassNotFoundException e) {
            off = true; // AE2 is not installed
            return null;
          }
          // getDeclaredField with setAccessible reaches the screen's field even when it is not
          // public, while the members of the field's own type are found with getField and
          // getMethod, which see public ones only.
          fieldOfScreen = screenClass.getDeclaredField("searchField");
          fieldOfScreen.setAccessible(true);
          var c = fieldOfScreen.getType();
          fx = c.getField("x");
          fy = c.getField("y");
          fw = c.getField("w");
          fh = c.getField("h");
          getText = c.getMethod("getText");
          setText = c.getMethod("setText", String.class);
          isFocused = c.getMethod("isFocused");
          setFocused = c.getMethod("setFocused", boolean.class);
          cursorEnd = c.getMethod("setCursorPositionEnd");
        }
        // The lookups are cached for any screen, so the type of each screen passed in is still
        // checked here.
        if (!screenClass.isInstance(screen)) {
          return null;
        }
        var field = fieldOfScreen.get(screen);
        return field == null ? null : new Ae2(field);
      } catch (ReflectiveOperationException | RuntimeException e) {
        // Switched off for this run, with one warning.
        off = true;
        broken("the search of the AE2 terminal", e);
        return null;
      }
    }

    /**
     * Turns checked reflection errors into IllegalStateException, which reaches the caller of
     * text(), apply() and the others; the off flag is not set on this path.
     */
    private Object call(Method m, Object... args) {
      try {
        return m.invoke(field, args);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }

    /**
     * A denied read gives 0, so the position or size reads as zero instead of failing.
     */
    private int intOf(Field f) {
      try {
        return f.getInt(field);
      } catch (IllegalAccessException e) {
        return 0;
      }
    }

    @Override
    String text() {
      var t = call(getText);
      return t == null ? "" : (String) t;
    }

    /**
     * The text is set first, because the caret is then moved to the end of the new text.
     */
    @Override
    void apply(String text) {
      call(setText, text);
      // Puts the caret at the end of the text.
      call(cursorEnd);
    }

    @Override
    boolean focused() {
      return (Boolean) call(isFocused);
    }

    @Override
    void focus() {
      call(setFocused, true);
    }

    @Override
    int x() {
      return intOf(fx);
    }

    @Override
    int y() {
      return intOf(fy);
    }

    @Override
    int w() {
      return intOf(fw);
    }

    @Override
    int h() {
      return intOf(fh);
    }
  }

  static final class Nei extends SearchField {

    private static boolean ready;
    private static boolean off;
    private static Field staticField;
    private static Field fx, fy, fw, fh;
    private static Method text, setText, focused, setFocus, visible;

    private final Object field;

    private Nei(Object field) {
      super("nei");
      this.field = field;
    }

    static SearchField get() {
      if (off) {
        return null;
      }
      try {
        if (!ready) {
          ready = true;
          Class<?> layout;
          try {
            layout = Class.forName("codechicken.nei.LayoutManager");
          } catch (ClassNotFoundException e) {
            off = true; // NEI is not installed
            return null;
          }
          // A public static field, read with get(null) on every call to get(), so each call
          // returns the field the layout holds at that moment.
          staticField = layout.getField("searchField");
          var c = staticField.getType();
          fx = c.getField("x");
          fy = c.getField("y");
          fw = c.getField("w");
          fh = c.getField("h");
          text = c.getMethod("text");
          setText = c.getMethod("setText", String.class);
          focused = c.getMethod("focused");
          setFocus = c.getMethod("setFocus", boolean.class);
          visible = c.getMethod("isVisible");
        }
        var field = staticField.get(null);
        // Only a field that is shown counts.
        if (field == null || !(Boolean) visible.invoke(field)) {
          return null;
        }
        return new Nei(field);
      } catch (ReflectiveOperationException | RuntimeException e) {
        off = true;
        broken("the search of NEI", e);
        return null;
      }
    }

    private Object call(Method m, Object... args) {
      try {
        return m.invoke(field, args);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }

    private int intOf(Field f) {
      try {
        return f.getInt(field);
      } catch (IllegalAccessException e) {
        return 0;
      }
    }

    @Override
    String text() {
      var t = call(text);
      return t == null ? "" : (String) t;
    }

    @Override
    void apply(String t) {
      // Unlike Ae2.apply, the caret is not moved here.
      call(setText, t);
    }

    @Override
    boolean focused() {
      return (Boolean) call(focused);
    }

    @Override
    void focus() {
      call(setFocus, true);
    }

    @Override
    int x() {
      return intOf(fx);
    }

    @Override
    int y() {
      return intOf(fy);
    }

    @Override
    int w() {
      return intOf(fw);
    }

    @Override
    int h() {
      return intOf(fh);
    }
  }
}
