/*
 * Activity whose only work on creation is calling the superclass and setting the
 * activity_new_search layout as its content.
 */
package com.jalvolin.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.android.R

class SearchActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_new_search)
  }

}
