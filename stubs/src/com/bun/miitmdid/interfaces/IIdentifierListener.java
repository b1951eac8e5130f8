// Stand-in for the MSA device-id SDK (see core/MdidSdkHelper): the listener InitSdk answers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
