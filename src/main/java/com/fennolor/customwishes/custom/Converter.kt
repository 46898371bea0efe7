/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.fennolor.customwishes.custom

object Converter {
}
