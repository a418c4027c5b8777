/*
 * Builds a callback that selects the agreement toggle, when it is bound, and then requests phone
 * login.
 */
package app.login2

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 *Desc: 确认之后执行登录操作，这里传入 PlPhoneInputFrag 的引用
 */
internal fun confirmAction(frag: PlPhoneInputFrag): () -> Unit = {
    frag.binding?.multipleIvAgree?.let {
        it.isSelected = true
    }
    frag.requestPhoneLogin()
}
