package app.login

/**
 * 自定义加载弹窗 (未设置时用库自带的 LoadingDialog).
 */
interface LoadDialogCallback
