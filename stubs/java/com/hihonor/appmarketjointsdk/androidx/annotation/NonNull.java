// Stand-in for the Honor app-market joint SDK's bundled NonNull annotation (served by no registry).
package com.hihonor.appmarketjointsdk.androidx.annotation;

public @interface NonNull {
}
