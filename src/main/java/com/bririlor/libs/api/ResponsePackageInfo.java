package com.bririlor.libs.api;

/** The package-info answer (ApiInstance.getPackageInfo); nothing reads its fields yet. */
public class ResponsePackageInfo {
}
