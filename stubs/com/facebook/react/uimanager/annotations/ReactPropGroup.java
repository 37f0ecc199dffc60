// Stand-in for React Native's ReactPropGroup: marks the setter of a group of props.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReactPropGroup {
  String[] names();

  /**
   * Required here, whereas React Native gives customType a default.
   */
  String customType();
}
