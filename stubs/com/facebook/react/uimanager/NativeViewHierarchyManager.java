// Stand-in for React Native's view resolver: finds a view by its tag, which is its id.
package com.facebook.react.uimanager;

import android.view.View;

public class NativeViewHierarchyManager {
  private final View root;

  NativeViewHierarchyManager(View root) {
    this.root = root;
  }

  public View resolveView(int tag) {
    // An unknown tag gives null here, whereas React Native throws IllegalViewOperationException.
    return root.findViewById(tag);
  }
}
