// Stand-in for the Honor account kit's Scope (served by no registry).
package com.hihonor.cloudservice.support.api.entity.auth

class Scope(val uri: String)
