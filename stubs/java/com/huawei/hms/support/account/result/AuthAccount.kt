// Stand-in for HMS AuthAccount (HMS is served by no registry).
package com.huawei.hms.support.account.result

class AuthAccount(val authorizationCode: String)
