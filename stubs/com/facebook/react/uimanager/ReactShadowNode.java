// Stand-in for React Native's layout node.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode<T>> {}
