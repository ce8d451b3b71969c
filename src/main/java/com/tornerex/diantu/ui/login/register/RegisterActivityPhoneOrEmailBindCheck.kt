/*
 * Passes the current registerType and the untrimmed phone-or-email field text to the view model's
 * bind check.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody

internal fun RegisterActivity.checkPhoneOrEmailBound() {
    // 输入框焦点变化时调用此接口，判断手机号或者邮箱是否已被绑定
    mViewModel.phoneOrEmailIsBind(
        PhoneOrEmailIsBindBody(
            registerType,
            mViewBiding.etPhoneOrEmail.text.toString()
        )
    )
}
