package com.jalvolin.common.flow

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Acts as ::Pair where a three-argument suspend transform is expected.
 */
object PairConstructorFirst : AdaptedFunctionReference(3, Pair::class.java, "<init>","<init>(Ljava/lang/Object;Ljava/lang/Object;)V",0),
    Function3<Any?, Any?, Any?, Any?> {
    // The third argument is the continuation of the adapted suspend call.
    override fun invoke(first: Any?, second: Any?, continuation: Any?): Any? = Pair(first, second)
}
