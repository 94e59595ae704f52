/*
 * Holds the view that the presenter factory passes into MyBooksHomePresenter.
 */
package com.jalvolin.android.mybooks.carousel.di

import com.jalvolin.android.mybooks.carousel.MyBooksHomeContract

class MyBooksHomeModule(@JvmField val view: MyBooksHomeContract.View)
