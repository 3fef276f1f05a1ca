/*
 * Draws the splash screen's privacy-policy sheet: a title, the policy text and a full-width agree
 * button, stacked with 16 dp gaps. The sheet holds no state, and the button only calls onAgree, so
 * the caller does the accepting and closing.
 */
package com.bradelin.rss.ui.compose.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bradelin.rss.R

/** The privacy-policy sheet of the splash screen: the policy and its agree button, which closes the sheet. */
@Composable
fun PrivacyPolicySheet(onAgree: () -> Unit) {
    // navigationBarsPadding comes after the 24 dp padding, which keeps the button clear of the
    // navigation bar.
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp).navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.cd_privacy), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.privacy_policy_text), style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onAgree, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.privacy_policy_agree))
        }
    }
}
