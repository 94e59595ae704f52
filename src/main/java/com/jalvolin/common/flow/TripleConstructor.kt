package com.jalvolin.common.flow

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Arity 4 includes the continuation; only the first three arguments build the Triple.
 */
object TripleConstructor : AdaptedFunctionReference(4, Triple::class.java, "<init>","<init>(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V",0),
    Function4<Any?, Any?, Any?, Any?, Any?> {
    // The fourth argument is the continuation of the adapted suspend call.
    override fun invoke(first: Any?, second: Any?, third: Any?, continuation: Any?): Any? = Triple(first, second, third)
}
