// Stand-in for the Honor IAP SDK's ApiException (served by no registry).
package com.hihonor.iap.framework.data

class ApiException(val errorCode: Int) : Exception("honor iap error $errorCode")
