/*
 * Takes one LogglyDTO per call to be logged.
 */
package com.jalvolin.android.domain.logging

import com.jalvolin.android.api.model.LogglyDTO

interface LogglyService {
    fun log(logglyDTO: LogglyDTO)
}
