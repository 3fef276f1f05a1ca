package com.bradelin.rss.ui.compose.settings

/** A setting shown as a switch row (LazyItemsContent's else-branch). */
data class SwitchSetting(val title: String, val checked: Boolean)
