// Stand-in for the library's class-binding value type that FragmentViewUtils puts in a map (no members called).
package app.binding;

public interface ClassBinding {
}
