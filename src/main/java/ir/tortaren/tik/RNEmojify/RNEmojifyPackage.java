package ir.tortaren.tik.RNEmojify;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.vanniktech.emoji.c0.b_2;
import com.vanniktech.emoji.d_2;

import h.e.f_2;

import java.util.List;

/**
 * React Native package exposing RNEMojifyModule as a native module and RNEmojiView as a view
 * manager.
 */
public final class RNEmojifyPackage implements ReactPackage {
  private Context context;
  /**
   * The context passed here, not the React context, is what RNEmojiView is built with.
   */
  public RNEmojifyPackage(Context context){
    super();
    this.context=context;
    // Register the emoji provider once, before any emoji view is created
    d_2.e(new b_2());
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return f_2.c(new NativeModule[]{new RNEMojifyModule(reactContext)});
  }

  @Override
  public List<ViewManager<? extends View, ? extends ReactShadowNode<?>>> createViewManagers(ReactApplicationContext reactContext) {
    // The view manager gets both this stored context and the React application context.
    return f_2.c(new ViewManager[]{new RNEmojiView(this.context,reactContext)});
  }
}
