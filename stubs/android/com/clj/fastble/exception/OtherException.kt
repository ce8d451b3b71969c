// Stand-in for: FastBle (com.clj.fastble:FastBleLib) exception.OtherException - no registry serves FastBle.
package com.clj.fastble.exception

class OtherException(description: String?) : BleException(ERROR_CODE_OTHER, description)
