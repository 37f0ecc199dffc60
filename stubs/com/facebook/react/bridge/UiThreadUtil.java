// Stand-in for React Native's UiThreadUtil: runs work on the main thread.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
  public static void runOnUiThread(Runnable runnable) {
    // Runs at once on the main thread, whereas React Native always posts.
    if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
    else new Handler(Looper.getMainLooper()).post(runnable);
  }
}
