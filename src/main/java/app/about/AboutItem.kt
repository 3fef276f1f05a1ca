/*
 * Holds the About list's rows as composable lambdas on LazyItemScope, so AboutScaffold passes each
 * one directly as item content.
 */
package app.about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bradelin.rss.R

object AboutItem {
    /**
     * The header row also draws the Support section title beneath the app info.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        AppInfoHeader()
        SectionTitle(R.string.support)
    }

    val sectionItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(R.string.acknowledgements)
    }

    val emailItem: @Composable LazyItemScope.() -> Unit = {
        InfoCard(R.string.email, "support@mail.example", R.drawable.outline_email_24, {})
    }

    val companyItem: @Composable LazyItemScope.() -> Unit = {
        InfoCard(R.string.company, "Example Studio", R.drawable.company, {})
    }
}
