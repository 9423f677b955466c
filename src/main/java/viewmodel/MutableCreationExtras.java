/*
 * Mutable creation extras built by copying another instance's entries; the no-argument form starts
 * from a_2.b.
 */
package viewmodel;

import c5.h_2;

public final class MutableCreationExtras extends CreationExtras {
  public MutableCreationExtras() {
    this(a_2.b);
  }

  public MutableCreationExtras(CreationExtras initialExtras) {
    h_2.e(initialExtras, "initialExtras");
    this.a.putAll(initialExtras.a);
  }
}
