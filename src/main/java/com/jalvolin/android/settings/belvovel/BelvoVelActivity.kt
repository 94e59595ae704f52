/*
 * Hosts a screen as a Hilt entry point; onCreate sets the activity_container layout through data
 * binding without keeping the returned binding, so the activity holds no view references.
 */
package com.jalvolin.android.settings.belvovel

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BelvoVelActivity : Hilt_BelvoVelActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_container)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
