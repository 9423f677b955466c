// kotlin Function1 under the name ViewModelInitializer uses: a UnaryFunction.
package app.functions;

public interface l_2 extends UnaryFunction {
}
