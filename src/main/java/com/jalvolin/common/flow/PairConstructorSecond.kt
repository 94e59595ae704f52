package com.jalvolin.common.flow

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Same behaviour as PairConstructorFirst; arity 3 counts the continuation parameter.
 */
object PairConstructorSecond : AdaptedFunctionReference(3, Pair::class.java, "<init>","<init>(Ljava/lang/Object;Ljava/lang/Object;)V",0),
    Function3<Any?, Any?, Any?, Any?> {
    // The third argument is the continuation of the adapted suspend call.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Pair(p1, p2)
}
