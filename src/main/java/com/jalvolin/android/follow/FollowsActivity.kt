/*
 * Hilt-enabled activity that only inflates activity_follows after its base class finishes setup.
 */
package com.jalvolin.android.follow

import android.os.Bundle
import app.main.BaseActivity
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FollowsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follows)
    }
}
