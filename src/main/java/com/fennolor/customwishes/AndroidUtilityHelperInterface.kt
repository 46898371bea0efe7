/*
 * Gives AndroidUtilities an application context and the shared internet-status relay.
 */
package com.fennolor.customwishes

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay

interface AndroidUtilityHelperInterface {
    val applicationContext:Context
    val internetBehaviorRelay:BehaviorRelay<Boolean>
}
