package dialog

import com.garberex.appcompat.panel.b_2

/**
 * Bottom sheet of the statement list that holds the withdraw-consent panel.
 */
class StatementBottomSheet : b_2()
