package app.login

/**
 * 一键登录自定义UI样式
 */
data class OneKeyLoginUiParam(
    val themeId : Int   //对应的样式ID
)
