package viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
  public MutableCreationExtras() {
    this(a_2.b);
  }

  public MutableCreationExtras(CreationExtras initialExtras) {
    Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
    // Starts from every entry present in initialExtras.
    this.a.putAll(initialExtras.a);
  }
}
