/*
 * Hilt-enabled activity that sets its content from the fragment_my_history layout and extends the
 * generated Hilt base class directly.
 */
package com.jalvolin.android.myhistory

import android.os.Bundle
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppMyHistoryActivity : Hilt_AppMyHistoryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_my_history)
    }
}
