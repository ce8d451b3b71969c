// Stand-in for: FastBle (com.clj.fastble:FastBleLib) exception.BleException - no registry serves FastBle.
package com.clj.fastble.exception

abstract class BleException(var code: Int, var description: String?) : java.io.Serializable {
    override fun toString(): String = "BleException { code=$code, description='$description'}"

    companion object {
        const val ERROR_CODE_OTHER = 102
    }
}
