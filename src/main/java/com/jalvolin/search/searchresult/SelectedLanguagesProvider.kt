/*
 * Abstracts where the list of selected language strings comes from.
 */
package com.jalvolin.search.searchresult

import java.util.ArrayList

interface SelectedLanguagesProvider {
    fun getSelectedLanguages(): ArrayList<String>
}
