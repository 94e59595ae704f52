/*
 * Holds the view that the presenter factory passes into each MyBooksPresenter it builds.
 */
package com.jalvolin.android.common.view.component.mybooks.di;

import com.jalvolin.android.common.view.component.mybooks.MyBooksContract$View;

public class MyBooksModule {
  public MyBooksContract$View view;

  public MyBooksModule(MyBooksContract$View view) {
    this.view = view;
  }
}
