/*
 * Activity that only sets activity_test_user_books as its content view and adds no logic of its
 * own.
 */
package com.jalvolin.android.experiments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.android.R

class TestUserBooksActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_user_books)
    }
}
