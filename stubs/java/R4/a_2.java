// kotlin.Function under the name app.functions uses.
package R4;

import kotlin.Function;

public interface a_2 extends Function {
}
