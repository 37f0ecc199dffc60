// Stand-in for React Native's ReactProp: marks a prop's setter.
package com.facebook.react.uimanager.e1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a {
  String name();

  boolean defaultBoolean() default false;
}
