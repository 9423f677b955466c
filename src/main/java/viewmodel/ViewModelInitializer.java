/*
 * Pairs a view-model class with an initializer, which this constructor always sets to I_2.t.
 */
package viewmodel;

import androidx.lifecycle.I_2;

import app.functions.l_2;

public final class ViewModelInitializer {
  public final Class viewModelClass;
  public final l_2 initializer;

  public ViewModelInitializer(Class viewModelClass) {
    I_2 defaultInitializer = I_2.t;
    this.viewModelClass = viewModelClass;
    this.initializer = defaultInitializer;
  }
}
