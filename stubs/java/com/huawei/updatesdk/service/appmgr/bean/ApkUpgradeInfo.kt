// Stand-in for the HMS update SDK's ApkUpgradeInfo (served by no registry).
package com.huawei.updatesdk.service.appmgr.bean

class ApkUpgradeInfo : java.io.Serializable
