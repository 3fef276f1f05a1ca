package com.bradelin.rss.base

import androidx.activity.ComponentActivity

/** Base of the Compose activities that take their objects from the app's components (Hilt_MainActivity). */
abstract class DIAwareComponentActivity : ComponentActivity()
