/*
 * Shows the privacy policy as HTML in a WebView. onCreateView inflates the fragment_tools binding.
 * onActivityCreated runs after it, so the binding is already set by then. It gets a
 * PrivacyViewModel scoped to this fragment, observes privacyPolicyData and then asks for the
 * policy, and the observer renders the response's first content entry.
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

class PrivacyFragment : Fragment() {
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
        // Only element 0 of content is rendered, with a null base URL and UTF-8 text/html.
        // Observing with viewLifecycleOwner stops delivery once this view is destroyed.
        privacyViewModel.privacyPolicyData.observe(viewLifecycleOwner, Observer { privacyResponse ->
            toolsBinding.wvCMS.loadDataWithBaseURL(null, privacyResponse.content.get(0).content, "text/html", "UTF-8", null)
        })

        // Runs each time onActivityCreated does, so the policy is requested again even when the
        // view model survived a configuration change.
        privacyViewModel.getPrivacyPolicy()

    }
}
