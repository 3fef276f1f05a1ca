package com.bradelin.rss.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/** Imports the OPML file an intent (VIEW) hands over: ImportOMPLFileContent with the file's Uri. */
class ImportOMPLFileActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        setContent(content = composableLambdaInstance(-570078389, true, ImportOMPLFileContent(this, intent.data, 1)) as @Composable () -> Unit)
    }
}
