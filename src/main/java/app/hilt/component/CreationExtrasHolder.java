/*
 * Mutable box for CreationExtras, shared through RetainedViewModel.
 */
package app.hilt.component;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasHolder {
    public CreationExtras extras;
}
