// Minimal stand-in for androidx.lifecycle.viewmodel.CreationExtras.Empty: the empty extras, instance b.
package viewmodel;

public final class a_2 extends CreationExtras {
  public static final a_2 b = new a_2();
}
