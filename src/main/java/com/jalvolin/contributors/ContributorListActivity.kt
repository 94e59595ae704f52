/*
 * Hosts the contributor list screen, whose content comes entirely from the
 * activity_contributor_list layout set in onCreate.
 */
package com.jalvolin.contributors

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.android.R

class ContributorListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contributor_list)
    }
}
