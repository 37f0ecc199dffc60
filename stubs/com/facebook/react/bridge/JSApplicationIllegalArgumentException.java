// Stand-in for React Native's error for a bad value from JS.
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
  public JSApplicationIllegalArgumentException(String message) {
    super(message);
  }
}
