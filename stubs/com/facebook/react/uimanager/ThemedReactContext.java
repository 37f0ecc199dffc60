// Stand-in for React Native's themed context over the host's Activity; answers for JS through the app context.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends ContextWrapper {
  private final ReactApplicationContext reactApplicationContext;

  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
    super(base);
    this.reactApplicationContext = reactApplicationContext;
  }

  public boolean hasActiveCatalystInstance() {
    return reactApplicationContext.hasActiveCatalystInstance();
  }

  public <T> T getJSModule(Class<T> type) {
    return reactApplicationContext.getJSModule(type);
  }
}
