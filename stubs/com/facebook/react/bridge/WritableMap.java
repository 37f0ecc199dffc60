// Stand-in for React Native's map handed to JS.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
  public void putString(String key, String value) {
    put(key, value);
  }
}
