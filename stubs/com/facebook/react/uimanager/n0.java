// Stand-in for React Native's UI block.
package com.facebook.react.uimanager;

public interface n0 {
  void a(m manager);
}
