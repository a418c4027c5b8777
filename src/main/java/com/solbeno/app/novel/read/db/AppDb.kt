package com.solbeno.app.novel.read.db

val appDb: AppDatabase
    get() = appDbLazy.value
