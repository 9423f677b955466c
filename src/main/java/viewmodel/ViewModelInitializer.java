package viewmodel;

import androidx.lifecycle.I_2;

import app.functions.UnaryFunction;

public final class ViewModelInitializer {
  public final Class viewModelClass;
  public final UnaryFunction initializer;

  public ViewModelInitializer(Class viewModelClass) {
    // viewModelClass is stored, but every instance gets the same default initializer.
    I_2 defaultInitializer = I_2.t;
    this.viewModelClass = viewModelClass;
    this.initializer = defaultInitializer;
  }
}
