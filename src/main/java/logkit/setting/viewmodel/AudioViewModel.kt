/*
 * Holds audio settings state: loadModelState requests an AudioModel, which AudioModelCallback
 * publishes to audioModel. The helpers convert an int bit flag to its set bit positions and back,
 * and turn positions into a boolean selection array.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.oplus.logkit.dependence.logmodel.AudioModel
import kotlin.math.pow
import kotlinx.coroutines.launch

class AudioViewModel : BaseViewModel() {
    companion object {
        const val BASE = 2.0
        const val MODEL_CODE_1 = 2047
        const val MODEL_CODE_2 = 127
        const val MODEL_CODE_3 = 384
        const val MODEL_CODE_4 = 512
        const val MODEL_CODE_5 = 17
        const val MODEL_CODE_6 = 3
        const val MODEL_CODE_7 = 6
        const val MODEL_CODE_8 = 9
        const val MODEL_CODE_9 = 514
        val MODEL_CODES: ArrayList<Int> =
            arrayListOf(
                MODEL_CODE_1,
                MODEL_CODE_2,
                MODEL_CODE_3,
                MODEL_CODE_4,
                MODEL_CODE_5,
                MODEL_CODE_6,
                MODEL_CODE_7,
                MODEL_CODE_8,
                MODEL_CODE_9,
            )
        const val BIT_CHAR = '1'
    }

    var audioModel = MutableLiveData<AudioModel>()

    fun loadModelState() {
        viewModelScope.launch {
            val fetchModels = ArrayList<Class<*>>()
            fetchModels.add(AudioModel::class.java)
            loadModels(fetchModels, AudioModelCallback(this@AudioViewModel))
        }
    }

    /**
     * Each slot becomes true exactly when its index is in the list, so list entries beyond the
     * array size are ignored and an empty list clears every slot.
     */
    fun fillSelectedFlags(selectedList: ArrayList<Int>, selectedItems: BooleanArray) {
        selectedItems.indices.forEach {
            selectedItems[it] = selectedList.contains(it)
        }
    }

    // Returns the positions of the set bits, counted from the least significant bit.
    fun toBitIndexList(flag: Int): ArrayList<Int> {
        val selectedIndexes = ArrayList<Int>()
        // For 6, binary "110" reversed is "011", which gives [1, 2]. A negative flag yields 32
        // digits, so position 31 is included.
        Integer.toBinaryString(flag).reversed().forEachIndexed { index, c ->
            if (c == BIT_CHAR) {
                selectedIndexes.add(index)
            }
        }
        return selectedIndexes
    }

    // Builds an int whose set bits are the given positions.
    fun bitsToInt(bits: ArrayList<Int>?): Int {
        // Sums 2^position as a double, so [1, 2] gives 2 + 4 = 6. A repeated position is added
        // twice, and null or empty input gives 0.
        var finalInt = .0
        bits?.forEach {
            finalInt += BASE.pow(it)
        }
        return finalInt.toInt().also { toBitIndexList(it) }
    }
}
