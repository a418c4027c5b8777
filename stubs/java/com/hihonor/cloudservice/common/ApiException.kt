// Stand-in for the Honor account kit's ApiException (served by no registry).
package com.hihonor.cloudservice.common

class ApiException(val statusCode: Int) : Exception("honor account error $statusCode")
