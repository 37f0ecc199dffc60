// Stand-in for React Native's context: holds the host's native modules and its JS event receiver.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.HashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();
  private RCTDeviceEventEmitter jsReceiver;

  public ReactApplicationContext(Context base) {
    super(base);
  }

  /** The host's side: registers one of its native modules. */
  public void addNativeModule(NativeModule module) {
    nativeModules.put(module.getClass(), module);
  }

  /** The host's side: JS is running once its event receiver is attached. */
  public void attachJSReceiver(RCTDeviceEventEmitter receiver) {
    jsReceiver = receiver;
  }

  public <T extends NativeModule> T getNativeModule(Class<T> type) {
    return type.cast(nativeModules.get(type));
  }

  public boolean hasActiveCatalystInstance() {
    // This is true only once a receiver is attached, not when a React instance exists.
    return jsReceiver != null;
  }

  public <T> T getJSModule(Class<T> type) {
    // With no receiver this gives null, where React Native throws. Any class is served by the one
    // receiver.
    return type.cast(jsReceiver);
  }
}
