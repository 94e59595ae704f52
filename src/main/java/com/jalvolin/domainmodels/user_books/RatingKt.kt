/*
 * Accepts a Rating only when its value lies in 1 to 5 inclusive.
 */
@file:JvmName("RatingKt")

package com.jalvolin.domainmodels.user_books

fun Rating.isValid(): Boolean {
    return rating in 1..5
}
