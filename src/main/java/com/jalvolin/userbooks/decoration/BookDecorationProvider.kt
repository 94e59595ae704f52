/*
 * Supplies observable per-book decorations, a full and a light variant, each looked up by integer
 * book id.
 */
package com.jalvolin.userbooks.decoration

import androidx.lifecycle.LiveData
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.decoration.LightBookDecoration

interface BookDecorationProvider {

    fun getFullDecoration(bookId: Int): LiveData<FullBookDecoration>
    fun getLightDecoration(bookId: Int): LiveData<LightBookDecoration>
}
