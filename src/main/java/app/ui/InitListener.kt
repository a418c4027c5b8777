package app.ui

import app.model.User

interface InitListener {
    fun onInitResult(isSuccess: Boolean, user: User?)
}
