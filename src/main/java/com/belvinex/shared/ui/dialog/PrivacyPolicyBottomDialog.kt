/*
 * Declares a bottom sheet dialog type with a protected no-argument constructor.
 */
package com.belvinex.shared.ui.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class PrivacyPolicyBottomDialog protected constructor() : BottomSheetDialog(
    null as Context
)
