package dialog

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment

/**
 * Bottom sheet of the statement list that holds the withdraw-consent panel.
 */
class StatementBottomSheet : COUIBottomSheetDialogFragment()
