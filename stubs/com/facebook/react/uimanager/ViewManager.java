// Stand-in for React Native's view manager base.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode<?>> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** The host's side: creates a view, as React Native does for each rendered element. */
  public T createView(ThemedReactContext reactContext) {
    return createViewInstance(reactContext);
  }

  public void onDropViewInstance(T view) {}
}
