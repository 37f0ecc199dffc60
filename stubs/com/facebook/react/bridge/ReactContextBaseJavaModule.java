// Stand-in for React Native's native module base.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  /**
   * The context is dropped here, whereas React Native keeps it for getReactApplicationContext().
   */
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}
}
