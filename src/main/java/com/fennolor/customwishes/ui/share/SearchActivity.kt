/*
 * Wires a search box to HomeViewModel: the keyboard's search action passes the trimmed text to
 * search, which keeps it in lastQuery and calls searchIt. Results come back only through LiveData
 * observed with this activity as owner. progressShow shows or hides the spinner, searchData
 * replaces the grid's list, and errorShowData opens a dialog whose Retry sends lastQuery again. A
 * tap on a category in the grid ends the activity with that category as its result.
 */
package com.fennolor.customwishes.ui.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.models.BaseCategory
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.CategoriesAdapter
import com.fennolor.customwishes.adapters.CategoryInterface
import com.fennolor.customwishes.custom.SpacesItemDecoration
import com.fennolor.customwishes.ui.home.HomeViewModel

/**
 * Searches the categories through HomeViewModel.searchIt and lists the results. A tapped category
 * is returned with RESULT_OK and the extras "id" and "name"; Back returns no result.
 */
class SearchActivity : AppCompatActivity() {

    private lateinit var homeViewModel: HomeViewModel
    private val searchAdapter = CategoriesAdapter()
    /**
     * The last non-empty query sent, kept so that Retry can send it again; it stays empty until
     * the first search.
     */
    private var lastQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val etSearch = findViewById<EditText>(R.id.etSearch)!!
        val rvSearch = findViewById<RecyclerView>(R.id.rvSearch)!!
        val pbLoading = findViewById<ProgressBar>(R.id.pbLoading)!!

        // Two columns; the decoration is given the same span count of 2 and an 8 dp gap converted
        // to pixels.
        rvSearch.layoutManager = GridLayoutManager(this, 2)
        rvSearch.addItemDecoration(SpacesItemDecoration(2, AndroidUtilities.dp(8f), true))
        rvSearch.adapter = searchAdapter.apply {
            categoryInterface = object : CategoryInterface {
                override fun onCategoryClick(categoryId: String, categoryName: String) {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("id", categoryId).putExtra("name", categoryName)
                    )
                    finish()
                }
            }
        }

        // Keyed to this activity, so the same HomeViewModel is returned when the activity is
        // recreated, and the observers below attach to its current values.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        homeViewModel.progressShow.observe(this, {
            pbLoading.visibility = if (it) View.VISIBLE else View.GONE
        })
        homeViewModel.searchData.observe(this, {
            // Each response's data is copied into a new ArrayList before it is handed to the
            // adapter; when data is null, null is passed on.
            searchAdapter.submitList(it.content.data?.let { list -> ArrayList<BaseCategory>(list) })
        })
        homeViewModel.errorShowData.observe(this, {
            showNoInternetDialog(it.message)
        })

        // Only the search action is consumed; for any other IME action, returning false leaves the
        // default handling in place.
        etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString().trim())
                true
            } else {
                false
            }
        }
    }

    private fun search(query: String) {
        // An empty query asks for nothing.
        if (query.isEmpty()) return
        lastQuery = query
        homeViewModel.searchIt(query)
    }

    /**
     * A null message shows nothing. Retry sends lastQuery again, not what the box holds now.
     */
    private fun showNoInternetDialog(messageText: String?) {
        if (messageText != null) {
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setTitle(R.string.app_name).setMessage(messageText)
                .setPositiveButton(R.string.label_retry) { dialog, _ ->
                    dialog?.dismiss()
                    homeViewModel.searchIt(lastQuery)
                }.create().show()
        }
    }
}
