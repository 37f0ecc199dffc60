// Stand-in for React Native's UI manager, over the host's root view.
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.UiThreadUtil;

public class UIManagerModule implements NativeModule {
  private final m resolver;

  public UIManagerModule(View root) {
    resolver = new m(root);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  public void prependUIBlock(n0 block) {
    UiThreadUtil.runOnUiThread(() -> block.a(resolver));
  }
}
