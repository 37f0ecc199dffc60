// Stand-in for React Native's UI manager, over the host's root view.
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.UiThreadUtil;

public class UIManagerModule implements NativeModule {
  private final NativeViewHierarchyManager resolver;

  public UIManagerModule(View root) {
    resolver = new NativeViewHierarchyManager(root);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  public void prependUIBlock(UIBlock block) {
    // Runs the block at once on the main thread, whereas React Native queues it ahead of the next
    // batch of UI operations.
    UiThreadUtil.runOnUiThread(() -> block.execute(resolver));
  }
}
