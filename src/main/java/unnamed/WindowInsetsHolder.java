/*
 * Base of a window-insets wrapper with neutral defaults that subclasses override. When the class
 * loads, it picks an implementation by SDK level, builds insets with it and consumes the display
 * cutout, stable and system window insets, in that order, to produce CONSUMED. Here the consume
 * methods return host unchanged, the getters return no insets, empty lists, no cutout, not round,
 * not consumed and always visible, and the setters do nothing. equals and hashCode read the same
 * five overridable getters, so subclasses that change those values take part in equality.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WindowInsetsHolder {
  /** Insets with display cutout, stable and system window insets consumed. */
  public static final WindowInsetsWrapper CONSUMED;
  /**
   * The wrapper that the consume methods in this class return unchanged.
   */
  public final WindowInsetsWrapper host;

  static {
    final int sdkInt = Build.VERSION.SDK_INT;
    final InsetsImpl impl;
    // Thresholds are tested from highest down, so the newest implementation the device allows is
    // chosen; e.g. SDK 33 gets InsetsImpl31 and SDK 28 gets InsetsImplBase.
    if (sdkInt >= 36) {
      impl = new InsetsImpl36();
    } else if (sdkInt >= 35) {
      impl = new InsetsImpl35();
    } else if (sdkInt >= 34) {
      impl = new InsetsImpl34();
    } else if (sdkInt >= 31) {
      impl = new InsetsImpl31();
    } else if (sdkInt >= 30) {
      impl = new InsetsImpl30();
    } else if (sdkInt >= 29) {
      impl = new InsetsImpl29();
    } else {
      impl = new InsetsImplBase();
    }
    // Each step reads the wrapper's insets field and calls the next consume method on it.
    CONSUMED = impl.build().insets.consumeDisplayCutout().insets.consumeStableInsets().insets
        .consumeSystemWindowInsets();
  }

  public WindowInsetsHolder(WindowInsetsWrapper host) {
    this.host = host;
  }

  public WindowInsetsWrapper consumeDisplayCutout() {
    return host;
  }

  public WindowInsetsWrapper consumeStableInsets() {
    return host;
  }

  public WindowInsetsWrapper consumeSystemWindowInsets() {
    return host;
  }

  public void copyRootViewBounds(View view) {}

  public List<Rect> getBoundingRects(int type) {
    // Returns the shared raw immutable empty list.
    return Collections.EMPTY_LIST;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WindowInsetsHolder)) {
      return false;
    }
    WindowInsetsHolder other = (WindowInsetsHolder) o;
    // Compares through the getters rather than fields, and accepts any WindowInsetsHolder subtype;
    // hashCode uses the same five values, so equal objects hash alike.
    return isRound() == other.isRound() && isConsumed() == other.isConsumed()
        && Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets())
        && Objects.equals(getStableInsets(), other.getStableInsets())
        && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
  }

  public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
    return Collections.EMPTY_LIST;
  }

  public DisplayCutoutInfo getDisplayCutout() {
    // Null means no cutout; equals and hashCode handle it through Objects.equals and Objects.hash.
    return null;
  }

  public Insets getInsets(int type) {
    return Insets.NONE;
  }

  @Override
  public int hashCode() {
    return Objects.hash(isRound(), isConsumed(), getSystemWindowInsets(), getStableInsets(),
        getDisplayCutout());
  }

  public Insets getMandatorySystemGestureInsets() {
    // Defaults to the system window insets, so a subclass that overrides getSystemWindowInsets
    // changes this and the gesture and tappable getters too.
    return getSystemWindowInsets();
  }

  public Insets getStableInsets() {
    return Insets.NONE;
  }

  public Insets getSystemGestureInsets() {
    return getSystemWindowInsets();
  }

  public Insets getSystemWindowInsets() {
    return Insets.NONE;
  }

  public Insets getTappableElementInsets() {
    return getSystemWindowInsets();
  }

  /**
   * Root view and override setters do nothing here.
   */
  public void setRootView(View view) {}

  public void clearRootView() {}

  public boolean isConsumed() {
    return false;
  }

  public boolean isRound() {
    return false;
  }

  public boolean isVisible(int type) {
    // Every inset type is reported visible by default.
    return true;
  }

  public void setCutoutBounds(CutoutBounds bounds) {}

  public void setOverriddenInsets(Insets[] insets) {}

  public void setRootWindowInsets(WindowInsetsWrapper rootInsets) {}

  public void setRootViewInsets(Insets insets) {}

  public void setSystemUiVisibility(int visibility) {}

  public void setOverriddenBoundingRects(Rect[][] rects) {}

  public void setOverriddenBoundingRectsIgnoringVisibility(Rect[][] rects) {}
}
