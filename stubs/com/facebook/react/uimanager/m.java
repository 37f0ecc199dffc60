// Stand-in for React Native's view resolver: finds a view by its tag, which is its id.
package com.facebook.react.uimanager;

import android.view.View;

public class m {
  private final View root;

  m(View root) {
    this.root = root;
  }

  public View x(int tag) {
    return root.findViewById(tag);
  }
}
