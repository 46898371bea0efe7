/*
 * Shows a full-screen translucent sign-up dialog that collects an email, a name and an optional
 * contact number, and hands valid values to the attached SignUpInterface. The layout is inflated
 * through data binding in onCreateView and its buttons are wired in onViewCreated. myInterface
 * must be set before submit or dismissal for its callbacks to fire. Every dismissal, including the
 * one after a successful submit, reports onDidDismiss.
 */
package com.fennolor.customwishes.ui.upgrade

import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.fennolor.customwishes.R
import com.fennolor.customwishes.databinding.FragmentUpgradeBinding

class SignUpFragment : DialogFragment() {

    lateinit var binding: FragmentUpgradeBinding
    var myInterface: SignUpInterface? = null

    companion object {
        val TAG = "UpgradeFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a translucent theme without a title bar for the dialog window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_upgrade, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSubmit.setOnClickListener {
            validateAndSubmitForm()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        myInterface?.onDidDismiss()
    }


    private fun validateAndSubmitForm() {
        // Every field is checked even after one fails, so all errors appear at once.
        var isValid = true

        val email = binding.tiEditEmail.text?.toString()
        // Blank text or text failing the platform email pattern shows the error, and a valid entry
        // clears any earlier one.
        if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.tilEmail.error = "Please provide valid email address"
            isValid = false
        } else {
            binding.tilEmail.error = null
        }

        val name = binding.tiName.text?.toString()
        if (name.isNullOrEmpty()) {
            binding.tilName.error = "please provide valid name"
            isValid = false
        } else {
            binding.tilName.error = null
        }

        // The contact number is optional, but must have at least 10 characters when given
        val number = binding.tiContact.text?.toString()
        // A five-character entry such as 12345 fails, while an empty field passes.
        if (number != null && number.isNotEmpty() && number.length < 10) {
            binding.tiContact.error = "please provide valid number"
            isValid = false
        }
        if (isValid) {
            // The assertions hold because isValid stays true only when the email and name checks
            // passed, and a missing number is sent as an empty string.
            myInterface?.onGetData(name!!,email!!,number?:"")
            dismiss()
        }
    }
}
