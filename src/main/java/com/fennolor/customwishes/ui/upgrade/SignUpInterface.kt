/*
 * Callbacks through which the sign-up dialog returns form data and reports dismissal.
 */
package com.fennolor.customwishes.ui.upgrade

interface SignUpInterface{
    fun onGetData(name:String,email:String,phone:String)
    fun onDidDismiss()
}
