// Stand-in for React Native's UI block.
package com.facebook.react.uimanager;

public interface UIBlock {
  void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
