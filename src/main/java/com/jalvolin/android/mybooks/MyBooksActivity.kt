/*
 * Hosts the my-books screen: after super.onCreate it inflates activity_my_books through data
 * binding as its content, and keeps no reference to the binding.
 */
package com.jalvolin.android.mybooks

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ActivityMyBooksBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyBooksActivity : Hilt_MyBooksActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ActivityMyBooksBinding>(this, R.layout.activity_my_books)
    }
}
