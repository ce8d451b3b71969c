// Stand-in for: FastBle (com.clj.fastble:FastBleLib) data.BleScanState - no registry serves FastBle.
package com.clj.fastble.data

enum class BleScanState(val code: Int) {
    STATE_IDLE(-1),
    STATE_SCANNING(1),
}
