/*
 * Shows a MediaDumpFileFragment built from a map of string keys to string lists, which arrives as
 * JSON in the imageFileMap extra. onCreate parses the map before adding the fragment, and the
 * toolbar's navigation icon acts as the back button.
 */
package com.oplus.logkit.collect.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.oplus.logkit.collect.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import app.log.LogKit
import galvera.MediaDumpFileFragment

class MediaDumpFileActivity : BaseCompatActivity() {
    /**
     * Filled in onCreate by Gson before showMediaDumpFragment reads it.
     */
    lateinit var imageMap: Map<String, List<String>>

    companion object {
        const val TAG = "MediaDumpFileActivity"
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogKit.d(TAG, "create media dump activity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_dump_file)

        initToolbar()

        //get map from intent
        var imageMapJson = intent.getStringExtra("imageFileMap")
        imageMap = Gson().fromJson(imageMapJson, HashMap::class.java)
                as Map<String, List<String>>

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so no new one is built over it.
        if (savedInstanceState == null) {
            showMediaDumpFragment()
        }
    }

    private fun showMediaDumpFragment() {
        val fragment = MediaDumpFileFragment.FACTORY.create(imageMap)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_media_dump_file_container, fragment)
        transaction.commit()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_tab_layout)!!
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Routes the up arrow through the back dispatcher so it behaves like the system back
        // action.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
