// Stand-in for the Honor account kit's SignInAccountInfo (served by no registry).
package com.hihonor.cloudservice.support.account.result

class SignInAccountInfo(val authorizationCode: String)
