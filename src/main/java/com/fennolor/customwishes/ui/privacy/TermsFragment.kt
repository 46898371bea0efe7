/*
 * Shows the terms page as HTML in a WebView, in the same way as PrivacyFragment. It inflates
 * fragment_tools in onCreateView. In onActivityCreated it gets its own fragment-scoped
 * PrivacyViewModel, observes privacyPolicyData and calls getTerms, so the terms response flows
 * through the field named for the privacy policy.
 */
package com.fennolor.customwishes.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fennolor.customwishes.R
import com.fennolor.customwishes.databinding.FragmentToolsBinding

class TermsFragment : Fragment() {

    private lateinit var privacyViewModel: PrivacyViewModel
    private lateinit var toolsBinding: FragmentToolsBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        toolsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tools, container, false)
        // Inflate the layout for this fragment
        return toolsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        privacyViewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        // The observer takes the first content entry of whatever arrives and loads it with a null
        // base URL as UTF-8 text/html.
        privacyViewModel.privacyPolicyData.observe(viewLifecycleOwner, Observer { privacyResponse ->
            toolsBinding.wvCMS.loadDataWithBaseURL(null, privacyResponse.content.get(0).content, "text/html", "UTF-8", null)
        })

        // Runs each time onActivityCreated does, so the terms are requested again even when the
        // view model survived a configuration change.
        privacyViewModel.getTerms()
    }
}
