/*
 * Registers an iOS-style emoji set with the emoji library when constructed, then hands React
 * Native one native module and one view manager. The view manager gets both the Context kept from
 * construction and the bridge's context; the module gets only the bridge's context.
 */
package ir.tortaren.tik.RNEmojify;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RNEmojifyPackage implements ReactPackage {
  /**
   * Kept from the constructor so each view manager created later receives it.
   */
  private Context context;
  public RNEmojifyPackage(Context context){
    this.context=context;
    // Register the emoji provider once, before any emoji view is created
    EmojiManager.install(new IosEmojiProvider());
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Kotlin's listOf over a one-element array yields a one-element list.
    return CollectionsKt.listOf(new NativeModule[]{new RNEMojifyModule(reactContext)});
  }

  @Override
  public List<ViewManager<? extends View, ? extends ReactShadowNode<?>>> createViewManagers(ReactApplicationContext reactContext) {
    return CollectionsKt.listOf(new ViewManager[]{new RNEmojiView(this.context,reactContext)});
  }
}
