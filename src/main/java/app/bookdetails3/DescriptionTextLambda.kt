/*
 * Builds a value from description with V.p_2.N and V.N_2.f. Mode 0 passes description as is, while
 * any other mode first wraps it with R0.v_2(6, description, 0L).
 */
package app.bookdetails3

class DescriptionTextLambda(val description: String, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                V.p_2.N(description, V.N_2.f)
            }
            else -> {
                V.p_2.N(R0.v_2(6, description, 0L), V.N_2.f)
            }
        }
    }
}
