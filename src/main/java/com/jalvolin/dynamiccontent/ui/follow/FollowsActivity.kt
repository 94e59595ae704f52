/*
 * Shows the activity_scrolling layout as its whole content, set after the Hilt superclass's
 * onCreate has run.
 */
package com.jalvolin.dynamiccontent.ui.follow

import android.os.Bundle
import com.jalvolin.dynamiccontent.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FollowsActivity : Hilt_FollowsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrolling)
    }
}
