// Minimal stand-in for the lifecycle default ViewModel initializer lambda that ViewModelInitializer stores: instance t.
package androidx.lifecycle;

import app.functions.l_2;

public final class I_2 implements l_2 {
  public static final I_2 t = new I_2();

  @Override
  public Object apply(Object extras) {
    return null;
  }
}
