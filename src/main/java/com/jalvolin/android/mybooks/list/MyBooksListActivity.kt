/*
 * Hilt-enabled activity whose only work is inflating the my-books list layout through data
 * binding; it discards the returned binding, so nothing here updates views afterwards.
 */
package com.jalvolin.android.mybooks.list

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.main.BaseActivity
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyBooksListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_my_books_list)
    }
}
